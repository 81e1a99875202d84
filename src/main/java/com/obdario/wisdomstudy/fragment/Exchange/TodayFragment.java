/*
 * Shows the user's current reading book with its review list and reloads it on several triggers.
 * getReadingBookTask is the single loader. It runs on first setup, on pull-to-refresh, through
 * refresh() and when SettingReadingBookActivity_ returns. Its callback stops the refresh spinner.
 * On code 200 it switches between the no-reading layout and the reading layout, fills in the
 * book's cover, title, first author and review count, and replaces the review list. mlist is the
 * list handed to TodayReviewAdapter; the loader clears and refills it in place and then notifies
 * the adapter.
 */
package com.obdario.wisdomstudy.fragment.Exchange;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.SettingReadingBookActivity_;
import com.obdario.wisdomstudy.adapter.Exchange.TodayReviewAdapter;
import com.obdario.wisdomstudy.bean.Exchange.ReadingBookCommentBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.ListviewForScrollview;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_exchange_today)
public class TodayFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.fragment_exchange_today_review_lv)
    ListviewForScrollview review_lv;
    /**
     * Built once in doSomethingAfterViews around mlist and never replaced afterwards.
     */
    private TodayReviewAdapter adapter;
    private List<ReadingBookCommentBean.DataBean.CommentsBean> mlist;
    @ViewById(R.id.fragment_exchange_book_img_iv)
    SimpleDraweeView book_reading_iv;
    @ViewById(R.id.fragment_exchange_book_name_tv)
    TextView book_name_tv;
    @ViewById(R.id.fragment_exchange_book_author_tv)
    TextView book_author_tv;
    @ViewById(R.id.fragment_exchange_book_review_tv)
    TextView book_comment_num;

    @ViewById(R.id.fragment_exchange_today_no_reading_ll)
    LinearLayout no_reading_ll;
    @ViewById(R.id.fragment_exchange_today_reading_ll)
    LinearLayout reading_ll;
    @ViewById(R.id.fragment_today_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void doSomethingAfterViews() {
        // The list and adapter are set up before the first request, so the callback always has an
        // adapter to notify.
        mlist = new ArrayList<>();
        adapter = new TodayReviewAdapter(getActivity(), mlist);
        review_lv.setAdapter(adapter);
        getReadingBookTask();
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // The spinner's end offset is 24dp turned into pixels for the current screen; at a density
        // of 2.0 that is 48 px.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Keeps the review list from taking focus.
        review_lv.setFocusable(false);
    }

    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    /**
     * Item clicks are received but not acted on.
     */
    @ItemClick(R.id.fragment_exchange_today_review_lv)
    void ReviewListItemClick(int position) {

    }

    @Click(R.id.fragment_exchange_change_tv)
    void ChangeReading() {
        //更换执行阅读
        SettingReadingBookActivity_.intent(this).startForResult(1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //重新获取执行阅读
        //添加
        if (resultCode == 0 && data != null) {
            getReadingBookTask();
        }
        //更换
        if (resultCode == 1 && data != null) {
            getReadingBookTask();
        }
    }

    /**
     * Public entry point that reloads the reading book, the same way a swipe does.
     */
    public void refresh() {
        getReadingBookTask();
    }

    /**
     * The empty-state add button and the more icon share this handler, and it opens the same
     * settings screen as ChangeReading.
     */
    @Click({R.id.fragment_exchange_today_no_reading_add_tv, R.id.more_iv})
    void addReadingBook() {
        SettingReadingBookActivity_.intent(this).startForResult(1);
    }


    void getReadingBookTask() {
        SelfUseHttp.getReadingBookComment(ReadingBookCommentBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // View fields may be null if the response arrives after the view is destroyed,
                // because TodayFragment_ clears them in onDestroyView.
                if (swipeRefreshLayout != null) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        // The spinner is stopped before the result is checked, so it also stops
                        // when the result is null or the code is not 200.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
                // A null result or a code other than 200 leaves the screen showing whatever it
                // showed before.
                if (null != result) {
                    final ReadingBookCommentBean demo = (ReadingBookCommentBean) result;
                    if (demo.getCode() == 200) {
                        // If data's string form is empty, the no-reading layout is shown and the
                        // reading layout is hidden.
                        if (TextUtils.isEmpty(demo.getData().toString())) {
                            no_reading_ll.setVisibility(View.VISIBLE);
                            reading_ll.setVisibility(View.GONE);
                        } else {
                            no_reading_ll.setVisibility(View.GONE);
                            if (reading_ll != null) {
                                reading_ll.setVisibility(View.VISIBLE);
                            }
                            // With an empty image URL the cover view is left untouched, so it
                            // keeps whatever it showed before.
                            if (!TextUtils.isEmpty(demo.getData().getBook().getImg())) {
                                Uri bookuri = Uri.parse(demo.getData().getBook().getImg());
                                book_reading_iv.setImageURI(bookuri);
                            }
                            book_name_tv.setText(demo.getData().getBook().getTitle());
                            // Only the first author is shown.
                            book_author_tv.setText((CharSequence) demo.getData().getBook().getAuthor().get(0));
                            // The count is wrapped into a review label; a count of 12 shows
                            // "书评(12)条".
                            book_comment_num.setText("书评(" + demo.getData().getBook().getComment_count() + ")条");
                            // clear then addAll replaces the previous reviews instead of appending
                            // duplicates on each reload.
                            mlist.clear();
                            mlist.addAll(demo.getData().getComments());
                            adapter.notifyDataSetChanged();
                            // The listener is set again on every load and captures this response,
                            // so a tap opens the most recent book.
                            book_reading_iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    // book_id goes into the Intent as an Integer.
                                    intent.putExtra("book_id", Integer.valueOf(demo.getData().getBook().getId()));
                                    // The cover view and its URL are passed to TransitionsHelper
                                    // together with the target BookDetailActivity_.
                                    TransitionsHelper.startAcitivty(getActivity(), intent, BookDetailActivity_.class, book_reading_iv, demo.getData().getBook().getImg());
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Swipe refresh reuses the loader; the spinner is cleared in the loader's callback.
        getReadingBookTask();
    }

    /**
     * Shows the hosting screen's coupon dialog.
     */
    @UiThread(delay = 500)
    public void showCouponDialog(String value) {
        ((BaseActivity) getActivity()).showCouponDialog(value);
    }
}
