/*
 * Screen that searches the books of one bookstore, whose id and name come in as intent extras.
 * After view injection it restores saved search history from SharedPreferences, sets up the paged,
 * pull-to-refresh result list, and fetches up to three recommendation groups into grid sections. A
 * keyword submitted from the keyboard, or a tapped history entry, moves to the front of the
 * history, is saved, and triggers a page-1 search; scrolling to the end loads further pages, and
 * the sort popup switches order and reloads. SearchBookStoreBookTask reads the shared fields
 * title, resultpage and order_type when it runs and writes into mlist, the list the result adapter
 * displays. Focus on the search field decides whether the history panel or the result panel is
 * visible.
 */
package com.obdario.wisdomstudy.activity.bookstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.bookstore.SearchFilterAdapter;
import com.obdario.wisdomstudy.adapter.bookstore.SearchHistoryAdapter;
import com.obdario.wisdomstudy.adapter.bookstore.SearchResultAdapter;
import com.obdario.wisdomstudy.bean.bookstore.SearchFilterBean;
import com.obdario.wisdomstudy.bean.bookstore.SearchResultBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_bookstore_search)
public class BookStoreSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,SearchHistoryAdapter.onHistoryItemDelete,SearchHistoryAdapter.onHistoryItemClick {

    /**
     * View fields are filled by AndroidAnnotations from the layout, so they stay null until view
     * injection has run.
     */
    @ViewById(R.id.activity_bookstore_search_et)
    EditText search_et;
    @ViewById(R.id.activity_bookstore_search_cancel)
    TextView cancel;
    @ViewById(R.id.activity_bookstore_search_filter_ll)
    LinearLayout filter_ll;
    @ViewById(R.id.activity_bookstore_search_filter_feature_ll)
    LinearLayout feature_ll;
    @ViewById(R.id.activity_bookstore_search_filter_hot_ll)
    LinearLayout hot_ll;
    @ViewById(R.id.activity_bookstore_search_filter_new_ll)
    LinearLayout new_ll;
    @ViewById(R.id.activity_bookstore_search_filter_feature_pic)
    SimpleDraweeView feature_pic;
    @ViewById(R.id.activity_bookstore_search_filter_hot_pic)
    SimpleDraweeView hot_pic;
    @ViewById(R.id.activity_bookstore_search_filter_new_pic)
    SimpleDraweeView new_pic;
    @ViewById(R.id.activity_bookstore_search_filter_feature_tv)
    TextView feature_tv;
    @ViewById(R.id.activity_bookstore_search_filter_hot_tv)
    TextView hot_tv;
    @ViewById(R.id.activity_bookstore_search_filter_new_tv)
    TextView new_tv;

    @ViewById(R.id.activity_bookstore_search_filter_feature_rv)
    RecyclerView feature_rv;
    @ViewById(R.id.activity_bookstore_search_filter_hot_rv)
    RecyclerView hot_rv;
    @ViewById(R.id.activity_bookstore_search_filter_new_rv)
    RecyclerView new_rv;

