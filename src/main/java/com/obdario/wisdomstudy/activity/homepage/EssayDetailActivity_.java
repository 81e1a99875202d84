/*
 * Adds runtime wiring to the essay detail screen. onCreate reads the integer "id" extra and calls
 * afterInject before the parent's onCreate, then inflates the layout. The setContentView overrides
 * fire a notifier, which makes onViewChanged bind the view fields, attach click handlers and
 * finally call afterViews. A nested intent builder starts the screen from a Context, a platform
 * Fragment or a support Fragment, with the id attached. Results with request code 100 are
 * forwarded to the parent's two-argument handler, and showCouponDialog is posted to the UI thread
 * with a 500 ms delay.
 */
package com.obdario.wisdomstudy.activity.homepage;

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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.view.ExpandableTextView;
import com.obdario.wisdomstudy.view.MyScrollview;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EssayDetailActivity_ extends EssayDetailActivity
        implements HasViews, OnViewChangedListener {

    /**
     * The cast is unchecked, so a layout view whose class differs from the field's type fails with
     * ClassCastException at the assignment in onViewChanged, not here. An id missing from the
     * layout yields null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Both injectExtras_ and IntentBuilder_.id use this key, so a value written by the builder is
     * the one read back into the id field.
     */
    public static final String ID_EXTRA = "id";
    /**
     * Owned by this instance and fired by each setContentView overload. Its listener is registered
     * in init_ while this notifier is the current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the static registration inside init_ attaches
        // to it. The previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so id and any afterInject work are already set when the parent's
        // onCreate executes. View fields are still null at this point.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier swap is undone. It goes through the override below, which
        // triggers onViewChanged, so views are bound only once the parent's onCreate has returned.
        setContentView(R.layout.activity_essay);
    }

    /**
     * Order matters: the listener is registered first, then extras are read, then afterInject runs
     * and can rely on id.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        afterInject();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the parent has set the content, so the lookups in onViewChanged can
        // find the new views. Each later setContentView call binds every field again.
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
     * Returns a builder that targets this class, so setup in onCreate runs on launch. Calls
     * typically chain id() and then a start method.
     */
    public static EssayDetailActivity_.IntentBuilder_ intent(Context context) {
        return new EssayDetailActivity_.IntentBuilder_(context);
    }

    public static EssayDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EssayDetailActivity_.IntentBuilder_(fragment);
    }

    public static EssayDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new EssayDetailActivity_.IntentBuilder_(fragment);
    }

    /**
     * Any lookup may return null if the current layout lacks that id. Listeners are attached only
     * to non-null views, so a missing view is skipped rather than crashing. afterViews is called
     * last, after every field is assigned and every handler attached.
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
        input_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_essay_input_ll));
        title = ((TextView) hasViews.internalFindViewById(R.id.activity_essay_essaytitle));
        readNum = ((TextView) hasViews.internalFindViewById(R.id.activity_essay_essayread));
        expandtextview = ((ExpandableTextView) hasViews.internalFindViewById(R.id.acitivty_essay_expandtextview));
        authorinfo = ((LinearLayout) hasViews.internalFindViewById(R.id.acitivty_essay_authorinfo));
        authortitle = ((TextView) hasViews.internalFindViewById(R.id.activity_essay_author_title));
        time = ((TextView) hasViews.internalFindViewById(R.id.activity_essay_time));
        tags = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_essay_tags));
        collectNum = ((TextView) hasViews.internalFindViewById(R.id.activity_essay_collect_num));
        weixin = ((TextView) hasViews.internalFindViewById(R.id.activity_essay_share_weixin));
        pengyouquan = ((TextView) hasViews.internalFindViewById(R.id.activity_essay_share_pengyouquan));
        weibo = ((TextView) hasViews.internalFindViewById(R.id.activity_essay_share_weibo));
        pastrecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_essay_past_rv));
        pastArrow = ((TextView) hasViews.internalFindViewById(R.id.activity_essay_past_arrow));
        HotrecycleView = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_essay_hot_reply));
        RecentrecycleView = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_essay_recent_reply));
        webView = ((WebView) hasViews.internalFindViewById(R.id.activity_essay_webview));
        reviewInput = ((EditText) hasViews.internalFindViewById(R.id.activity_essay_review_input));
        myScrollview = ((MyScrollview) hasViews.internalFindViewById(R.id.activity_essay_myscrollview));
        avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.activity_essay_avatar));
        midView = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_essay_midView));
        topView = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_essay_topView));
        past_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.activity_essay_past_rl));
        follow = ((ImageView) hasViews.internalFindViewById(R.id.activity_essay_author_follow));
        bookList = ((RecyclerView) hasViews.internalFindViewById(R.id.book_recyclerview));
        // These two views are looked up only to receive click handlers and are not kept in fields.
        View view_activity_essay_title_right_iv = hasViews.internalFindViewById(R.id.activity_essay_title_right_iv);
        View view_activity_essay_title_left_tv = hasViews.internalFindViewById(R.id.activity_essay_title_left_tv);
        // The back image, left text and both right images in the title bar, plus the right text,
        // all go to publicOnClick.
        if (backImageView != null) {
            backImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EssayDetailActivity_.this.publicOnClick(view);
                }

            });
        }
        if (leftTextView != null) {
            leftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EssayDetailActivity_.this.publicOnClick(view);
                }

            });
        }
        if (rightImageView1 != null) {
            rightImageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EssayDetailActivity_.this.publicOnClick(view);
                }

            });
        }
        if (rightImageView2 != null) {
            rightImageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EssayDetailActivity_.this.publicOnClick(view);
                }

            });
        }
        if (rightTextView != null) {
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EssayDetailActivity_.this.publicOnClick(view);
                }

            });
        }
        // From here on, the review input, share buttons, avatar, collect count, past arrow, author
        // title, follow button and the two title views go to onClick. That method receives the
        // clicked view and can tell them apart by its id.
        if (reviewInput != null) {
            reviewInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EssayDetailActivity_.this.onClick(view);
                }

            });
        }
        if (view_activity_essay_title_right_iv != null) {
            view_activity_essay_title_right_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EssayDetailActivity_.this.onClick(view);
                }

            });
        }
        if (weixin != null) {
            weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EssayDetailActivity_.this.onClick(view);
                }

            });
        }
        if (pengyouquan != null) {
            pengyouquan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EssayDetailActivity_.this.onClick(view);
                }

            });
        }
        if (weibo != null) {
            weibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EssayDetailActivity_.this.onClick(view);
                }

            });
        }
        if (view_activity_essay_title_left_tv != null) {
            view_activity_essay_title_left_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EssayDetailActivity_.this.onClick(view);
                }

            });
        }
        if (avatar != null) {
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EssayDetailActivity_.this.onClick(view);
                }

            });
        }
        if (collectNum != null) {
            collectNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EssayDetailActivity_.this.onClick(view);
                }

            });
        }
        if (pastArrow != null) {
            pastArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EssayDetailActivity_.this.onClick(view);
                }

            });
        }
        if (authortitle != null) {
            authortitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EssayDetailActivity_.this.onClick(view);
                }

            });
        }
        if (follow != null) {
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EssayDetailActivity_.this.onClick(view);
                }

            });
        }
        // Placed after all assignments so code in afterViews sees bound views and active
        // listeners.
        afterViews();
    }

    /**
     * Leaves id unchanged when the intent has no extras or no "id" key. For example,
     * intent(ctx).id(42) stores 42 under "id", and this sets the field to 42.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ID_EXTRA)) {
                this.id = extras_.getInt(ID_EXTRA);
            }
        }
    }

    /**
     * Reads the extras again so a replacement intent also replaces id. Only the field changes
     * here; no view is refreshed.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Every result reaches the platform handler first. Only request code 100 is also passed to the
     * parent's (resultCode, data) method, and other codes stop there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                EssayDetailActivity_.super.onActivityResult(resultCode, data);
                break;
        }
    }

    /**
     * Returns at once and runs the parent's dialog code on the UI thread about 500 ms later. A
     * caller on any thread gets the dialog shown on the main thread.
     */
    @Override
    public void showCouponDialog(final String value) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EssayDetailActivity_.super.showCouponDialog(value);
            }

        }
                , 500L);
    }

    /**
     * Fluent builder. The intent, context and lastOptions fields it uses come from
     * ActivityIntentBuilder.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Set by at most one constructor. startForResult checks it so that the result is delivered
         * to that fragment instead of its activity.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EssayDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, so the fragment should
            // be attached when this runs.
            super(fragment.getActivity(), EssayDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EssayDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch path by priority: support fragment, then platform fragment, then an Activity
         * context, and otherwise a plain start. Options are passed to the platform fragment and
         * the plain context only on API 16 or later; ActivityCompat handles the version check
         * itself.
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
                        Activity activity_ = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity_, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so requestCode is dropped
                        // here and the screen starts without a result.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned for every path, built from the builder's context even when a fragment did
            // the launch.
            return new PostActivityStarter(context);
        }

        /**
         * Writes the int under ID_EXTRA and narrows the return type for chaining. For example,
         * intent(this).id(7).startForResult(100) opens the essay with id 7, and its result is
         * later routed by onActivityResult under code 100.
         */
        public EssayDetailActivity_ .IntentBuilder_ id(int id) {
            return ((EssayDetailActivity_ .IntentBuilder_) super.extra(ID_EXTRA, id));
        }

    }

}
