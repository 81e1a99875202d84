/*
 * Shows one feedback entry, chosen by the feedback_id extra, and lets the user rate the reply.
 * After views are bound, myFeedbackDeatil loads the entry and fills the times, content, status and
 * reply fields. The two rating buttons call rateFeedback with "2" (satisfied) or "1" (not
 * satisfied). On success they get the same button state as a loaded entry that already has that
 * score: the chosen button stays visible but disabled, and the other is hidden. Both requests
 * report a null result as a server error and a non-200 code by showing the response message.
 */
package com.obdario.wisdomstudy.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.Me.MyFeedbackDeatilBean;
import com.obdario.wisdomstudy.bean.Me.RateFeedbackBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_feedbackdetail)
public class FeedBackDetailActivity extends BaseActivity {

    @ViewById(R.id.activity_feedbackdetail_time)
    TextView time;
    @ViewById(R.id.activity_feedbackdetail_stata)
    TextView stata;
    @ViewById(R.id.activity_feedbackdetail_content)
    TextView content;
    @ViewById(R.id.activity_feedbackdetail_kefu_ll)
    LinearLayout kefu_ll;
    @ViewById(R.id.activity_feedbackdetail_kefu_time)
    TextView kefu_time;
    @ViewById(R.id.activity_feedbackdetail_kefu_content)
    TextView kefu_content;
    @ViewById(R.id.activity_feedbackdetail_satisfaction)
    TextView satisfaction;
    @ViewById(R.id.activity_feedbackdetail_notsatisfaction)
    TextView notsatisfaction;

    /**
     * Passed in as an int and turned into a string for both requests.
     */
    @Extra("feedback_id")
    int feedback_id;

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("问题详情");
        // Runs after view injection because the callback writes straight into the bound TextViews.
        myFeedbackDeatil();
    }

    @Click(R.id.activity_feedbackdetail_satisfaction)
    void satisfactionAction() {
        // "2" is the satisfied score, matching the getScore() == 2 branch in myFeedbackDeatil.
        rateFeedback("2");
    }

    @Click(R.id.activity_feedbackdetail_notsatisfaction)
    void notsatisfactionAction() {
        rateFeedback("1");
    }

    void myFeedbackDeatil() {
        BookRackHttp.myFeedbackDeatil(String.valueOf(feedback_id), MyFeedbackDeatilBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // A null result means the request failed, so no fields are filled and the buttons
                // keep their layout state.
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    MyFeedbackDeatilBean bean = (MyFeedbackDeatilBean) t;
                    if (bean.getCode() == 200) {
                        time.setText("问题提交时间(" + DateUtil.DateTZ2Normal(bean.getData().getCreated_at()) + ")");
                        kefu_time.setText("问题反馈时间(" + DateUtil.DateTZ2Normal(bean.getData().getReply_at()) + ")");
                        content.setText(bean.getData().getContent());
                        kefu_content.setText(bean.getData().getReply());
                        // The reply block is made visible only when is_done is 1. Any other value
                        // labels the status as pending and leaves the block's visibility as the
                        // layout set it.
                        if (bean.getData().getIs_done() == 1) {
                            stata.setText("已反馈");
                            kefu_ll.setVisibility(View.VISIBLE);
                        } else {
                            stata.setText("待处理");
                        }
                        // A stored score locks the rating: score 1 hides the satisfied button and
                        // disables the other, and score 2 does the reverse. Any other score leaves
                        // both buttons active.
                        if (bean.getData().getScore() == 1) {
                            satisfaction.setVisibility(View.GONE);
                            notsatisfaction.setEnabled(false);
                        }else if (bean.getData().getScore() == 2) {
                            notsatisfaction.setVisibility(View.GONE);
                            satisfaction.setEnabled(false);
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    void rateFeedback(final String type) {
        BookRackHttp.rateFeedback(type, String.valueOf(feedback_id), RateFeedbackBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    RateFeedbackBean bean = (RateFeedbackBean) t;
                    if (bean.getCode() == 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                        // type is the value from the click handler, so "1" and "2" mirror the
                        // score handling in myFeedbackDeatil and keep the pressed button visible
                        // but disabled.
                        if (type.equals("1")) {
                            satisfaction.setVisibility(View.GONE);
                            notsatisfaction.setEnabled(false);
                        } else if (type.equals("2")) {
                            notsatisfaction.setVisibility(View.GONE);
                            satisfaction.setEnabled(false);
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }

            }
        });
    }
}
