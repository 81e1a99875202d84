/*
 * Shows the user's borrowed-book orders as cards, padding the list with "no book" placeholder
 * cards: one card when the list is empty, and at least two cards otherwise. Each card wires three
 * actions. Scan goes to a listener supplied by the caller. Buy asks the server for the bargain
 * status and then opens one of two dialogs. Return opens the borrow detail screen for a result
 * only when the book has no unique code, and shows a toast otherwise. Both dialogs are rebuilt on
 * each call. They send the user, with the order id, either to order confirmation or to the
 * discount page.
 */
package com.obdario.wisdomstudy.adapter.borrow;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.borrow.BorrowDetailActivity_;
import com.obdario.wisdomstudy.activity.borrow.SureOrderActivity_;
import com.obdario.wisdomstudy.activity.wallet.DiscountActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.bookracknew.CanReturnBookBean;
import com.obdario.wisdomstudy.bean.borrow.JoinBargainBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

public class BorrowCardAdapter extends BaseRecyclerViewAdapter<CanReturnBookBean.DataBean.OrderListBean> {

    /**
     * Kept so the next showJoinDialog call can dismiss a dialog that is still showing before
     * building a new one.
     */
    private Dialog joinDialog;
    private Dialog joinedDialog;
    /**
     * Receives scan taps, and is called with no null check, so it must be non-null.
     */
    BorrowDetailAdapter.OnScanListerner listerner;

    public BorrowCardAdapter(Context context, BorrowDetailAdapter.OnScanListerner listerner) {
        super(context);
        this.listerner = listerner;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_borrow_bookrack, viewGroup, false);
        BorrowCardAdapter.Viewholder viewholder = new BorrowCardAdapter.Viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        BorrowCardAdapter.Viewholder holder = (BorrowCardAdapter.Viewholder) viewHolder;
        // Positions past the data are the padding cards added by getItemCount, and they show the
        // no-book layout instead. For example, with one order, position 0 shows the book and
        // position 1 shows the placeholder.
        if (position < mList.size()) {
            holder.pic.setImageURI(mList.get(position).getBook().getImg());
            holder.bookname.setText(mList.get(position).getBook().getTitle());
            // Joins the authors with commas and then trims the trailing one, so ["A","B"] becomes
            // "A,B," and then "A,B". An empty author list leaves "".
            String authors = "";
            for (String s : mList.get(position).getBook().getAuthor()) {
                authors = authors + s + ",";
            }
            if (authors.length() > 0)
                authors = authors.substring(0, authors.length() - 1);
            holder.author.setText(authors);
            holder.price.setText(mList.get(position).getBook().getPrice());
            holder.days.setText(mList.get(position).getRead_date() + "");
            // The fee is divided by 100 before display. If it is an integer value, the division
            // truncates, so 250 shows as 2.
            holder.money.setText(mList.get(position).getFee_deduction() / 100 + "");
            holder.bookLy.setVisibility(View.VISIBLE);
            holder.noBookLy.setVisibility(View.GONE);
        } else {
            holder.bookLy.setVisibility(View.GONE);
            holder.noBookLy.setVisibility(View.VISIBLE);
        }

