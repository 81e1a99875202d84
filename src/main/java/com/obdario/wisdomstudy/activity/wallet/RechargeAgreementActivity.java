/*
 * Shows the recharge agreement. After the views exist, it sets the title and navigation style,
 * then fetches a rule text from the server and renders it as HTML in protocol_tv while a progress
 * HUD covers the request.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.AppRuleInfoByCodeBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_rechargeagreement)
public class RechargeAgreementActivity extends BaseActivity
{

	@ViewById(R.id.protocol_tv)
	TextView protocol_tv;

	@Override
	public void doSomethingAfterInjection()
	{

	}

	@Override
	public void doSomethingAfterViews()
	{
		setTitle("充值协议");
		setNormalNavigationForWhite();
		getInfo();
	}

	@Override
	public void doSomethingOnClick(View view)
	{

	}

	/**
	 * Requests the rule for a fixed code. Inside the callback the HUD is dismissed first, so an
	 * error or info message can replace it.
	 */
	void getInfo()
	{
		mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
		BookRackHttp.getAppRuleInfoByCode("A006", AppRuleInfoByCodeBean.class, new NovateHttp.HttpResultListener()
		{
			@Override
			public <T> void httpResult(T data)
			{
				mSVProgressHUD.dismissImmediately();
				// A null result is treated as a server error, and nothing is rendered.
				if (data==null){
					mSVProgressHUD.showErrorWithStatus("服务器内部错误");
					return;
				}
				AppRuleInfoByCodeBean infoBean = (AppRuleInfoByCodeBean) data;
				// Only code 200 shows the content; any other code shows the server's msg instead.
				if (infoBean.getCode()==200)
				{
					// Html.fromHtml turns the returned markup into styled text for the TextView.
					protocol_tv.setText(Html.fromHtml(infoBean.getData().getContent()));
				}else
				{
					mSVProgressHUD.showInfoWithStatus(infoBean.getMsg());
				}
			}
		});

	}

}
