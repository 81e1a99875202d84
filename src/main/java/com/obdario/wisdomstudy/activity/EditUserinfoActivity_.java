/*
 * Subclass of EditUserinfoActivity that installs the activity_edit_userinfo layout, binds its
 * views into the parent's fields, and routes clicks and activity results to the parent's handler
 * methods. In onCreate it swaps in its own OnViewChangedNotifier, registers itself and calls
 * afterInject before the parent's onCreate runs. It then restores the previous notifier and sets
 * the layout. Each setContentView override fires the notifier, which calls onViewChanged to look
 * up views, attach listeners and finally call afterViews. The nested IntentBuilder_ builds intents
 * aimed at this class and starts them from a context, a framework fragment or a support fragment.
 */
package com.obdario.wisdomstudy.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * HasViews lets the notifier hand this activity to onViewChanged for view lookups, and
 * OnViewChangedListener makes it the receiver of that call.
 */
public final class EditUserinfoActivity_
        extends EditUserinfoActivity
        implements HasViews, OnViewChangedListener {

    /**
     * The cast is unchecked, so a view of the wrong type surfaces as a ClassCastException where
     * the result is used, not inside this method.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Per-instance notifier: onCreate installs it as the current one so the registration in init_
     * lands on it, and the setContentView overrides fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_ so that registerOnViewChangedListener adds this activity
        // to its own notifier rather than to whichever one was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier for other components; this activity's listener stays
        // registered on the local field, which the setContentView overrides still use.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers notifyViewChanged and thus onViewChanged, so the view fields
        // are filled only here, after the parent's onCreate has returned.
        setContentView(R.layout.activity_edit_userinfo);
    }

    /**
     * Registers on whatever notifier is current at that moment, which is why onCreate calls this
     * only while the activity's own notifier is installed.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        afterInject();
    }

    /**
     * All three overloads notify after the parent call, so the lookups see the new hierarchy;
     * setting content again re-runs onViewChanged and rebinds every field and listener.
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
     * Entry points for callers: configure the returned builder, then call start or startForResult
     * on it.
     */
    public static EditUserinfoActivity_.IntentBuilder_ intent(Context context) {
        return new EditUserinfoActivity_.IntentBuilder_(context);
    }

    public static EditUserinfoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EditUserinfoActivity_.IntentBuilder_(fragment);
    }

    public static EditUserinfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new EditUserinfoActivity_.IntentBuilder_(fragment);
    }

    /**
     * Fills the parent's view fields from layout ids; an id missing from the layout yields null,
     * and each listener below is attached only when its view was found.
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
        avatar_iv = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.userinfo_avatar_iv));
        username_tv = ((TextView) hasViews.internalFindViewById(R.id.userinfo_username_tv));
        gender_tv = ((TextView) hasViews.internalFindViewById(R.id.userinfo_gender_tv));
        age_tv = ((TextView) hasViews.internalFindViewById(R.id.userinfo_age_tv));
        trade_tv = ((TextView) hasViews.internalFindViewById(R.id.userinfo_trade_tv));
        area_tv = ((TextView) hasViews.internalFindViewById(R.id.userinfo_area_tv));
        career_tv = ((TextView) hasViews.internalFindViewById(R.id.userinfo_career_tv));
        mobile_tv = ((TextView) hasViews.internalFindViewById(R.id.userinfo_mobile_tv));
        tags_tv = ((TextView) hasViews.internalFindViewById(R.id.userinfo_tags_tv));
        // The cancel, complete and avatar-arrow views are needed only to attach listeners, so they
        // stay local instead of becoming fields.
        View view_userinfo_cancle_tv = hasViews.internalFindViewById(R.id.userinfo_cancle_tv);
        View view_userinfo_complete_tv = hasViews.internalFindViewById(R.id.userinfo_complete_tv);
        View view_userinfo_avatar_you_iv = hasViews.internalFindViewById(R.id.userinfo_avatar_you_iv);
        // The back image, left text, both right images and the right text all go to the shared
        // publicOnClick, which gets the tapped view so it can tell them apart.
        if (backImageView != null) {
            backImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserinfoActivity_.this.publicOnClick(view);
                }
            });
        }
        if (leftTextView != null) {
            leftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserinfoActivity_.this.publicOnClick(view);
                }
            });
        }
        if (rightImageView1 != null) {
            rightImageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserinfoActivity_.this.publicOnClick(view);
                }
            });
        }
        if (rightImageView2 != null) {
            rightImageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserinfoActivity_.this.publicOnClick(view);
                }
            });
        }
        if (rightTextView != null) {
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserinfoActivity_.this.publicOnClick(view);
                }
            });
        }
        if (view_userinfo_cancle_tv != null) {
            view_userinfo_cancle_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserinfoActivity_.this.Cancle();
                }
            });
        }
        if (view_userinfo_complete_tv != null) {
            view_userinfo_complete_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserinfoActivity_.this.Complete();
                }
            });
        }
        if (gender_tv != null) {
            gender_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserinfoActivity_.this.chooseGender();
                }
            });
        }
        if (avatar_iv != null) {
            avatar_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserinfoActivity_.this.chooseAvatar();
                }
            });
        }
        // Both the avatar image and this arrow call chooseAvatar, so either tap starts the same
        // flow.
        if (view_userinfo_avatar_you_iv != null) {
            view_userinfo_avatar_you_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserinfoActivity_.this.chooseAvatar();
                }
            });
        }
        // Age, tags, trade, area, username and career each open their own chooser; mobile_tv is
        // bound above but gets no listener in this method.
        if (age_tv != null) {
            age_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserinfoActivity_.this.chooseAge();
                }
            });
        }
        if (tags_tv != null) {
            tags_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserinfoActivity_.this.chooseTags();
                }
            });
        }
        if (trade_tv != null) {
            trade_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserinfoActivity_.this.chooseTrade();
                }
            });
        }
        if (area_tv != null) {
            area_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserinfoActivity_.this.chooseArea();
                }
            });
        }
        if (username_tv != null) {
            username_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserinfoActivity_.this.changeUsername();
                }
            });
        }
        if (career_tv != null) {
            career_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserinfoActivity_.this.changeCareer();
                }
            });
        }
        // Called last, so the parent's setup sees every field above already assigned.
        afterViews();
    }

    /**
     * Calls the parent first, then routes by request code: 1 trade, 2 area, 3 username, 4 career,
     * 5 mobile, 6 tags. Each handler receives the raw resultCode and data, and data may be null.
     * For example, a result for request code 2 reaches only onAreaResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                onTradeResult(resultCode, data);
                break;
            case 2:
                onAreaResult(resultCode, data);
                break;
            case 3:
                onUsernameResult(resultCode, data);
                break;
            case 4:
                onCareerResult(resultCode, data);
                break;
            case 5:
                onMobileResult(resultCode, data);
                break;
            case 6:
                onTagsResult(resultCode, data);
                break;
            // Any other request code gets only the parent call.
            default:
        }
    }

    /**
     * Posts the parent's dialog to the UI thread 500 ms later, so the call returns at once and may
     * be made from any thread.
     */
    @Override
    public void showCouponDialog(final String value) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditUserinfoActivity_.super.showCouponDialog(value);
            }
        }, 500);
    }

    /**
     * Keeps the launching fragment, if there is one, so that a result is delivered to that
     * fragment rather than to its activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<EditUserinfoActivity_.IntentBuilder_> {

        /**
         * At most one of these is set, by the matching constructor; both stay null when the
         * builder is made from a plain context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EditUserinfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EditUserinfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EditUserinfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the launcher in priority order: support fragment, then framework fragment, then
         * an Activity context, then any other context.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    // The framework Fragment.startActivityForResult overload that takes options
                    // exists only from API 16 (JELLY_BEAN), so older devices drop lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // An Activity context can receive results, so ActivityCompat passes both the
                    // request code and the options.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context has no result callback, so the request code is
                        // dropped; options again need API 16.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned so callers can chain work after the start; it is bound to the builder's
            // context.
            return new PostActivityStarter(context);
        }

    }

}
