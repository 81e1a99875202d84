/*
 * Binds a user's borrowed-book orders into RecyclerView rows and routes each row's buttons by the
 * order's status string: "borrow", "return", "buy" or "waitPay". onBindViewHolder fills the book
 * fields and sets the status tag, button labels and visibility. It also attaches click listeners
 * that read the item again at click time, so they act on whatever status the list holds then. The
 * buy button either cancels a pending payment over HTTP, setting the item's status to "borrow"
 * locally on success, or calls joinBargain. joinBargain asks the server whether a bargain has
 * already been joined and opens one of two dialogs, both of which lead to the order confirmation
 * or bargain screens.
 */
package com.obdario.wisdomstudy.adapter.homepager;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.WriteReviewActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.borrow.BorrowDetailActivity_;
import com.obdario.wisdomstudy.activity.borrow.BorrowingDetailActivity_;
import com.obdario.wisdomstudy.activity.borrow.PaySucceedDetailActivity_;
import com.obdario.wisdomstudy.activity.borrow.ReturnedDetailActivity_;
import com.obdario.wisdomstudy.activity.borrow.SureOrderActivity_;
import com.obdario.wisdomstudy.activity.borrow.WaitPayDetailActivity_;
import com.obdario.wisdomstudy.activity.wallet.BuyPayActivity_;
import com.obdario.wisdomstudy.activity.wallet.DiscountActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.borrow.JoinBargainBean;
import com.obdario.wisdomstudy.bean.borrow.ReturnBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.zhuge.analysis.stat.ZhugeSDK;

/**
 * Reads rows from the inherited mList and context, and shows messages through the inherited
 * mSVProgressHUD.
 */
public class HPBorrowedAdapter extends BaseRecyclerViewAdapter<ReturnBean.DataBean> {

