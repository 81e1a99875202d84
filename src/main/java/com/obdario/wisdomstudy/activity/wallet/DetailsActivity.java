/*
 * Shows a paged wallet transaction history with pull-to-refresh, load-more on scroll and a bottom
 * dialog that filters by category. After views are injected, the list, scroll and refresh
 * listeners are set up and the first page is requested through onRefresh. Every load goes through
 * DealTask, which sends the shared type and page fields and merges the response into mList.
 * Picking a category in the dialog's ScreenAdapter rewrites type, page and the title, then reloads
 * from page 1.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.me.RulesActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.adapter.wallet.DetalisAdapter;
import com.obdario.wisdomstudy.bean.wallet.WalletDetailBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.obdario.wisdomstudy.view.RecyclerSpace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@EActivity(R.layout.activity_details_wallet)
public class DetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    @ViewById(R.id.public_data_empty_info)
    TextView emptyText;

    //筛选
    @ViewById(R.id.public_title_text)
    TextView title;
    /**
     * Built on first use in showScreenDialog and reused afterwards, so the highlighted category
     * survives between openings.
     */
    Dialog screenDialog;

    @ViewById(R.id.deal_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.deal_recyclerview)
    StickyListHeadersListView dealList;
    /**
     * One-based page sent to the server; a failed load-more steps it back so the same page is
     * asked for again next time.
     */
    int page = 1;

    private List<WalletDetailBean.DataBeanX> mList = new ArrayList<>();
    DetalisAdapter adapter;
    /**
     * When true the screen starts filtered to the second category, both in the request type and in
     * the dialog's highlight.
     */
    @Extra("commission")
    boolean commission;

    @Override
    public void doSomethingAfterInjection() {

    }

    /**
     * Views are injected only at this point, so the list and refresh setup must wait until here.
     */
    @Override
    public void doSomethingAfterViews() {
        emptyText.setText("当前还没有产生任何费用");
        initRefreshLayout();
    }

    /**
     * Tapping the title text or the arrow both open the category filter dialog.
     */
    @Override
    @Click({R.id.public_back_img, R.id.public_title_text, R.id.public_right_tv, R.id.arrow_screen})
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.public_back_img:
                finish();
                break;
            case R.id.public_title_text:
            case R.id.arrow_screen:
                showScreenDialog();
                break;
            case R.id.public_right_tv:
                RulesActivity_.intent(DetailsActivity.this)
                        .extra("url", "http://www.library-app.example/borrowRule.html")
                        .extra("title", "说明")
                        .start();
                break;
        }
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Converts 24dp to pixels for this screen's density, so the spinner's end offset is the
        // same physical distance on every device.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        // A scroll that comes to rest with the last row visible loads the next page by raising
        // page before DealTask sends it.
        dealList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        if (dealList.getLastVisiblePosition() == (dealList.getCount() - 1)) {
                            //加载更多功能的代码
                            page++;
                            DealTask();
                        }
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only while the list is at its top, so an upward swipe
                // in the middle of the list scrolls instead of triggering a refresh.
                View firstView = view.getChildAt(firstVisibleItem);
                if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == 0)) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }


        });
        // The filter labels below are in server order: a label's index is sent as the type, e.g.
        // "全部" at index 0 becomes "0".
        swipeRefreshLayout.setOnRefreshListener(this);

        list.add("全部");
        list.add("阅读金收益");
        list.add("借书扣费");
        list.add("押金充值");
        list.add("余额充值");
        list.add("奖学金收益");
        list.add("押金退款");
        list.add("购书扣费");
        list.add("提现");
        list.add("阅读鼓励金");
        list.add("推广金");
        list.add("消费鼓励金");
        list.add("团购付费");
        // The last category is offered only when the stored role id is not "R03", so for that role
        // the dialog shows one label fewer.
        if(!WisdomStudyApp.getInstance().preferenceUtils.getRoleId().equals("R03"))
            list.add("分润红包");
        adapter = new DetalisAdapter(this);
        dealList.setAdapter(adapter);

        // Index 1 in the label list is "阅读金收益", so type "1" and this title refer to the same
        // category that ScreenAdapter pre-selects.
        if (commission) {
            type = "1";
            title.setText("阅读金收益");
        }
        onRefresh();
    }

    /**
     * Category filter sent with every request, as the decimal index of the chosen label; "0" means
     * all.
     */
    String type = "0";

    /**
     * Requests the current page for the current type. Page 1 replaces the rows; later pages are
     * added after them.
     */
    void DealTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);

        // Stops the pull spinner at once, because the progress HUD now shows the loading state
        // instead.
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        // The third argument is a fixed "1"; only type and page change between calls.
        JHttp.getBonusGroupList(type, page + "", "1", WalletDetailBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    // Page 1 is never lowered, so a failed first load is simply retried as page 1.
                    if (page > 1)
                        page--;
                } else {
                    WalletDetailBean mBean = (WalletDetailBean) result;
                    if (mBean.getCode() == 200) {
                        // Clearing only on page 1 makes a refresh or a category switch replace the
                        // old rows, while page 2 and beyond append.
                        if (page == 1)
                            mList.clear();
                        mList.addAll(mBean.getData());
                        adapter.setData(mList);
                    } else {
                        // A non-200 code shows the server's message and undoes the page step, like
                        // a null result.
                        mSVProgressHUD.showInfoWithStatus(mBean.getMsg());
                        if (page > 1)
                            page--;
                    }
                    // The empty-state view follows the row count after every answered request,
                    // including an error answer that keeps earlier rows; a null result leaves it
                    // unchanged.
                    if (mList.size() > 0) {
                        if (empty.getVisibility() == View.VISIBLE)
                            empty.setVisibility(View.GONE);
                    } else {
                        if (empty.getVisibility() == View.GONE)
                            empty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Used by the pull gesture and by the first load; both restart from page 1 with the current
     * type.
     */
    @Override
    public void onRefresh() {
        page = 1;
        DealTask();
    }

    /**
     * Category labels filled in initRefreshLayout; it must be filled before the dialog's adapter
     * is built, since the constructor reads it.
     */
    List<String> list = new ArrayList<>();

    /**
     * Builds the three-column category grid once and anchors the dialog full-width at the bottom
     * of the screen.
     */
    public void showScreenDialog() {
        if (screenDialog == null) {
            screenDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_walletdetail_screen, null);
            screenDialog.setCanceledOnTouchOutside(true);
            screenDialog.setContentView(view);

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_dialog_detail);
            FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new RecyclerSpace(10));
            ScreenAdapter adapter = new ScreenAdapter(this);
            adapter.setList(list);
            recyclerView.setAdapter(adapter);
            view.findViewById(R.id.cancel_dialog_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screenDialog.dismiss();
                }
            });
            Window win = screenDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.BOTTOM);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        screenDialog.show();
    }

    /**
     * Single-choice grid of category labels; the tapped entry becomes the active filter and is
     * drawn highlighted.
     */
    class ScreenAdapter extends BaseRecyclerViewAdapter<String> {
        /**
         * Index of the highlighted label, kept so a new tap can clear the previous highlight
         * without scanning the map.
         */
        int oldPosition = -1;
        Context mContext;

        /**
         * Selection flag per label index. The constructor puts a key for every label, so the
         * lookup in onBindViewHolder always finds a value.
         */
        Map<Integer, Boolean> checkStatus = new HashMap<>();

        public ScreenAdapter(Context context) {
            super(context);
            mContext = context;


            // Highlights "阅读金收益" (index 1) when opened in commission mode, otherwise "全部" (index
            // 0), matching the type set before the first load.
            for (String s : list) {
                if (commission) {
                    if (s.equals("阅读金收益")) {
                        oldPosition = list.indexOf(s);
                        checkStatus.put(list.indexOf(s), true);
                    } else {
                        checkStatus.put(list.indexOf(s), false);
                    }
                } else {
                    if (s.equals("全部")) {
                        oldPosition = list.indexOf(s);
                        checkStatus.put(list.indexOf(s), true);
                    } else {
                        checkStatus.put(list.indexOf(s), false);
                    }
                }

            }


        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_screen_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // Shows the entry at this position as the button text.
            viewHolder.text.setText(mList.get(position));

            if (checkStatus != null && checkStatus.size() > 0) {
                if (checkStatus.get(position)) {
                    viewHolder.text.setTextColor(getResources().getColor(R.color.white));
                    viewHolder.text.setBackgroundColor(getResources().getColor(R.color.blue));
                } else {
                    viewHolder.text.setTextColor(getResources().getColor(R.color.text_color_normal));
                    viewHolder.text.setBackgroundColor(getResources().getColor(R.color.bg_color));
                }
            }

            viewHolder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already selected label does nothing, so it neither reloads nor
                    // closes the dialog.
                    if (position != oldPosition) {
                        checkStatus.put(oldPosition, false);
                        checkStatus.put(position, true);
                        oldPosition = position;
                        notifyDataSetChanged();
                        // The position becomes the request type, e.g. tapping the fourth label
                        // sends "3"; "全部" resets the title to "明细" instead of its own text.
                        type = position + "";
                        if (mList.get(position).equals("全部")) {
                            title.setText("明细");
                        } else {
                            title.setText(mList.get(position));
                        }
                        // A new category always restarts from page 1, so DealTask clears the old
                        // category's rows before adding the new ones.
                        page = 1;
                        DealTask();
                        screenDialog.dismiss();
                    }
                }
            });
        }

        class ViewHolder extends BaseViewHolder {
            Button text;

            public ViewHolder(View itemView) {
                super(itemView);
                text = (Button) itemView.findViewById(R.id.check_item_screen_item);
            }
        }
    }


}
