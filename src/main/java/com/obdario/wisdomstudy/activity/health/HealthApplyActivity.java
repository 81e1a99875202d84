/*
 * Signup screen for a detection appointment at a store. On open it loads the store list and
 * preselects the first store. It fills the phone number from saved preferences or fetches it, and
 * shows today's date with AM or PM. A different store arrives from
 * HealterEnterChooseBookstoreActivity through onEvent; both paths set book_store_id and reload
 * that store's detection items into mList. The time picker stores its choice in yearC, monthC,
 * dayC and noonC. makeAnAppointment rejects choices earlier than the startup date, joins the
 * checked items' ids and submits them with the time text. On success it posts the response data as
 * a sticky event and opens the success screen.
 */
package com.obdario.wisdomstudy.activity.health;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.adapter.health.DetectionAdapter;
import com.obdario.wisdomstudy.bean.UserInfoBean;
import com.obdario.wisdomstudy.bean.health.HealterEnterChooseBookstoreBean;
import com.obdario.wisdomstudy.bean.health.MakeAnAppointmentBean;
import com.obdario.wisdomstudy.bean.health.StoreDetectionItemsBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.DateTimeNoonPicker;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_health_apply)
public class HealthApplyActivity extends BaseActivity {

    @ViewById(R.id.activity_health_apply_address)
    TextView address;//书店地址

    @ViewById(R.id.activity_health_apply_address_name)
    TextView address_name;//书店名称

    @ViewById(R.id.activity_health_apply_phone)
    TextView phone;

    @ViewById(R.id.activity_health_detection_rv)
    RecyclerView recyclerView;

    @ViewById(R.id.activity_health_apply_time)
    TextView timeTV;

    /**
     * Created on the first tap and reused afterwards, so it keeps its last selection between
     * openings.
     */
    DateTimeNoonPicker picker;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("报名检测");
        setNormalNavigationForBlue();
        setRightTitle("我的报名");
        // Registration is needed for onEvent to receive the store picked in the chooser screen;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        getAppointmentStoreTask();


        // The saved mobile number is used if present; otherwise getUserInfoTask fetches it and
        // caches it for later visits.
        if(TextUtils.isEmpty(WisdomStudyApp.getInstance().preferenceUtils.getMobile())) {
            getUserInfoTask();
        }else{
            phone.setText(WisdomStudyApp.getInstance().preferenceUtils.getMobile());
        }

        adapter=new DetectionAdapter(this);
        // The adapter shares mList, so getStoreDetectionItems only needs to refill the list and
        // notify.
        adapter.setList(mList);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // The current date in GMT+8 is captured once here. It is the picker's default selection
        // and the lower bound checked in makeAnAppointment.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        year = cal.get(Calendar.YEAR);//获取年份
        // Calendar.MONTH counts from 0, so 1 is added to get the range 1 to 12.
        month=cal.get(Calendar.MONTH)+1;//获取月份
        day=cal.get(Calendar.DATE);//获取日
        // AM_PM yields Calendar.AM (0) or Calendar.PM (1), which noonC is compared with later.
        noon = cal.get(Calendar.AM_PM);//获取时（上下午）

        String strNoon;
        if (noon==Calendar.AM){
            strNoon="上午";
        }else{
            strNoon="下午";
        }

