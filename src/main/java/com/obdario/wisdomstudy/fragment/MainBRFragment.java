/*
 * Shows the user's study-room home screen: a radar chart of reading dimensions, counts of plans,
 * collected books and comments, the current reading-plan card, and a list of role-model entries,
 * all filled from one bookshelf request. doSomethingAfterViews sets up the chart and the list,
 * registers with EventBus and starts getMyBookShelf. That request's callback writes every view and
 * refills mList, which the list adapter displays. Swipe-to-refresh and plan-refresh events re-run
 * that load, while the change-batch click runs getMoreRecommendElite, which replaces only the list
 * contents. plan_id, kept from the last load, decides which refresh events apply, and
 * onDestroyView unregisters from EventBus.
 */
package com.obdario.wisdomstudy.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.CollectBooksActivity_;
import com.obdario.wisdomstudy.activity.bookrack.DynamicActivity_;
import com.obdario.wisdomstudy.activity.bookrack.ExampleBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.ExampleBRListActivity_;
import com.obdario.wisdomstudy.activity.bookrack.ExampleBRRecommendListActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.plan.AddPlanActivity_;
import com.obdario.wisdomstudy.activity.plan.MyPlanActivity_;
import com.obdario.wisdomstudy.activity.plan.MyPlanDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.ExampleBRListAdapter;
import com.obdario.wisdomstudy.bean.BookRack.MoreRecommendEliteBean;
import com.obdario.wisdomstudy.bean.EliteBaseBean;
import com.obdario.wisdomstudy.bean.health.MyBookShelfBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_main_br)
public class MainBRFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.fragment_main_br_sl)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.fragment_main_br_head_icon)
    SimpleDraweeView head_icon;
    @ViewById(R.id.fragment_main_br_rc)
    RadarChart mChart;
    @ViewById(R.id.fragment_main_br_plan_num)
    TextView plan_num;
    @ViewById(R.id.fragment_main_br_collectbook_num)
    TextView collectbook_num;
    @ViewById(R.id.fragment_main_br_dynamic_num)
    TextView dynamic_num;
    @ViewById(R.id.fragment_main_br_describe)
    TextView describe;
    @ViewById(R.id.fragment_main_br_content)
    TextView content;
    @ViewById(R.id.fragment_main_br_stage)
    TextView stage;
    @ViewById(R.id.fragment_main_br_dimensionality)
    TextView dimensionality;
    @ViewById(R.id.fragment_main_br_schedule)
    TextView schedule;
    @ViewById(R.id.fragment_main_br_stata)
    ImageView stata;
    @ViewById(R.id.fragment_main_br_complete)
    TextView complete;
    @ViewById(R.id.fragment_main_br_progress)
    TextView progress;
    @ViewById(R.id.progress_level)
    RoundCornerProgressBar progressBar;
    @ViewById(R.id.fragment_main_br_medal)
    ImageView medal;
    @ViewById(R.id.fragment_main_br_plan_more)
    TextView plan_more;

    /**
     * plan_data_null and plan_data_notnull are toggled as a pair: after a successful load exactly
     * one is visible, depending on whether a current reading plan exists.
     */
    @ViewById(R.id.fragment_main_br_plan_data_null)
    LinearLayout plan_data_null;

    @ViewById(R.id.fragment_main_br_plan_data_notnull)
    LinearLayout plan_data_notnull;

    @ViewById(R.id.fragment_main_br_new_rv)
    RecyclerView recyclerView;

    public void doSomethingAfterInjection() {

    }

    public void doSomethingAfterViews() {
        head_icon.setFocusable(true);
        head_icon.setFocusableInTouchMode(true);
        head_icon.requestFocus();
        // This registration is matched by the isRegistered check and unregister in onDestroyView,
        // so onEvent receives events only while the view exists.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // The spinner's end offset is 24dp converted to pixels for the current display, for
        // example 72 px on a screen with density 3.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);
        initChartView();
        // The first load is started before the adapter is created below; its callback later
        // refills mList and notifies the adapter.
        getMyBookShelf();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ExampleBRListAdapter(getActivity());
        // The adapter is given mList; both loaders refill that same list object in place and then
        // call notifyDataSetChanged, and onItemClick reads items back through adapter.getList().
        adapter.setList(mList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    public void doSomethingOnClick(View view) {

    }


    @Override
    public void onRefresh() {
        // The spinner is turned off right after the request is started, not when its result
        // arrives; the reload updates the views whenever its callback runs.
        getMyBookShelf();
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Click(R.id.fragment_main_br_head_icon)
    void headAction() {
    }

    @Click(R.id.fragment_main_br_plan_ll)
    void planLLAction() {
        MyPlanActivity_.intent(this).start();
    }

    @Click(R.id.fragment_main_br_collectbook_ll)
    void collectbookLLAction() {
        CollectBooksActivity_.intent(this).start();
    }

    @Click(R.id.fragment_main_br_dynamic_ll)
    void dynamicLLAction() {
        DynamicActivity_.intent(this).start();
    }

    @Click(R.id.fragment_main_br_user_center)
    void userCenterAction() {
        MyBRActivity_.intent(this).start();
    }

    @Click(R.id.fragment_main_br_rc_tip)
    void rcTipAction() {
        showtipDialog();
    }

    @Click(R.id.fragment_main_br_plan_more)
    void planMoreAction() {
        // Opens the same plan list screen as the plan_ll click.
        MyPlanActivity_.intent(this).start();
    }


    // 书目列表——实例
    @Click(R.id.fragment_main_br_example_more)
    void exampleMoreAction() {
        ExampleBRListActivity_.intent(this).start();
    }

    // 推荐计划
    @Click(R.id.fragment_main_br_new_plan)
    void recommendPlanAction() {
        ExampleBRRecommendListActivity_.intent(this).start();
    }

    // 新建计划
    @Click(R.id.fragment_main_br_create_new_plan)
    void newPlanAction() {
        AddPlanActivity_.intent(this).start();
    }

    // 换一批
    @Click(R.id.fragment_main_br_change)
    void changeAction() {
        // Only the list changes; the chart, counts and plan card keep the values from the last
        // bookshelf load.
        getMoreRecommendElite();
    }


    /**
     * Styles the main chart once; its data is supplied later by setmChartData on each load.
     */
    void initChartView() {
        mChart.setBackgroundColor(Color.WHITE);

        mChart.getDescription().setEnabled(false);

        mChart.setWebLineWidth(1f);
        mChart.setWebColor(getResources().getColor(R.color.text_color_blue));
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(getResources().getColor(R.color.text_color_blue));
        mChart.setWebAlpha(100);
        // The rotation is fixed at 240 degrees and user rotation is disabled below, so the axis
        // labels stay in the same positions.
        mChart.setRotationAngle(240);

        mChart.setNoDataText("");

        mChart.setRotationEnabled(false); // 不可动

        mChart.animateXY(
                1400, 1400,
                Easing.EasingOption.EaseInOutQuad,
                Easing.EasingOption.EaseInOutQuad);


        XAxis xAxis = mChart.getXAxis();

        xAxis.setTextSize(12f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);

        xAxis.setTextColor(getResources().getColor(R.color.text_color_normal));

        YAxis yAxis = mChart.getYAxis();
        // Values are plotted on a fixed 0–100 scale with four forced label steps while the labels
        // themselves are hidden; a value of 50 reaches halfway to the outer web ring.
        yAxis.setLabelCount(4, true);
        yAxis.setTextSize(12f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);

        Legend l = mChart.getLegend();
        // A form size of 0 draws no legend marker for the single unnamed data set.
        l.setFormSize(0);
    }

    /**
     * Builds one filled data set from the dimension list: entry i takes the value of item i, and
     * the x-axis label at position i is that item's name.
     */
    public void setmChartData(final List<MyBookShelfBean.DataBean.DimensionalityBean> dimensionalityBeans) {

        mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float axis position is truncated and wrapped by the list size; with five
                // dimensions, position 7.0 maps to index 2.
                return dimensionalityBeans.get((int) value % dimensionalityBeans.size()).getName();
            }
        });


        ArrayList<RadarEntry> entries1 = new ArrayList<>();
        for (int i = 0; i < dimensionalityBeans.size(); i++) {
            entries1.add(new RadarEntry(dimensionalityBeans.get(i).getValue()));


        }

        // An empty label, zero line width and disabled highlights leave only the filled shape,
        // drawn at alpha 180 of 255.
        RadarDataSet set1 = new RadarDataSet(entries1, "");
        set1.setColor(Color.rgb(109, 211, 255));
        set1.setFillColor(Color.rgb(109, 211, 255));
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setValueTextSize(12f);
        set1.setLineWidth(0f);
        set1.setDrawHighlightCircleEnabled(false);
        set1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);


        RadarData data = new RadarData(sets);
        data.setValueTextSize(12f);
        data.setDrawValues(false);
        data.setValueTextColor(getResources().getColor(R.color.text_color_normal));
        // setData replaces any earlier data, and invalidate redraws the chart with it.
        mChart.setData(data);
        mChart.invalidate();
    }


    /**
     * Created on the first tip click and kept, so later clicks show the same dialog and chart
     * instead of inflating the layout again.
     */
    Dialog tipDialog;

    public void showtipDialog() {
        if (tipDialog == null) {
            tipDialog = new Dialog(getActivity(), R.style.dialognew);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View v = inflater.inflate(R.layout.dialog_radar,
                    null);
            // Touches outside the dialog do not close it; the view with id dialog_radar_rc_know
            // dismisses it.
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.setContentView(v);
            RadarChart dialogChart = (RadarChart) v.findViewById(R.id.dialog_radar_rc);
            initDialogChartView(dialogChart);
            v.findViewById(R.id.dialog_radar_rc_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            // The window is centered and sized to wrap its content; these attributes are applied
            // once, when the dialog is built.
            Window win = tipDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }

        tipDialog.show();
    }

    /**
     * Styles the tip chart like the main one, but it sets the data before starting the animation
     * and uses fixed labels and a 0–80 scale.
     */
    void initDialogChartView(RadarChart dialogChart) {

        dialogChart.setBackgroundColor(Color.WHITE);

        dialogChart.getDescription().setEnabled(false);

        dialogChart.setWebLineWidth(1f);
        dialogChart.setWebColor(getResources().getColor(R.color.text_color_blue));
        dialogChart.setWebLineWidthInner(1f);
        dialogChart.setWebColorInner(getResources().getColor(R.color.text_color_blue));
        dialogChart.setWebAlpha(100);
        dialogChart.setRotationAngle(240);
        dialogChart.setRotationEnabled(false); // 不可动
        setDialogData(dialogChart);

        dialogChart.animateXY(
                1400, 1400,
                Easing.EasingOption.EaseInOutQuad,
                Easing.EasingOption.EaseInOutQuad);


        XAxis xAxis = dialogChart.getXAxis();

        xAxis.setTextSize(12f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            private String[] mActivities = new String[]{"哲学", "科学", "教育", "文学", "艺术", "经济"};

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Uses the same truncation and wrap as the main chart, over six fixed label
                // strings; position 6.0 maps back to index 0.
                return mActivities[(int) value % mActivities.length];
            }
        });

        xAxis.setTextColor(getResources().getColor(R.color.text_color_gray));

        YAxis yAxis = dialogChart.getYAxis();
        // Two unforced label steps on a 0–80 range, with the labels hidden.
        yAxis.setLabelCount(2, false);
        yAxis.setTextSize(12f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(80f);
        yAxis.setDrawLabels(false);
        yAxis.setStartAtZero(true);

        Legend l = dialogChart.getLegend();
        l.setFormSize(0);
    }

    /**
     * Fills the tip chart with six zero entries, one per fixed label, so the filled shape
     * collapses to the center and mainly the web grid is seen.
     */
    public void setDialogData(RadarChart dialogChart) {

        int cnt = 6;

        ArrayList<RadarEntry> entries1 = new ArrayList<>();

        for (int i = 0; i < cnt; i++) {
            entries1.add(new RadarEntry(0));
        }

        RadarDataSet set1 = new RadarDataSet(entries1, "");
        set1.setColor(Color.rgb(109, 211, 255));
        set1.setFillColor(Color.rgb(109, 211, 255));
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setValueTextSize(12f);
        set1.setLineWidth(0f);
        set1.setDrawHighlightCircleEnabled(false);
        set1.setDrawHighlightIndicators(false);


        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);


        RadarData data = new RadarData(sets);
        data.setValueTextSize(12f);
        data.setDrawValues(false);
        data.setValueTextColor(getResources().getColor(R.color.text_color_normal));
        dialogChart.setData(data);
        dialogChart.invalidate();
    }


    /**
     * Fetches the bookshelf summary and, on success, fills the chart, counts, plan card, avatar
     * and list from it.
     */
    void getMyBookShelf() {

        BookRackHttp.getMyBookShelf(MyBookShelfBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(final T result) {
                // A null result is ignored and the views stay as they were; a response code other
                // than 200 only shows its message in the progress HUD.
                if (result != null) {
                    final MyBookShelfBean bean = (MyBookShelfBean) result;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                    } else {
                        setmChartData(bean.getData().getDimensionality());

                        plan_num.setText(String.valueOf(bean.getData().getPlan_count()));
                        collectbook_num.setText(String.valueOf(bean.getData().getCollect_books_count()));
                        dynamic_num.setText(String.valueOf(bean.getData().getComment_count()));

                        // A plan with a null id counts as no current plan, which shows the empty
                        // placeholder and hides the more link.
                        if (bean.getData().getRead_plan().getId() != null) {
                            plan_data_notnull.setVisibility(View.VISIBLE);
                            plan_data_null.setVisibility(View.GONE);
                            plan_more.setVisibility(View.VISIBLE);

                            // Stored so that onEvent can match a refresh event for this plan by
                            // its id.
                            plan_id = bean.getData().getRead_plan().getId();
                            describe.setText(bean.getData().getRead_plan().getTitle());
                            content.setText(bean.getData().getRead_plan().getDescription());
                            stage.setText(bean.getData().getRead_plan().getReaded_books() + "/" + bean.getData().getRead_plan().getTotal_books());
                            dimensionality.setText(bean.getData().getRead_plan().getDimensionality_name());
                            schedule.setText(bean.getData().getRead_plan().getPhases_name());
                            // Status 0 shows the in-progress tag and the complete view; any other
                            // status shows the finished tag and hides complete while keeping its
                            // space in the layout.
                            if (bean.getData().getRead_plan().getStatus() == 0) {
                                stata.setImageResource(R.drawable.tag_jinxing);
                                complete.setVisibility(View.VISIBLE);
                            } else {
                                stata.setImageResource(R.drawable.tag_yiwancheng);
                                complete.setVisibility(View.INVISIBLE);
                            }
                            progress.setText(bean.getData().getRead_plan().getProgress());
                            // Percentage of books read, using float division: 3 read of 12 gives
                            // 25.0, and a total of 0 gives 0 instead of dividing by zero.
                            progressBar.setProgress(bean.getData().getRead_plan().getTotal_books() == 0 ? 0 : (float) bean.getData().getRead_plan().getReaded_books() / bean.getData().getRead_plan().getTotal_books() * 100f);
                            // The medal is shown only for the exact string Y.
                            if (bean.getData().getRead_plan().getMedal().equals("Y")) {
                                medal.setVisibility(View.VISIBLE);
                            } else {
                                medal.setVisibility(View.GONE);
                            }

                            // The listener is replaced on every load and captures that load's
                            // bean, so it opens the detail screen for the plan id just received.
                            plan_data_notnull.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MyPlanDetailActivity_.intent(MainBRFragment.this).extra("plan_id", bean.getData().getRead_plan().getId()).start();

                                }
                            });


                        } else {
                            plan_more.setVisibility(View.GONE);
                            plan_data_notnull.setVisibility(View.GONE);
                            plan_data_null.setVisibility(View.VISIBLE);
                        }

                        // An empty or null avatar URL leaves the current image in place.
                        if (!TextUtils.isEmpty(bean.getData().getAvatar())) {
                            head_icon.setImageURI(bean.getData().getAvatar());
                        }
                        // The role-model list is cleared and refilled in place, then the adapter
                        // is told to redraw.
                        mList.clear();
                        mList.addAll(bean.getData().getElites());
                        adapter.notifyDataSetChanged();

                    }
                }

            }
        });

    }

    /**
     * Loads the next batch of role models for the change-batch action; unlike getMyBookShelf it
     * only replaces the list contents, with the same null and response-code handling.
     */
    void getMoreRecommendElite() {

        BookRackHttp.getNextEliteList(MoreRecommendEliteBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(final T result) {
                if (result != null) {
                    final MoreRecommendEliteBean bean = (MoreRecommendEliteBean) result;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                    } else {
                        mList.clear();
                        mList.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });

    }

    /**
     * Backing list for the adapter; both loaders clear and refill it rather than assigning a new
     * list.
     */
    List<EliteBaseBean> mList = new ArrayList<>();
    ExampleBRListAdapter adapter;


    /**
     * Id of the plan shown on the card; it stays 0 until a load returns a plan, and keeps its old
     * value when a later load has none.
     */
    int plan_id;

    @Override
    public void onItemClick(View view, int position) {
        // Sends an analytics event with the role model's id and name; a JSONException is only
        // printed, and the navigation below still happens.
        try {
            JSONObject eventObject = new JSONObject();
            eventObject.put("榜样ID", adapter.getList().get(position).getElite_id());
            eventObject.put("榜样名称", adapter.getList().get(position).getUsername());
            ZhugeSDK.getInstance().track(getActivity().getApplicationContext(), "（书房展示）进入榜样主页", eventObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Opens the role-model page, passing the id under the extra key elite_id.
        ExampleBRActivity_.intent(this).extra("elite_id", adapter.getList().get(position).getElite_id()).start();
    }

    ///////////////////////接受通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String eventName) {
        // 修改计划内容 / 创建新计划
        if (eventName.equals("RefreshMyPlan" + plan_id) || eventName.startsWith("RefreshMyPlanFoAdd")) {
            // Reloads for an event named RefreshMyPlan followed by the shown plan's id, such as
            // RefreshMyPlan42 when plan_id is 42, or for any event beginning with
            // RefreshMyPlanFoAdd; events arrive on the main thread, and any other string is
            // ignored.
            getMyBookShelf();
        }

    }

    @Override
    public void onDestroyView() {
        // The isRegistered check keeps unregister from running when this object is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
