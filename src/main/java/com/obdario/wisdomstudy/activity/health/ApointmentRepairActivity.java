/*
 * Collects a date, a half-day slot and a phone number, and submits them as an appointment request.
 * View setup asks for the user profile to prefill the phone field. It also writes today's date in
 * GMT+8 plus 上午 or 下午 into the time field. The date picker overwrites that same text, and
 * getAppointment reads it back as the time value sent to the server. A 200 reply shows a
 * confirmation dialog whose button closes the screen; any other code shows the server message.
 */
package com.obdario.wisdomstudy.activity.health;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.UserInfoBean;
import com.obdario.wisdomstudy.bean.health.AppointmentRepairBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.DateTimeNoonPicker;

import java.util.Calendar;
import java.util.TimeZone;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_apointment_repair)
public class ApointmentRepairActivity extends BaseActivity {
    /**
     * Today's date at setup: month is 1-based and noon holds Calendar.AM or Calendar.PM. These
     * values seed the picker's selection, and year also sets the picker's last selectable year.
     */
    int year, month, day, noon;
    @ViewById(R.id.time_appoinment_repair)
    TextView time;
    @ViewById(R.id.time_appoinment_repair_title)
    TextView timeTitle;
    @ViewById(R.id.phone_appoinment_repair)
    EditText phone;
    /**
     * Profile phone number, copied into the phone field when the profile reply arrives.
     */
    String mobile;
    /**
     * Built lazily on the first successful submit and reused afterwards.
     */
    Dialog knowDialog;

    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingAfterViews() {

        time.requestFocus();
        // Asynchronous. When a 200 reply arrives it overwrites the phone field, including anything
        // the user typed in the meantime.
        getUserInfoTask();
        Calendar cal = Calendar.getInstance();
        // Set before any field is read, so year, day and AM/PM come from GMT+8 rather than the
        // device zone; near midnight the two zones can give different days.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0. March gives 2, which becomes 3 here.
        month = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.AM_PM is 0 for morning and 1 for afternoon. The value is passed to the picker
        // as the initial half-day.
        noon = cal.get(Calendar.AM_PM);
        String noonString;
        if (noon == Calendar.AM) {
            noonString = "上午";
        } else {
            noonString = "下午";
        }

        // The four branches zero-pad month and day to two digits. For example, year 2018, month 3,
        // day 7 in the afternoon gives "2018-03-07 下午".
        if (month < 10 && day >= 10) {
            time.setText(year + "-0" + month + "-" + day + " " + noonString);
        } else if (month >= 10 && day < 10) {
            time.setText(year + "-" + month + "-0" + day + " " + noonString);
        } else if (month < 10 && day < 10) {
            time.setText(year + "-0" + month + "-0" + day + " " + noonString);
        } else {
            time.setText(year + "-" + month + "-" + day + " " + noonString);
        }
    }

    /**
     * All five ids route here; the title row and the time text both open the picker.
     */
    @Click({R.id.public_back_img, R.id.public_right_tv, R.id.time_appoinment_repair_title, R.id.time_appoinment_repair, R.id.go_submit})
    @Override
    public void doSomethingOnClick(View v) {
        switch (v.getId()) {
            case R.id.public_back_img:
                this.finish();
                break;
            case R.id.public_right_tv:
                // Opens MyApointmentActivity from the right-hand title.
                MyApointmentActivity_.intent(this).start();
                break;
            case R.id.time_appoinment_repair_title:
            case R.id.time_appoinment_repair:
                showTimePicker();
                break;
            case R.id.go_submit:
                getAppointment();
                break;
        }
    }

