/*
 * Subclass of UserBRActivity that supplies its view binding, extra injection, click wiring, a
 * delayed coupon dialog and a typed intent builder. During onCreate it swaps in its own notifier,
 * injects the owner_id and mobile extras and runs afterInject, then restores the previous notifier
 * and sets the layout. Each setContentView call notifies onViewChanged, which looks up the views,
 * attaches listeners that call the parent's action methods, and finishes with afterViews.
 * IntentBuilder_ lets callers start the screen from a context or either fragment type with both
 * extras set.
 */
package com.obdario.wisdomstudy.activity.bookrack;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.RadarChart;
import com.obdario.wisdomstudy.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserBRActivity_
    extends UserBRActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Unchecked cast: a view id whose view has another type fails with ClassCastException only
     * where the result is assigned.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Keys shared by injectExtras_ and the builder's id and mobile setters, so both sides stay in
     * step.
     */
    public final static String ID_EXTRA = "owner_id";
    public final static String MOBILE_EXTRA = "mobile";
    /**
     * Per-instance notifier that carries this activity's view-change listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped around init_ so that listeners registered during injection
        // attach to this instance's notifier, then restored to avoid touching any outer setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, and the override below notifies onViewChanged,
        // so views and listeners are bound only once they exist.
        setContentView(R.layout.activity_user_br);
    }

    private void init_(Bundle savedInstanceState) {
        // Must be registered before setContentView runs, or onViewChanged, and with it afterViews,
        // would never fire.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // Runs after the extras are injected, so the parent's afterInject can already read id and
        // mobile.
        afterInject();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every content change triggers a rebind, so fields never point at views from a replaced
        // layout.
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
     * Entry points for building the start intent from a context, a platform fragment or a support
     * fragment.
     */
    public static UserBRActivity_.IntentBuilder_ intent(Context context) {
        return new UserBRActivity_.IntentBuilder_(context);
    }

    public static UserBRActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UserBRActivity_.IntentBuilder_(fragment);
    }

    public static UserBRActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new UserBRActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Binds all view fields, then wires clicks; each listener is attached only when its view
     * exists, so a layout without it is skipped.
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
        bgiv = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.activity_user_br_bgiv));
        head_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.activity_user_br_head_icon));
        fans = ((TextView) hasViews.internalFindViewById(R.id.activity_user_br_fans));
        follows = ((TextView) hasViews.internalFindViewById(R.id.activity_user_br_follows));
        booknum = ((TextView) hasViews.internalFindViewById(R.id.activity_user_br_booknum));
        dynamicnum = ((TextView) hasViews.internalFindViewById(R.id.activity_user_br_dynamicnum));
        follow_bt = ((TextView) hasViews.internalFindViewById(R.id.activity_user_br_follow));
        intro = ((TextView) hasViews.internalFindViewById(R.id.activity_user_br_intro));
        othername = ((TextView) hasViews.internalFindViewById(R.id.activity_user_br_othername));
        myname = ((TextView) hasViews.internalFindViewById(R.id.activity_user_br_myname));
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_user_br_rv));
        planMore = ((TextView) hasViews.internalFindViewById(R.id.activity_user_br_plan_more));
        planMoreLL = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_user_br_plan_morell));
        mChart = ((RadarChart) hasViews.internalFindViewById(R.id.activity_user_br_rc));
        View view_activity_user_br_booknumll = hasViews.internalFindViewById(R.id.activity_user_br_booknumll);
        View view_activity_user_br_dynamicnum_ll = hasViews.internalFindViewById(R.id.activity_user_br_dynamicnum_ll);
        View view_activity_user_br_tip = hasViews.internalFindViewById(R.id.activity_user_br_tip);
        View view_activity_user_br_im = hasViews.internalFindViewById(R.id.activity_user_br_im);
        // The back, left, right and second right views all route to the shared publicOnClick
        // handler, which receives the clicked view.
        if (backImageView!= null) {
            backImageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserBRActivity_.this.publicOnClick(view);
                }

            });
        }
        if (leftTextView!= null) {
            leftTextView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserBRActivity_.this.publicOnClick(view);
                }

            });
        }
        if (rightImageView1!= null) {
            rightImageView1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserBRActivity_.this.publicOnClick(view);
                }

            });
            rightImageView1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserBRActivity_.this.rightAction();
                }

            });
        }
        if (rightImageView2 != null) {
            rightImageView2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserBRActivity_.this.publicOnClick(view);
                }

            });
        }
        if (rightTextView!= null) {
            rightTextView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserBRActivity_.this.publicOnClick(view);
                }

            });
        }
        if (follow_bt!= null) {
            follow_bt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserBRActivity_.this.followAction();
                }

            });
        }
        if (view_activity_user_br_booknumll!= null) {
            view_activity_user_br_booknumll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserBRActivity_.this.booknumllAction();
                }

            });
        }
        if (view_activity_user_br_dynamicnum_ll!= null) {
            view_activity_user_br_dynamicnum_ll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserBRActivity_.this.dynamicnumllAction();
                }

            });
        }
        if (planMore!= null) {
            planMore.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserBRActivity_.this.planMoreAction();
                }

            });
        }
        if (view_activity_user_br_tip!= null) {
            view_activity_user_br_tip.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserBRActivity_.this.tipAction();
                }

            });
        }
        // Fans and follows share one handler, which receives the clicked view to tell the two
        // apart.
        if (fans!= null) {
            fans.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserBRActivity_.this.otherfansandfollowClick(view);
                }

            });
        }
        if (follows!= null) {
            follows.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserBRActivity_.this.otherfansandfollowClick(view);
                }

            });
        }
        if (view_activity_user_br_im!= null) {
            view_activity_user_br_im.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserBRActivity_.this.imAction();
                }

            });
        }
        // Called last, so the parent's afterViews sees every field bound and every listener in
        // place.
        afterViews();
    }

    /**
     * Reads each extra only when its key is present; a missing key leaves the field at its earlier
     * value, and a missing bundle changes nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getString(ID_EXTRA);
            }
            if (extras_.containsKey(MOBILE_EXTRA)) {
                mobile = extras_.getString(MOBILE_EXTRA);
            }
        }
    }

    /**
     * Re-injects the extras so a replacement intent updates id and mobile.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Defers the parent's dialog by 500 ms and runs it on the UI thread, so callers on any thread
     * can use it.
     */
    @Override
    public void showCouponDialog(final String value) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserBRActivity_.super.showCouponDialog(value);
            }

        }, 500L);
    }

    /**
     * Collects extras in an intent aimed at this class and remembers the fragment, if any, so
     * results return to the right caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<UserBRActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserBRActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UserBRActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserBRActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context,
         * and otherwise falls back to a plain start with no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    // Launch options are passed only from API 16 on, the first level whose method
                    // accepts them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // Only an Activity can receive a result; any other context starts the screen
                    // with the request code dropped.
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
            return new PostActivityStarter(context);
        }

        /**
         * Stored under the shared owner_id key, where injectExtras_ reads it back as a String.
         */
        public UserBRActivity_.IntentBuilder_ id(String id) {
            return super.extra(ID_EXTRA, id);
        }

        public UserBRActivity_.IntentBuilder_ mobile(String mobile) {
            return super.extra(MOBILE_EXTRA, mobile);
        }

    }

}
