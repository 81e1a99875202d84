/*
 * Extends ExampleBRActivity with the wiring it depends on: at creation it reads the elite id and
 * mobile extras from the launching intent, inflates activity_example_br, looks up every view it
 * uses and attaches click handlers that forward to the parent's action methods. View binding is
 * driven by a notifier, where each setContentView call fires notifyViewChanged, which calls back
 * onViewChanged here. The hooks run in a fixed order: afterInject before the parent's onCreate,
 * and afterViews only after all fields and listeners are set. A nested builder creates and starts
 * the launching intent with those extras.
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

public final class ExampleBRActivity_ extends ExampleBRActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Lets the notifier look up views on this activity; the result is cast unchecked to whatever
     * type the caller expects, so a wrong view type fails with a ClassCastException at the
     * caller's cast.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Owned by this activity; it receives the listener registered in init_ and is what every
     * setContentView override fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keys shared by injectExtras_ and the builder's id and mobile setters; callers that put
     * extras by hand must use the same strings, as the list screens do with elite_id.
     */
    public final static String ID_EXTRA = "elite_id";
    public final static String MOBILE_EXTRA = "mobile";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the registerOnViewChangedListener
        // call inside init_ adds this activity to it rather than to whichever notifier was active.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Extras are injected and afterInject has run before the parent's onCreate, so the parent
        // can already read id and mobile.
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back, so later registrations go to it and not to this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Still reaches onViewChanged after the restore, because the setContentView overrides fire
        // this activity's own notifier directly.
        setContentView(R.layout.activity_example_br);
    }

    private void init_(Bundle savedInstanceState) {
        // Must run while onViewChangedNotifier_ is current (see onCreate); otherwise onViewChanged
        // would never be called.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        afterInject();
    }

    /**
     * Each variant calls the parent first so the views exist, then notifies, so onViewChanged
     * binds fields and listeners again for whichever layout was just set.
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
     * Entry points to the builder; the fragment variants let startForResult deliver the result to
     * that fragment.
     */
    public static ExampleBRActivity_ .IntentBuilder_ intent(Context context) {
        return new ExampleBRActivity_ .IntentBuilder_(context);
    }

    public static ExampleBRActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ExampleBRActivity_ .IntentBuilder_(fragment);
    }

    public static ExampleBRActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ExampleBRActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Fills the view fields from the current layout, attaches click handlers, and calls afterViews
     * last so it sees every field already set. A view whose id is missing from the layout leaves
     * its field null, and the null checks skip its listener.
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
        bgiv = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.activity_example_br_bgiv));
        head_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.activity_example_br_head_icon));
        fans = ((TextView) hasViews.internalFindViewById(R.id.activity_example_br_fans));
        follows = ((TextView) hasViews.internalFindViewById(R.id.activity_example_br_follows));
        intro = ((TextView) hasViews.internalFindViewById(R.id.activity_example_br_intro));
        addfollow = ((TextView) hasViews.internalFindViewById(R.id.activity_example_br_addfollow));
        othername = ((TextView) hasViews.internalFindViewById(R.id.activity_example_br_othername));
        myname = ((TextView) hasViews.internalFindViewById(R.id.activity_example_br_myname));
        plan_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_example_br_plan_rv));
        planMore = ((TextView) hasViews.internalFindViewById(R.id.activity_example_br_plan_more));
        planMoreLL = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_example_br_plan_morell));
        mChart = ((RadarChart) hasViews.internalFindViewById(R.id.activity_example_br_rc));
        player = ((TextView) hasViews.internalFindViewById(R.id.activity_example_br_player));
        // Needed only for its click handler, so it is kept in a local instead of a field.
        View view_activity_example_br_rc_tip = hasViews.internalFindViewById(R.id.activity_example_br_rc_tip);
        {
            // The shared header views all route to publicOnClick, which receives the clicked view
            // to tell them apart.
            View view = hasViews.internalFindViewById(R.id.public_back_img);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ExampleBRActivity_.this.publicOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.public_left_tv);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ExampleBRActivity_.this.publicOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.public_right_iv1);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ExampleBRActivity_.this.publicOnClick(view);
                    }

                }
                );
            }
        }
        {
            // A view keeps only one click listener, so this replaces the publicOnClick listener
            // set just above; clicks on public_right_iv1 reach rightAction.
            View view = hasViews.internalFindViewById(R.id.public_right_iv1);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ExampleBRActivity_.this.rightAction();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.public_right_iv2);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ExampleBRActivity_.this.publicOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.public_right_tv);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ExampleBRActivity_.this.publicOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.activity_example_br_addfollow);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ExampleBRActivity_.this.followAction();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.activity_example_br_player);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ExampleBRActivity_.this.toPlayer();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.activity_example_br_plan_more);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ExampleBRActivity_.this.planMoreAction();
                    }

                }
                );
            }
        }
        if (view_activity_example_br_rc_tip!= null) {
            view_activity_example_br_rc_tip.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExampleBRActivity_.this.tipAction();
                }

            }
            );
        }
        // fans and follows share one handler that receives the clicked view, so it can tell which
        // count was tapped.
        if (fans!= null) {
            fans.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExampleBRActivity_.this.otherfansandfollowClick(view);
                }

            }
            );
        }
        if (follows!= null) {
            follows.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExampleBRActivity_.this.otherfansandfollowClick(view);
                }

            }
            );
        }
        afterViews();
    }

    /**
     * A missing Bundle changes nothing, and a missing key leaves id or mobile at its current value
     * rather than resetting it.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getInt(ID_EXTRA);
            }
            if (extras_.containsKey(MOBILE_EXTRA)) {
                mobile = extras_.getString(MOBILE_EXTRA);
            }
        }
    }

    /**
     * Re-injects after the intent is replaced so id and mobile follow the new intent's extras;
     * this method itself refreshes no view.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Delays the parent's dialog by 500 ms and runs it on the UI thread, so callers may invoke it
     * from any thread; value is final because the Runnable captures it.
     */
    @Override
    public void showCouponDialog(final String value) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExampleBRActivity_.super.showCouponDialog(value);
            }

        }
        , 500);
    }

    /**
     * id and mobile write extras under the same keys injectExtras_ reads, and whichever fragment
     * reference is set decides how startForResult launches.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExampleBRActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExampleBRActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ExampleBRActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExampleBRActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the launcher in priority order: support fragment, platform fragment, the context
         * as an Activity, then a plain context. For example, a builder made from an Application
         * context ends in context.startActivity, so requestCode is dropped and no result comes
         * back. The JELLY_BEAN checks guard the overloads that take an options Bundle, which exist
         * only from API 16; older devices launch without lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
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
         * Example: intent(ctx).id(42).start() stores 42 under elite_id, which injectExtras_ reads
         * back with getInt.
         */
        public ExampleBRActivity_ .IntentBuilder_ id(int id) {
            return super.extra(ID_EXTRA, id);
        }

        public ExampleBRActivity_ .IntentBuilder_ mobile(String mobile) {
            return super.extra(MOBILE_EXTRA, mobile);
        }

    }

}
