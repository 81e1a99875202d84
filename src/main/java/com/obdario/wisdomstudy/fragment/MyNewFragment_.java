/*
 * Builds the "my" page fragment on top of MyNewFragment. It uses the parent's view if there is one
 * and otherwise inflates fragment_my_new. It then looks up the page's widgets by id and routes
 * their clicks to the parent's handler methods. In onCreate a private notifier is made the current
 * one, so that init_ can register this fragment and run afterInject. Once the view exists,
 * onViewCreated fires that notifier, which calls onViewChanged to fill the view fields, attach
 * listeners and finally run afterViews. onDestroyView drops every view reference, and the nested
 * builder creates instances with their argument bundle attached.
 */
package com.obdario.wisdomstudy.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.view.MyScrollview;
import com.obdario.wisdomstudy.view.roundprogressbar.RoundProgressBarWidthNumber;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implementing HasViews lets the notifier look up views through internalFindViewById. Implementing
 * OnViewChangedListener lets it call back into onViewChanged once the view hierarchy exists.
 */
public final class MyNewFragment_ extends MyNewFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance only. It holds the listener registered while it was the current
     * notifier during onCreate, and it is fired once each time a view is created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of this fragment's view hierarchy. It is null before onCreateView and again after
     * onDestroyView, and during those times internalFindViewById returns null for every id.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier and returns the one it replaced.
        // registerOnViewChangedListener adds to whichever notifier is current, so swapping first
        // makes init_ register this fragment with its own notifier rather than someone else's.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so afterInject has finished before the parent's
        // onCreate body starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whatever notifier was current before, so listeners registered later by other
        // code do not land in this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked. A view of the wrong type therefore fails with a
        // ClassCastException at the assignment in onViewChanged, not here.
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes precedence, and the layout is inflated only when the parent
        // returns null. attachToRoot is false because the fragment manager adds the returned view
        // to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_my_new, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent's onDestroyView runs while the fields still point at the old views. They are
        // cleared only afterwards.
        super.onDestroyView();
        // Clearing these references lets the old views be collected while the fragment object
        // itself lives on, for example on the back stack. onViewChanged assigns them again the
        // next time a view is created.
        contentView_ = null;
        public_bg = null;
        backImageView = null;
        leftTextView = null;
        titleTextView = null;
        rightImageView1 = null;
        rightImageView2 = null;
        rightTextView = null;
        title_view = null;
        swipeRefreshLayout = null;
        scrollView = null;
        avatar = null;
        name = null;
        member = null;
        couponNum = null;
        mywallet_num = null;
        orderNum = null;
        firendNum = null;
        commentNum = null;
        level = null;
        levelImage = null;
        level_value = null;
        level_info = null;
        max_level = null;
        level_go = null;
        my_medal = null;
        booklistNum = null;
        bg = null;
        rootview = null;
        activityNum = null;
        inviteNum = null;
    }

    /**
     * Called only from onCreate, while onViewChangedNotifier_ is the current notifier. The
     * registration therefore goes to this fragment's own notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated has run. The fields bound in onViewChanged are
        // therefore still unset while the parent's onViewCreated executes.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments, for example builder().build() gives a
     * fragment whose lifecycle methods are these overrides.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Binds every view field, attaches click listeners and then calls afterViews. It runs once per
     * view creation, so after a destroy and re-create everything is looked up again from the new
     * hierarchy.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is missing from the current hierarchy. The field
        // then stays null, and the listener blocks below skip it.
        public_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.public_bg));
        backImageView = ((ImageView) hasViews.internalFindViewById(R.id.public_back_img));
        leftTextView = ((TextView) hasViews.internalFindViewById(R.id.public_left_tv));
        titleTextView = ((TextView) hasViews.internalFindViewById(R.id.public_title_text));
        rightImageView1 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv1));
        rightImageView2 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv2));
        rightTextView = ((TextView) hasViews.internalFindViewById(R.id.public_right_tv));
        title_view = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_view));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.my_sl));
        scrollView = ((MyScrollview) hasViews.internalFindViewById(R.id.my_scrollview));
        avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.avatar_mine));
        name = ((TextView) hasViews.internalFindViewById(R.id.name_mine));
        member = ((TextView) hasViews.internalFindViewById(R.id.member));
        couponNum = ((TextView) hasViews.internalFindViewById(R.id.coupon_num_mine));
        mywallet_num = ((TextView) hasViews.internalFindViewById(R.id.mywallet_num));
        orderNum = ((TextView) hasViews.internalFindViewById(R.id.order_num_mine));
        firendNum = ((TextView) hasViews.internalFindViewById(R.id.friend_num_mine));
        commentNum = ((TextView) hasViews.internalFindViewById(R.id.comment_num_mine));
        level = ((RoundProgressBarWidthNumber) hasViews.internalFindViewById(R.id.level_mine));
        levelImage = ((ImageView) hasViews.internalFindViewById(R.id.image_level_mine));
        level_value = ((TextView) hasViews.internalFindViewById(R.id.level_value));
        level_info = ((TextView) hasViews.internalFindViewById(R.id.level_info));
        max_level = ((TextView) hasViews.internalFindViewById(R.id.max_level));
        level_go = ((LinearLayout) hasViews.internalFindViewById(R.id.level_go));
        my_medal = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.my_medal));
        booklistNum = ((TextView) hasViews.internalFindViewById(R.id.booklist_num_mine));
        bg = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.rl_bg));
        rootview = ((ViewGroup) hasViews.internalFindViewById(R.id.rootview));
        activityNum = ((TextView) hasViews.internalFindViewById(R.id.activity_num_mine));
        inviteNum = ((TextView) hasViews.internalFindViewById(R.id.fragment_my_new_invite_num));
        {
            // These views are kept only in locals because they are needed just to attach
            // listeners, and nothing else holds them.
            View view_setting_my = hasViews.internalFindViewById(R.id.setting_my);
            View view_kefu_my = hasViews.internalFindViewById(R.id.kefu_my);
            View view_my_jiangxuejin = hasViews.internalFindViewById(R.id.my_jiangxuejin);
            View view_my_jon_activity = hasViews.internalFindViewById(R.id.my_jon_activity);
            View view_fragment_my_new_invite = hasViews.internalFindViewById(R.id.fragment_my_new_invite);
            View view_mywallet = hasViews.internalFindViewById(R.id.mywallet);
            View view_mybookbrack = hasViews.internalFindViewById(R.id.mybookbrack);
            View view_my_borrowread = hasViews.internalFindViewById(R.id.my_borrowread);
            View view_my_member = hasViews.internalFindViewById(R.id.my_member);
            View view_my_jiankangjiao = hasViews.internalFindViewById(R.id.my_jiankangjiao);
            View view_fragment_my_new_collect_booklist_ll = hasViews.internalFindViewById(R.id.fragment_my_new_collect_booklist_ll);
            View view_fragment_my_new_friends_ll = hasViews.internalFindViewById(R.id.fragment_my_new_friends_ll);
            View view_fragment_my_new_bookreview_ll = hasViews.internalFindViewById(R.id.fragment_my_new_bookreview_ll);
            View view_coupon_ll = hasViews.internalFindViewById(R.id.coupon_ll);
            View view_orderform_ll = hasViews.internalFindViewById(R.id.orderform_ll);
            View view_membershipcardll = hasViews.internalFindViewById(R.id.membershipcardll);
            // Each null check lets the layout leave out a view without causing a crash here; that
            // view simply gets no listener.
            if (backImageView!= null) {
                backImageView.setOnClickListener(new OnClickListener() {


                    // The title-bar views share publicOnClick and pass the clicked view. The
                    // clicked view is the only thing that tells the handler which one was pressed.
                    public void onClick(View view) {
                        MyNewFragment_.this.publicOnClick(view);
                    }

                }
                );
            }
            if (leftTextView!= null) {
                leftTextView.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.publicOnClick(view);
                    }

                }
                );
            }
            if (rightImageView1!= null) {
                rightImageView1.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.publicOnClick(view);
                    }

                }
                );
                rightImageView1.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.doSomethingOnClick(view);
                    }

                }
                );
            }
            if (rightImageView2!= null) {
                rightImageView2.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.publicOnClick(view);
                    }

                }
                );
                rightImageView2.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.doSomethingOnClick(view);
                    }

                }
                );
            }
            if (rightTextView!= null) {
                rightTextView.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.publicOnClick(view);
                    }

                }
                );
            }
            // Like the views from here through the my_jiankangjiao block, this view passes itself
            // to doSomethingOnClick. One handler serves all of them and gets nothing but the
            // clicked view to tell them apart.
            if (avatar!= null) {
                avatar.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.doSomethingOnClick(view);
                    }

                }
                );
            }
            // rootview is both a stored field and a click target. Clicks that reach it, and not a
            // clickable child, go to doSomethingOnClick.
            if (rootview!= null) {
                rootview.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.doSomethingOnClick(view);
                    }

                }
                );
            }
            if (view_setting_my!= null) {
                view_setting_my.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.doSomethingOnClick(view);
                    }

                }
                );
            }
            if (view_kefu_my!= null) {
                view_kefu_my.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.doSomethingOnClick(view);
                    }

                }
                );
            }
            if (view_my_jiangxuejin!= null) {
                view_my_jiangxuejin.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.doSomethingOnClick(view);
                    }

                }
                );
            }
            if (view_my_jon_activity!= null) {
                view_my_jon_activity.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.doSomethingOnClick(view);
                    }

                }
                );
            }
            if (view_fragment_my_new_invite!= null) {
                view_fragment_my_new_invite.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.doSomethingOnClick(view);
                    }

                }
                );
            }
            if (view_mywallet!= null) {
                view_mywallet.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.doSomethingOnClick(view);
                    }

                }
                );
            }
            if (view_mybookbrack!= null) {
                view_mybookbrack.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.doSomethingOnClick(view);
                    }

                }
                );
            }
            if (view_my_borrowread!= null) {
                view_my_borrowread.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.doSomethingOnClick(view);
                    }

                }
                );
            }
            if (view_my_member!= null) {
                view_my_member.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.doSomethingOnClick(view);
                    }

                }
                );
            }
            // my_medal is a stored field, unlike the lookups in the locals above, so its listener
            // is attached through the field assigned earlier in this method.
            if (my_medal!= null) {
                my_medal.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.doSomethingOnClick(view);
                    }

                }
                );
            }
            if (view_my_jiankangjiao!= null) {
                view_my_jiankangjiao.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.doSomethingOnClick(view);
                    }

                }
                );
            }
            // From here on each view calls its own no-argument method, so these handlers do not
            // receive the clicked view.
            if (view_fragment_my_new_collect_booklist_ll!= null) {
                view_fragment_my_new_collect_booklist_ll.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.collectBooklist();
                    }

                }
                );
            }
            if (view_fragment_my_new_friends_ll!= null) {
                view_fragment_my_new_friends_ll.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.myFriends();
                    }

                }
                );
            }
            if (view_fragment_my_new_bookreview_ll!= null) {
                view_fragment_my_new_bookreview_ll.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.BookReview();
                    }

                }
                );
            }
            if (view_coupon_ll!= null) {
                view_coupon_ll.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.couponAction();
                    }

                }
                );
            }
            if (view_orderform_ll!= null) {
                view_orderform_ll.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.orderformAction();
                    }

                }
                );
            }
            if (view_membershipcardll!= null) {
                view_membershipcardll.setOnClickListener(new OnClickListener() {


                    public void onClick(View view) {
                        MyNewFragment_.this.membershipcardAction();
                    }

                }
                );
            }
        }
        // Runs last, after every field is assigned and every listener attached. A field can still
        // be null if its id was missing from the hierarchy.
        afterViews();
    }

    /**
     * Collects arguments through the FragmentBuilder base class, which supplies the args bundle
     * used by build.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MyNewFragment> {


        /**
         * Returns an instance of this class, not a plain MyNewFragment, so the onCreate,
         * onCreateView and onViewCreated overrides run and the views get bound.
         */
        public MyNewFragment build() {
            MyNewFragment_ fragment_ = new MyNewFragment_();
            // Attaches the bundle collected by the builder. It is done here, before the instance
            // is returned, so the bundle is in place before the fragment is added anywhere.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
