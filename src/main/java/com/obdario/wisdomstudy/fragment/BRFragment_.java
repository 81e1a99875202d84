/*
 * Extends BRFragment with layout inflation, view binding and click wiring. onCreate installs this
 * instance's notifier, registers the fragment as a view-change listener and calls afterInject.
 * onCreateView keeps the root view, inflating fragment_br when the superclass returns none.
 * onViewCreated then fires the notifier, so onViewChanged looks up each bound field by id,
 * attaches click listeners that call BRFragment's action methods, and finally calls afterViews.
 * onDestroyView clears the root and every bound field, and the next onViewChanged fills them
 * again; builder() creates instances carrying an argument Bundle.
 */
package com.obdario.wisdomstudy.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.Banner;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.view.WrapContentHeightViewPager;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements HasViews so the notifier can ask it for views by id, and OnViewChangedListener so it
 * receives the callback that binds them.
 */
public final class BRFragment_
    extends BRFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the inflated layout. It is null before onCreateView and after onDestroyView, and
     * every id lookup returns null while it is.
     */
    private View contentView_;
    /**
     * One notifier per fragment, so listeners registered during this fragment's onCreate are
     * notified only about this fragment's views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the process-wide current notifier and returns the old one.
        // Registration in init_, and any made during super.onCreate, therefore go to this
        // fragment's notifier. Restoring the old one afterwards keeps later registrations from
        // landing here. Note that init_, and with it afterInject, runs before BRFragment's own
        // onCreate body.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lets the notifier look up views on this fragment; ids are searched only inside contentView_.
     */
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // Unchecked cast: the type comes from the assignment target, so a view of another class
        // fails at the caller's assignment with ClassCastException, not here.
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets first chance to build the root, and fragment_br is inflated only
        // when it returns null. attachToRoot is false because the fragment framework adds the
        // returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_br, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Fields are cleared after super so the old view tree can be released while the fragment
        // object lives on, for example on the back stack. Until the next onViewChanged, every
        // bound field reads null.
        super.onDestroyView();
        this.contentView_ = null;
        this.public_bg = null;
        this.backImageView = null;
        this.leftTextView = null;
        this.titleTextView = null;
        this.rightImageView1 = null;
        this.rightImageView2 = null;
        this.rightTextView = null;
        this.toolbar1 = null;
        this.toolbar2 = null;
        this.head_return_book = null;
        this.head_health = null;
        this.head_bookrack = null;
        this.head_wallet = null;
        this.mAppBarLayout = null;
        this.coordinatorLayout = null;
        this.swipeRefreshLayout = null;
        this.head_ll = null;
        this.head_banner = null;
        this.search_hint_tv = null;
        this.activity_ll = null;
        this.activity_notemptyll = null;
        this.activity_emptyll = null;
        this.activity_viewpager = null;
        this.image_dot_ll = null;
        this.retrun_hp_dot = null;
        this.retrun_hp_dot2 = null;
        this.nearby_ll = null;
        this.nearby_bsicon = null;
        this.nearby_bsname = null;
        this.nearby_bsaddress = null;
        this.nearby_userll1 = null;
        this.nearby_usericon1 = null;
        this.nearby_user_bookstata1 = null;
        this.nearby_user_bookname1 = null;
        this.nearby_user_borrowtime1 = null;
        this.nearby_userll2 = null;
        this.nearby_usericon2 = null;
        this.nearby_user_bookstata2 = null;
        this.nearby_user_bookname2 = null;
        this.nearby_user_borrowtime2 = null;
        this.nearby_user_br_icon = null;
        this.reading_ll = null;
        this.reading_rv = null;
        this.reading_notdata = null;
        this.choiceness_rl = null;
        this.choiceness_rv = null;
        this.dot = null;
        this.dot2 = null;
    }

    /**
     * Runs inside onCreate's notifier window. afterInject happens here, before any view exists, so
     * it must not touch bound fields.
     */
    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to this
        // instance's own one.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By this point onCreateView has set contentView_, so the lookups in onViewChanged can
        // find the views. Because super runs first, BRFragment's own onViewCreated still sees the
        // bound fields as null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a fresh builder; arguments set on it are applied when build() creates the fragment.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Called through the notifier with this fragment as hasViews. An id absent from the current
     * layout yields null, and its listener below is then skipped.
     */
    public void onViewChanged(HasViews hasViews) {
        public_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.public_bg));
        backImageView = ((ImageView) hasViews.internalFindViewById(R.id.public_back_img));
        leftTextView = ((TextView) hasViews.internalFindViewById(R.id.public_left_tv));
        titleTextView = ((TextView) hasViews.internalFindViewById(R.id.public_title_text));
        rightImageView1 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv1));
        rightImageView2 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv2));
        rightTextView = ((TextView) hasViews.internalFindViewById(R.id.public_right_tv));
        // No cast is written here: the generic return type is inferred from the field's declared
        // type, as it is for the dot fields below.
        toolbar1 = hasViews.internalFindViewById(R.id.fragment_br_topview1);
        toolbar2 = hasViews.internalFindViewById(R.id.fragment_br_topview2);
        head_return_book = ((ImageView) hasViews.internalFindViewById(R.id.fragment_br_head_return_book));
        head_health = ((ImageView) hasViews.internalFindViewById(R.id.fragment_br_head_health));
        head_bookrack = ((ImageView) hasViews.internalFindViewById(R.id.fragment_br_head_bookrack));
        head_wallet = ((ImageView) hasViews.internalFindViewById(R.id.fragment_br_head_wallet));
        mAppBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar));
        coordinatorLayout = ((CoordinatorLayout) hasViews.internalFindViewById(R.id.fragment_br_coordinatorlayout));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.fragment_br_sl));
        head_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.fragment_br_head_ll));
        head_banner = ((Banner) hasViews.internalFindViewById(R.id.fragment_br_head_banner));
        search_hint_tv = ((TextView) hasViews.internalFindViewById(R.id.fragment_br_search_hint_tv));
        activity_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.fragment_br_activity_ll));
        activity_notemptyll = ((LinearLayout) hasViews.internalFindViewById(R.id.fragment_br_activity_notemptyll));
        activity_emptyll = ((LinearLayout) hasViews.internalFindViewById(R.id.fragment_br_activity_emptyll));
        activity_viewpager = ((WrapContentHeightViewPager) hasViews.internalFindViewById(R.id.fragment_br_activity_viewpager));
        image_dot_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.fragment_br_activity_image_dot_ll));
        retrun_hp_dot = hasViews.internalFindViewById(R.id.retrun_hp_dot);
        retrun_hp_dot2 = hasViews.internalFindViewById(R.id.retrun_hp_dot2);
        nearby_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.fragment_br_nearby_ll));
        nearby_bsicon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.fragment_br_nearby_bsicon));
        nearby_bsname = ((TextView) hasViews.internalFindViewById(R.id.fragment_br_nearby_bsname));
        nearby_bsaddress = ((TextView) hasViews.internalFindViewById(R.id.fragment_br_nearby_bsaddress));
        nearby_userll1 = ((LinearLayout) hasViews.internalFindViewById(R.id.fragment_br_nearby_userll1));
        nearby_usericon1 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.fragment_br_nearby_usericon1));
        nearby_user_bookstata1 = ((TextView) hasViews.internalFindViewById(R.id.fragment_br_nearby_user_bookstata1));
        nearby_user_bookname1 = ((TextView) hasViews.internalFindViewById(R.id.fragment_br_nearby_user_bookname1));
        nearby_user_borrowtime1 = ((TextView) hasViews.internalFindViewById(R.id.fragment_br_nearby_user_borrowtime1));
        nearby_userll2 = ((LinearLayout) hasViews.internalFindViewById(R.id.fragment_br_nearby_userll2));
        nearby_usericon2 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.fragment_br_nearby_usericon2));
        nearby_user_bookstata2 = ((TextView) hasViews.internalFindViewById(R.id.fragment_br_nearby_user_bookstata2));
        nearby_user_bookname2 = ((TextView) hasViews.internalFindViewById(R.id.fragment_br_nearby_user_bookname2));
        nearby_user_borrowtime2 = ((TextView) hasViews.internalFindViewById(R.id.fragment_br_nearby_user_borrowtime2));
        nearby_user_br_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.fragment_br_nearby_br_icon));
        reading_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.fragment_br_reading_ll));
        reading_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.fragment_br_reading_rv));
        reading_notdata = ((RelativeLayout) hasViews.internalFindViewById(R.id.fragment_br_reading_notdata));
        choiceness_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.fragment_br_choiceness_rl));
        choiceness_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.fragment_br_choiceness_rv));
        dot = hasViews.internalFindViewById(R.id.hp_dot);
        dot2 = hasViews.internalFindViewById(R.id.hp_dot2);
        // These views only receive click listeners and are not kept in fields.
        View view_public_back_img2 = hasViews.internalFindViewById(R.id.public_back_img2);
        View view_fragment_br_title_searchll = hasViews.internalFindViewById(R.id.fragment_br_title_searchll);
        View view_fragment_br_head_search2 = hasViews.internalFindViewById(R.id.fragment_br_head_search2);
        View view_fragment_br_head_return_book2 = hasViews.internalFindViewById(R.id.fragment_br_head_return_book2);
        View view_fragment_br_head_health2 = hasViews.internalFindViewById(R.id.fragment_br_head_health2);
        View view_fragment_br_head_bookrack2 = hasViews.internalFindViewById(R.id.fragment_br_head_bookrack2);
        View view_fragment_br_head_wallet2 = hasViews.internalFindViewById(R.id.fragment_br_head_wallet2);
        View view_hp_scan = hasViews.internalFindViewById(R.id.hp_scan);
        View view_fragment_br_activity_more = hasViews.internalFindViewById(R.id.fragment_br_activity_more);
        View view_fragment_br_nearby_more = hasViews.internalFindViewById(R.id.fragment_br_nearby_more);
        View view_fragment_br_nearby_bsll = hasViews.internalFindViewById(R.id.fragment_br_nearby_bsll);
        View view_fragment_br_choiceness_more = hasViews.internalFindViewById(R.id.fragment_br_choiceness_more);
        // Every listener block is guarded, so a layout lacking one of these ids leaves that
        // control without a handler instead of crashing.
        if (backImageView!= null) {
            backImageView.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.publicOnClick(view);
                }

            }
            );
            backImageView.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.leftAction();
                }

            }
            );
        }
        // These public_ views all route to publicOnClick with the tapped view passed in, which is
        // how that method can tell them apart.
        if (leftTextView!= null) {
            leftTextView.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView1 != null) {
            rightImageView1.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView2 != null) {
            rightImageView2.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightTextView!= null) {
            rightTextView.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        // A second back control; unlike backImageView it is not kept in a field and calls
        // leftAction directly.
        if (view_public_back_img2!= null) {
            view_public_back_img2.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.leftAction();
                }

            }
            );
        }
        if (view_fragment_br_title_searchll!= null) {
            view_fragment_br_title_searchll.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.searchAction();
                }

            }
            );
        }
        // Views whose ids end in 2 call the same action as their counterpart without the suffix,
        // so both copies of a control behave alike.
        if (view_fragment_br_head_search2!= null) {
            view_fragment_br_head_search2.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.searchAction();
                }

            }
            );
        }
        // head_return_book and the other unsuffixed head views are also kept in fields, unlike
        // their suffixed twins, so BRFragment can reach them after binding.
        if (head_return_book!= null) {
            head_return_book.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.returnBookAction();
                }

            }
            );
        }
        if (view_fragment_br_head_return_book2!= null) {
            view_fragment_br_head_return_book2.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.returnBookAction();
                }

            }
            );
        }
        if (head_health!= null) {
            head_health.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.healthAction();
                }

            }
            );
        }
        if (view_fragment_br_head_health2!= null) {
            view_fragment_br_head_health2.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.healthAction();
                }

            }
            );
        }
        if (head_bookrack!= null) {
            head_bookrack.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.bookBackAction();
                }

            }
            );
        }
        if (view_fragment_br_head_bookrack2!= null) {
            view_fragment_br_head_bookrack2.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.bookBackAction();
                }

            }
            );
        }
        if (head_wallet!= null) {
            head_wallet.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.walletAction();
                }

            }
            );
        }
        if (view_fragment_br_head_wallet2!= null) {
            view_fragment_br_head_wallet2.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.walletAction();
                }

            }
            );
        }
        // Scan has a single entry point, with no suffixed twin.
        if (view_hp_scan!= null) {
            view_hp_scan.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.scanAction();
                }

            }
            );
        }
        // The three more links each call their own action, for activities, nearby and choiceness.
        if (view_fragment_br_activity_more!= null) {
            view_fragment_br_activity_more.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.activityMoreAction();
                }

            }
            );
        }
        if (view_fragment_br_nearby_more!= null) {
            view_fragment_br_nearby_more.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.nearbyMoreAction();
                }

            }
            );
        }
        // The nearby bsll container calls bsllAction, separate from the nearby more link.
        if (view_fragment_br_nearby_bsll!= null) {
            view_fragment_br_nearby_bsll.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.bsllAction();
                }

            }
            );
        }
        // The book-name text views themselves are the click targets: the first calls toBook1 and
        // the second toBook2, matching the two nearby rows ending in 1 and 2.
        if (nearby_user_bookname1 != null) {
            nearby_user_bookname1 .setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.toBook1();
                }

            }
            );
        }
        if (nearby_user_bookname2 != null) {
            nearby_user_bookname2 .setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.toBook2();
                }

            }
            );
        }
        if (view_fragment_br_choiceness_more!= null) {
            view_fragment_br_choiceness_more.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    BRFragment_.this.choicenessMoreAction();
                }

            }
            );
        }
        // Last step: every field is bound and every listener attached before afterViews runs, so
        // it may use any of them. Fields whose ids are missing from the layout are still null at
        // that point.
        afterViews();
    }

    /**
     * Builder whose args Bundle comes from FragmentBuilder. build() is typed to return BRFragment
     * but creates this subclass, so the binding above takes effect.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, BRFragment >
    {


        @Override
        public BRFragment build() {
            BRFragment_ fragment_ = new BRFragment_();
            // Arguments are set right after construction, before the fragment can be attached,
            // which is when setArguments is allowed.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