    @ViewById(R.id.activity_bookstore_search_history_ll)
    LinearLayout history_ll;
    @ViewById(R.id.activity_bookstore_search_history_rv)
    RecyclerView history_rv;
    @ViewById(R.id.activity_bookstore_search_result_ll)
    LinearLayout result_ll;
    @ViewById(R.id.activity_bookstore_search_result_rv)
    RecyclerView result_rv;
    @ViewById(R.id.activity_bookstore_search_result_sr)
    SwipeRefreshLayout result_sr;
    @ViewById(R.id.activity_bookstore_search_result_filter)
    ImageView filter_iv;
    @ViewById(R.id.activity_bookstore_search_result_title)
    TextView filter_tv;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty_ll;
    @ViewById(R.id.public_data_empty_info)
    TextView empty_tv;
    @ViewById(R.id.activity_bookstore_search_history_clear)
    TextView clear_tv;
    /**
     * Each adapter is handed its list through setList; the lists below are later changed in place
     * and the adapter is then notified.
     */
    SearchFilterAdapter featureAdapter, hotAdapter, newAdapter;
    SearchHistoryAdapter historyAdapter;
    SearchResultAdapter resultAdapter;
    /**
     * Filled from recommendation groups 0, 1 and 2 of the response, in that order.
     */
    List<SearchFilterBean.DataBean.BookListBean> featureList = new ArrayList<>();
    List<SearchFilterBean.DataBean.BookListBean> hotList = new ArrayList<>();
    List<SearchFilterBean.DataBean.BookListBean> newList = new ArrayList<>();
    /**
     * Search history, newest first, saved as its toString form under a single preferences key.
     */
    List<String> historylist = new ArrayList<>();
    /**
     * Results gathered across pages: page 1 replaces the contents and later pages append to them.
     */
    List<SearchResultBean.DataBean> mlist = new ArrayList<>();
    /**
     * Sort key sent with every search, either "score" or "pubdate".
     */
    String order_type = "score";
    /**
     * 1-based page number for the next search request.
     */
    private int resultpage = 1;
    @Extra("book_store_id")
    String bookstore_id;
    @Extra("bs_name")
    String bs_name;
    /**
     * Updated in onScrolled and compared with the adapter size when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Current search keyword; it is null until a search is submitted, and onRefresh does nothing
     * while it is empty.
     */
    String title, page_size;
    PopupWindow filterpop;
    SharedPreferences sp;
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        ZhugeSDK.getInstance().track(this, "搜索结果页面");
        // The private preferences file must be open before showHistory reads it.
        sp = getSharedPreferences("bookstorehistorylist", Context.MODE_PRIVATE);
        empty_ll.setBackgroundColor(getResources().getColor(R.color.white));
        empty_tv.setText("该书房还没有你要找的书籍");
        // Order matters: showHistory fills historylist before the history adapter is given that
        // same list further down.
        initResultRefreshLayout();
        showHistory();
        initFilter();

        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; any other action returns false and
                // is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // With empty input the method returns false, so no search runs and the history
                    // is unchanged.
                    if (!TextUtils.isEmpty(search_et.getText().toString())) {
                        if (!TextUtils.isEmpty(search_et.getText().toString())) {
                            title = search_et.getText().toString();
                        }
                        try {
                            // Analytics event carrying the store id, the store name and the
                            // keyword.
                            JSONObject eventObject = new JSONObject();
                            eventObject.put("书店ID",bookstore_id);
                            eventObject.put("书店名称",bs_name);
                            eventObject.put("搜索关键词",search_et.getText().toString());
                            ZhugeSDK.getInstance().track(getApplicationContext(), "（书店）触发搜索内容", eventObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        SharedPreferences.Editor editor = sp.edit();
                        if (!TextUtils.isEmpty(title)) {
                            // Drops the earlier copy of the keyword so that it appears only once,
                            // at the front.
                            for (int i = 0; i < historylist.size(); i++) {
                                if (title.equals(historylist.get(i))) {
                                    historylist.remove(i);
                                }
                            }
                            historylist.add(0, title);
                            historyAdapter.notifyDataSetChanged();
                            // Saved as "[java, c]" for the list ["java","c"]; showHistory strips
                            // the brackets and spaces and splits on commas to rebuild it.
                            editor.putString("bookstorehistorylist", historylist.toString());
                            editor.commit();
                            history_ll.setVisibility(View.GONE);
                            result_ll.setVisibility(View.VISIBLE);
                            // The search is posted with a 500 ms delay, so the clear below runs
                            // first and the old results vanish before the new page arrives.
                            resultpage = 1;
                            SearchBookStoreBookTask();
                            clear_tv.setVisibility(View.VISIBLE);

                            mlist.clear();
                            resultAdapter.notifyDataSetChanged();
                        }
                        // Returning true consumes the action once a non-empty keyword has been
                        // handled.
                        return true;
                    }
                }
                return false;
            }

        });
        // Gaining focus shows history and hides results; losing it does the reverse. filter_ll is
        // hidden in both cases, so the recommendations go away after the first focus change.
        search_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.e("devlog", "get");
                    history_ll.setVisibility(View.VISIBLE);
                    result_ll.setVisibility(View.GONE);
                    filter_ll.setVisibility(View.GONE);

                } else {
                    Log.e("devlog", "lose");
                    history_ll.setVisibility(View.GONE);
                    result_ll.setVisibility(View.VISIBLE);
                    filter_ll.setVisibility(View.GONE);

                }


            }
        });
        // Touching the history panel pulls focus from the search field, which swaps to the result
        // panel through the focus listener, and closes the keyboard.
        history_ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("devlog", "touchdddddddddddddddd");
                history_ll.setFocusable(true);
                history_ll.setFocusableInTouchMode(true);
                history_ll.requestFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                //得到InputMethodManager的实例
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                imm.hideSoftInputFromWindow(search_et.getWindowToken(), 0);
                return true;
            }
        });
        history_rv.setLayoutManager(new LinearLayoutManager(this));
        // The activity acts as both the delete callback and the item-click callback for history
        // rows.
        historyAdapter = new SearchHistoryAdapter(this, this, this);
        history_rv.setAdapter(historyAdapter);
        historyAdapter.setList(historylist);
    }

    /**
     * Builds three two-column grids, each tied to its own list, then requests the recommendations
     * that fill them.
     */
    private void initFilter() {
        Log.e("devlog", "filter");
        filter_ll.setVisibility(View.VISIBLE);
        FullyGridLayoutManager featureLayoutManager = new FullyGridLayoutManager(this, 2);
        featureLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        feature_rv.setLayoutManager(featureLayoutManager);
        featureAdapter = new SearchFilterAdapter(this);
        featureAdapter.setList(featureList);
        feature_rv.setAdapter(featureAdapter);
        FullyGridLayoutManager hotLayoutManager = new FullyGridLayoutManager(this, 2);
        hotLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        hot_rv.setLayoutManager(hotLayoutManager);
        hotAdapter = new SearchFilterAdapter(this);
        hotAdapter.setList(hotList);
        hot_rv.setAdapter(hotAdapter);
        FullyGridLayoutManager newLayoutManager = new FullyGridLayoutManager(this, 2);
        newLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        new_rv.setLayoutManager(newLayoutManager);
        newAdapter = new SearchFilterAdapter(this);
        newAdapter.setList(newList);
        new_rv.setAdapter(newAdapter);
        // Runs 500 ms later on the UI thread; the adapters must exist by then because the response
        // notifies them.
        SearchBookStoreRecommendBookTask();
    }

    /**
     * Rebuilds historylist from the saved string, for example "[java, c]" becomes "java,c" and
     * then ["java","c"]. A missing or empty value leaves the list empty and the panels as they
     * are.
     */
    private void showHistory() {
        String his = sp.getString("bookstorehistorylist", "");
        his = his.replace("[", "").replace("]", "").replace(" ", "");
        if (!TextUtils.isEmpty(his)) {
            String[] historyArr = his.split(",");
            if (historyArr.length > 0) {
                for (int i = 0; i < historyArr.length; i++) {
                    historylist.add(historyArr[i]);
                }
            }
            // When history exists the result panel starts hidden and the clear button is shown.
            result_ll.setVisibility(View.GONE);
            clear_tv.setVisibility(View.VISIBLE);
        }
    }

    private void initResultRefreshLayout() {
        result_sr.setColorSchemeColors(Color.RED);
        // Moves the refresh spinner down by 24 dp, converted to pixels for the current screen.
        result_sr.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // The scroll listener reads positions from this same manager, so it must be the one set on
        // result_rv below.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置加载更多监听
        result_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more check: scrolling has stopped and the last item is visible. Fewer than
                // 10 items means the first page was not full, so only the counter resets; with 10
                // items and lastVisibleItem 9, page 2 is requested. The 10 matches the page size
                // sent in SearchBookStoreBookTask.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == resultAdapter.getItemCount()) {
                    if (resultAdapter.getItemCount() < 10) {
                        resultpage = 1;
                    } else {
                        resultpage = resultpage + 1;
                        SearchBookStoreBookTask();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Pull-to-refresh is enabled only while the first attached child's top is not
                // above the list's top edge, so a downward swipe in mid-list scrolls instead of
                // refreshing.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                result_sr.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        result_sr.setOnRefreshListener(this);
        result_rv.setHasFixedSize(true);
        result_rv.setLayoutManager(layoutManager);
        result_rv.setItemAnimator(new DefaultItemAnimator());
        resultAdapter = new SearchResultAdapter(this);
        resultAdapter.setList(mlist);
        result_rv.setAdapter(resultAdapter);
        result_sr.setRefreshing(false);
        Log.e("devlog", "initrefuresh");
        // At startup title is still null, so this call sends no request.
        onRefresh();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Click({R.id.activity_bookstore_search_cancel, R.id.activity_bookstore_search_result_filter, R.id.activity_bookstore_search_history_clear})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bookstore_search_cancel:
                finish();
                break;
            case R.id.activity_bookstore_search_result_filter:
                filterpopshow();
                break;
            case R.id.activity_bookstore_search_history_clear:
                // Clearing saves "[]", which showHistory reduces to an empty string and so
                // restores nothing.
                historylist.clear();
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("bookstorehistorylist", historylist.toString());
                editor.commit();
                historyAdapter.notifyDataSetChanged();
                clear_tv.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * A new focusable popup is built each time. The arrow icon switches while the popup is open
     * and is restored by the dismiss listener.
     */
    private void filterpopshow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_booksearch_filter, null);
        filterpop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        filterpop.setContentView(contentView);
        filterpop.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
        filter_iv.setImageResource(R.drawable.shouqi);
        TextView byscore = (TextView) contentView.findViewById(R.id.pop_filter_search_byscore);
        TextView bypublish = (TextView) contentView.findViewById(R.id.pop_filter_search_bypublish);
        byscore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each sort option changes the order, resets to page 1 and reloads; the delayed
                // request reads order_type when it runs.
                order_type = "score";
                resultpage = 1;
                SearchBookStoreBookTask();
                filterpop.dismiss();

            }
        });
        bypublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order_type = "pubdate";
                resultpage = 1;
                SearchBookStoreBookTask();
                filterpop.dismiss();
            }
        });
        filterpop.setOutsideTouchable(false);
        filterpop.showAsDropDown(filter_tv);

        filterpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filter_iv.setImageResource(R.drawable.graydown);
            }
        });
    }

    /**
     * Called by the swipe gesture and once at startup; it reloads page 1 of the current keyword
     * only.
     */
    @Override
    public void onRefresh() {
        if (!TextUtils.isEmpty(title)) {
            resultpage = 1;
            SearchBookStoreBookTask();
        }
    }

    /**
     * AndroidAnnotations posts this to the main thread 500 ms after the call, so it uses the field
     * values at that moment, not those at the time of the call.
     */
    @UiThread(delay = 500)
    void SearchBookStoreBookTask() {
        SelfUseHttp.BookStoreSearchBook(bookstore_id, title, String.valueOf(resultpage), "10", order_type, SearchResultBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {

                Log.e("devlog", "title=" + title);
                // Moves focus to the history panel so that the focus listener shows the results,
                // then closes the keyboard.
                history_ll.setFocusable(true);
                history_ll.setFocusableInTouchMode(true);
                history_ll.requestFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                //得到InputMethodManager的实例
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                imm.hideSoftInputFromWindow(search_et.getWindowToken(),0);
                // Stops the spinner, whether it came from a swipe or from a history click.
                if (result_sr != null) {
                    result_sr.setRefreshing(false);
                }
                // A null result is treated as a failed request: a network message is shown and the
                // list is left as it was.
                if (t == null) {
                    mSVProgressHUD.showInfoWithStatus("请检查您的网络");
                } else {
                    SearchResultBean bean = (SearchResultBean) t;

                    // Page 1 replaces the list and later pages append to it, so the reset must
                    // happen before the addAll below.
                    if (resultpage == 1) {
                        mlist.clear();
                        resultAdapter.notifyDataSetChanged();
                    }
                    // Only code 200 adds data; any other code on page 1 leaves the list empty, and
                    // the empty view then appears.
                    if (bean.getCode() == 200) {
                        // The adapter receives the current keyword together with the rows.
                        resultAdapter.setSearchString(title);
                        mlist.addAll(bean.getData());
                        resultAdapter.notifyDataSetChanged();
                    }
                    // The empty view replaces the result panel whenever nothing has been gathered
                    // across all pages.
                    if (mlist.size() > 0) {
                        empty_ll.setVisibility(View.GONE);
                        result_ll.setVisibility(View.VISIBLE);
                    } else {
                        empty_ll.setVisibility(View.VISIBLE);
                        result_ll.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Removes the row, saves the shortened list, and hides the clear button once no entries are
     * left.
     */
    @Override
    public void itemHistoryDeleteClick(int position) {
        historylist.remove(position);
        historyAdapter.notifyDataSetChanged();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("bookstorehistorylist", historylist.toString());
        editor.commit();
        if(historylist.size()==0){
            clear_tv.setVisibility(View.GONE);
        }

    }

    /**
     * Moves the tapped entry to the front and searches it: for ["a","b","c"], tapping position 2
     * sets title "c" and gives ["c","a","b"]. The list is saved, the results are shown with the
     * spinner running, focus leaves the search field, and page 1 is requested.
     */
    @Override
    public void itemHistoryClick(int position) {
        title = historylist.get(position);
        Log.e("devlog", "historyclicktitle---=" + title);
        SharedPreferences.Editor editor = sp.edit();
        for (int i = 0; i < historylist.size(); i++) {
            if (title.equals(historylist.get(i))) {
                historylist.remove(i);
            }
        }
        historylist.add(0, title);
        editor.putString("bookstorehistorylist", historylist.toString());
        editor.commit();
        history_ll.setVisibility(View.GONE);
        result_ll.setVisibility(View.VISIBLE);
        result_sr.setRefreshing(true);
        historyAdapter.notifyDataSetChanged();
        history_ll.setFocusable(true);
        history_ll.setFocusableInTouchMode(true);
        history_ll.requestFocus();
        resultpage = 1;
        SearchBookStoreBookTask();

    }

    /**
     * Fills the recommendation sections from up to three response groups, by index 0, 1 and 2.
     * Each section is made visible only if its group exists, so with two groups the feature and
     * hot sections fill and the new section is left as it was. Book lists are appended to the
     * existing lists.
     */
    @UiThread(delay = 500)
    void SearchBookStoreRecommendBookTask() {
        SelfUseHttp.BookStoreSearchRecommendBook(bookstore_id, SearchFilterBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showInfoWithStatus("请检查您的网络");
                } else {
                    SearchFilterBean bean = (SearchFilterBean) t;
                    if (bean.getCode() == 200 && bean.getData() != null) {
                        if(bean.getData().size()>0){
                            Log.e("devlog","img="+bean.getData().get(0).getAvatar());
                            feature_ll.setVisibility(View.VISIBLE);
                            feature_tv.setText(bean.getData().get(0).getGroup_name());
                            feature_pic.setImageURI(bean.getData().get(0).getAvatar());
                            featureList.addAll(bean.getData().get(0).getBookList());
                            featureAdapter.notifyDataSetChanged();
                        }
                        if(bean.getData().size()>1){
                            hot_ll.setVisibility(View.VISIBLE);
                            hot_tv.setText(bean.getData().get(1).getGroup_name());
                            hot_pic.setImageURI(bean.getData().get(1).getAvatar());
                            hotList.addAll(bean.getData().get(1).getBookList());
                            hotAdapter.notifyDataSetChanged();
                        }
                        if(bean.getData().size()>2){
                            new_ll.setVisibility(View.VISIBLE);
                            new_tv.setText(bean.getData().get(2).getGroup_name());
                            new_pic.setImageURI(bean.getData().get(2).getAvatar());
                            newList.addAll(bean.getData().get(2).getBookList());
                            newAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }
}
