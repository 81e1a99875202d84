/*
 * Shows the health corner screen: the user's appointment and report counts, a list of example
 * cases, and buttons that open the guide, apply and files screens. Once the views are set up, it
 * connects the case list to an adapter over exampleList and starts two independent requests. One
 * request fills in the count summary; the other appends cases to exampleList. A tap on a case
 * reads exampleList at that position to log an analytics event and open the case detail screen
 * with the case id. A dialog that is built on first use and an examination request with its own
 * result handling are also defined here.
 */
package com.obdario.wisdomstudy.activity.health;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.health.HealthConnersSuccessExampleAdapter;
import com.obdario.wisdomstudy.bean.health.ExaminationNowBean;
import com.obdario.wisdomstudy.bean.health.HomeHealthAngleReportBean;
import com.obdario.wisdomstudy.bean.health.SuccessExampleBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_health_corner)
public class HealthCornerActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener{

    @ViewById(R.id.jiankangdangan_num)
    TextView jiankangdangan_num;
    @ViewById(R.id.jkjbaomingjiance_num)
    TextView jkjbaomingjiance_num;
    @ViewById(R.id.jiankang_data_ll)
    LinearLayout jiankang_data_ll;
    @ViewById(R.id.jiankang_notdata_rl)
    RelativeLayout jiankang_notdata_rl;
    @ViewById(R.id.activity_health_conner_example_rv)
    RecyclerView example_rv;

    /**
     * Built on the first showKnowDialog call and reused after that.
     */
    Dialog knowDialog;

    HealthConnersSuccessExampleAdapter exampleAdapter;
    /**
     * Both the adapter and onItemClick use this list, so positions the adapter reports index into
     * it; it only grows through getCaseReportsList and is emptied in onDestroy.
     */
    ArrayList<SuccessExampleBean.DataBean> exampleList = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("健康角");
        setRightTitle("帮助说明");
        setNormalNavigationForBlue();

        // Records an analytics event each time this setup runs.
        ZhugeSDK.getInstance().track(getApplicationContext(),"（健康角）进入健康角页面");

        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        example_rv.setLayoutManager(linearLayoutManager);
        // The adapter must exist before the requests start, because the case-list callback calls
        // exampleAdapter.notifyDataSetChanged.
        exampleAdapter = new HealthConnersSuccessExampleAdapter(this);
        exampleAdapter.setList(exampleList);
        example_rv.setAdapter(exampleAdapter);
        exampleAdapter.setOnItemClickListener(this);

        getHomeHealthAngleReport();
        getCaseReportsList();
    }

    @Override
    @Click({R.id.public_right_tv, R.id.appointment_button, R.id.jkjbaomingjiance_rl, R.id.jiankangdangan_rl})
    public void doSomethingOnClick(View view) {
        // The appointment button and the appointment count row both open the same apply screen.
        switch (view.getId()) {
            case R.id.public_right_tv:
                HealthGuideActivity_.intent(this).start();

                break;
            case R.id.appointment_button:
                HealthApplyActivity_.intent(this).start();

                break;
            case R.id.jkjbaomingjiance_rl:
                HealthApplyActivity_.intent(this).start();
                break;
            case R.id.jiankangdangan_rl:
                HealthFilesNewActivity_.intent(this).start();
                break;
        }
    }

    public void showKnowDialog () {
        // The dialog is built only once; later calls just show the cached instance.
        if (knowDialog == null) {
            knowDialog = new Dialog(this,R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_i_know,null);
            knowDialog.setCanceledOnTouchOutside(true);
            knowDialog.setContentView(view);
            view.findViewById(R.id.tip_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    knowDialog.dismiss();
                }
            });
            Window win = knowDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);//一定要设置Gravity参数，否则默认贴在底部
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;//WRAP_CONTENT
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;//WRAP_CONTENT
            win.setAttributes(lp);
        }
        knowDialog.show();
    }

    void goExaminationNow() {
        JHttp.goExaminationNow(ExaminationNowBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // A null result is treated as a server failure and shown as an error.
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ExaminationNowBean bean = (ExaminationNowBean) result;
                    // Every non-null response goes through toLogin before its code is checked.
                    toLogin(bean);
                    if (bean.getCode() == 200) {
                        // On code 200 the returned status is passed to the waiting screen as the
                        // "status" extra; any other code shows the server's message instead.
                        HealthWaitActivity_.intent(HealthCornerActivity.this).extra("status",bean.getStatus()).start();

                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 首页-健康角-全部报告
     */
    void getHomeHealthAngleReport () {
        BookRackHttp.getHomeHealthAngleReport(HomeHealthAngleReportBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result != null) {
                    HomeHealthAngleReportBean bean = (HomeHealthAngleReportBean) result;
                    if (bean.getCode() == 200) {
                        // Only one of the two layouts is made visible. Both counts at zero shows
                        // the empty-state layout; otherwise the data layout shows both counts, so
                        // appointments 0 and reports 2 display "0" and "2". A null result or a
                        // non-200 code changes neither layout.
                        if (bean.getData().getAppointments() == 0 && bean.getData().getReports() == 0) {
                            jiankang_notdata_rl.setVisibility(View.VISIBLE);
                        } else {
                            jiankang_data_ll.setVisibility(View.VISIBLE);
                            jkjbaomingjiance_num.setText(String.valueOf(bean.getData().getAppointments()));
                            jiankangdangan_num.setText(String.valueOf(bean.getData().getReports()));
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取健康案例列表
     */
    void getCaseReportsList () {
        SelfUseHttp.getCaseReportsList(SuccessExampleBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result != null) {
                    SuccessExampleBean bean = (SuccessExampleBean) result;
                    if (bean.getCode() == 200) {
                        // Results are appended to whatever the list already holds rather than
                        // replacing it, and then the adapter is told to redraw.
                        exampleList.addAll(bean.getData());
                        exampleAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {

        // If building the event fails, only the stack trace is printed; the navigation below runs
        // whether or not the event was sent.
        try {
            JSONObject eventObject = new JSONObject();
            eventObject.put("案例ID", exampleList.get(position).getId());
            eventObject.put("案例名称", exampleList.get(position).getTitle());
            ZhugeSDK.getInstance().track(getApplicationContext(),"（健康角）点击案例", eventObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The case id at this position is the only data passed to the detail screen.
        HealthSuccessExampleActivity_.intent(this).extra("id",exampleList.get(position).getId()).start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared case list when the screen is destroyed.
        if (exampleList != null) {
            exampleList.clear();
        }
    }
}
