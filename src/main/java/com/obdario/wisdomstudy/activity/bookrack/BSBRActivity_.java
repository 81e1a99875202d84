/*
 * Subclass of BSBRActivity that fills in its view fields, click and page listeners, and "id"
 * extra. It also provides a builder for intents that start it. On creation it reads the intent
 * extras and calls afterInject, then sets the activity_bsbr layout. Setting content triggers
 * onViewChanged, which binds views by id, attaches listeners that forward to the parent's action
 * methods, and finally calls afterViews. showCouponDialog is overridden to run the parent's
 * version on the UI thread after a delay.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.view.Banner;
import com.obdario.wisdomstudy.view.MyScrollview;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BSBRActivity_ extends BSBRActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Casts whatever findViewById returns to the caller's requested type, so an id whose view has
     * a different class fails with ClassCastException at the assignment in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Intent extra key shared by injectExtras_ and IntentBuilder_.id, so the value written by the
     * builder is the one read back.
     */
    public final static String ID_EXTRA = "id";
    /**
     * Per-activity notifier; each setContentView overload fires it, which runs onViewChanged for
     * the listener registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while init_ and super.onCreate run, so
        // listener registration lands on onViewChangedNotifier_. Afterwards the previous notifier
        // is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so extras and afterInject are handled before any view
        // exists.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Sets the layout, which through the override below triggers onViewChanged to bind views
        // and call afterViews.
        setContentView(R.layout.activity_bsbr);
    }

    /**
     * Registers this activity for view-change callbacks, then fills id from the intent, then calls
     * afterInject, in that order.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        afterInject();
    }

    /**
     * All three overloads notify after the parent sets content, so views are looked up only once
     * they are in the hierarchy.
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
     * Each overload returns a builder for an intent targeting this class; the Fragment forms also
     * make startForResult go through that fragment.
     */
    public static BSBRActivity_.IntentBuilder_ intent(Context context) {
        return new BSBRActivity_.IntentBuilder_(context);
    }

    public static BSBRActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BSBRActivity_.IntentBuilder_(fragment);
    }

    public static BSBRActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BSBRActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Binds each field to its view by id, then attaches click and page-change listeners. Every
     * attachment is guarded by a null check, so an id missing from the layout only skips that
     * listener.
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
        title1 = ((LinearLayout) hasViews.internalFindViewById(R.id.title1));
        title2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.title2));
        myScrollview = ((MyScrollview) hasViews.internalFindViewById(R.id.activity_bsbr_myscrollview));
        bg = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.activity_bsbr_bg));
        banner = ((Banner) hasViews.internalFindViewById(R.id.activity_bsbr_banner));
        name = ((TextView) hasViews.internalFindViewById(R.id.activity_bsbr_name));
        info = ((TextView) hasViews.internalFindViewById(R.id.activity_bsbr_info));
        picnum = ((TextView) hasViews.internalFindViewById(R.id.activity_bsbr_picnum));
        tag = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_bsbr_tag));
        time1 = ((TextView) hasViews.internalFindViewById(R.id.activity_bsbr_time1));
        time2 = ((TextView) hasViews.internalFindViewById(R.id.activity_bsbr_time2));
        distance = ((TextView) hasViews.internalFindViewById(R.id.activity_bsbr_distance));
        address = ((TextView) hasViews.internalFindViewById(R.id.activity_bsbr_address));
        per = ((TextView) hasViews.internalFindViewById(R.id.activity_bsbr_per));
        total = ((TextView) hasViews.internalFindViewById(R.id.activity_bsbr_total));
        prefecture_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_bsbr_prefecture_ll));
        prefecture_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_bsbr_prefecture_rv));
        activity_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_bsbr_activity_ll));
        dynamic_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_bsbr_dynamic_rv));
        collect = ((TextView) hasViews.internalFindViewById(R.id.activity_bsbr_collect));
        grade = ((TextView) hasViews.internalFindViewById(R.id.activity_bsbr_grade));
        send_dynamic = ((TextView) hasViews.internalFindViewById(R.id.activity_bsbr_send_dynamic));
        emptyll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_bsbr_activity_emptyll));
        notemptyll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_bsbr_activity_notemptyll));
        dot_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_bsbr_image_dot_ll));
        viewpager = ((ViewPager) hasViews.internalFindViewById(R.id.activity_bsbr_viewpager));
        activity_more = ((TextView) hasViews.internalFindViewById(R.id.activity_bsbr_activity_more));
        dynamic_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_bsbr_activity_dynamic_ll));
        // These views are looked up only to attach click listeners; no field keeps them.
        View view_activity_bsbr_back = hasViews.internalFindViewById(R.id.activity_bsbr_back);
        View view_activity_bsbr_searchll = hasViews.internalFindViewById(R.id.activity_bsbr_searchll);
        View view_expect_hold = hasViews.internalFindViewById(R.id.expect_hold);
        View view_activity_bsbr_share = hasViews.internalFindViewById(R.id.activity_bsbr_share);
        View view_activity_bsbr_call = hasViews.internalFindViewById(R.id.activity_bsbr_call);
        View view_activity_bsbr_infoll = hasViews.internalFindViewById(R.id.activity_bsbr_infoll);
        View view_activity_bsbr_addressll = hasViews.internalFindViewById(R.id.activity_bsbr_addressll);
        View view_activity_bsbr_goodll = hasViews.internalFindViewById(R.id.activity_bsbr_goodll);
        View view_activity_bsbr_prefecture_more = hasViews.internalFindViewById(R.id.activity_bsbr_prefecture_more);
        View view_activity_bsbr_dynamic_more = hasViews.internalFindViewById(R.id.activity_bsbr_dynamic_more);

        // Back, left text, right icons and right text forward the clicked view to publicOnClick,
        // except where a later listener is set on the same view.
        if (backImageView!= null) {
            backImageView.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    publicOnClick(view);
                }

            });
        }
        if (leftTextView!= null) {
            leftTextView.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    publicOnClick(view);
                }

            });
        }
        if (rightImageView1!= null) {
            rightImageView1.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    publicOnClick(view);
                }

            });
            // A view keeps one click listener, so this one replaces the publicOnClick listener
            // just set, and a tap on rightImageView1 calls rightAction.
            rightImageView1 .setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    rightAction();
                }

            });
        }
        if (rightImageView2 != null) {
            rightImageView2 .setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    publicOnClick(view);
                }

            });
        }
        if (rightTextView != null) {
            rightTextView.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    publicOnClick(view);
                }

            });
        }
        // From here on each clickable view calls its own no-argument action method instead of
        // publicOnClick.
        if (view_activity_bsbr_back != null) {
            view_activity_bsbr_back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    backAction();
                }

            });
        }
        if (view_activity_bsbr_searchll!= null) {
            view_activity_bsbr_searchll.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    searchAction();
                }

            });
        }
        if (view_expect_hold!= null) {
            view_expect_hold.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    expectHoldAction();
                }

            });
        }
        if (view_activity_bsbr_share != null) {
            view_activity_bsbr_share .setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    shareAction();
                }

            });
        }
        // bg is the bound field, not a local lookup, so tapping the background image goes to
        // bgAction.
        if (bg != null) {
            bg.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    bgAction();
                }

            });
        }
        if (view_activity_bsbr_call != null) {
            view_activity_bsbr_call .setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    callAction();
                }

            });
        }
        if (view_activity_bsbr_infoll != null) {
            view_activity_bsbr_infoll .setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    infollAction();
                }

            });
        }
        if (view_activity_bsbr_addressll != null) {
            view_activity_bsbr_addressll .setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    addressllAction();
                }

            });
        }
        if (view_activity_bsbr_goodll!= null) {
            view_activity_bsbr_goodll.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    goodllAction();
                }

            });
        }
        if (view_activity_bsbr_prefecture_more != null) {
            view_activity_bsbr_prefecture_more .setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    prefectureMoreAction();
                }

            });
        }
        if (activity_more != null) {
            activity_more.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    activityMoreAction();
                }

            });
        }
        if (view_activity_bsbr_dynamic_more!= null) {
            view_activity_bsbr_dynamic_more.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    dynamicmoreAction();
                }

            });
        }
        if (collect != null) {
            collect .setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    collectAction();
                }

            });
        }
        if (grade!= null) {
            grade.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    gradeAction();
                }

            });
        }
        if (send_dynamic != null) {
            send_dynamic .setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    sendDynamicAction();
                }

            });
        }
        // Looks up the same view pager again into a final local so the anonymous listener can pass
        // it to PageScrolledAction.
        final ViewPager view = ((ViewPager) hasViews.internalFindViewById(R.id.activity_bsbr_viewpager));
        if (view != null) {
            view .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Forwards every scroll step with the pager and current position; page
                    // selection and scroll-state changes do nothing.
                    PageScrolledAction(view, position);
                }

                public void onPageScrollStateChanged(int state) {
                }

            });
        }
        // Called last, after every field is bound and every listener is attached, so afterViews
        // can use any view.
        afterViews();
    }

    /**
     * Leaves id unchanged when the intent has no extras or no "id" key. If the stored value is not
     * an int, Bundle.getInt yields 0.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                id = ((int) extras_.getInt(ID_EXTRA));
            }
        }
    }

    /**
     * Re-reads extras whenever the intent is replaced, so id follows the newest intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Posts the parent's showCouponDialog to the UI thread after 500 ms, so it can be called from
     * any thread.
     */
    @Override
    public void showCouponDialog(final String value) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Uses the qualified super call because calling showCouponDialog directly would
                // re-enter this override and post the task again without end.
                BSBRActivity_.super.showCouponDialog(value);
            }

        }, 500L);
    }

    /**
     * Builder for intents that start this activity; the extra methods inherited from
     * ActivityIntentBuilder return this builder type, so calls can be chained.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<BSBRActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on which constructor was used; when both are
         * null, the stored context starts the activity.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, BSBRActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context, so the fragment must already be attached
         * when the builder is made.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BSBRActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BSBRActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts the activity from the support fragment first, then the platform fragment, then an
         * Activity context. Launch options are passed wherever the call supports them.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The options argument is used only at or above JELLY_BEAN, because the
                    // platform overload that takes a Bundle starts there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity has no way to receive a result, so the
                        // activity starts without the request code.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned in every branch, so the caller can chain follow-up calls such as transition
            // settings.
            return new PostActivityStarter(context);
        }

        /**
         * Stores the value under ID_EXTRA, the key injectExtras_ reads.
         */
        public BSBRActivity_.IntentBuilder_ id(int id) {
            return super.extra(ID_EXTRA, id);
        }

    }

}
