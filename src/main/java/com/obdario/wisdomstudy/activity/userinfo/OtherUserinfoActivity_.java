/*
 * A subclass of OtherUserinfoActivity that fills in its view fields, its extras and its click
 * handlers, and runs two of its methods on other threads using the AndroidAnnotations runtime.
 * onCreate makes this activity's notifier the current one, then init_ registers the activity as a
 * listener, copies the "id" and "mobile" extras into fields and calls afterInject, all before the
 * base onCreate runs. Setting the layout fires the notifier, which calls onViewChanged to look up
 * views, attach listeners and finally call afterViews. IntentBuilder_ is the launch side: it
 * writes the same extra keys and starts the activity from a fragment or a context.
 */
package com.obdario.wisdomstudy.activity.userinfo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.view.MyBlurImageView;
import com.obdario.wisdomstudy.view.roundprogressbar.RoundProgressBarWidthNumber;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OtherUserinfoActivity_
    extends OtherUserinfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The cast is unchecked, so an id whose view has a different type fails with
     * ClassCastException at the assignment in onViewChanged, not here.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * These keys are shared by injectExtras_ and IntentBuilder_; renaming one side alone means id
     * or mobile silently stays unset.
     */
    public final static String ID_EXTRA = "id";
    public final static String MOBILE_EXTRA = "mobile";
    /**
     * Each activity has its own notifier, and listeners registered while it is current are called
     * after every setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current so that registerOnViewChangedListener in init_ attaches to
        // it. The previous notifier comes back after super.onCreate so that registration does not
        // leak into other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // This runs before super.onCreate, so id, mobile and afterInject are already done when the
        // base class onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout calls notifyViewChanged, so view binding and afterViews happen here,
        // after the extras are in place.
        setContentView(R.layout.activity_otheruserinfo);
    }

    /**
     * The order matters: the listener is registered first, then the extras fill id and mobile,
     * then afterInject can read them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        afterInject();
    }

    /**
     * Each of the three setContentView overloads notifies the listener, so calling any of them
     * again rebinds every view field and runs afterViews again.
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
     * intent(context).id(x) stores x under "id", and injectExtras_ later copies it into the id
     * field of the started activity.
     */
    public static OtherUserinfoActivity_.IntentBuilder_ intent(Context context) {
        return new OtherUserinfoActivity_.IntentBuilder_(context);
    }

    /**
     * A platform fragment passed here is used in startForResult to start the activity, so the
     * result goes back to that fragment.
     */
    public static OtherUserinfoActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new OtherUserinfoActivity_.IntentBuilder_(fragment);
    }

    /**
     * The same applies to a support fragment, which startForResult checks before anything else.
     */
    public static OtherUserinfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OtherUserinfoActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Each field is looked up by id in the new content. An id that is missing from the layout
     * leaves its field null, and the null checks below then skip its listener, so there is no
     * crash at bind time.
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
        follow = ((ImageView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_follow));
        followText = ((TextView) hasViews.internalFindViewById(R.id.follow_text));
        bg_rl = ((MyBlurImageView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_bg_rl));
        nobook = ((ImageView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_nobook));
        levelImage = ((ImageView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_type_iv));
        area = ((TextView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_area_tv));
        trade = ((TextView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_trade_tv));
        age = ((TextView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_age_tv));
        career = ((TextView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_career_tv));
        tags_1 = ((TextView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_tags_1));
        tags_2 = ((TextView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_tags_2));
        tags_3 = ((TextView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_tags_3));
        tags_4 = ((TextView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_tags_4));
        avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.avatar_other));
        username = ((TextView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_username));
        gender = ((ImageView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_gender_iv));
        fans_num = ((TextView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_fans_num));
        follow_num = ((TextView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_follow_num));
        collect_num = ((TextView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_collected_num));
        book_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.userinfo_book_rv));
        readed_num = ((TextView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_readed));
        readed_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_otheruserinfo_readed_ll));
        readed_line = hasViews.internalFindViewById(R.id.activity_otheruserinfo_readed_view);
        common_num = ((TextView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_common_tv));
        common_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_other_info_commonll));
        common_line = hasViews.internalFindViewById(R.id.activity_otheruserinfo_common_view);
        dynamic_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_dynamic));
        booklist_tv = ((TextView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_booklist_tv));
        booklist_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_otheruserinfo_booklist_rv));
        level = ((RoundProgressBarWidthNumber) hasViews.internalFindViewById(R.id.level_other));
        booklist_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_otheruserinfo_booklist_ll));
        // These views are used only to attach click handlers and are not kept as fields.
        View view_follow_ll_otheruser_info = hasViews.internalFindViewById(R.id.follow_ll_otheruser_info);
        View view_chat_ll_otheruser_info = hasViews.internalFindViewById(R.id.chat_ll_otheruser_info);
        View view_activity_otheruserinfo_back = hasViews.internalFindViewById(R.id.activity_otheruserinfo_back);
        View view_activity_otheruserinfo_goto_bookrack = hasViews.internalFindViewById(R.id.activity_otheruserinfo_goto_bookrack);
        View view_activity_otheruserinfo_collected_ll = hasViews.internalFindViewById(R.id.activity_otheruserinfo_collected_ll);
        View view_activity_otheruserinfo_dynamic_tv = hasViews.internalFindViewById(R.id.activity_otheruserinfo_dynamic_tv);
        View view_activity_otheruserinfo_fans_ll = hasViews.internalFindViewById(R.id.activity_otheruserinfo_fans_ll);
        View view_activity_otheruserinfo_follow_ll = hasViews.internalFindViewById(R.id.activity_otheruserinfo_follow_ll);
        // The five header controls all call publicOnClick with the tapped view, which lets that
        // one method tell them apart.
        if (backImageView!= null) {
            backImageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    OtherUserinfoActivity_.this.publicOnClick(view);
                }

            }
            );
        }
        if (leftTextView!= null) {
            leftTextView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    OtherUserinfoActivity_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView1 != null) {
            rightImageView1 .setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    OtherUserinfoActivity_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView2 != null) {
            rightImageView2 .setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    OtherUserinfoActivity_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightTextView != null) {
            rightTextView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    OtherUserinfoActivity_.this.publicOnClick(view);
                }

            }
            );
        }
        // Both the follow icon and the follow row call FollowOrCancle, so either one triggers the
        // same action.
        if (follow != null) {
            follow.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    OtherUserinfoActivity_.this.FollowOrCancle();
                }

            }
            );
        }
        if (view_follow_ll_otheruser_info!= null) {
            view_follow_ll_otheruser_info.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    OtherUserinfoActivity_.this.FollowOrCancle();
                }

            }
            );
        }
        // The chat row calls chatClick with no argument.
        if (view_chat_ll_otheruser_info!= null) {
            view_chat_ll_otheruser_info.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    OtherUserinfoActivity_.this.chatClick();
                }

            }
            );
        }
        // The read row and the common row share bookShow, which receives the tapped view to tell
        // which list to show.
        if (readed_ll!= null) {
            readed_ll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    OtherUserinfoActivity_.this.bookShow(view);
                }

            }
            );
        }
        if (common_ll!= null) {
            common_ll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    OtherUserinfoActivity_.this.bookShow(view);
                }

            }
            );
        }
        // This back control calls backFinish, separate from the header back image, which goes
        // through publicOnClick.
        if (view_activity_otheruserinfo_back!= null) {
            view_activity_otheruserinfo_back.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    OtherUserinfoActivity_.this.backFinish();
                }

            }
            );
        }
        // The bookrack link and the collected row both call gotoBookrack.
        if (view_activity_otheruserinfo_goto_bookrack!= null) {
            view_activity_otheruserinfo_goto_bookrack.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    OtherUserinfoActivity_.this.gotoBookrack();
                }

            }
            );
        }
        if (view_activity_otheruserinfo_collected_ll!= null) {
            view_activity_otheruserinfo_collected_ll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    OtherUserinfoActivity_.this.gotoBookrack();
                }

            }
            );
        }
        // The book-list title text calls gotoBooklist, and the dynamic text calls gotoDynamic.
        if (booklist_tv!= null) {
            booklist_tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    OtherUserinfoActivity_.this.gotoBooklist();
                }

            }
            );
        }
        if (view_activity_otheruserinfo_dynamic_tv!= null) {
            view_activity_otheruserinfo_dynamic_tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    OtherUserinfoActivity_.this.gotoDynamic();
                }

            }
            );
        }
        // The fans row and the follow row share otherfansandfollowClick, which receives the tapped
        // view.
        if (view_activity_otheruserinfo_fans_ll!= null) {
            view_activity_otheruserinfo_fans_ll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    OtherUserinfoActivity_.this.otherfansandfollowClick(view);
                }

            }
            );
        }
        if (view_activity_otheruserinfo_follow_ll!= null) {
            view_activity_otheruserinfo_follow_ll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    OtherUserinfoActivity_.this.otherfansandfollowClick(view);
                }

            }
            );
        }
        // afterViews runs last, so it can rely on every field and listener above being set, apart
        // from any ids missing from the layout.
        afterViews();
    }

    /**
     * Only keys that are present are copied. With no extras, or with a key absent, id and mobile
     * keep whatever value they already had.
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
     * Whenever setIntent is called, the extras are read again, so id and mobile follow the newest
     * intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * The base implementation is posted to the UI thread with a 500 ms delay, and this call
     * returns at once, so the dialog is not yet shown when it returns.
     */
    @Override
    public void showCouponDialog(final String value) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OtherUserinfoActivity_.super.showCouponDialog(value);
            }

        }
        , 500L);
    }

    /**
     * The base implementation runs on a background thread after a 400 ms delay. Any Throwable goes
     * to the default uncaught-exception handler instead of reaching the caller.
     */
    @Override
    void setBurImage(final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 400L, "") {


            @Override
            public void execute() {
                try {
                    OtherUserinfoActivity_.super.setBurImage(url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The constructor used records whether a platform fragment, a support fragment or neither
     * launches the activity, and startForResult relies on that.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<OtherUserinfoActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OtherUserinfoActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment must already be
            // attached when the builder is created.
            super(fragment.getActivity(), OtherUserinfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OtherUserinfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The starter is chosen in this order: support fragment, then platform fragment, then
         * context. Only an Activity context can receive a result; any other context falls back to
         * plain startActivity, and the request code is dropped. The support fragment path passes
         * no options, and the platform paths pass lastOptions only from Jelly Bean on.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // ActivityCompat passes lastOptions to the activity's
                        // startActivityForResult where the API level supports options.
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
            // The returned starter wraps the builder's context, whichever path started the
            // activity.
            return new PostActivityStarter(context);
        }

        /**
         * This writes under the same "id" key that injectExtras_ reads, and it returns the builder
         * so calls can be chained.
         */
        public OtherUserinfoActivity_.IntentBuilder_ id(String id) {
            return super.extra(ID_EXTRA, id);
        }

        public OtherUserinfoActivity_.IntentBuilder_ mobile(String mobile) {
            return super.extra(MOBILE_EXTRA, mobile);
        }

    }

}
