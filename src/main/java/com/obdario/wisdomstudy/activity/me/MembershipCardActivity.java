/*
 * Shows the member card. Once the views are bound, doSomethingAfterViews sets the white navigation
 * bar and the title, then calls getInfo, whose callback fills the text fields and the barcode
 * image from an ErpVipCardBean. A null result leaves the screen as it is, and a code other than
 * 200 only shows the server message.
 */
package com.obdario.wisdomstudy.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.Me.ErpVipCardBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.utils.QRCodeUtil;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 描述:会员卡
 */
@EActivity(R.layout.activity_membershipcard)
public class MembershipCardActivity extends BaseActivity {

    @ViewById(R.id.activity_membershipcard_discount)
    TextView discount;//折扣
    @ViewById(R.id.activity_membershipcard_id)
    TextView id;//会员卡号
    @ViewById(R.id.activity_membershipcard_moblie)
    TextView moblie;//手机号
    @ViewById(R.id.activity_membershipcard_msgrade)
    TextView msgrade;//会员等级
    @ViewById(R.id.activity_membershipcard_integral)
    TextView integral;//积分
    /**
     * Holds the barcode bitmap built from the card number in getInfo; it is the only view here
     * that gets an image instead of text.
     */
    @ViewById(R.id.activity_membershipcard_barcode)
    ImageView barcode;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("我的会员卡");
        // The request goes last, after the title and navigation are set, because its callback
        // writes straight into the bound views.
        getInfo();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    /**
     * 获取会员卡信息
     */
    void getInfo() {
        BookRackHttp.getErpVipCard(ErpVipCardBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // A null result is dropped with no message, so the fields keep whatever the layout
                // gave them.
                if (null != result) {
                    ErpVipCardBean demo = (ErpVipCardBean) result;
                    if (demo.getCode() != 200) {//失败
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    } else {//成功
                        moblie.setText(demo.getData().getMobile());//手机号
                        id.setText(demo.getData().getCardid());//会员卡号
                        // The card id is passed to creatBarcode with a width of the screen width
                        // minus dip2px(60) and a height of dip2px(60f); the last argument is
                        // false.
                        barcode.setImageBitmap(QRCodeUtil.creatBarcode(MembershipCardActivity.this,demo.getData().getCardid(),DensityUtil.getScreenWidth(MembershipCardActivity.this)-DensityUtil.dip2px (MembershipCardActivity.this,60),DensityUtil.dip2px(MembershipCardActivity.this,60f),false));
                        // Multiplying by 10.0 always gives a double, so a discount of 0.8 shows as
                        // "8.0折" and keeps its decimal part.
                        discount.setText((demo.getData().getDiscount()*10.0) + "折");//折扣
                        // The level gets a V prefix, so a member class of 3 reads "V3".
                        msgrade.setText("V" + demo.getData().getMemberclass());//会员等级
                        integral.setText(String.valueOf(demo.getData().getPoint()));//积分
                    }
                }
            }
        });
    }
}
