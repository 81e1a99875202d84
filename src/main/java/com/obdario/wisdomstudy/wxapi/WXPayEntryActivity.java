/*
 * Handles WeChat Pay results delivered through the SDK and routes a successful payment by the tag
 * stored in PreferenceUtils. Depending on that tag it broadcasts an action, opens a success
 * screen, or returns to the purchase screen with a success flag; failed or cancelled payments just
 * close the activity.
 */
package com.obdario.wisdomstudy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.activity.ConfirmEnterActivity;
import com.obdario.wisdomstudy.activity.wallet.BuyPayActivity;
import com.obdario.wisdomstudy.activity.wallet.BuyPayActivity_;
import com.obdario.wisdomstudy.activity.wallet.DepositSuccessActivity_;
import com.obdario.wisdomstudy.activity.wallet.TopUpActivity;
import com.obdario.wisdomstudy.activity.wallet.TopupDepositActivity;
import com.obdario.wisdomstudy.activity.wallet.TopupSuccessActivity_;
import com.obdario.wisdomstudy.utils.PreferenceUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	private PreferenceUtils preferenceUtils;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceUtils= WisdomStudyApp.getInstance().preferenceUtils;
        // Signature checking is off, as in the login entry activity.
        api = WXAPIFactory.createWXAPI(this, WXConstants.APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req){
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are handled; other response types get no action here.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// Tags are checked in order against action constants defined on the activity and
				// wallet screens.
				if(preferenceUtils.getBroadCast().equals(ConfirmEnterActivity.ACTIVITY_ACTION)){
					Intent applyintent = new Intent();
					applyintent.setAction(ConfirmEnterActivity.ACTIVITY_ACTION);
					sendBroadcast(applyintent);
					finish();
				}else if(preferenceUtils.getBroadCast().equals(TopUpActivity.TOPUP_ACTION)){
					// Top-up and deposit open their success screens directly rather than
					// broadcasting.
					TopupSuccessActivity_.intent(this).start();
					finish();
				}else if(preferenceUtils.getBroadCast().equals(TopupDepositActivity.DEPOSIT_ACTION)){
					DepositSuccessActivity_.intent(this).start();
					finish();
				}else if(preferenceUtils.getBroadCast().equals(TopupDepositActivity.RSS_DEPOSIT_ACTION)){
					Intent topupintent = new Intent();
					topupintent.setAction(TopupDepositActivity.RSS_DEPOSIT_ACTION);
					sendBroadcast(topupintent);
					finish();
				}else if(preferenceUtils.getBroadCast().equals(BuyPayActivity.BUYPAY_ACTION)){
					Intent reviewIntent = new Intent(WXPayEntryActivity.this, BuyPayActivity_.class);
					// With CLEAR_TOP an existing purchase screen in the task is brought forward
					// with everything above it removed, and it receives "buycussess" set to true.
					reviewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					reviewIntent.putExtra("buycussess",true);
					startActivity(reviewIntent);
				}else{
					finish();
				}
				break;

			// Any non-zero code, such as a cancel or failure, closes without notifying anyone.
			default:
				finish();
				break;
			}
		}
	}

}
