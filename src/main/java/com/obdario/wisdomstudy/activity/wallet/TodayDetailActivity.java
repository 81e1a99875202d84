/*
 * Shows the detail of one wallet record whose id arrives as an intent extra. Once the views are
 * bound, doSomethingAfterViews calls getData, which asks BookRackHttp for the record and fills the
 * screen from the listener callback. The header (title, amount, time, direction icon) is the same
 * for every record. Below it, the numeric record type picks which labelled rows are filled and
 * shown. The injected views and the id field are the only shared state, and the response must not
 * be handled before the views are bound, because the callback writes straight into them.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.wallet.BonusDetailsBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_detail_today)
public class TodayDetailActivity extends BaseActivity
{

    /**
     * Header text that receives the record's pay tag.
     */
    @ViewById(R.id.activity_detail_today_title)
    TextView mTitle;
    /**
     * Receives the direction label: the income text when pay type is 1, the expense text when it
     * is 0.
     */
    @ViewById(R.id.activity_detail_today_type)
    TextView mType;
    /**
     * Receives the amount string as sent by the server, and its colour follows the same pay-type
     * choice as mType.
     */
    @ViewById(R.id.activity_detail_today_money)
    TextView money;
    /**
     * Receives the record's occurrence time as a ready-made string, without any formatting here.
     */
    @ViewById(R.id.activity_detail_today_time)
    TextView time;
    /**
     * Receives the income or expense drawable, picked by pay type.
     */
    @ViewById(R.id.activity_detail_today_icon)
    ImageView icon;

    /**
     * Rows 1 to 7 each have four bound views: the row container, its label, its divider line and
     * its value text. Wherever getData changes a row's visibility, it sets all four of that row to
     * the same state together.
     */
    @ViewById(R.id.activity_detail_today_name1ll)
    LinearLayout name1ll;
    @ViewById(R.id.activity_detail_today_name1)
    TextView name1;
    @ViewById(R.id.activity_detail_today_name1_line)
    View name1_line;
    @ViewById(R.id.activity_detail_today_name1_v)
    TextView name1_v;

    @ViewById(R.id.activity_detail_today_name2ll)
    LinearLayout name2ll;
    @ViewById(R.id.activity_detail_today_name2)
    TextView name2;
    @ViewById(R.id.activity_detail_today_name2_line)
    View name2_line;
    @ViewById(R.id.activity_detail_today_name2_v)
    TextView name2_v;

    @ViewById(R.id.activity_detail_today_name3ll)
    LinearLayout name3ll;
    @ViewById(R.id.activity_detail_today_name3)
    TextView name3;
    @ViewById(R.id.activity_detail_today_name3_line)
    View name3_line;
    @ViewById(R.id.activity_detail_today_name3_v)
    TextView name3_v;

    @ViewById(R.id.activity_detail_today_name4ll)
    LinearLayout name4ll;
    @ViewById(R.id.activity_detail_today_name4)
    TextView name4;
    @ViewById(R.id.activity_detail_today_name4_line)
    View name4_line;
    @ViewById(R.id.activity_detail_today_name4_v)
    TextView name4_v;

    @ViewById(R.id.activity_detail_today_name5ll)
    LinearLayout name5ll;
    @ViewById(R.id.activity_detail_today_name5)
    TextView name5;
    @ViewById(R.id.activity_detail_today_name5_line)
    View name5_line;
    @ViewById(R.id.activity_detail_today_name5_v)
    TextView name5_v;

    @ViewById(R.id.activity_detail_today_name6ll)
    LinearLayout name6ll;
    @ViewById(R.id.activity_detail_today_name6)
    TextView name6;
    @ViewById(R.id.activity_detail_today_name6_line)
    View name6_line;
    @ViewById(R.id.activity_detail_today_name6_v)
    TextView name6_v;

    @ViewById(R.id.activity_detail_today_name7ll)
    LinearLayout name7ll;
    @ViewById(R.id.activity_detail_today_name7)
    TextView name7;
    @ViewById(R.id.activity_detail_today_name7_line)
    View name7_line;
    @ViewById(R.id.activity_detail_today_name7_v)
    TextView name7_v;

    @ViewById(R.id.activity_detail_today_typell)
    LinearLayout typell;
    @ViewById(R.id.activity_detail_today_type_line)
    View type_line;


    /**
     * Filled from the intent extra under the key "id", and passed unchanged to the details
     * request. If the extra is absent the field stays null.
     */
    @Extra("id")
    String id;

    @Override
    public void doSomethingAfterInjection()
    {

    }

    @Override
    public void doSomethingAfterViews()
    {
        setNormalNavigationForWhite();
        // Fires the request at the end of setup, so the header and rows show layout defaults until
        // a successful response arrives.
        getData();
    }

    @Override
    public void doSomethingOnClick(View v)
    {

    }

    /**
     * 获得详情
     */
    void getData()
    {
        // Requests the record for this id and asks for the result as a BonusDetailsBean. The
        // screen is filled only inside the listener, so getData returns before any view changes.
        BookRackHttp.getBonusDetails(id, BonusDetailsBean.class, new NovateHttp.HttpResultListener()
        {
            @Override
            public <T> void httpResult(T t)
            {
                // A null result is ignored, and the screen keeps whatever the layout shows by
                // default.
                if (t != null)
                {
                    // The cast holds because BonusDetailsBean.class is the type passed to the
                    // request above.
                    BonusDetailsBean bean = (BonusDetailsBean) t;
                    // Only code 200 fills the screen. Any other code leaves every view as it was,
                    // with no message shown.
                    if (bean.getCode() == 200)
                    {
                        // The record type is read once and drives two choices: the screen title
                        // just below and which rows the switch fills.
                        final int type = bean.getData().getType();
                        // Type 5 gets its own title (the "today's detail" text). Every other type,
                        // including ones the switch does not handle, gets the general detail
                        // title.
                        if(type == 5)
                        {
                            setTitle("当天明细");
                        }else{
                            setTitle("明细详情");
                        }
                        // The header lines are filled for every type, before the switch, so they
                        // appear even when the switch has no case for the type.
                        mTitle.setText(bean.getData().getPayTag());
                        // The amount is shown as received. Only the withdrawal case strips its
                        // minus sign, and only for its own row.
                        money.setText(bean.getData().getOccurMony());
                        time.setText(bean.getData().getOccurTime());
                        // Pay type 1 marks income (blue amount, income icon) and 0 marks expense
                        // (price colour, expense icon). Any other value leaves the label, icon and
                        // colour at their layout defaults.
                        if (bean.getData().getPayType() == 1)
                        {
                            mType.setText("收入");
                            icon.setImageResource(R.drawable.ic_mingxi_shouru);
                            money.setTextColor(getResources().getColor(R.color.text_color_blue));
                        }else if(bean.getData().getPayType() == 0){
                            mType.setText("支出");
                            icon.setImageResource(R.drawable.ic_mingxi_zhichu);
                            money.setTextColor(getResources().getColor(R.color.text_color_price));
                        }
                        // Each case writes label and value pairs into rows 1 upward and then makes
                        // those rows visible. Rows a case does not mention keep their current
                        // visibility, and a type outside 1 to 13 fills no rows at all.
                        switch (type)
                        {
                            // Types 1 and 2 fill the same four book rows: reading duration, borrow
                            // time, title and author.
                            case 1:
                                name1.setText("阅读时长");
                                name1_v .setText(bean.getData().getReadDay());
                                name2.setText("借书时间");
                                name2_v.setText(bean.getData().getBorrow_at());
                                name3.setText("名称");
                                // The book title is wrapped in Chinese title marks, so a title of
                                // ABC is shown as 《ABC》.
                                name3_v.setText("《"+bean.getData().getBook_title()+"》");
                                name4.setText("作者");
                                name4_v.setText(bean.getData().getBook_author());

                                // Rows 1 to 4 are all shown, and rows 5 and 6 are not touched by
                                // this case.
                                name1ll.setVisibility(View.VISIBLE);
                                name1.setVisibility(View.VISIBLE);
                                name1_v.setVisibility(View.VISIBLE);
                                name1_line.setVisibility(View.VISIBLE);
                                name2ll.setVisibility(View.VISIBLE);
                                name2.setVisibility(View.VISIBLE);
                                name2_v.setVisibility(View.VISIBLE);
                                name2_line.setVisibility(View.VISIBLE);
                                name3ll.setVisibility(View.VISIBLE);
                                name3.setVisibility(View.VISIBLE);
                                name3_v.setVisibility(View.VISIBLE);
                                name3_line.setVisibility(View.VISIBLE);
                                name4ll.setVisibility(View.VISIBLE);
                                name4.setVisibility(View.VISIBLE);
                                name4_v.setVisibility(View.VISIBLE);
                                name4_line.setVisibility(View.VISIBLE);
                                break;
                            // Same rows and same fields as type 1. The two cases are kept as
                            // separate copies, so an edit to one does not reach the other.
                            case 2:
                                name1.setText("阅读时长");
                                name1_v .setText(bean.getData().getReadDay());
                                name2.setText("借书时间");
                                name2_v.setText(bean.getData().getBorrow_at());
                                name3.setText("名称");
                                name3_v.setText("《"+bean.getData().getBook_title()+"》");
                                name4.setText("作者");
                                name4_v.setText(bean.getData().getBook_author());
                                name1ll.setVisibility(View.VISIBLE);
                                name1.setVisibility(View.VISIBLE);
                                name1_v.setVisibility(View.VISIBLE);
                                name1_line.setVisibility(View.VISIBLE);
                                name2ll.setVisibility(View.VISIBLE);
                                name2.setVisibility(View.VISIBLE);
                                name2_v.setVisibility(View.VISIBLE);
                                name2_line.setVisibility(View.VISIBLE);
                                name3ll.setVisibility(View.VISIBLE);
                                name3.setVisibility(View.VISIBLE);
                                name3_v.setVisibility(View.VISIBLE);
                                name3_line.setVisibility(View.VISIBLE);
                                name4ll.setVisibility(View.VISIBLE);
                                name4.setVisibility(View.VISIBLE);
                                name4_v.setVisibility(View.VISIBLE);
                                name4_line.setVisibility(View.VISIBLE);
                                break;
                            // Types 3 and 6 show three rows: latest deposit amount, payment method
                            // and transaction number.
                            case 3:
                                name1.setText("最新押金额");
                                name1_v .setText(bean.getData().getNewDeposit());
                                name2.setText("支付方式");
                                name2_v.setText(bean.getData().getPayWay());
                                name3.setText("交易单号");
                                name3_v.setText(bean.getData().getOrder_id());
                                name1ll.setVisibility(View.VISIBLE);
                                name1.setVisibility(View.VISIBLE);
                                name1_v.setVisibility(View.VISIBLE);
                                name1_line.setVisibility(View.VISIBLE);
                                name2ll.setVisibility(View.VISIBLE);
                                name2.setVisibility(View.VISIBLE);
                                name2_v.setVisibility(View.VISIBLE);
                                name2_line.setVisibility(View.VISIBLE);
                                name3ll.setVisibility(View.VISIBLE);
                                name3.setVisibility(View.VISIBLE);
                                name3_v.setVisibility(View.VISIBLE);
                                name3_line.setVisibility(View.VISIBLE);
                                break;
                            // Type 4 shows only two rows: latest balance and payment method.
                            case 4:
                                name1.setText("最新余额");
                                name1_v .setText(bean.getData().getNewBalance());
                                name2.setText("支付方式");
                                name2_v.setText(bean.getData().getPayWay());
                                name1ll.setVisibility(View.VISIBLE);
                                name1.setVisibility(View.VISIBLE);
                                name1_v.setVisibility(View.VISIBLE);
                                name1_line.setVisibility(View.VISIBLE);
                                name2ll.setVisibility(View.VISIBLE);
                                name2.setVisibility(View.VISIBLE);
                                name2_v.setVisibility(View.VISIBLE);
                                name2_line.setVisibility(View.VISIBLE);
                                break;
                            // Type 5 describes a purchase: product title in title marks, purchase
                            // time (the same occurrence time as the header), purchase period,
                            // rate, deposit amount and transaction number.
                            case 5:
                                name1.setText("商品名称");
                                name1_v .setText("《"+bean.getData().getBook_title()+"》");
                                name2.setText("购买时间");
                                name2_v.setText(bean.getData().getOccurTime());
                                name3.setText("购买周期");
                                name3_v.setText(bean.getData().getTurn());
                                // The rate text is written into row 4, but row 4 is set GONE a few
                                // lines below, so it does not appear. The visible rows are 1, 2,
                                // 3, 5 and 6.
                                name4.setText("利率额度");
                                name4_v.setText(bean.getData().getRate());
                                name5.setText("押金额度");
                                name5_v.setText(bean.getData().getProfitDesposit());
                                name6.setText("交易单号");
                                name6_v.setText(bean.getData().getOrder_id());
                                name1ll.setVisibility(View.VISIBLE);
                                name1.setVisibility(View.VISIBLE);
                                name1_v.setVisibility(View.VISIBLE);
                                name1_line.setVisibility(View.VISIBLE);
                                name2ll.setVisibility(View.VISIBLE);
                                name2.setVisibility(View.VISIBLE);
                                name2_v.setVisibility(View.VISIBLE);
                                name2_line.setVisibility(View.VISIBLE);
                                name3ll.setVisibility(View.VISIBLE);
                                name3.setVisibility(View.VISIBLE);
                                name3_v.setVisibility(View.VISIBLE);
                                name3_line.setVisibility(View.VISIBLE);
                                // Hiding the row container together with its label, value and
                                // divider removes the whole row from the layout. Setting GONE
                                // rather than INVISIBLE means it takes no space.
                                name4ll.setVisibility(View.GONE);
                                name4.setVisibility(View.GONE);
                                name4_v.setVisibility(View.GONE);
                                name4_line.setVisibility(View.GONE);
                                name5ll.setVisibility(View.VISIBLE);
                                name5.setVisibility(View.VISIBLE);
                                name5_v.setVisibility(View.VISIBLE);
                                name5_line.setVisibility(View.VISIBLE);
                                name6ll.setVisibility(View.VISIBLE);
                                name6.setVisibility(View.VISIBLE);
                                name6_v.setVisibility(View.VISIBLE);
                                name6_line.setVisibility(View.VISIBLE);
                                break;
                            // Same three deposit rows as type 3, as a separate copy.
                            case 6:
                                name1.setText("最新押金额");
                                name1_v .setText(bean.getData().getNewDeposit());
                                name2.setText("支付方式");
                                name2_v.setText(bean.getData().getPayWay());
                                name3.setText("交易单号");
                                name3_v.setText(bean.getData().getOrder_id());
                                name1ll.setVisibility(View.VISIBLE);
                                name1.setVisibility(View.VISIBLE);
                                name1_v.setVisibility(View.VISIBLE);
                                name1_line.setVisibility(View.VISIBLE);
                                name2ll.setVisibility(View.VISIBLE);
                                name2.setVisibility(View.VISIBLE);
                                name2_v.setVisibility(View.VISIBLE);
                                name2_line.setVisibility(View.VISIBLE);
                                name3ll.setVisibility(View.VISIBLE);
                                name3.setVisibility(View.VISIBLE);
                                name3_v.setVisibility(View.VISIBLE);
                                name3_line.setVisibility(View.VISIBLE);
                                break;
                            // Type 7 shows five book-purchase rows: title in title marks, author,
                            // store name, payment method and transaction number.
                            case 7:
                                name1.setText("书名");
                                name1_v .setText("《"+bean.getData().getBook_title()+"》");
                                name2.setText("作者");
                                name2_v.setText(bean.getData().getBook_author());
                                name3.setText("书店名称");
                                name3_v.setText(bean.getData().getBook_store());
                                name4.setText("支付方式");
                                name4_v.setText(bean.getData().getPayWay());
                                name5.setText("交易单号");
                                name5_v.setText(bean.getData().getOrder_id());
                                name1ll.setVisibility(View.VISIBLE);
                                name1.setVisibility(View.VISIBLE);
                                name1_v.setVisibility(View.VISIBLE);
                                name1_line.setVisibility(View.VISIBLE);
                                name2ll.setVisibility(View.VISIBLE);
                                name2.setVisibility(View.VISIBLE);
                                name2_v.setVisibility(View.VISIBLE);
                                name2_line.setVisibility(View.VISIBLE);
                                name3ll.setVisibility(View.VISIBLE);
                                name3.setVisibility(View.VISIBLE);
                                name3_v.setVisibility(View.VISIBLE);
                                name3_line.setVisibility(View.VISIBLE);
                                name4ll.setVisibility(View.VISIBLE);
                                name4.setVisibility(View.VISIBLE);
                                name4_v.setVisibility(View.VISIBLE);
                                name4_line.setVisibility(View.VISIBLE);
                                name5ll.setVisibility(View.VISIBLE);
                                name5.setVisibility(View.VISIBLE);
                                name5_v.setVisibility(View.VISIBLE);
                                name5_line.setVisibility(View.VISIBLE);
                                break;
                            // Type 8 describes a withdrawal across six rows: status, amount, payee
                            // name, arrival time, receiving account and withdrawal number.
                            case 8:
                                name1.setText("当前状态");
                                // Only the exact string SUCCESS counts as success. Any other
                                // value, including a different letter case, shows the failure
                                // text.
                                if(bean.getData().getTransfers_status().equals("SUCCESS")){
                                    name1_v .setText("提现成功");
                                }else{
                                    name1_v .setText("提现失败");
                                }

                                name2.setText("提现金额");
                                // replace removes every hyphen, so an amount of -50.00 is shown
                                // here as 50.00. The header still shows the signed -50.00.
                                name2_v.setText(bean.getData().getOccurMony().replace("-",""));
                                name3.setText("收款人姓名");
                                name3_v.setText(bean.getData().getTransfers_username());
                                name4.setText("到账时间");
                                name4_v.setText(bean.getData().getTransfers_oktime());
                                name5.setText("收款账户");
                                name5_v.setText(bean.getData().getTransfers_account());
                                name6.setText("提现单号");
                                name6_v.setText(bean.getData().getTransfers_payment_no());
                                name1ll.setVisibility(View.VISIBLE);
                                name1.setVisibility(View.VISIBLE);
                                name1_v.setVisibility(View.VISIBLE);
                                name1_line.setVisibility(View.VISIBLE);
                                name2ll.setVisibility(View.VISIBLE);
                                name2.setVisibility(View.VISIBLE);
                                name2_v.setVisibility(View.VISIBLE);
                                name2_line.setVisibility(View.VISIBLE);
                                name3ll.setVisibility(View.VISIBLE);
                                name3.setVisibility(View.VISIBLE);
                                name3_v.setVisibility(View.VISIBLE);
                                name3_line.setVisibility(View.VISIBLE);
                                name4ll.setVisibility(View.VISIBLE);
                                name4.setVisibility(View.VISIBLE);
                                name4_v.setVisibility(View.VISIBLE);
                                name4_line.setVisibility(View.VISIBLE);
                                name5ll.setVisibility(View.VISIBLE);
                                name5.setVisibility(View.VISIBLE);
                                name5_v.setVisibility(View.VISIBLE);
                                name5_line.setVisibility(View.VISIBLE);
                                name6ll.setVisibility(View.VISIBLE);
                                name6.setVisibility(View.VISIBLE);
                                name6_v.setVisibility(View.VISIBLE);
                                name6_line.setVisibility(View.VISIBLE);
                                break;
                            // Types 9 and 10 show a fixed status text saying the money went into
                            // the earnings account, followed by the amount, arrival time (the
                            // occurrence time), product title without title marks, and order
                            // number.
                            case 9:
                                name1.setText("当前状态");
                                name1_v.setText("已存入收益账户");
                                name2.setText("收益金额");
                                name2_v .setText(bean.getData().getOccurMony());
                                name3.setText("到账时间");
                                name3_v.setText(bean.getData().getOccurTime());
                                name4.setText("商品名称");
                                name4_v.setText(bean.getData().getBook_title());
                                name5.setText("订单号");
                                name5_v.setText(bean.getData().getOrder_id());
                                name1ll.setVisibility(View.VISIBLE);
                                name1.setVisibility(View.VISIBLE);
                                name1_v.setVisibility(View.VISIBLE);
                                name1_line.setVisibility(View.VISIBLE);
                                name2ll.setVisibility(View.VISIBLE);
                                name2.setVisibility(View.VISIBLE);
                                name2_v.setVisibility(View.VISIBLE);
                                name2_line.setVisibility(View.VISIBLE);
                                name3ll.setVisibility(View.VISIBLE);
                                name3.setVisibility(View.VISIBLE);
                                name3_v.setVisibility(View.VISIBLE);
                                name3_line.setVisibility(View.VISIBLE);
                                name4ll.setVisibility(View.VISIBLE);
                                name4.setVisibility(View.VISIBLE);
                                name4_v.setVisibility(View.VISIBLE);
                                name4_line.setVisibility(View.VISIBLE);
                                name5ll.setVisibility(View.VISIBLE);
                                name5.setVisibility(View.VISIBLE);
                                name5_v.setVisibility(View.VISIBLE);
                                name5_line.setVisibility(View.VISIBLE);
                                break;
                            // Same five rows and fields as type 9, kept as a separate copy.
                            case 10:
                                name1.setText("当前状态");
                                name1_v.setText("已存入收益账户");
                                name2.setText("收益金额");
                                name2_v .setText(bean.getData().getOccurMony());
                                name3.setText("到账时间");
                                name3_v.setText(bean.getData().getOccurTime());
                                name4.setText("商品名称");
                                name4_v.setText(bean.getData().getBook_title());
                                name5.setText("订单号");
                                name5_v.setText(bean.getData().getOrder_id());
                                name1ll.setVisibility(View.VISIBLE);
                                name1.setVisibility(View.VISIBLE);
                                name1_v.setVisibility(View.VISIBLE);
                                name1_line.setVisibility(View.VISIBLE);
                                name2ll.setVisibility(View.VISIBLE);
                                name2.setVisibility(View.VISIBLE);
                                name2_v.setVisibility(View.VISIBLE);
                                name2_line.setVisibility(View.VISIBLE);
                                name3ll.setVisibility(View.VISIBLE);
                                name3.setVisibility(View.VISIBLE);
                                name3_v.setVisibility(View.VISIBLE);
                                name3_line.setVisibility(View.VISIBLE);
                                name4ll.setVisibility(View.VISIBLE);
                                name4.setVisibility(View.VISIBLE);
                                name4_v.setVisibility(View.VISIBLE);
                                name4_line.setVisibility(View.VISIBLE);
                                name5ll.setVisibility(View.VISIBLE);
                                name5.setVisibility(View.VISIBLE);
                                name5_v.setVisibility(View.VISIBLE);
                                name5_line.setVisibility(View.VISIBLE);
                                break;
                            // Type 11 uses the same five rows as types 9 and 10, except that the
                            // product-name row takes its value from a different field.
                            case 11:
                                name1.setText("当前状态");
                                name1_v.setText("已存入收益账户");
                                name2.setText("收益金额");
                                name2_v .setText(bean.getData().getOccurMony());
                                name3.setText("到账时间");
                                name3_v.setText(bean.getData().getOccurTime());
                                name4.setText("商品名称");
                                // Here the product name comes from the pay tag, the same value
                                // shown in the header title, and not from the book title used by
                                // types 9 and 10.
                                name4_v.setText(bean.getData().getPayTag());
                                name5.setText("订单号");
                                name5_v.setText(bean.getData().getOrder_id());
                                name1ll.setVisibility(View.VISIBLE);
                                name1.setVisibility(View.VISIBLE);
                                name1_v.setVisibility(View.VISIBLE);
                                name1_line.setVisibility(View.VISIBLE);
                                name2ll.setVisibility(View.VISIBLE);
                                name2.setVisibility(View.VISIBLE);
                                name2_v.setVisibility(View.VISIBLE);
                                name2_line.setVisibility(View.VISIBLE);
                                name3ll.setVisibility(View.VISIBLE);
                                name3.setVisibility(View.VISIBLE);
                                name3_v.setVisibility(View.VISIBLE);
                                name3_line.setVisibility(View.VISIBLE);
                                name4ll.setVisibility(View.VISIBLE);
                                name4.setVisibility(View.VISIBLE);
                                name4_v.setVisibility(View.VISIBLE);
                                name4_line.setVisibility(View.VISIBLE);
                                name5ll.setVisibility(View.VISIBLE);
                                name5.setVisibility(View.VISIBLE);
                                name5_v.setVisibility(View.VISIBLE);
                                name5_line.setVisibility(View.VISIBLE);
                                break;
                            // Type 12 writes text only into rows 1 to 3 and shows those rows.
                            // Rows 4 and 5 are set GONE.
                            case 12:
                                name1.setText("当前状态");
                                name1_v.setText("已存入收益账户");
                                name2.setText("收益金额");
                                name2_v .setText(bean.getData().getOccurMony());
                                name3.setText("到账时间");
                                name3_v.setText(bean.getData().getOccurTime());
                                name1ll.setVisibility(View.VISIBLE);
                                name1.setVisibility(View.VISIBLE);
                                name1_v.setVisibility(View.VISIBLE);
                                name1_line.setVisibility(View.VISIBLE);
                                name2ll.setVisibility(View.VISIBLE);
                                name2.setVisibility(View.VISIBLE);
                                name2_v.setVisibility(View.VISIBLE);
                                name2_line.setVisibility(View.VISIBLE);
                                name3ll.setVisibility(View.VISIBLE);
                                name3.setVisibility(View.VISIBLE);
                                name3_v.setVisibility(View.VISIBLE);
                                name3_line.setVisibility(View.VISIBLE);
                                name4ll.setVisibility(View.GONE);
                                name4.setVisibility(View.GONE);
                                name4_v.setVisibility(View.GONE);
                                name4_line.setVisibility(View.GONE);
                                name5ll.setVisibility(View.GONE);
                                name5.setVisibility(View.GONE);
                                name5_v.setVisibility(View.GONE);
                                name5_line.setVisibility(View.GONE);
                                break;
                            // Type 13 shows two rows, payment method and transaction number, and
                            // leaves every other row untouched.
                            case 13:
                                name1.setText("支付方式");
                                name1_v .setText(bean.getData().getPayWay());
                                name2.setText("交易单号");
                                name2_v.setText(bean.getData().getOrder_id());
                                name1ll.setVisibility(View.VISIBLE);
                                name1.setVisibility(View.VISIBLE);
                                name1_v.setVisibility(View.VISIBLE);
                                name1_line.setVisibility(View.VISIBLE);
                                name2ll.setVisibility(View.VISIBLE);
                                name2.setVisibility(View.VISIBLE);
                                name2_v.setVisibility(View.VISIBLE);
                                name2_line.setVisibility(View.VISIBLE);
                                // This is the last case. A type with no case falls out of the
                                // switch after only the header and title have been set.
                                break;
                        }
                    }
                }
            }
        });
    }
}