        // Pads month and day to two digits to match the picker's output format; month 3 and day 7
        // give "-03-07".
        if (month<10&&day>=10){
            timeTV.setText(year+"-0"+month+"-"+day+" "+strNoon);
        }else if (month>=10&&day<10){
            timeTV.setText(year+"-"+month+"-0"+day+" "+strNoon);
        }else if (month<10&&day<10){
            timeTV.setText(year+"-0"+month+"-0"+day+" "+strNoon);
        }else{
            timeTV.setText(year+"-"+month+"-"+day+" "+strNoon);
        }
    }

    @Override
    public void doSomethingOnClick(View view) {

    }


    @Click(R.id.activity_health_apply_address)
    void addressAction(){
        // The chosen store comes back through onEvent, not through an activity result.
        HealterEnterChooseBookstoreActivity_.intent(this)
                .start();
    }

    @Click(R.id.activity_health_apply_time)
    void timeAction(){
        showTimePicker();
    }

    @Click(R.id.activity_toolbar_right)
    void rightAction(){
        ZhugeSDK.getInstance().track(getApplicationContext(), "（（健康角）点击我的报名");
        MyApointmentActivity_.intent(this).start();
    }

    @Click(R.id.activity_health_apply_apply)
    void applyAction(){
        // book_store_id stays -1 until the initial store list or the chooser supplies a store.
        if (book_store_id==-1){
            mSVProgressHUD.showInfoWithStatus("请选择书店");
        }else{
            makeAnAppointment();
        }
    }

    //MARK: 时间选择
    int year;
    int month;
    int day;
    int noon;//上下午

    /**
     * Set only by the picker's confirm callback; yearC still 0 means the user never picked a time.
     */
    int yearC;
    int dayC;
    int monthC;
    int noonC;//上下午
    private void showTimePicker(){
        if (picker==null) {
            picker = new DateTimeNoonPicker(this, 3);
            picker.setCanLoop(false);
            picker.setWheelModeEnable(true);
            picker.setTopPadding(15);
            picker.setWeightEnable(true);
            picker.setDateRangeStart(2017, 1, 1);
            // Selectable dates run up to the last day of the year after the current one.
            picker.setDateRangeEnd(year + 1, 12, 31);
            picker.setTimeRangeStart(9, 0);
            picker.setTimeRangeEnd(20, 30);
            //默认选中当前日期和上下午
            picker.setSelectedItem(year, month, day,noon);

            picker.setOnDateTimePickListener(new DateTimeNoonPicker.OnYearMonthDayTimePickListener() {
                @Override
                public void onDateTimePicked(String year, String month, String day, String noon) {
                    // Pads single-digit month and day so the text matches the startup format, e.g.
                    // "3" becomes "03".
                    if (month.length()==1){
                        month="0"+month;
                    }
                    if (day.length()==1){
                        day="0"+day;
                    }

                    // This text is what makeAnAppointment submits as the appointment time, so its
                    // format matters.
                    timeTV.setText(year + "-" + month + "-" + day+" "+ noon);

                    // The padded strings still parse correctly; "03" gives 3.
                    yearC = Integer.valueOf(year);
                    monthC = Integer.valueOf(month);
                    dayC = Integer.valueOf(day);
                    // Any label other than "上午" maps to Calendar.PM.
                    noonC=(noon.equals("上午")?Calendar.AM:Calendar.PM);
                }
            });
            picker.setOnWheelListener(new DateTimeNoonPicker.OnWheelListener() {
                @Override
                public void onYearWheeled(int index, String year) {
                    // Each wheel callback rebuilds the title from the changed wheel plus the other
                    // wheels' current values, so the title follows the selection in progress.
                    picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                }

                @Override
                public void onMonthWheeled(int index, String month) {
                    picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                }

                @Override
                public void onDayWheeled(int index, String day) {
                    picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
                }

                @Override
                public void onHourWheeled(int index, String hour) {
                }

                @Override
                public void onMinuteWheeled(int index, String minute) {
                }

            });
        }
        picker.show();
    }

    /**
     * MAIN thread mode lets the handler update the text views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HealterEnterChooseBookstoreBean.DataBean dataBean){
        if (dataBean!=null){
            book_store_id=dataBean.getBook_store_id();
            address.setText(dataBean.getAddress());
            address_name.setText(dataBean.getName());
            getStoreDetectionItems();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if registered, then clears mList after the base class has been torn
        // down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (mList!=null) {
            mList.clear();
        }
    }

    void getUserInfoTask(){
        SelfUseHttp.GetUserinfo(UserInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // A null result is shown as a server error; a non-200 code is ignored silently.
                mSVProgressHUD.dismissImmediately();
                if (t==null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else{
                    UserInfoBean userInfoBean=(UserInfoBean)t;
                    if (userInfoBean.getCode()==200){
                        // Caching the mobile number lets later visits skip this request.
                        WisdomStudyApp_.getInstance().preferenceUtils.setMobile(userInfoBean.getData().getMobile());
                        phone.setText(userInfoBean.getData().getMobile());
                    }
                }
            }
        });
    }

    /**
     * Uses the overload without a page number and preselects the first returned store, then loads
     * its items; an empty list leaves book_store_id at -1.
     */
    void getAppointmentStoreTask(){
        SelfUseHttp.getAppointmentStore(HealterEnterChooseBookstoreBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t!=null) {
                    HealterEnterChooseBookstoreBean bean=(HealterEnterChooseBookstoreBean) t;
                    if (bean.getCode()==200){
                        if (bean.getData()!=null&&bean.getData().size()>0){
                            HealterEnterChooseBookstoreBean.DataBean dataBean=bean.getData().get(0);
                            book_store_id=dataBean.getBook_store_id();
                            address.setText(dataBean.getAddress());
                            address_name.setText(dataBean.getName());
                            getStoreDetectionItems();
                        }
                    }else{
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    int book_store_id=-1;

    List<StoreDetectionItemsBean.DataBean> mList=new ArrayList<>();
    DetectionAdapter adapter;
    void getStoreDetectionItems(){
        // Without a store there is nothing to ask for, so the current items stay as they are.
        if (book_store_id!=-1){
            BookRackHttp.getStoreDetectionItems(String.valueOf(book_store_id), StoreDetectionItemsBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T t) {
                    if (t!=null) {
                        StoreDetectionItemsBean bean=(StoreDetectionItemsBean)t;
                        if (bean.getCode()==200){
                            if (bean.getData()!=null){
                                // Replaces the items, which drops the checked state from the
                                // previous store's list.
                                mList.clear();
                                mList.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                        }
                    }
                }
            });
        }
    }

    void makeAnAppointment(){

        // Compares field by field against the startup date. Choosing today PM when startup was AM
        // passes (1 ≥ 0); choosing today AM when startup was PM is rejected (0 < 1). If no time
        // was picked, this check is skipped and the default text is sent.
        if (yearC!=0){//选择了时间
            if (yearC<year){ //年份选择无效
                mSVProgressHUD.showInfoWithStatus("预约时间不能小于当前时间");
                return;
            }
            if (yearC==year){ //年份相等
                if (monthC<month){ //月份选择不合法
                    mSVProgressHUD.showInfoWithStatus("预约时间不能小于当前时间");
                    return;
                }else if (monthC==month){//月份相等
                    if (dayC<day){ //日期选择不合法
                        mSVProgressHUD.showInfoWithStatus("预约时间不能小于当前时间");
                        return;
                    }else if (dayC==day){
                        if (noonC<noon){
                            mSVProgressHUD.showInfoWithStatus("预约时间不能小于当前时间");
                            return;
                        }
                    }
                }
            }
        }

        // Final so the result callback can read the joined ids and names for analytics.
        final StringBuffer itemids=new StringBuffer();
        final StringBuffer itemidNames=new StringBuffer();
        if (book_store_id!=-1){
            for (int i = 0; i <mList.size() ; i++) {
                if (mList.get(i).isChoose()){
                    // Each checked item adds its id and name followed by a comma; the trailing
                    // comma is removed below.
                    itemids.append(mList.get(i).getId()).append(",");

                    itemidNames.append(mList.get(i).getName()).append(",");
                }
            }
            if (itemids.toString().length()>0){
                // Strips the trailing comma, e.g. "3,5," becomes "3,5". Both buffers gain entries
                // for the same items, so the names buffer is non-empty whenever the ids buffer is.
                itemids.delete(itemids.toString().length()-1,itemids.toString().length());
                itemidNames.delete(itemidNames.toString().length()-1,itemidNames.toString().length());

                //点击报名时上报书店id和书店名称
                try {
                    // Reports the signup tap, with store id and name, before the request is sent.
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("书店ID", book_store_id);
                    eventObject.put("书店名称", address_name.getText().toString());
                    ZhugeSDK.getInstance().track(getApplicationContext(), "（健康角）点击报名", eventObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Sends the displayed time text, the store id and name, and the comma-joined item
                // ids.
                BookRackHttp.makeAnAppointment(timeTV.getText().toString(), String.valueOf(book_store_id), address_name.getText().toString(),itemids.toString(), MakeAnAppointmentBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        if (t!=null){
                            MakeAnAppointmentBean bean=(MakeAnAppointmentBean)t;
                            if (bean.getCode()==200){
                                //报名成功
                                //上报书店和所选检测项目
                                try {
                                    JSONObject eventObject = new JSONObject();
                                    eventObject.put("书店ID", book_store_id);
                                    eventObject.put("书店名称", address_name.getText().toString());
                                    eventObject.put("项目名称", itemidNames.toString());
                                    eventObject.put("项目ID", itemids.toString());
                                    ZhugeSDK.getInstance().track(getApplicationContext(), "（健康角）报名成功", eventObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                // Posting it sticky keeps the data available to subscribers that
                                // register after this post.
                                EventBus.getDefault().postSticky(bean.getData());
                                HealthEnterSuccessActivity_.intent(HealthApplyActivity.this).start();
                            }else{
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            }
                        }
                    }
                });
            }else{
                // Shown when a store is set but no detection item is checked.
                mSVProgressHUD.showInfoWithStatus("请选择检查项");
            }
        }
    }
}
