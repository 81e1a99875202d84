/*
 * Shows the wallet income totals fetched by JHttp.listWalletProfitAccount, each written into its
 * own text view. The read-bag value is kept in money for the consume-encouragement screen. Role
 * "R03" hides the teacher profit amount and ignores taps on it. A receiver registered after the
 * views are bound and unregistered in onDestroy fetches the totals again when either the
 * withdraw-success or the wallet-success broadcast arrives. Taps open a rules page or detail
 * screens; several of those screens start for a result with request code 100, and some taps are
 * tracked with ZhugeSDK.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.me.RulesActivity_;
import com.obdario.wisdomstudy.bean.wallet.WalletProfitAccountBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.PreferenceUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @ClassName IncomeAccountActivity
 * @Description 账号收益
 */

@EActivity(R.layout.activity_income_account)
public class IncomeAccountActivity extends BaseActivity {

    @ViewById(R.id.income_total_num)
    TextView incomeTotal;
    @ViewById(R.id.read_money_text)
    TextView readMoney;
    @ViewById(R.id.scholarship_money_text)
    TextView scholarshipMoney;
    @ViewById(R.id.encourage_money_text)
    TextView encourageMoney;
    @ViewById(R.id.pomotion_money_text)
    TextView pomotionMoney;
    @ViewById(R.id.pay_money_text)
    TextView payMoney;
    @ViewById(R.id.teacher_profit_text)
    TextView teacherMoney;
    @ViewById(R.id.teacher_image)
    ImageView imageteacher;
    @ViewById(R.id.teacher_text)
    TextView textteacher;
    /**
     * Assigned in doSomethingAfterViews and read again when the teacher profit row is tapped.
     */
    PreferenceUtils preferenceUtils;

    /**
     * When true, the back button reports RESULT_OK to the caller before finishing.
     */
    boolean isRollout = false;
    /**
     * Stays null until the first successful response, so an early tap on the consume-encouragement
     * row passes null as "value".
     */
    String money;

    /**
     * Kept as a field so onDestroy can unregister the same instance it registered.
     */
    WechatReceive wechatReceive;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        // The request is asynchronous; the text views are filled in its callback, after this
        // method returns.
        WalletTask();
        registerWechatReceiver();

        preferenceUtils = WisdomStudyApp.getInstance().preferenceUtils;
        // INVISIBLE hides the amount but keeps its layout space.
        if(preferenceUtils.getRoleId().equals("R03")) {
            imageteacher.setImageDrawable(getResources().getDrawable(R.drawable.jingqingqidai_new));
            textteacher.setText("敬请期待...");
            teacherMoney.setVisibility(View.INVISIBLE);
        }else{
            imageteacher.setImageDrawable(getResources().getDrawable(R.drawable.jiaoshifenrun_new));
            textteacher.setText("分润红包");
            teacherMoney.setVisibility(View.VISIBLE);
        }
    }



    public void registerWechatReceiver() {
        wechatReceive = new WechatReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION);
        filter.addAction(MyWalletNewActivity.WALLET_SUCCESS_ACTION);
        // Registered at runtime, so it only receives broadcasts while this activity lives.
        registerReceiver(wechatReceive, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wechatReceive);
    }

    @Override
    @Click({R.id.activity_my_wallet_back, R.id.pay_encourage_ll, R.id.teacher_profit_ll,
            R.id.balance_scholarship_ll, R.id.activity_my_wallet_right, R.id.balance_promotion_ll,
            R.id.balance_encourage_ll, R.id.activity_my_wallet_readship_ll, R.id.teacher_text,
            R.id.teacher_image, R.id.read_money_text, R.id.scholarship_money_text})
    public void doSomethingOnClick(View view) {
        // Taps on teacher_text, teacher_image, read_money_text and scholarship_money_text have no
        // case here and do nothing.
        switch (view.getId()) {
            case R.id.activity_my_wallet_back:
                if (isRollout) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.activity_my_wallet_right:
                RulesActivity_.intent(this)
                        .extra("title", "说明")
                        .extra("url", "https://www.reading-app.example/incomeExplain.html")
                        .start();
                break;
            case R.id.activity_my_wallet_readship_ll:
                ReadShipActivity_.intent(this).startForResult(100);
                break;
            case R.id.balance_scholarship_ll:
                ZhugeSDK.getInstance().track(this,"访问阅读奖学金");
                ReadScholarShipActivity_.intent(this).startForResult(100);
                break;
            case R.id.balance_encourage_ll:
                ZhugeSDK.getInstance().track(this,"（钱包）阅读鼓励金点击");
                ReadEncourageActivity_.intent(this).startForResult(100);
                break;
            case R.id.balance_promotion_ll:
                ZhugeSDK.getInstance().track(this,"（钱包）阅读推广金点击");
                PromotionMoneyActivity_.intent(this).startForResult(100);
                break;
            case R.id.pay_encourage_ll:
                ZhugeSDK.getInstance().track(this,"（钱包）点击消费鼓励金账户");
                // Started with start rather than for a result, passing the read-bag amount from
                // the last successful load.
                PayEncourageActivity_.intent(this)
                        .extra("value" , money)
                        .start();
                break;
            case R.id.teacher_profit_ll:
                // Matches the hidden amount: for R03 the tap is ignored.
                if(!preferenceUtils.getRoleId().equals("R03")){
                    TeacherProfitActivity_.intent(this).startForResult(100);
                }
                break;
        }
    }

    void WalletTask() {
        JHttp.listWalletProfitAccount(WalletProfitAccountBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The progress HUD is dismissed before the result is checked, so it closes on
                // every outcome.
                mSVProgressHUD.dismissImmediately();
                // A null result is shown as a server error; a non-200 code leaves the views
                // unchanged with no message.
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    WalletProfitAccountBean bean = (WalletProfitAccountBean) t;
                    if (bean.getCode() == 200) {
                        // The total is set as returned, without the "元" suffix the other amounts
                        // get.
                        incomeTotal.setText(bean.getData().getTotalProfit());
                        readMoney.setText(bean.getData().getBonus() + "元");
                        scholarshipMoney.setText(bean.getData().getScholarship() + "元");
                        encourageMoney.setText(bean.getData().getReadEncGold() + "元");
                        pomotionMoney.setText(bean.getData().getPromotionGold() + "元");
                        payMoney.setText(bean.getData().getReadBag() + "元");
                        teacherMoney.setText(bean.getData().getShareGold() + "元");
                        money = bean.getData().getReadBag();
                    }
                }
            }
        });
    }


    public class WechatReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The two checks are independent, and each matching action triggers one fresh fetch.
            if(intent.getAction().equals(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION)){
                WalletTask();
                Log.e("http" , "IncomeAccountActivity WITHDRAW_SUCCESS_ACTION");
            }
            if (intent.getAction().equals(MyWalletNewActivity.WALLET_SUCCESS_ACTION)){
                WalletTask();
                Log.e("http" , "IncomeAccountActivity WALLET_SUCCESS_ACTION");
            }
        }
    }

}