        // Scan carries no row data, so the same callback serves the book cards and the placeholder
        // cards.
        holder.scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listerner.onScanClick();
            }
        });
        holder.buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buy passes this card's order id to joinBargain, which chooses the dialog from
                // the server reply.
                joinBargain(mList.get(position).getBook_order_id());
            }
        });
        holder.returnbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing unique code selects the in-app return flow. Request code 100
                // is what the hosting screen must match when the result comes back.
                if (TextUtils.isEmpty(mList.get(position).getBook().getUnique_code())) {
                    ZhugeSDK.getInstance().track(mContext,"首页-还书");
                    BorrowDetailActivity_.intent(mContext)
                            .extra("type", 1)
                            .extra("order_id", mList.get(position).getBook_order_id())
                            .startForResult(100);

                } else {
                    ToastUtil.show(mContext, "暂不支持还书二维码，请前往自助机器还书");
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Empty list gives 1 (a single placeholder), 1 order gives 2 (book plus placeholder), and
        // 2 or more orders give exactly the list size, e.g. 3 gives 3.
        return mList.size() == 0 ? 1 : (mList.size() >= 2 ? mList.size() : 2);
    }
    /**
     * 查询砍价状态，根据返回的status显示对应的对话框
     *
     * @param order_id 对应的订单id
     */
    private void joinBargain(final String order_id) {
        // A null result shows nothing. Code 200 with status 0 opens the join dialog, code 200 with
        // any other status opens the joined dialog, and any other code shows the server message
        // through the inherited mSVProgressHUD.
        BookRackHttp.joinBargain(order_id, JoinBargainBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    JoinBargainBean bean = (JoinBargainBean) t;
                    if (bean.getCode() == 200) {
                        if (bean.getData().getStatus() == 0) {
                            showJoinDialog(order_id, bean.getData().getTitle(),
                                    bean.getData().getContent());
                        } else {
                            showJoinedDialog(order_id, bean.getData().getTitle(),
                                    bean.getData().getContent());
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });

    }

    /**
     * 砍价状态status为0时显示的对话框
     */
    public void showJoinDialog(final String order_id, String title, String msg) {
        // The dialog is rebuilt on each call with this call's title, content and order_id.
        if (joinDialog != null && joinDialog.isShowing()) joinDialog.dismiss();
        joinDialog = null;
        if (joinDialog == null) {
            joinDialog = new Dialog(mContext, R.style.dialognew);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_join_kanjia, null);
            joinDialog.setCanceledOnTouchOutside(true);// 设置点击屏幕外Dialog消失
            joinDialog.setContentView(view);
            TextView dialogtitle = (TextView) view.findViewById(R.id.dialog_join_kanjia_title);
            dialogtitle.setText(title);
            TextView content = (TextView) view.findViewById(R.id.dialog_join_kanjia_content);
            // The content is parsed as HTML, so markup in the server text is rendered as
            // formatting.
            content.setText(Html.fromHtml(msg));
            view.findViewById(R.id.dialog_join_kanjia_bug).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the next screen starts. Both buttons use the
                    // order_id captured by this call.
                    joinDialog.dismiss();
                    ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "我要购买");
                    SureOrderActivity_.intent(mContext).extra("order_id", order_id).start();
                }
            });
            view.findViewById(R.id.dialog_join_kanjia_see).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    joinDialog.dismiss();
                    ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "进入砍价页面");
                    DiscountActivity_.intent(mContext).extra("order_id", order_id).start();
                }
            });
            // The window is centred and sized to its content before show(), so the first display
            // already uses these settings.
            Window win = joinDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        joinDialog.show();
    }

    /**
     * 砍价状态status不为0时显示的对话框
     */
    public void showJoinedDialog(final String order_id, String title, String msg) {
        // The dialog is rebuilt on each call, as in showJoinDialog, with this call's title,
        // content and order_id.
        if (joinedDialog != null && joinedDialog.isShowing()) joinedDialog.dismiss();
        joinedDialog = null;
        if (joinedDialog == null) {

            joinedDialog = new Dialog(mContext, R.style.dialognew);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_joined_kanjia, null);
            joinedDialog.setCanceledOnTouchOutside(true);// 设置点击屏幕外Dialog消失
            joinedDialog.setContentView(view);
            TextView dialogtitle = (TextView) view.findViewById(R.id.dialog_joined_kanjia_title);
            dialogtitle.setText(title);
            TextView content = (TextView) view.findViewById(R.id.dialog_joined_kanjia_content);
            content.setText(Html.fromHtml(msg));
            // The buttons mirror showJoinDialog: buy opens order confirmation and see opens the
            // discount page, each with this call's order_id and the same tracking events.
            view.findViewById(R.id.dialog_joined_kanjia_bug).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    joinedDialog.dismiss();
                    ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "我要购买");
                    SureOrderActivity_.intent(mContext).extra("order_id", order_id).start();
                }
            });
            view.findViewById(R.id.dialog_joined_kanjia_see).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    joinedDialog.dismiss();
                    ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "进入砍价页面");
                    DiscountActivity_.intent(mContext).extra("order_id", order_id).start();
                }
            });
            Window win = joinedDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        joinedDialog.show();
    }

    /**
     * One inflated layout holds both bookLy and noBookLy, and onBindViewHolder shows exactly one
     * of them depending on whether the position has data.
     */
    public class Viewholder extends BaseViewHolder {
        //书籍的图片
        SimpleDraweeView pic;
        //书籍的名称
        TextView bookname;
        //书籍的作者
        TextView author;
        //书籍的价格
        TextView price;
        //剩余的时间
        TextView days;
        //需要减免的钱数
        TextView money;
        //有书情况下显示的东西
        LinearLayout bookLy;
        //无书情况下显示的东西
        RelativeLayout noBookLy;
        //扫码
        Button scan;
        //购买
        Button buy;
        //还书
        Button returnbutton;

        public Viewholder(View itemView) {
            super(itemView);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.img_item_borrow_bookrack);
            bookname = (TextView) itemView.findViewById(R.id.name_item_borrow_bookrack);
            author = (TextView) itemView.findViewById(R.id.author_item_borrow_bookrack);
            price = (TextView) itemView.findViewById(R.id.price_item_borrow_bookrack);
            days = (TextView) itemView.findViewById(R.id.days_item_borrow_bookrack);
            money = (TextView) itemView.findViewById(R.id.money_item_borrow_bookrack);
            bookLy = (LinearLayout) itemView.findViewById(R.id.book_ly);
            noBookLy = (RelativeLayout) itemView.findViewById(R.id.no_book_ly);
            scan = (Button) itemView.findViewById(R.id.scan_item_borrow_card);
            buy = (Button) itemView.findViewById(R.id.buy_item_borrow_bookrack);
            returnbutton = (Button) itemView.findViewById(R.id.return_item_borrow_bookrack);
        }
    }


}
