/*
 * Extends TodayDetailActivity with the wiring its fields and hooks rely on: it copies the "id"
 * extra from the launching intent, binds every view field and the shared header click handlers
 * once the layout is set, and offers a fluent builder to start the screen. During onCreate it
 * installs its own OnViewChangedNotifier, registers itself, injects extras and calls afterInject,
 * runs the parent onCreate, restores the previous notifier, and only then sets the layout. Setting
 * the layout fires onViewChanged, which fills the view fields and ends with afterViews. As a
 * result, afterViews sees the fields already assigned while afterInject does not. Callers reach
 * the screen through intent(...).id(...).start() or startForResult.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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

public final class TodayDetailActivity_
    extends TodayDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Looks the id up in the activity's content and casts it to whatever type the caller assigns
     * it to. The cast is unchecked, so a wrong view type fails with ClassCastException at the
     * assignment, and an id absent from the layout yields null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Key shared by injectExtras_, which reads it, and IntentBuilder_.id, which writes it;
     * changing it on one side alone would leave id unset.
     */
    public final static String ID_EXTRA = "id";
    /**
     * Owned by this instance; notifyViewChanged on it reaches each listener that was registered
     * while it was the current notifier, including this activity itself.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration calls made below go to whichever notifier is current, so this one must be
        // installed before init_; the returned previous notifier is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent onCreate runs while this notifier is still current, so any listener it
        // registers is also told when the content view is set.
        super.onCreate(savedInstanceState);
        // Restored before setContentView, so this activity's notifier does not stay the
        // process-wide current one after creation.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView below, which fires onViewChanged; any parent
        // code that touches view fields before this point sees them unassigned.
        setContentView(R.layout.activity_detail_today);
    }

    /**
     * Runs before the parent onCreate, so id is already filled in when afterInject is called.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        afterInject();
    }

    /**
     * Each setContentView variant calls the parent first so the views exist, then notifies; a
     * later call therefore reruns onViewChanged and rebinds every field and listener against the
     * new content.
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
     * The three entry points differ only in what will start the activity: a Context, a framework
     * Fragment or a support Fragment. IntentBuilder_.startForResult picks the starter according to
     * which one was given.
     */
    public static TodayDetailActivity_.IntentBuilder_ intent(Context context) {
        return new TodayDetailActivity_.IntentBuilder_(context);
    }

    public static TodayDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TodayDetailActivity_.IntentBuilder_(fragment);
    }

    public static TodayDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TodayDetailActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Every field is assigned in one pass even when its view is missing, which leaves that field
     * null. The five header controls get click listeners only when found, and all of them route to
     * publicOnClick, so the parent tells them apart by view id.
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
        icon = ((ImageView) hasViews.internalFindViewById(R.id.activity_detail_today_icon));
        mTitle = ((TextView) hasViews.internalFindViewById(R.id.activity_detail_today_title));
        money = ((TextView) hasViews.internalFindViewById(R.id.activity_detail_today_money));
        time = ((TextView) hasViews.internalFindViewById(R.id.activity_detail_today_time));
        typell = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_detail_today_typell));
        mType = ((TextView) hasViews.internalFindViewById(R.id.activity_detail_today_type));
        type_line = ((View) hasViews.internalFindViewById(R.id.activity_detail_today_type_line));
        name1ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_detail_today_name1ll));
        name1 = ((TextView) hasViews.internalFindViewById(R.id.activity_detail_today_name1));
        name1_v = ((TextView) hasViews.internalFindViewById(R.id.activity_detail_today_name1_v));
        name1_line = ((View) hasViews.internalFindViewById(R.id.activity_detail_today_name1_line));
        name2ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_detail_today_name2ll));
        name2 = ((TextView) hasViews.internalFindViewById(R.id.activity_detail_today_name2));
        name2_v = ((TextView) hasViews.internalFindViewById(R.id.activity_detail_today_name2_v));
        name2_line = ((View) hasViews.internalFindViewById(R.id.activity_detail_today_name2_line));
        name3ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_detail_today_name3ll));
        name3 = ((TextView) hasViews.internalFindViewById(R.id.activity_detail_today_name3));
        name3_v = ((TextView) hasViews.internalFindViewById(R.id.activity_detail_today_name3_v));
        name3_line = ((View) hasViews.internalFindViewById(R.id.activity_detail_today_name3_line));
        name4ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_detail_today_name4ll));
        name4 = ((TextView) hasViews.internalFindViewById(R.id.activity_detail_today_name4));
        name4_v = ((TextView) hasViews.internalFindViewById(R.id.activity_detail_today_name4_v));
        name4_line = ((View) hasViews.internalFindViewById(R.id.activity_detail_today_name4_line));
        name5ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_detail_today_name5ll));
        name5 = ((TextView) hasViews.internalFindViewById(R.id.activity_detail_today_name5));
        name5_v = ((TextView) hasViews.internalFindViewById(R.id.activity_detail_today_name5_v));
        name5_line = ((View) hasViews.internalFindViewById(R.id.activity_detail_today_name5_line));
        name6ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_detail_today_name6ll));
        name6 = ((TextView) hasViews.internalFindViewById(R.id.activity_detail_today_name6));
        name6_v = ((TextView) hasViews.internalFindViewById(R.id.activity_detail_today_name6_v));
        name6_line = ((View) hasViews.internalFindViewById(R.id.activity_detail_today_name6_line));
        name7ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_detail_today_name7ll));
        name7 = ((TextView) hasViews.internalFindViewById(R.id.activity_detail_today_name7));
        name7_v = ((TextView) hasViews.internalFindViewById(R.id.activity_detail_today_name7_v));
        name7_line = ((View) hasViews.internalFindViewById(R.id.activity_detail_today_name7_line));
        {
            // A header view missing from the layout is skipped silently, so layouts without a
            // given control still load.
            View view = hasViews.internalFindViewById(R.id.public_back_img);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TodayDetailActivity_.this.publicOnClick(view);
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
                        TodayDetailActivity_.this.publicOnClick(view);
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
                        TodayDetailActivity_.this.publicOnClick(view);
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
                        TodayDetailActivity_.this.publicOnClick(view);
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
                        TodayDetailActivity_.this.publicOnClick(view);
                    }

                }
                );
            }
        }
        // Runs last, after fields and listeners are in place; a later setContentView call runs it
        // again.
        afterViews();
    }

    /**
     * id is only overwritten when the extras contain the key, so a launch without extras, or
     * without an "id" entry, keeps whatever id held before.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getString(ID_EXTRA);
            }
        }
    }

    /**
     * Replacing the intent re-reads the extras, so a new "id" replaces the old one; afterInject
     * and afterViews are not called again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Defers the parent's dialog by 500 ms on the main thread, so this method returns before the
     * dialog appears. value is captured as final so the delayed task uses the caller's argument.
     */
    @Override
    public void showCouponDialog(final String value) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TodayDetailActivity_.super.showCouponDialog(value);
            }

        }
        , 500L);
    }

    /**
     * Builds the launch Intent for this activity. At most one of fragment_ and fragmentSupport_ is
     * set, depending on the constructor used; the Context constructor sets neither.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TodayDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TodayDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached to an activity, since its host activity becomes the
            // builder's context.
            super(fragment.getActivity(), TodayDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TodayDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Precedence is support fragment, then framework fragment, then an Activity context, then
         * any other Context. In the last case a plain startActivity is used, the requestCode is
         * dropped and no result comes back. lastOptions is passed to a fragment or plain Context
         * only on Jelly Bean and later; ActivityCompat handles the version check itself.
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
            // Wraps the builder's context, which for the fragment constructors is the fragment's
            // host activity.
            return new PostActivityStarter(context);
        }

        /**
         * Writes the value under ID_EXTRA and returns the builder for chaining. For example,
         * intent(ctx).id("42").start() opens the screen, and injectExtras_ then sets id to "42".
         */
        public TodayDetailActivity_.IntentBuilder_ id(String id) {
            return super.extra(ID_EXTRA, id);
        }

    }

}
