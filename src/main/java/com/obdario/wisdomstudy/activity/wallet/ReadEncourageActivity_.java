/*
 * Opens ReadEncourageActivity with its layout, typed view fields and click wiring, and reads the
 * "pay" and "code" intent extras into isPay and wxCode. onCreate injects the extras and runs
 * afterInject before the parent's onCreate. Setting the content view then fires onViewChanged,
 * which looks up the views, attaches click listeners and finally calls afterViews. The nested
 * IntentBuilder_ is the launching side: it writes the same two extra keys that injectExtras_
 * reads, so both sides must keep using the shared constants. showCouponDialog is deferred by half
 * a second onto the UI thread.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReadEncourageActivity_ extends ReadEncourageActivity implements HasViews, OnViewChangedListener {

    /**
     * Lets the notifier resolve ids against this activity's content view. The unchecked cast means
     * a wrong view type fails only at the assignment in onViewChanged, with a ClassCastException.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Extra key shared by IntentBuilder_.isPay and injectExtras_. Changing it on one side only
     * means the flag is never read on the started screen.
     */
    public final static String IS_PAY_EXTRA = "pay";

    /**
     * Extra key for wxCode, written by IntentBuilder_.wxCode and read back in injectExtras_.
     */
    public final static String WX_CODE_EXTRA = "code";

    /**
     * Notifier owned by this instance; every setContentView overload calls it, and that call is
     * what triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one, so the registration inside init_
        // lands on it. The previous notifier is kept so it can be restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so extras and afterInject are ready before the parent does
        // any setup, but no views exist yet at this point.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so that registrations made elsewhere later do not attach
        // to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout is what fires onViewChanged, so afterViews runs only after
        // super.onCreate has returned.
        setContentView(R.layout.activity_encourage_read);
    }

    /**
     * Registration must come before setContentView; otherwise notifyViewChanged would have no
     * listener and no view would be bound.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        afterInject();
    }

    /**
     * Each overload forwards to the platform and then notifies. Calling any of them again
     * therefore re-finds all views, re-attaches the listeners and runs afterViews again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for launching this screen from any Context; chain isPay or wxCode onto the
     * returned builder before starting.
     */
    public static ReadEncourageActivity_.IntentBuilder_ intent(Context context) {
        return new ReadEncourageActivity_.IntentBuilder_(context);
    }

    /**
     * Framework-fragment variant; startForResult on the returned builder delivers the result back
     * to that fragment.
     */
    public static ReadEncourageActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ReadEncourageActivity_.IntentBuilder_(fragment);
    }

    public static ReadEncourageActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ReadEncourageActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Runs once per content change. A view id absent from the layout leaves its field null, and
     * the matching listener is then skipped instead of failing.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // The shared header views (background, back, title, left and right items) are the ones
        // routed to publicOnClick below.
        public_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.public_bg));
        backImageView = ((ImageView) hasViews.internalFindViewById(R.id.public_back_img));
        titleTextView = ((TextView) hasViews.internalFindViewById(R.id.public_title_text));
        rightImageView1 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv1));
        rightImageView2 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv2));
        rightTextView = ((TextView) hasViews.internalFindViewById(R.id.public_right_tv));
        leftTextView = ((TextView) hasViews.internalFindViewById(R.id.public_left_tv));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_encourage_rv));
        total = ((TextView) hasViews.internalFindViewById(R.id.activity_encourage_total));
        valueScholarship = ((TextView) hasViews.internalFindViewById(R.id.value_scholarship_text));
        scanll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_encourage_scanll));
        borrow = ((TextView) hasViews.internalFindViewById(R.id.activity_encourage_scan));
        tip = ((TextView) hasViews.internalFindViewById(R.id.activity_encourage_tip));
        scholarship_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.scholarship_ll));
        readship_shuoming = ((TextView) hasViews.internalFindViewById(R.id.activity_encourage_tv));
        // These views are needed only for their click listeners, so they are held as locals rather
        // than fields.
        View view_withdraw_ll = hasViews.internalFindViewById(R.id.withdraw_ll);
        View view_activity_encourage_back = hasViews.internalFindViewById(R.id.activity_encourage_back);
        View view_go_attend = hasViews.internalFindViewById(R.id.go_attend);
        View view_activity_encourage_right = hasViews.internalFindViewById(R.id.activity_encourage_right);
        View view_encourage_ll = hasViews.internalFindViewById(R.id.encourage_ll);
        View view_more = hasViews.internalFindViewById(R.id.more);
        // Header controls go to publicOnClick; the screen-specific controls further down go to
        // doSomethingOnClick.
        if (backImageView!= null) {
            backImageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadEncourageActivity_.this.publicOnClick(view);
                }

            });
        }
        if (leftTextView!= null) {
            leftTextView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadEncourageActivity_.this.publicOnClick(view);
                }

            });
        }
        if (rightImageView1!= null) {
            rightImageView1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadEncourageActivity_.this.publicOnClick(view);
                }

            });
        }
        if (rightImageView2!= null) {
            rightImageView2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadEncourageActivity_.this.publicOnClick(view);
                }

            });
        }
        if (rightTextView!= null) {
            rightTextView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadEncourageActivity_.this.publicOnClick(view);
                }

            });
        }
        // From here on, every click passes the clicked view to doSomethingOnClick, so that one
        // method receives all screen-specific taps.
        if (view_withdraw_ll!= null) {
            view_withdraw_ll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadEncourageActivity_.this.doSomethingOnClick(view);
                }

            });
        }
        if (view_activity_encourage_back!= null) {
            view_activity_encourage_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadEncourageActivity_.this.doSomethingOnClick(view);
                }

            });
        }
        if (borrow!= null) {
            borrow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadEncourageActivity_.this.doSomethingOnClick(view);
                }

            });
        }
        if (view_go_attend!= null) {
            view_go_attend.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadEncourageActivity_.this.doSomethingOnClick(view);
                }

            });
        }
        if (view_activity_encourage_right!= null) {
            view_activity_encourage_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadEncourageActivity_.this.doSomethingOnClick(view);
                }

            });
        }
        if (view_encourage_ll!= null) {
            view_encourage_ll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadEncourageActivity_.this.doSomethingOnClick(view);
                }

            });
        }
        if (view_more!= null) {
            view_more.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadEncourageActivity_.this.doSomethingOnClick(view);
                }

            });
        }
        // Called last, so every field above has been assigned, or left null, by the time
        // afterViews uses it.
        afterViews();
    }

    /**
     * Overwrites a field only when its key is present; with no extras, or with a key missing, the
     * field keeps the value it already had. Example: extras holding only "pay"=true set isPay to
     * true and leave wxCode untouched.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(IS_PAY_EXTRA)) {
                isPay = extras_.getBoolean(IS_PAY_EXTRA);
            }
            if (extras_.containsKey(WX_CODE_EXTRA)) {
                wxCode = extras_.getString(WX_CODE_EXTRA);
            }
        }
    }

    /**
     * Re-reading extras here keeps isPay and wxCode in step with any intent set later, not only
     * the one that launched the activity.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Posts the parent's dialog to the UI thread after a 500 ms delay, so this call returns at
     * once; value is final so the runnable can capture it.
     */
    @Override
    public void showCouponDialog(final String value) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReadEncourageActivity_.super.showCouponDialog(value);
            }
        }, 500L);
    }

    /**
     * Builds the launch Intent for this screen. Each constructor stores at most one fragment, and
     * startForResult uses it to decide where the result goes.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReadEncourageActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReadEncourageActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context while remembering the fragment itself
         * for result delivery.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ReadEncourageActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ReadEncourageActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the launcher in a fixed priority: support fragment, then framework fragment,
         * then an Activity context, then any other Context. Example: a builder made from a
         * non-Activity context reaches the last branch and calls startActivity, so requestCode is
         * dropped and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // The support-fragment path passes no options bundle, so lastOptions is not
                // applied here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The overload that takes options exists only from Jelly Bean on; older
                    // devices launch without lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // An Activity context still receives a result, through ActivityCompat, which
                    // passes the options along.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned whichever branch ran, wrapping the builder's context.
            return new PostActivityStarter(context);
        }

        /**
         * Stored under IS_PAY_EXTRA, which injectExtras_ reads into isPay on the started screen.
         */
        public ReadEncourageActivity_.IntentBuilder_ isPay(boolean isPay) {
            return super.extra(IS_PAY_EXTRA, isPay);
        }

        /**
         * Stored under WX_CODE_EXTRA, which injectExtras_ reads into wxCode on the started screen.
         */
        public ReadEncourageActivity_.IntentBuilder_ wxCode(String wxCode) {
            return super.extra(WX_CODE_EXTRA, wxCode);
        }

    }

}
