/*
 * Extends ActivityDetailActivity to fill in its views, click handlers and intent extras, and adds
 * a builder for launching it. onCreate installs this instance's notifier, reads the "id" and
 * "from" extras and calls afterInject, all before the parent's onCreate runs. Each later
 * setContentView notifies onViewChanged, which looks up every view by id, attaches click listeners
 * that call the parent's action methods, and finally calls afterViews. Activity results are routed
 * by request code, showCouponDialog is deferred onto the UI thread, and IntentBuilder_ starts the
 * screen from a context or from either fragment type.
 */
package com.obdario.wisdomstudy.activity.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.view.RecyclerBanner;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivityDetailActivity_
    extends ActivityDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Lets the notifier's listeners look views up through this activity. The cast is unchecked, so
     * a wrong view type fails at the caller's own cast rather than here.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Bundle keys shared by injectExtras_, which reads them, and IntentBuilder_, which writes
     * them. Both sides must use the same strings, or the value is simply not found.
     */
    public final static String ID_EXTRA = "id";
    public final static String FROM_STRING_EXTRA = "from";
    /**
     * Per-instance notifier. It only collects listeners while it is installed as the current
     * notifier during onCreate, and the setContentView overrides fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so the registration in init_ lands on it
        // and not on whatever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so id and fromString are already set when the parent's
        // onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier, so registrations made elsewhere are not captured by this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which binds the views and calls afterViews.
        // Every view field stays null until this line completes.
        setContentView(R.layout.activity_my_activitydetail);
    }

    /**
     * Registers for view callbacks, then fills the extras, then calls afterInject. So afterInject
     * can see the extras but no views yet.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        afterInject();
    }

    /**
     * Every setContentView variant notifies listeners once the layout is in place. Setting a
     * layout again therefore rebinds all view fields and listeners and calls afterViews again.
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
     * Builder entry points for a context, a platform fragment or a support fragment. The fragment
     * variants let startForResult deliver the result to that fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Looks up each view by id. An id missing from the current layout leaves that field null, and
     * the null checks below then skip its listener instead of throwing.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // If a view exists under an id but is of another type, the explicit cast throws
        // ClassCastException here.
        public_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.public_bg));
        backImageView = ((ImageView) hasViews.internalFindViewById(R.id.public_back_img));
        titleTextView = ((TextView) hasViews.internalFindViewById(R.id.public_title_text));
        rightImageView1 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv1));
        rightImageView2 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv2));
        rightTextView = ((TextView) hasViews.internalFindViewById(R.id.public_right_tv));
        leftTextView = ((TextView) hasViews.internalFindViewById(R.id.public_left_tv));
        apply = ((TextView) hasViews.internalFindViewById(R.id.activity_my_activitydetail_apply));
        collect = ((ImageView) hasViews.internalFindViewById(R.id.activity_my_activitydetail_collect));
        icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.fragment_childactivity_icon));
        state = ((ImageView) hasViews.internalFindViewById(R.id.fragment_childactivity_state));
        title = ((TextView) hasViews.internalFindViewById(R.id.fragment_childactivity_title));
        join_num = ((TextView) hasViews.internalFindViewById(R.id.fragment_childactivity_join_num));
        date = ((TextView) hasViews.internalFindViewById(R.id.fragment_childactivity_date));
        brname = ((TextView) hasViews.internalFindViewById(R.id.fragment_childactivity_brname));
        address = ((TextView) hasViews.internalFindViewById(R.id.fragment_childactivity_address));
        price = ((TextView) hasViews.internalFindViewById(R.id.fragment_childactivity_price));
        ori_price = ((TextView) hasViews.internalFindViewById(R.id.fragment_childactivity_ori_price));
        br_name = ((TextView) hasViews.internalFindViewById(R.id.fragment_childactivity_br_name));
        br_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.fragment_childactivity_br_icon));
        br_info = ((TextView) hasViews.internalFindViewById(R.id.fragment_childactivity_br_info));
        br_num = ((TextView) hasViews.internalFindViewById(R.id.fragment_childactivity_br_num));
        recyclerview = ((RecyclerView) hasViews.internalFindViewById(R.id.fragment_childactivity_recyclerview));
        webView = ((WebView) hasViews.internalFindViewById(R.id.fragment_childactivity_webview));
        imgsll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_my_activitydetail_imgsll));
        banner = ((RecyclerBanner) hasViews.internalFindViewById(R.id.activity_my_activitydetail_banner));
        activity_num = ((TextView) hasViews.internalFindViewById(R.id.activity_num));
        bom_view = ((LinearLayout) hasViews.internalFindViewById(R.id.bom_view));
        sendll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_my_activitydetail_sendll));
        at = ((TextView) hasViews.internalFindViewById(R.id.activity_my_activitydetail_at));
        sendcontent = ((TextView) hasViews.internalFindViewById(R.id.activity_my_activitydetail_sendcontent));
        send = ((TextView) hasViews.internalFindViewById(R.id.activity_my_activitydetail_send));
        more_history = ((TextView) hasViews.internalFindViewById(R.id.fragment_childactivity_more_history));
        data_null = ((TextView) hasViews.internalFindViewById(R.id.data_null));
        deadline_time = ((TextView) hasViews.internalFindViewById(R.id.activity_my_activitydetail_deadline_time));
        tips_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_my_activitydetail_tips_ll));
        tags = ((RecyclerView) hasViews.internalFindViewById(R.id.item_myactivity_tags));
        // These views are needed only to attach click listeners, so they stay local variables
        // rather than fields.
        View view_activity_my_activitydetail_title_back = hasViews.internalFindViewById(R.id.activity_my_activitydetail_title_back);
        View view_activity_my_activitydetail_comment_ll = hasViews.internalFindViewById(R.id.activity_my_activitydetail_comment_ll);
        View view_activity_my_activitydetail_companion_ll = hasViews.internalFindViewById(R.id.activity_my_activitydetail_companion_ll);
        View view_fragment_childactivity_more = hasViews.internalFindViewById(R.id.fragment_childactivity_more);
        View view_fragment_childactivity_br_daohang = hasViews.internalFindViewById(R.id.fragment_childactivity_br_daohang);
        View view_activity_my_activitydetail_title_share = hasViews.internalFindViewById(R.id.activity_my_activitydetail_title_share);
        // All five header controls go to the shared publicOnClick, which has to tell them apart by
        // view id. The controls further down each call their own action method.
        if (backImageView!= null) {
            backImageView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityDetailActivity_.this.publicOnClick(view);
                }

            }
            );
        }
        if (leftTextView!= null) {
            leftTextView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityDetailActivity_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView1!= null) {
            rightImageView1.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityDetailActivity_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView2!= null) {
            rightImageView2.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityDetailActivity_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightTextView!= null) {
            rightTextView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityDetailActivity_.this.publicOnClick(view);
                }

            }
            );
        }
        if (view_activity_my_activitydetail_title_back!= null) {
            view_activity_my_activitydetail_title_back.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityDetailActivity_.this.backAction();
                }

            }
            );
        }
        if (view_activity_my_activitydetail_comment_ll!= null) {
            view_activity_my_activitydetail_comment_ll.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityDetailActivity_.this.commentAction();
                }

            }
            );
        }
        if (collect!= null) {
            collect.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityDetailActivity_.this.collectAction();
                }

            }
            );
        }
        if (apply!= null) {
            apply.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityDetailActivity_.this.applyAction();
                }

            }
            );
        }
        if (view_activity_my_activitydetail_companion_ll!= null) {
            view_activity_my_activitydetail_companion_ll.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityDetailActivity_.this.myPartner();
                }

            }
            );
        }
        if (view_fragment_childactivity_more!= null) {
            view_fragment_childactivity_more.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityDetailActivity_.this.moreAction();
                }

            }
            );
        }
        if (more_history!= null) {
            more_history.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityDetailActivity_.this.moreHistoryAction();
                }

            }
            );
        }
        if (br_icon!= null) {
            br_icon.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityDetailActivity_.this.br_iconAction();
                }

            }
            );
        }
        if (view_fragment_childactivity_br_daohang!= null) {
            view_fragment_childactivity_br_daohang.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityDetailActivity_.this.daohangAction();
                }

            }
            );
        }
        if (view_activity_my_activitydetail_title_share!= null) {
            view_activity_my_activitydetail_title_share.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityDetailActivity_.this.shareAction();
                }

            }
            );
        }
        if (send!= null) {
            send.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActivityDetailActivity_.this.sendClick();
                }

            }
            );
        }
        // Runs last, after every field and listener is set, so afterViews can use any bound view;
        // views absent from the layout are still null.
        afterViews();
    }

    /**
     * Reads an extra only when its key is present, so a missing key keeps the field's current
     * value. That is 0 or null at first, or the value from an earlier intent.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                // Bundle.getInt returns 0 if the key holds a value that is not an int.
                id = extras_.getInt(ID_EXTRA);
            }
            if (extras_.containsKey(FROM_STRING_EXTRA)) {
                fromString = extras_.getString(FROM_STRING_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras whenever the intent is replaced, so id and fromString follow the newest
     * intent. Views and loaded data are not refreshed here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Runs the base handling first, then dispatches by request code. Code 100 calls
     * onActivityResult(int) with only the result code, 999 calls onResult with the code and the
     * data, and any other code is ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  100 :
                onActivityResult(resultCode);
                break;
            case  999 :
                onResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the parent's dialog to the UI thread with a 500 ms delay, so it can be called from any
     * thread. str is final so the deferred runnable can capture it.
     */
    @Override
    public void showCouponDialog(final String str) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ActivityDetailActivity_.super.showCouponDialog(str);
            }

        }
        , 500L);
    }

    /**
     * Fluent builder that fills ID_EXTRA and FROM_STRING_EXTRA and launches this activity. It
     * remembers the fragment it was created from, so a result can return there.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, by the matching constructor; both are null when
         * the builder is made from a Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ActivityDetailActivity_.class);
        }

        /**
         * Takes its context from the fragment's host activity and keeps the fragment for
         * startForResult.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ActivityDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ActivityDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the launcher in priority order: support fragment, then platform fragment, then
         * the context. For example, a builder made from an Activity starts through ActivityCompat
         * with lastOptions, and the result returns to that activity's onActivityResult.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Passing options to a platform fragment needs API 16 (JELLY_BEAN); on older
                    // versions lastOptions is dropped.
                    if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so this path
                        // ignores requestCode and only starts the activity.
                        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Wraps the launching context so the caller can chain further calls after the start.
            return new PostActivityStarter(context);
        }

        /**
         * Stores id under ID_EXTRA, which injectExtras_ reads back with getInt.
         */
        public ActivityDetailActivity_.IntentBuilder_ id(int id) {
            return super.extra(ID_EXTRA, id);
        }

        /**
         * Stores fromString under FROM_STRING_EXTRA, which injectExtras_ reads back with
         * getString.
         */
        public ActivityDetailActivity_.IntentBuilder_ fromString(String fromString) {
            return super.extra(FROM_STRING_EXTRA, fromString);
        }

    }

}
