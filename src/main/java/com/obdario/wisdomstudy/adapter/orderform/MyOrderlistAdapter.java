/*
 * Binds book orders to item_orderlist cards showing the cover, title, first author, publisher,
 * store and three price figures. A string status decides the tag image and whether the pay bar or
 * the review button is visible. Clicks open the book detail, a status-specific order screen, the
 * review screen or the payment screen, each reading the order from mList at the bound position.
 * Cancelling sends a request; on code 200 the order's status becomes "borrow" and the list is
 * redrawn, so the card falls to the branch that hides both controls. Some actions are tracked
 * through ZhugeSDK.
 */
package com.obdario.wisdomstudy.adapter.orderform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.WriteReviewActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.borrow.PaySucceedDetailActivity_;
import com.obdario.wisdomstudy.activity.borrow.WaitPayDetailActivity_;
import com.obdario.wisdomstudy.activity.wallet.BuyPayActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.orderform.OrderlistBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.zhuge.analysis.stat.ZhugeSDK;

public class MyOrderlistAdapter extends BaseRecyclerViewAdapter<OrderlistBean.DataBean> {

    /**
     * This field initializer runs after super(context) returns, so it reads mContext as the base
     * constructor left it.
     */
    LayoutInflater minflater = LayoutInflater.from(mContext);

    public MyOrderlistAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = minflater.inflate(R.layout.item_orderlist, viewGroup, false);
        Viewholder viewholder = new Viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        final Viewholder holder = (Viewholder) viewHolder;
        holder.pic.setImageURI(mList.get(position).getBook().getImg());
        holder.bookname.setText("《" + mList.get(position).getBook().getTitle() + "》");
        // An empty author list shows the fixed fallback label instead of a name.
        if (mList.get(position).getBook().getAuthor().size() > 0) {
            holder.author.setText("作者：" + mList.get(position).getBook().getAuthor().get(0));
        } else {
            holder.author.setText("作者：佚名");
        }
        holder.publish.setText("出版社：" + mList.get(position).getBook().getPublisher());
        holder.borrowstore.setText("借阅书店：" + mList.get(position).getBuy_store_name());
        // Each figure is the raw value divided by 100 with no currency sign or fixed decimals. The
        // reduction divides the raw difference between the original and final prices.
        holder.price_total.setText("" + mList.get(position).getOrigin_price() / 100);
        holder.price_actual.setText("" + mList.get(position).getFinally_price() / 100);
        holder.price_reduce.setText("" + (mList.get(position).getOrigin_price() - mList.get(position).getFinally_price()) / 100);
        // Only "waitPay" and "buy" set the tag and the visibility of the pay bar and review
        // button. Any other status clears the tag and hides both.
        if (mList.get(position).getStatus().equals("waitPay")) {
            holder.tag.setImageResource(R.drawable.pic_daichifu);
            holder.bottom_pay_ll.setVisibility(View.VISIBLE);
            holder.writereview.setVisibility(View.GONE);
            // Both button texts are set here on every bind of a "waitPay" card.
            holder.cancel_pay.setText("取消购买");
            holder.go_pay.setText("去支付");
        } else if (mList.get(position).getStatus().equals("buy")) {
            holder.tag.setImageResource(R.drawable.pic_yigoumai);
            holder.bottom_pay_ll.setVisibility(View.GONE);
            holder.writereview.setVisibility(View.VISIBLE);
        } else {
            holder.tag.setImageDrawable(null);
            holder.bottom_pay_ll.setVisibility(View.GONE);
            holder.writereview.setVisibility(View.GONE);
        }

        // Listeners capture the bind position and look the order up in mList only when clicked, so
        // they act on whatever order sits at that index at click time.
        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    BookDetailActivity_.intent(mContext).extra("book_id", mList.get(position).getBook_id()).start();
            }
        });

        // Only "buy" and "waitPay" cards open a screen. Both pass the book order id and the list
        // position, and any other status makes the card click do nothing.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mList.get(position).getStatus().equals("buy")) {

                    PaySucceedDetailActivity_.intent(mContext).extra("order_id", mList.get(position).getBook_order_id())
                            .extra("position", position)
                            .start();

                } else if (mList.get(position).getStatus().equals("waitPay")) {

                    WaitPayDetailActivity_.intent(mContext).extra("order_id", mList.get(position).getBook_order_id())
                            .extra("position", position)
                            .start();
                }


            }
        });

        holder.writereview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "我的借阅-已借阅-写书评");
                // The author extra is the label text already built above, fallback included, not
                // the raw author list.
                WriteReviewActivity_.intent(mContext).extra("img", mList.get(position).getBook().getImg())
                        .extra("author", holder.author.getText().toString())
                        .extra("title", mList.get(position).getBook().getTitle())
                        .extra("id", String.valueOf(mList.get(position).getBook_id()))
                        .extra("book_order_id", mList.get(position).getBook_order_id())
                        .start();
            }
        });

        holder.go_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen receives the out trade number under the key "order_id", while the
                // detail screens receive the book order id under that same key.
                BuyPayActivity_.intent(mContext).extra("order_id",mList.get(position).getOut_trade_no()).start();

            }
        });

        holder.cancel_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhugeSDK.getInstance().track(mContext,"取消订单");
                // A null reply is ignored without any message, and the server's message is shown
                // for every other reply. Only code 200 changes the order, and it changes whichever
                // order is at position when the reply arrives.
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
        });
    }

    /**
     * Finds each card's child views once, when the card is inflated, so binding only sets content
     * and listeners.
     */
    public class Viewholder extends BaseViewHolder {

        SimpleDraweeView pic;
        TextView bookname;
        TextView author;
        TextView borrowstore;
        TextView publish;
        ImageView tag;
        TextView price_total;
        TextView price_reduce;
        TextView price_actual;
        TextView writereview;
        LinearLayout bottom_pay_ll;
        TextView cancel_pay;
        TextView go_pay;
        RelativeLayout rl;

        public Viewholder(View itemView) {
            super(itemView);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.item_orderlist_book_img);
            bookname = (TextView) itemView.findViewById(R.id.item_orderlist_book_title);
            author = (TextView) itemView.findViewById(R.id.item_orderlist_book_author);
            borrowstore = (TextView) itemView.findViewById(R.id.item_orderlist_book_borrowstore);
            publish = (TextView) itemView.findViewById(R.id.item_orderlist_book_publish);
            tag = (ImageView) itemView.findViewById(R.id.item_orderlist_book_tag);
            price_total = (TextView) itemView.findViewById(R.id.item_orderlist_price_total);
            price_reduce = (TextView) itemView.findViewById(R.id.item_orderlist_price_reduce);
            price_actual = (TextView) itemView.findViewById(R.id.item_orderlist_price_actual);
            writereview = (TextView) itemView.findViewById(R.id.item_orderlist_writereview);
            bottom_pay_ll = (LinearLayout) itemView.findViewById(R.id.item_orderlist_pay_ll);
            cancel_pay = (TextView) itemView.findViewById(R.id.item_orderlist_cancel);
            go_pay = (TextView) itemView.findViewById(R.id.item_orderlist_gopay);
            rl = (RelativeLayout) itemView.findViewById(R.id.item_orderlist_card_rl);
        }
    }
}