    public HPBorrowedAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hp_return_book, viewGroup, false);
        Viewholder viewholder = new Viewholder(view);
        return viewholder;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        // The superclass bind runs first; the rest of this method fills and wires the row.
        super.onBindViewHolder(viewHolder, position);
        final Viewholder holder = (Viewholder) viewHolder;
        holder.pic.setImageURI(mList.get(position).getBook().getImg());
        holder.bookname.setText("《" + mList.get(position).getBook().getTitle() + "》");
        // Only the first author is shown, and an empty author list yields an empty field; the
        // write-review button later sends this displayed text.
        if (mList.get(position).getBook().getAuthor().size() > 0) {
            holder.author.setText(mList.get(position).getBook().getAuthor().get(0));
        } else {
            holder.author.setText("");
        }

        // The fee deduction is divided by 100.0 for display, e.g. 250 shows as "-2.5", while the
        // price is shown as stored with "元" appended.
        holder.price.setText(mList.get(position).getBook().getPrice() + "元");
        holder.borrowtime.setText(mList.get(position).getRead_date() + "");
        holder.pay.setText("-" + mList.get(position).getFee_deduction() / 100.0);


        // Rows are recycled, so each branch sets the tag and the visibility it depends on. A
        // status matching none of the four leaves whatever the recycled view last showed.
        if (mList.get(position).getStatus().equals("borrow")) {
            holder.tag.setImageResource(R.drawable.pic_yijieyue);
            holder.borrowll.setVisibility(View.VISIBLE);
            holder.writereview.setVisibility(View.GONE);
            holder.buy.setText("我要购买");
            holder.returnbook.setText("我要还书");
            // INVISIBLE rather than GONE keeps the space of the reduction label, so rows without
            // it keep the same layout.
            if (mList.get(position).getFirst_reduce_amount() != 0) {
                holder.reduce.setVisibility(View.VISIBLE);
            } else {
                holder.reduce.setVisibility(View.INVISIBLE);
            }

        } else if (mList.get(position).getStatus().equals("return")) {
            holder.tag.setImageResource(R.drawable.pic_yihuanshu);
            holder.borrowll.setVisibility(View.GONE);
            holder.writereview.setVisibility(View.VISIBLE);
        } else if (mList.get(position).getStatus().equals("buy")) {
            holder.tag.setImageResource(R.drawable.pic_yigoushu);
            holder.borrowll.setVisibility(View.GONE);
            holder.writereview.setVisibility(View.VISIBLE);
        } else if (mList.get(position).getStatus().equals("waitPay")) {
            holder.tag.setImageResource(R.drawable.pic_daichifu);
            holder.borrowll.setVisibility(View.VISIBLE);
            holder.writereview.setVisibility(View.GONE);
            // In the pending-payment state the same two buttons are relabelled as "cancel
            // purchase" and "go pay"; the buy and returnbook listeners below check the status
            // again to match these labels.
            holder.buy.setText("取消购买");
            holder.reduce.setVisibility(View.INVISIBLE);
            holder.returnbook.setText("去支付");
        }
        // Listeners capture the bound position and look the item up when clicked, so a click
        // follows the item's current status, not the one it had at bind time.
        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity_
                        .intent(mContext)
                        .extra("book_id", mList.get(position).getBook_id())
                        .start();
            }
        });
        // Each status opens its own order detail screen with the order id and row position. A
        // status that matches none of the four does nothing.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.get(position).getStatus().equals("borrow")) {
                    BorrowingDetailActivity_
                            .intent(mContext)
                            .extra("order_id", mList.get(position).getBook_order_id())
                            .extra("position", position)
                            .start();
                } else if (mList.get(position).getStatus().equals("return")) {
                    ReturnedDetailActivity_
                            .intent(mContext)
                            .extra("order_id", mList.get(position).getBook_order_id())
                            .extra("position", position)
                            .start();
                } else if (mList.get(position).getStatus().equals("buy")) {
                    PaySucceedDetailActivity_
                            .intent(mContext)
                            .extra("order_id", mList.get(position).getBook_order_id())
                            .extra("position", position)
                            .start();
                } else if (mList.get(position).getStatus().equals("waitPay")) {
                    WaitPayDetailActivity_
                            .intent(mContext)
                            .extra("order_id", mList.get(position).getBook_order_id())
                            .extra("position", position)
                            .start();
                }
            }
        });

        // Sends the book id as a String, unlike the numeric id given to the book detail screen
        // above.
        holder.writereview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "我的借阅-已借阅-写书评");
                WriteReviewActivity_.intent(mContext)
                        .extra("img", mList.get(position).getBook().getImg())
                        .extra("author", holder.author.getText().toString())
                        .extra("title", mList.get(position).getBook().getTitle())
                        .extra("id", String.valueOf(mList.get(position).getBook_id())).start();
            }
        });
        holder.returnbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only borrowed and pending-payment orders react to this button. For return and
                // buy rows the button sits inside borrowll, which is GONE.
                if (mList.get(position).getStatus().equals("borrow")) {
                    // An empty unique code opens the return flow with type 1, started for result
                    // code 100 so the hosting screen can act on the outcome. A book that has a
                    // code only shows a message telling the user to return it at the self-service
                    // machine.
                    if (TextUtils.isEmpty(mList.get(position).getBook().getUnique_code())) {
                        ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "我的借阅-已借阅-我要还书");
                        BorrowDetailActivity_
                                .intent(mContext)
                                .extra("type", 1)
                                .extra("order_id", mList.get(position).getBook_order_id())
                                .startForResult(100);
                    } else {
                        mSVProgressHUD.showInfoWithStatus("暂不支持还书二维码，请前往自助机器还书");
                    }
                } else if (mList.get(position).getStatus().equals("waitPay")) {
                    // Payment uses the out-trade number, not the book order id used by the detail
                    // screens.
                    BuyPayActivity_
                            .intent(mContext)
                            .extra("order_id", mList.get(position).getOut_trade_no())
                            .start();
                }
            }
        });
        holder.buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消订单
                if (mList.get(position).getStatus().equals("waitPay")) {
                    ZhugeSDK.getInstance().track(mContext, "取消订单");
                    // The server message is shown whatever the code; only code 200 changes the
                    // local status to "borrow" and redraws, which relabels the buttons back to buy
                    // and return. A null result shows nothing.
                    BookRackHttp.cancleOrder(mList.get(position).getOut_trade_no(), BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            if (t != null) {
                                BaseBean baseBean = (BaseBean) t;
                                mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                                if (baseBean.getCode() == 200) {
                                    mList.get(position).setStatus("borrow");
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
                else if (mList.get(position).getStatus().equals("borrow")) {
                    // For a borrowed book the buy button does not buy at once: it first checks the
                    // bargain state through joinBargain.
                    joinBargain(mList.get(position).getBook_order_id());
                }
            }
        });
    }


    /**
     * Calls the server with the order id. A status of 0 in the reply opens the join-bargain dialog
     * and any other status opens the already-joined dialog. A non-200 code only shows the server
     * message, and a null result does nothing.
     */
    private void joinBargain(final String order_id) {
        BookRackHttp.joinBargain(order_id, JoinBargainBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    JoinBargainBean bean = (JoinBargainBean) t;
                    if (bean.getCode() == 200) {
                        if (bean.getData().getStatus() == 0) {
                            showJoinDialog(order_id, bean.getData().getTitle(), bean.getData().getContent());
                        } else {
                            showJoinedDialog(order_id, bean.getData().getTitle(), bean.getData().getContent());
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Held in fields so the button listeners can dismiss the dialog; each show call replaces the
     * stored instance.
     */
    private Dialog joinDialog;
    private Dialog joinedDialog;

    public void showJoinDialog(final String order_id, String title, String msg) {
        // rebuilt on every call so the texts and order id belong to the current order
        joinDialog = new Dialog(mContext, R.style.dialognew);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_base, null);
        joinDialog.setCanceledOnTouchOutside(true);
        joinDialog.setContentView(view);
        TextView dialogtitle = (TextView) view.findViewById(R.id.dialog_base_title);
        dialogtitle.setText(title);
        // The title is set but then hidden, so only the HTML-rendered message body is visible.
        dialogtitle.setVisibility(View.GONE);
        TextView content = (TextView) view.findViewById(R.id.dialog_base_content);
        content.setText(Html.fromHtml(msg));
        TextView left_tv = (TextView) view.findViewById(R.id.dialog_base_left);
        // Left leads to buying at full price through order confirmation and right to the bargain
        // screen; both dismiss the dialog first and pass the same order id.
        left_tv.setText("原价购买");
        left_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinDialog.dismiss();
                ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "我要购买");
                SureOrderActivity_
                        .intent(mContext)
                        .extra("order_id", order_id)
                        .start();
            }
        });
        TextView right_tv = (TextView) view.findViewById(R.id.dialog_base_right);
        right_tv.setText("参加砍价");
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinDialog.dismiss();
                ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "进入砍价页面");
                DiscountActivity_
                        .intent(mContext)
                        .extra("order_id", order_id)
                        .start();
            }
        });

        // Window attributes are changed after setContentView and before show, so the dialog opens
        // centred and sized to its content.
        Window win = (joinDialog).getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        joinDialog.show();
    }


    /**
     * Built the same way as showJoinDialog; only the button labels differ, buy and view bargain,
     * for an order whose bargain was already joined.
     */
    public void showJoinedDialog(final String order_id, String title, String msg) {
        // rebuilt on every call so the texts and order id belong to the current order
        joinedDialog = new Dialog(mContext, R.style.dialognew);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_base, null);
        joinedDialog.setCanceledOnTouchOutside(true);
        joinedDialog.setContentView(view);
        TextView dialogtitle = (TextView) view.findViewById(R.id.dialog_base_title);
        dialogtitle.setText(title);
        dialogtitle.setVisibility(View.GONE);
        TextView content = (TextView) view.findViewById(R.id.dialog_base_content);
        content.setText(Html.fromHtml(msg));
        TextView left_tv = (TextView) view.findViewById(R.id.dialog_base_left);
        left_tv.setText("购买");
        left_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinedDialog.dismiss();
                ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "我要购买");
                SureOrderActivity_
                        .intent(mContext)
                        .extra("order_id", order_id)
                        .start();
            }
        });
        TextView right_tv = (TextView) view.findViewById(R.id.dialog_base_right);
        right_tv.setText("查看砍价");
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinedDialog.dismiss();
                ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "进入砍价页面");
                DiscountActivity_
                        .intent(mContext)
                        .extra("order_id", order_id)
                        .start();
            }
        });

        // As in showJoinDialog, the window is centred and wrapped to content before showing.
        Window win = (joinedDialog).getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        joinedDialog.show();
    }


    /**
     * Looks up every row view once when the holder is created, so binding only sets values and
     * listeners.
     */
    public class Viewholder extends BaseViewHolder {
        SimpleDraweeView pic;
        TextView bookname;
        TextView author;
        TextView price;
        TextView borrowtime;
        TextView pay;
        TextView buy;
        TextView returnbook;
        TextView writereview;
        ImageView tag;
        LinearLayout borrowll;
        RelativeLayout rl;
        TextView reduce;

        public Viewholder(View itemView) {
            super(itemView);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.item_return_book_img);
            bookname = (TextView) itemView.findViewById(R.id.item_return_book_title);
            author = (TextView) itemView.findViewById(R.id.item_return_book_author);
            price = (TextView) itemView.findViewById(R.id.item_return_book_price);
            borrowtime = (TextView) itemView.findViewById(R.id.item_return_book_borrowtime);
            pay = (TextView) itemView.findViewById(R.id.item_return_book_pay);
            buy = (TextView) itemView.findViewById(R.id.item_return_book_buy);
            returnbook = (TextView) itemView.findViewById(R.id.item_return_book_returnbook);
            writereview = (TextView) itemView.findViewById(R.id.item_return_book_writereview);
            tag = (ImageView) itemView.findViewById(R.id.item_borrow_book_tag);
            borrowll = (LinearLayout) itemView.findViewById(R.id.item_return_book_returnll);
            rl = (RelativeLayout) itemView.findViewById(R.id.item_return_book_rl);
            reduce = (TextView) itemView.findViewById(R.id.item_return_book_reduce);
        }
    }

}
