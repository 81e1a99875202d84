/*
 * Collects a feedback description and an optional contact from two input fields and submits them
 * with SelfUseHttp.FeedBack when the submit button is tapped. The click handler copies both fields
 * into content and contact, stops with a prompt if the description is empty, and otherwise calls
 * FeedBackTask, which sends those copied values, so it relies on the handler having filled them
 * first.
 */
package com.obdario.wisdomstudy.fragment.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 意见反馈
 *
 */
@EFragment(R.layout.fragment_feedback)
public class FeedBackFragment extends BaseFragment {
    @ViewById(R.id.fragment_feedback_content_et)
    EditText content_et;
    @ViewById(R.id.fragment_feedback_relation_et)
    EditText relation_et;

    /**
     * Snapshot of the description taken on each submit; FeedBackTask sends this value rather than
     * rereading the field.
     */
    String content;
    String contact;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("意见反馈");
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Click(R.id.fragment_feedback_submit_btn)
    void submitActivity() {
        content = content_et.getText().toString();
        contact = relation_et.getText().toString();

        // Only the description is required; an empty contact is sent as it is.
        if (TextUtils.isEmpty(content)) {
            mSVProgressHUD.showInfoWithStatus("请描述您反馈的问题");
        } else {
            FeedBackTask();
        }
    }

    void FeedBackTask() {
        SelfUseHttp.FeedBack(content, contact, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();
                // A null result and a non-200 code both fall through to the same retry prompt;
                // only code 200 clears both fields so the next entry starts empty.
                if (result != null) {
                    BaseBean bean = (BaseBean) result;
                    if (bean.getCode() == 200) {
                        mSVProgressHUD.showSuccessWithStatus("您已成功反馈");
                        content_et.setText("");
                        relation_et.setText("");
                        return;
                    }
                }
                mSVProgressHUD.showInfoWithStatus("反馈提交失败，请重试");
            }
        });


    }
}
