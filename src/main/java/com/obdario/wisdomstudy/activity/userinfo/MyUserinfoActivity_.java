/*
 * Binds the profile screen's views and click handlers onto MyUserinfoActivity and adds a builder
 * for launching it. onCreate installs this instance's notifier while init_ registers the activity
 * as a view listener and runs afterInject, then restores the previous notifier before the layout
 * is set. Each setContentView overload then fires the notifier, so onViewChanged looks up every
 * view into the parent's fields, attaches clicks that forward to the parent's handlers, and
 * finally calls afterViews. showCouponDialog is deferred onto the UI thread, and IntentBuilder_
 * picks whether a support fragment, platform fragment, activity or plain context starts the
 * screen.
 */
package com.obdario.wisdomstudy.activity.userinfo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.view.MyBlurImageView;
import com.obdario.wisdomstudy.view.roundprogressbar.RoundProgressBarWidthNumber;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyUserinfoActivity_
    extends MyUserinfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Lookup used by onViewChanged; the cast to T is unchecked, so a view of the wrong type fails
     * with ClassCastException at the caller's assignment, not here.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Owned per instance; it only knows listeners that were registered while it was the current
     * notifier during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, because registerOnViewChangedListener is static and
        // adds the listener to whichever notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring after super.onCreate limits the swap to this creation, so registrations made
        // elsewhere go to their own notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still reaches onViewChanged, because
        // the setContentView overrides notify onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_myuserinfo);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // afterInject runs before super.onCreate and before any view exists, so it must not touch
        // view fields.
        afterInject();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies only after the parent has inflated or attached the content, so
        // lookups in onViewChanged see the new hierarchy; a second call rebinds all fields and
        // listeners.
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
     * The three factories start the builder from a context, a platform fragment or a support
     * fragment; that choice decides which launch path startForResult takes later.
     */
    public static MyUserinfoActivity_ .IntentBuilder_ intent(Context context) {
        return new MyUserinfoActivity_ .IntentBuilder_(context);
    }

    public static MyUserinfoActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new MyUserinfoActivity_ .IntentBuilder_(fragment);
    }

    public static MyUserinfoActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyUserinfoActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id is looked up and cast to the parent field's type; an id missing from the layout
        // leaves the field null, and a different widget type throws ClassCastException.
        public_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.public_bg));
        backImageView = ((ImageView) hasViews.internalFindViewById(R.id.public_back_img));
        titleTextView = ((TextView) hasViews.internalFindViewById(R.id.public_title_text));
        rightImageView1 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv1));
        rightImageView2 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv2));
        rightTextView = ((TextView) hasViews.internalFindViewById(R.id.public_right_tv));
        leftTextView = ((TextView) hasViews.internalFindViewById(R.id.public_left_tv));
        bg_rl = ((MyBlurImageView) hasViews.internalFindViewById(R.id.activity_myuserinfo_bg_rl));
        level = ((ImageView) hasViews.internalFindViewById(R.id.activity_myuserinfo_level_iv));
        area = ((TextView) hasViews.internalFindViewById(R.id.activity_myuserinfo_area_tv));
        trade = ((TextView) hasViews.internalFindViewById(R.id.activity_myuserinfo_trade_tv));
        age = ((TextView) hasViews.internalFindViewById(R.id.activity_myuserinfo_age_tv));
        career = ((TextView) hasViews.internalFindViewById(R.id.activity_myuserinfo_career_tv));
        nobook = ((ImageView) hasViews.internalFindViewById(R.id.activity_myuserinfo_nobook));
        tags_1 = ((TextView) hasViews.internalFindViewById(R.id.activity_myuserinfo_tags_1));
        tags_2 = ((TextView) hasViews.internalFindViewById(R.id.activity_myuserinfo_tags_2));
        tags_3 = ((TextView) hasViews.internalFindViewById(R.id.activity_myuserinfo_tags_3));
        tags_4 = ((TextView) hasViews.internalFindViewById(R.id.activity_myuserinfo_tags_4));
        avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.avatar_mine));
        username = ((TextView) hasViews.internalFindViewById(R.id.activity_myuserinfo_username));
        gender = ((ImageView) hasViews.internalFindViewById(R.id.activity_myuserinfo_gender_iv));
        fans_num = ((TextView) hasViews.internalFindViewById(R.id.activity_myuserinfo_fans_num));
        follow_num = ((TextView) hasViews.internalFindViewById(R.id.activity_myuserinfo_follow_num));
        collect_num = ((TextView) hasViews.internalFindViewById(R.id.activity_myuserinfo_collected_num));
        book_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.userinfo_book_rv));
        readed_num = ((TextView) hasViews.internalFindViewById(R.id.activity_myuserinfo_readed));
        readed_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_myuserinfo_readed_ll));
        // No cast here: the generic return type is inferred from the field's declared type.
        readed_line = hasViews.internalFindViewById(R.id.activity_myuserinfo_readed_view);
        dynamic_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_myuserinfo_dynamic));
        booklist_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_myuserinfo_booklist_rv));
        booklist_titlell = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_myuserinfo_booklist_titlell));
        mybooklist = ((TextView) hasViews.internalFindViewById(R.id.activity_myuserinfo_goto_mybooklist));
        levelBar = ((RoundProgressBarWidthNumber) hasViews.internalFindViewById(R.id.level_userinfo));
        // These six views are only needed for click wiring, so they are kept in locals rather than
        // fields.
        View view_activity_myuserinfo_back = hasViews.internalFindViewById(R.id.activity_myuserinfo_back);
        View view_activity_myuserinfo_goto_mybookrack = hasViews.internalFindViewById(R.id.activity_myuserinfo_goto_mybookrack);
        View view_activity_myuserinfo_collected_ll = hasViews.internalFindViewById(R.id.activity_myuserinfo_collected_ll);
        View view_activity_myuserinfo_goto_mydynamic = hasViews.internalFindViewById(R.id.activity_myuserinfo_goto_mydynamic);
        View view_activity_myuserinfo_fans_ll = hasViews.internalFindViewById(R.id.activity_myuserinfo_fans_ll);
        View view_activity_myuserinfo_follow_ll = hasViews.internalFindViewById(R.id.activity_myuserinfo_follow_ll);
        {
            // Each listener is attached only when the view exists, so a layout without that id is
            // skipped silently instead of throwing.
            if (backImageView!= null) {
                backImageView.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The five header controls share publicOnClick, which receives the clicked
                        // view and can tell them apart by it.
                        MyUserinfoActivity_.this.publicOnClick(view);
                    }

                }
                );
            }
        }
        {
            if (leftTextView!= null) {
                leftTextView.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyUserinfoActivity_.this.publicOnClick(view);
                    }

                }
                );
            }
        }
        {
            if (rightImageView1 != null) {
                rightImageView1 .setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyUserinfoActivity_.this.publicOnClick(view);
                    }

                }
                );
            }
        }
        {
            if (rightImageView2 != null) {
                rightImageView2 .setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyUserinfoActivity_.this.publicOnClick(view);
                    }

                }
                );
            }
        }
        {
            if (rightTextView!= null) {
                rightTextView.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyUserinfoActivity_.this.publicOnClick(view);
                    }

                }
                );
            }
        }
        {
            if (view_activity_myuserinfo_back!= null) {
                view_activity_myuserinfo_back.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // This back view is separate from the header's back image and goes to
                        // backFinish rather than publicOnClick.
                        MyUserinfoActivity_.this.backFinish();
                    }

                }
                );
            }
        }
        {
            if (view_activity_myuserinfo_goto_mybookrack!= null) {
                view_activity_myuserinfo_goto_mybookrack.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Both the bookrack entry and the collected-count row open the same
                        // gotoMybookrack target.
                        MyUserinfoActivity_.this.gotoMybookrack();
                    }

                }
                );
            }
        }
        {
            if (view_activity_myuserinfo_collected_ll!= null) {
                view_activity_myuserinfo_collected_ll.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyUserinfoActivity_.this.gotoMybookrack();
                    }

                }
                );
            }
        }
        {
            if (view_activity_myuserinfo_goto_mydynamic!= null) {
                view_activity_myuserinfo_goto_mydynamic.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyUserinfoActivity_.this.gotoMyDynamic();
                    }

                }
                );
            }
        }
        {
            if (mybooklist!= null) {
                mybooklist.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyUserinfoActivity_.this.gotoMybooklist();
                    }

                }
                );
            }
        }
        {
            if (view_activity_myuserinfo_fans_ll!= null) {
                view_activity_myuserinfo_fans_ll.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The fans and follow rows share gotoMyFriend; the passed view is what
                        // distinguishes the two.
                        MyUserinfoActivity_.this.gotoMyFriend(view);
                    }

                }
                );
            }
        }
        {
            if (view_activity_myuserinfo_follow_ll!= null) {
                view_activity_myuserinfo_follow_ll.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyUserinfoActivity_.this.gotoMyFriend(view);
                    }

                }
                );
            }
        }
        // Runs last, so afterViews sees every field assigned and every listener attached.
        afterViews();
    }

    @Override
    public void showCouponDialog(final String coupon) {
        // Posts the parent's dialog call to the UI thread after a 500 ms delay, so this override
        // returns at once and can be called from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches MyUserinfoActivity's version; calling
                // showCouponDialog on this would post the task again and never show the dialog.
                MyUserinfoActivity_.super.showCouponDialog(coupon);
            }

        }
        , 500L
        );
    }

    /**
     * Wraps an intent targeting this class; the constructor used records which fragment, if any,
     * should launch it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyUserinfoActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two is set, by the matching constructor; both stay null for a plain
         * context.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyUserinfoActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The hosting activity serves as the context for building the intent, while the
            // fragment itself launches it so the result returns to the fragment.
            super(fragment.getActivity(), MyUserinfoActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyUserinfoActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launchers are tried in order: support fragment, platform fragment, an Activity
            // context, then any other context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The platform fragment overload taking an options bundle exists only from API
                    // 16 (Jelly Bean); below that lastOptions is dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // ActivityCompat applies lastOptions where the platform supports them, so
                        // no version check is needed on this path.
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // A non-Activity context cannot receive a result, so requestCode is
                            // ignored and a plain start is used; options again need API 16.
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned with the builder's context so callers can chain further steps after the
            // start.
            return new PostActivityStarter(context);
        }

    }

}
