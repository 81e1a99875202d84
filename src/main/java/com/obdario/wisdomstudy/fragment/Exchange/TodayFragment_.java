/*
 * Subclasses TodayFragment to bind its views, route clicks and run its setup hooks. onCreate
 * temporarily installs this fragment's own notifier, so the registration made in init_ lands on
 * it. onCreateView keeps the inflated layout in contentView_. onViewCreated then fires the
 * notifier, which calls onViewChanged: every view field is looked up by id, the click handlers are
 * attached and afterViews runs. onDestroyView drops all those references again. FragmentBuilder_
 * creates instances with arguments, and showCouponDialog is deferred onto the UI thread.
 */
package com.obdario.wisdomstudy.fragment.Exchange;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.view.ListviewForScrollview;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TodayFragment_
    extends TodayFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it is reached through onViewCreated to trigger onViewChanged for this
     * fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the inflated layout; it is null before onCreateView runs and after onDestroyView,
     * and internalFindViewById depends on it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was active before, so it can be put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate while this fragment's notifier is installed, so the
        // listener registration goes to it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations elsewhere from landing on this
        // fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null until a layout exists or after it is destroyed; the cast to T is unchecked, so
     * a wrong id or type fails where the result is used.
     */
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass takes precedence; the layout is inflated here only
        // when super returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container.
            contentView_ = inflater.inflate(R.layout.fragment_exchange_today, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing every view reference lets the destroyed hierarchy be released; the null checks
        // in TodayFragment's response callback depend on this.
        contentView_ = null;
        // Title-bar fields are inherited from the base fragment, since TodayFragment declares none
        // of them.
        public_bg = null;
        backImageView = null;
        leftTextView = null;
        titleTextView = null;
        rightImageView1 = null;
        rightImageView2 = null;
        rightTextView = null;
        review_lv = null;
        book_reading_iv = null;
        book_name_tv = null;
        book_author_tv = null;
        book_comment_num = null;
        no_reading_ll = null;
        reading_ll = null;
        swipeRefreshLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super so the base class's view setup runs first, then onViewChanged binds
        // fields through internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a new builder each call; arguments set on it are attached to the fragment in
     * build().
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null if the id is not in the layout, which is why each listener below
        // is attached only to a non-null view.
        public_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.public_bg));
        backImageView = ((ImageView) hasViews.internalFindViewById(R.id.public_back_img));
        leftTextView = ((TextView) hasViews.internalFindViewById(R.id.public_left_tv));
        titleTextView = ((TextView) hasViews.internalFindViewById(R.id.public_title_text));
        rightImageView1 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv1));
        rightImageView2 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv2));
        rightTextView = ((TextView) hasViews.internalFindViewById(R.id.public_right_tv));
        review_lv = ((ListviewForScrollview) hasViews.internalFindViewById(R.id.fragment_exchange_today_review_lv));
        book_reading_iv = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.fragment_exchange_book_img_iv));
        book_name_tv = ((TextView) hasViews.internalFindViewById(R.id.fragment_exchange_book_name_tv));
        book_author_tv = ((TextView) hasViews.internalFindViewById(R.id.fragment_exchange_book_author_tv));
        book_comment_num = ((TextView) hasViews.internalFindViewById(R.id.fragment_exchange_book_review_tv));
        no_reading_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.fragment_exchange_today_no_reading_ll));
        reading_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.fragment_exchange_today_reading_ll));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.fragment_today_swiperefreshlayout));
        View view_fragment_exchange_change_tv = hasViews.internalFindViewById(R.id.fragment_exchange_change_tv);
        View view_fragment_exchange_today_no_reading_add_tv = hasViews.internalFindViewById(R.id.fragment_exchange_today_no_reading_add_tv);
        View view_more_iv = hasViews.internalFindViewById(R.id.more_iv);
        // The five title-bar views all forward clicks to publicOnClick with the clicked view.
        if (backImageView!= null) {
            backImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TodayFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (leftTextView!= null) {
            leftTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TodayFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView1 != null) {
            rightImageView1 .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TodayFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView2 != null) {
            rightImageView2 .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TodayFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightTextView!= null) {
            rightTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TodayFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        // The change button calls ChangeReading.
        if (view_fragment_exchange_change_tv!= null) {
            view_fragment_exchange_change_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TodayFragment_.this.ChangeReading();
                }

            }
            );
        }
        // Both the empty-state add button and more_iv call addReadingBook, matching the two ids on
        // its @Click.
        if (view_fragment_exchange_today_no_reading_add_tv!= null) {
            view_fragment_exchange_today_no_reading_add_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TodayFragment_.this.addReadingBook();
                }

            }
            );
        }
        if (view_more_iv!= null) {
            view_more_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TodayFragment_.this.addReadingBook();
                }

            }
            );
        }
        // Only the row position is forwarded to ReviewListItemClick; the clicked view and row id
        // are dropped.
        if (review_lv!= null) {
            review_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TodayFragment_.this.ReviewListItemClick(position);
                }

            }
            );
        }
        // Runs last so the setup in afterViews finds every field already bound.
        afterViews();
    }

    @Override
    public void showCouponDialog(final String value) {
        // Posts the call to the UI thread after a 500 ms delay, matching the delay on the
        // overridden method.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // TodayFragment_.super calls the parent implementation directly; calling
                // showCouponDialog here would re-enter this override and post itself again.
                TodayFragment_.super.showCouponDialog(value);
            }

        }
        , 500L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TodayFragment_ .FragmentBuilder_, TodayFragment>
    {


        /**
         * Builds a TodayFragment_ rather than a plain TodayFragment, so the view binding and click
         * wiring above take effect, and applies the collected args.
         */
        @Override
        public TodayFragment build() {
            TodayFragment_ fragment_ = new TodayFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