    private void showTimePicker() {
        final DateTimeNoonPicker picker = new DateTimeNoonPicker(this, 3);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setWeightEnable(true);
        // Selectable dates run from 2017-01-01 to the end of next year. With year 2018 the last
        // choice is 2019-12-31.
        picker.setDateRangeStart(2017, 1, 1);
        picker.setDateRangeEnd(year + 1, 12, 31);
        picker.setTimeRangeStart(9, 0);
        picker.setTimeRangeEnd(20, 30);
        // Starts the wheels on today's date and current half-day, not on whatever the time field
        // currently shows.
        picker.setSelectedItem(year, month, day, noon);
        picker.setOnDateTimePickListener(new DateTimeNoonPicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String noon) {
                String mo, da;
                // Pads single-character month and day the same way as the initial text: "5"
                // becomes "05". The noon string is inserted unchanged.
                if (month.length() == 1) {
                    mo = "0" + month;
                } else {
                    mo = month;
                }
                if (day.length() == 1) {
                    da = "0" + day;
                } else {
                    da = day;
                }
                time.setText(year + "-" + mo + "-" + da + " " + noon);

            }
        });

        picker.setOnWheelListener(new DateTimeNoonPicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // The picker title previews the date while wheels move; these values are not
                // padded.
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

            // Hour and minute wheel events are ignored.
            @Override
            public void onHourWheeled(int index, String hour) {

            }

            @Override
            public void onMinuteWheeled(int index, String minute) {

            }
        });
        picker.show();
    }

    public void showKnowDialog() {
        // The dialog and its texts are set up only once; later calls just show it again.
        if (knowDialog == null) {
            knowDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_i_know, null);
            knowDialog.setCanceledOnTouchOutside(true);
            knowDialog.setContentView(view);
            view.findViewById(R.id.tip_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then finishes this screen, so confirming the success
                    // message also leaves the form.
                    knowDialog.dismiss();
                    ApointmentRepairActivity.this.finish();
                }
            });
            TextView title = ((TextView) view.findViewById(R.id.tip_title));
            title.setText("提交成功");
            title.setVisibility(View.VISIBLE);
            // Hides the generic content view and shows tip_tip, which carries the success text.
            view.findViewById(R.id.tip_content).setVisibility(View.GONE);
            TextView content = (TextView) view.findViewById(R.id.tip_tip);
            content.setVisibility(View.VISIBLE);
            content.setText("预约体检提交成功，请保持电话畅通， 稍后会有工作人员与您沟通体检事宜");
            Window win = knowDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            // Wrap-content size with centre gravity shows the dialog as a centred card.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        knowDialog.show();
    }

    /**
     * 提交预约
     */
    void getAppointment() {
        // Maps Chinese date markers to separators, e.g. "2018年03月07日上午" becomes "2018-03-07 上午".
        // Text this screen writes already uses hyphens, so it passes through unchanged.
        String t = time.getText().toString().replace("年", "-").replace("月", "-").replace("日", " ");
        String p = phone.getText().toString();
        // Checks run in order, time first, so only the first missing value is reported.
        if (TextUtils.isEmpty(t)) {
            mSVProgressHUD.showInfoWithStatus("请选择时间！");
        } else if (TextUtils.isEmpty(p)) {
            mSVProgressHUD.showInfoWithStatus("请填写手机号！");
        } else {
            // The phone number is sent exactly as entered; no format check happens here.
            JHttp.makeAnAppointment(p, t, AppointmentRepairBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T object) {
                    // A null result is reported as a server error rather than ignored.
                    if (object == null) {
                        mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    } else {
                        AppointmentRepairBean bean = (AppointmentRepairBean) object;
                        if (bean.getCode() == 200) {
                            showKnowDialog();

                        } else if (bean.getCode() == 421) {
                            mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                        } else {
                            mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                        }
                    }
                }
            });


        }
    }

    /**
     * 获取用户信息
     */
    void getUserInfoTask() {
        // Black-masked HUD blocks input while the profile loads; the callback dismisses it before
        // checking the result.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.GetUserinfo(UserInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    UserInfoBean bean = (UserInfoBean) t;
                    // On a non-200 code nothing is shown and the phone field keeps its current
                    // text.
                    if (bean.getCode() == 200) {
                        mobile = bean.getData().getMobile();
                        phone.setText(mobile);
                        // Moves the cursor to the end of the prefilled number.
                        phone.setSelection(phone.getText().length());
                    }
                }
            }
        });
    }
}
