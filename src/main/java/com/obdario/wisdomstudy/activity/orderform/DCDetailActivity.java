/*
 * Displays one coupon's details from the extras the caller passes: a coupon type and a serialized
 * CouponBean.DataBean. After the views are injected, it sets the screen to full brightness and
 * picks the background, icon and label by type. It then fills in the value, validity range, time
 * until expiry and HTML description. The title bar's right item opens CouponUserInfoActivity.
 */
package com.obdario.wisdomstudy.activity.orderform;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.orderform.CouponBean;
import com.obdario.wisdomstudy.utils.DateUtil;

import java.io.Serializable;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_dcdetail)
public class DCDetailActivity extends BaseActivity {

    @ViewById(R.id.activity_dcdetail_left)
    LinearLayout left_ll;

    @ViewById(R.id.activity_dcdetail_right)
    RelativeLayout right_rl;

    @ViewById(R.id.activity_dcdetail_outdate)
    TextView outdate;

    @ViewById(R.id.activity_dcdetail_icon)
    ImageView icon;

    @ViewById(R.id.activity_dcdetail_content)
    TextView content;

    @ViewById(R.id.activity_dcdetail_price)
    TextView price;

    @ViewById(R.id.activity_dcdetail_date)
    TextView date;

    @ViewById(R.id.activity_dcdetail_info)
    TextView info;

    @ViewById(R.id.activity_dcdetail_userinfo)
    TextView userinfo;

    @ViewById(R.id.activity_dcdetail_useraddress)
    TextView useraddress;

    /**
     * Type 1 selects the borrow-to-buy artwork and label; any other value, including the default 0
     * when the extra is absent, selects the overdue-borrowing style.
     */
    @Extra("type")
    int type_id;

    /**
     * Must hold a CouponBean.DataBean, because it is cast in doSomethingAfterViews; another type
     * throws ClassCastException there.
     */
    @Extra("dataBean")
    Serializable bean;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("优惠券详情");
        setRightTitle("使用说明");
        setRightTitleColor(R.color.white);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 255 × (1/255) is 1.0, the top of the 0–1 brightness range, so this window is shown at
        // full brightness.
        lp.screenBrightness = Float.valueOf(255) * (1f / 255f);
        getWindow().setAttributes(lp);
        CouponBean.DataBean dataBean = (CouponBean.DataBean) bean;
        if (type_id == 1){
            left_ll.setBackgroundResource(R.drawable.pic_jiezhuanmai_bg_01);
            right_rl.setBackgroundResource(R.drawable.pic_jiezhuanmai_bg_02);
            icon.setImageResource(R.drawable.pic_mai);
            content.setText("线上借转买抵扣券");
        } else {
            left_ll.setBackgroundResource(R.drawable.pic_jieshu_bg_01);
            right_rl.setBackgroundResource(R.drawable.pic_jieshu_bg_02);
            icon.setImageResource(R.drawable.pic_jie);
            content.setText("借书超期抵扣券");
        }

        price.setText(String.valueOf(dataBean.getValue()));
        date.setText("有效期："+ com.obdario.wisdomstudy.utils.DateUtil.DateTZ2NormalTwo(dataBean.getBegin_time()) + " 至 " + com.obdario.wisdomstudy.utils.DateUtil.DateTZ2NormalTwo(dataBean.getEnd_time()));
        // An empty string from getDateFour for the end time is shown as already expired; any other
        // text is shown followed by "后过期" (expires after). Both branches run the same end-time
        // conversion again.
        if (TextUtils.isEmpty(DateUtil.getDateFour(DateUtil.DateTZForLong(dataBean.getEnd_time())))){
            outdate.setText("已过期");
        } else {
            outdate.setText(DateUtil.getDateFour(DateUtil.DateTZForLong(dataBean.getEnd_time())) + "后过期");
        }
        // The description is parsed as HTML, so its tags are rendered rather than shown as text.
        info.setText(Html.fromHtml(dataBean.getDescription()));
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Click(R.id.page_titleLayout_title_right)
    void rightAction() {
        // The right title item opens the usage-instructions screen without passing any data.
        CouponUserInfoActivity_.intent(DCDetailActivity.this).start();
    }
}
