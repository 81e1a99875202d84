/*
 * Shows the user's current credit value and the last change, each with an update time, fetched
 * once after the views bind. Header buttons go back, open the rules page, the record list on its
 * all or negative tab, or the score detail page.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.me.RulesActivity_;
import com.obdario.wisdomstudy.bean.wallet.CreditValuesBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @link_name 信用值
 */
@EActivity(R.layout.activity_credit_values)
public class CreditValuesActivity extends BaseActivity {

    @ViewById(R.id.credit_value_now)
    TextView value_now;
    @ViewById(R.id.credit_value_time)
    TextView value_time;

    @ViewById(R.id.credit_value_last)
    TextView value_last;
    @ViewById(R.id.credit_value_lasttime)
    TextView value_lasttime;

    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingAfterViews() {
        ZhugeSDK.getInstance().track(getApplicationContext(), "信用值");
        getData();

    }

    /**
     * One handler serves all five header views, and the switch dispatches on the clicked view id.
     */
    @Override
    @Click({R.id.back_credit,R.id.rule_credit, R.id.detail_credit,R.id.history_credit,R.id.negative_credit})
    public void doSomethingOnClick(View view) {
        switch (view.getId()){
            case R.id.back_credit:
                finish();
                break;
            case R.id.rule_credit:
                ZhugeSDK.getInstance().track(getApplicationContext(), "信用活动页面");
                RulesActivity_.intent(this).extra("url","http://www.reading-app.example/creditRule.html").extra("title","信用值规则").start();
                break;
            case R.id.negative_credit:
                // Position 1 opens the record list on its negative tab, and position 0 below opens
                // it on all records.
                CreditRecordActivity_.intent(this).extra("position",1).start();
                break;
            case R.id.history_credit:
                CreditRecordActivity_.intent(this).extra("position",0).start();
                break;
            case R.id.detail_credit:
                CreditScoreWebviewActivity_.intent(this).start();
                break;
            default:
                break;
        }
    }

    /**
     * A null result changes nothing on screen; a non-200 code shows the server message instead of
     * values.
     */
    void getData(){
        BookRackHttp.getCredit(CreditValuesBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    CreditValuesBean creditRecordBean = (CreditValuesBean) t;
                    if(creditRecordBean.getCode() !=200){
                        mSVProgressHUD.showInfoWithStatus(creditRecordBean.getMsg());
                    }else{
                        value_now.setText(String.valueOf(creditRecordBean.getData().getResult().getCredit()));
                        // Both timestamps are reformatted with DateUtil before display, each with
                        // the same label prefix.
                        value_time.setText("最新更新时间："+DateUtil.DateTZ2NormalThree(creditRecordBean.getData().getResult().getUpdated_at()));

                        value_last.setText(String.valueOf(creditRecordBean.getData().getResult().getLast_change_value()));
                        // The second time label is built from the last comment field of the
                        // result.
                        value_lasttime.setText("最新更新时间："+DateUtil.DateTZ2NormalThree(creditRecordBean.getData().getResult().getLast_comment()));

                    }
                }
            }
        });
    }

}
