/*
 * Opens ReadScholarShipActivity with its layout, typed view fields and click wiring, and reads the
 * "pay" and "code" intent extras into isPay and wxCode. onCreate injects the extras and runs
 * afterInject before the parent's onCreate. Setting the content view then triggers onViewChanged,
 * which binds the views, including two recycler views and a guide overlay, attaches the listeners
 * and calls afterViews. IntentBuilder_ writes the same two extra keys that injectExtras_ reads
 * back, so both sides depend on the shared constants. showCouponDialog is deferred by half a
 * second onto the UI thread.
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

public final class ReadScholarShipActivity_ extends ReadScholarShipActivity implements HasViews, OnViewChangedListener {

    /**
     * Resolves ids against this activity's content view for the notifier. The cast is unchecked,
     * so a wrong view type surfaces as a ClassCastException at the assignment in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Key written by IntentBuilder_.isPay and read in injectExtras_; both must agree or the flag
     * is never delivered.
     */
    public final static String IS_PAY_EXTRA = "pay";

    /**
     * Key written by IntentBuilder_.wxCode and read back into wxCode by injectExtras_.
     */
    public final static String WX_CODE_EXTRA = "code";

    /**
     * Per-instance notifier; the setContentView overloads call it, and that call is the only route
     * into onViewChanged here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current, so the listener registered in init_ attaches to
        // it; the old notifier is saved for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Happens before super.onCreate, so extras and afterInject are available to the parent's
        // setup, while the views do not exist yet.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so that unrelated registrations made later are not tied
        // to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged, which means afterViews always runs after super.onCreate
        // has finished.
        setContentView(R.layout.activity_readscholarship);
    }

    /**
     * The listener must be registered before any setContentView call, or no views would be bound.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        afterInject();
    }

    /**
     * Every overload notifies after the platform call. Setting content again therefore repeats the
     * view lookup, the listener wiring and afterViews.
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
     * Launch entry point from any Context; extras are chained onto the returned builder.
     */
    public static ReadScholarShipActivity_.IntentBuilder_ intent(Context context) {
        return new ReadScholarShipActivity_.IntentBuilder_(context);
    }

    /**
     * Framework-fragment variant, so a later startForResult returns the result to that fragment.
     */
    public static ReadScholarShipActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ReadScholarShipActivity_.IntentBuilder_(fragment);
    }

    /**
     * Support-fragment variant; startForResult routes through the support fragment and sends no
     * options bundle.
     */
    public static ReadScholarShipActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ReadScholarShipActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Runs once per content change. An id missing from the layout leaves its field null, and the
     * null checks then skip that listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        public_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.public_bg));
        backImageView = ((ImageView) hasViews.internalFindViewById(R.id.public_back_img));
        titleTextView = ((TextView) hasViews.internalFindViewById(R.id.public_title_text));
        rightImageView1 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv1));
        rightImageView2 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv2));
        rightTextView = ((TextView) hasViews.internalFindViewById(R.id.public_right_tv));
        leftTextView = ((TextView) hasViews.internalFindViewById(R.id.public_left_tv));
        // Two lists are bound here: recyclerView for the main list and planRv for the plan list.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_readscholarship_rv));
        planRv = ((RecyclerView) hasViews.internalFindViewById(R.id.plan_readscholarship_rv));
        total = ((TextView) hasViews.internalFindViewById(R.id.activity_readscholarship_total));
        valueScholarship = ((TextView) hasViews.internalFindViewById(R.id.value_scholarship_text));
        scanll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_readscholarship_scanll));
        borrow = ((TextView) hasViews.internalFindViewById(R.id.activity_readscholarship_scan));
        tip = ((TextView) hasViews.internalFindViewById(R.id.activity_readscholarship_tip));
        scholarship_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.scholarship_ll));
        // guide_fl and go_attend become fields, so afterViews and the click handler can reach them
        // later.
        guide_fl = ((RelativeLayout) hasViews.internalFindViewById(R.id.guide_fl));
        readship_shuoming = ((TextView) hasViews.internalFindViewById(R.id.activity_readscholarship_tv));
        go_attend = ((TextView) hasViews.internalFindViewById(R.id.go_attend));
        // These three views are used only to attach click listeners, so they stay local.
        View view_plan_ll = hasViews.internalFindViewById(R.id.plan_ll);
        View view_activity_readscholarship_back = hasViews.internalFindViewById(R.id.activity_readscholarship_back);
        View view_activity_readscholarship_right = hasViews.internalFindViewById(R.id.activity_readscholarship_right);
        // The shared header views are routed to publicOnClick; the rest of the screen goes to
        // doSomethingOnClick.
        if (backImageView!= null) {
            backImageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadScholarShipActivity_.this.publicOnClick(view);
                }

            });
        }
        if (leftTextView!= null) {
            leftTextView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadScholarShipActivity_.this.publicOnClick(view);
                }

            });
        }
        if (rightImageView1!= null) {
            rightImageView1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadScholarShipActivity_.this.publicOnClick(view);
                }

            });
        }
        if (rightImageView2!= null) {
            rightImageView2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadScholarShipActivity_.this.publicOnClick(view);
                }

            });
        }
        if (rightTextView!= null) {
            rightTextView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadScholarShipActivity_.this.publicOnClick(view);
                }

            });
        }
        // Unlike the header views, scholarship_ll is a screen control, so its taps go to
        // doSomethingOnClick together with the clicked view.
        if (scholarship_ll!= null) {
            scholarship_ll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadScholarShipActivity_.this.doSomethingOnClick(view);
                }

            });
            scholarship_ll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadScholarShipActivity_.this.doSomethingOnClick(view);
                }

            });
        }
        // Each remaining listener forwards the clicked view to doSomethingOnClick, which receives
        // every screen-specific tap.
        if (view_plan_ll!= null) {
            view_plan_ll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadScholarShipActivity_.this.doSomethingOnClick(view);
                }

            });
        }
        if (view_activity_readscholarship_back!= null) {
            view_activity_readscholarship_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadScholarShipActivity_.this.doSomethingOnClick(view);
                }

            });
        }
        if (borrow!= null) {
            borrow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadScholarShipActivity_.this.doSomethingOnClick(view);
                }

            });
        }
        if (go_attend!= null) {
            go_attend.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadScholarShipActivity_.this.doSomethingOnClick(view);
                }

            });
        }
        if (view_activity_readscholarship_right!= null) {
            view_activity_readscholarship_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReadScholarShipActivity_.this.doSomethingOnClick(view);
                }

            });
        }
        // Last step, so all fields are set, or null, before afterViews reads them.
        afterViews();
    }

    /**
     * Writes isPay or wxCode only when its key exists; an absent key leaves the current value.
     * Example: extras holding only "code" update wxCode and leave isPay as it was.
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
     * Re-injects so that a replacement intent also updates isPay and wxCode.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Defers the parent's dialog by 500 ms on the UI thread; the caller returns immediately and
     * value is captured final.
     */
    @Override
    public void showCouponDialog(final String value) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReadScholarShipActivity_.super.showCouponDialog(value);
            }
        }, 500L);
    }

    /**
     * Builds the launch Intent for this screen and stores at most one fragment, which
     * startForResult uses to decide where the result goes.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReadScholarShipActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReadScholarShipActivity_.class);
        }

        /**
         * Takes the host activity as the context but keeps the fragment for result delivery.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ReadScholarShipActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ReadScholarShipActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launcher priority: support fragment, then framework fragment, then an Activity context,
         * then any other Context. Example: with a non-Activity context only startActivity runs, so
         * requestCode has no effect and no result is returned.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The options overload is available only from Jelly Bean on; earlier versions
                    // drop lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // An Activity context goes through ActivityCompat, which keeps both the
                    // request code and the options.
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
            // Same return in every branch, built from the builder's context.
            return new PostActivityStarter(context);
        }

        /**
         * Puts the flag under IS_PAY_EXTRA for injectExtras_ on the started screen.
         */
        public ReadScholarShipActivity_.IntentBuilder_ isPay(boolean isPay) {
            return super.extra(IS_PAY_EXTRA, isPay);
        }

        /**
         * Puts the string under WX_CODE_EXTRA for injectExtras_ on the started screen.
         */
        public ReadScholarShipActivity_.IntentBuilder_ wxCode(String wxCode) {
            return super.extra(WX_CODE_EXTRA, wxCode);
        }

    }

}
