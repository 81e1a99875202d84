/*
 * Shows the shared-reading agreement using the same layout and flow as the registration agreement
 * screen: it sets the title and white navigation, fetches the rule content for code "A005" and
 * renders it into protocol_tv. A null response shows a server-error message, and a non-200 code
 * shows the server's message.
 */
package com.obdario.wisdomstudy.activity.Login;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.AppRuleInfoByCodeBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 *我的--设置--共享阅读协议
 */

@EActivity(R.layout.activity_registerprotocol)
public class ShareProtocolActivity extends BaseActivity {

    @ViewById(R.id.protocol_tv)
    TextView protocol_tv;

    @Override
    public void doSomethingAfterViews() {
        setTitle("共享阅读协议");
        setNormalNavigationForWhite();
        getInfo();
    }

    void getInfo() {
        BookRackHttp.getAppRuleInfoByCode("A005", AppRuleInfoByCodeBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    AppRuleInfoByCodeBean demo = (AppRuleInfoByCodeBean) result;
                    if (demo.getCode() == 200) {
                        // The content is parsed as HTML, so its tags become formatting in the text
                        // view.
                        protocol_tv.setText(Html.fromHtml(demo.getData().getContent()));
                    } else {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }


    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingOnClick(View view) {
    }


}
