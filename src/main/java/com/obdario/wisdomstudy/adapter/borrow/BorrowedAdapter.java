/*
 * Fills each row of a borrowing-history list from a ReturnBean.DataBean and turns the row's
 * buttons into actions on that order. onCreateViewHolder inflates one row layout, and Viewholder
 * caches its views. onBindViewHolder copies book and order fields into those views and uses the
 * order's status string to pick a badge image and the buttons that appear. Button taps open
 * detail, payment, review or store screens, or call BookRackHttp to cancel a pending purchase or
 * to ask about bargaining. A bargaining reply goes through joinBargain, which stores the order id
 * in orderidString and then shows one of two cached dialogs whose buttons read that id back.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.WriteReviewActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRActivity_;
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
 * mList, mContext and mSVProgressHUD are not declared here, so they come from
 * BaseRecyclerViewAdapter; each row's data is read from mList at the bound position.
 */
public class BorrowedAdapter extends BaseRecyclerViewAdapter<ReturnBean.DataBean> {
    public BorrowedAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the row layout's own width and height params be resolved.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_return_book, parent, false);
        Viewholder holder = new Viewholder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        final Viewholder holder = (Viewholder) viewHolder;
        // SimpleDraweeView takes the book's image string as a URI and loads the picture itself.
        holder.pic.setImageURI(mList.get(position).getBook().getImg());
        // The title is wrapped in Chinese book-title marks, so a title X shows as 《X》.
        holder.bookname.setText("《" + mList.get(position).getBook().getTitle() + "》");
        // Only the first author is shown; an empty author list sets empty text so a recycled row
        // does not keep an earlier book's author.
        if (mList.get(position).getBook().getAuthor().size() > 0) {
            holder.author.setText(mList.get(position).getBook().getAuthor().get(0));
        } else {
            holder.author.setText("");
        }
        // The price gets the yuan suffix, so a price of 35 shows as "35元".
        holder.price.setText(mList.get(position).getBook().getPrice() + "元");
        holder.borrowtime.setText("" + mList.get(position).getRead_date());
        // The fee deduction is divided by 100 before display and shown with a leading minus sign.
        holder.pay.setText("-" + mList.get(position).getFee_deduction() / 100);
        holder.borrowstore.setText(mList.get(position).getBorrow_store_name());
        // Tapping the store name opens BSBRActivity_ with that store's id under the "id" extra.
        holder.borrowstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BSBRActivity_.intent(mContext).extra("id", mList.get(position).getBorrow_store_id()).start();
            }
        });
        // Four status strings are handled. "borrow" and "waitPay" show the action bar and hide the
        // review button, while "return" and "buy" do the reverse.
        if (mList.get(position).getStatus().equals("borrow")) {
            holder.tag.setImageResource(R.drawable.pic_yijieyue);
            holder.borrowll.setVisibility(View.VISIBLE);
            holder.writereview.setVisibility(View.GONE);
            holder.buy.setText("我要购买");
            holder.returnbook.setText("我要还书");
            // The reduce label appears only when the first reduce amount is non-zero. INVISIBLE
            // keeps its space in the row, so the layout does not shift between rows.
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
            // For a pending payment, the buy button becomes "cancel purchase" and the return
            // button becomes "go pay"; the reduce label is hidden.
            holder.buy.setText("取消购买");
            holder.reduce.setVisibility(View.INVISIBLE);
            holder.returnbook.setText("去支付");

        }
        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the cover opens the book's detail screen by book id.
                BookDetailActivity_.intent(mContext).extra("book_id", mList.get(position).getBook_id()).start();
            }
        });
        // Tapping the row opens the detail screen that matches the status, passing the order id
        // and the row position. A status outside the four known values does nothing.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mList.get(position).getStatus().equals("borrow")) {
                    BorrowingDetailActivity_.intent(mContext).extra("order_id", mList.get(position).getBook_order_id()).extra("position", position).start();
                } else if (mList.get(position).getStatus().equals("return")) {
                    ReturnedDetailActivity_.intent(mContext).extra("order_id", mList.get(position).getBook_order_id()).extra("position", position).start();
                } else if (mList.get(position).getStatus().equals("buy")) {
                    PaySucceedDetailActivity_.intent(mContext).extra("order_id", mList.get(position).getBook_order_id()).extra("position", position).start();
                } else if (mList.get(position).getStatus().equals("waitPay")) {
                    WaitPayDetailActivity_.intent(mContext).extra("order_id", mList.get(position).getBook_order_id()).extra("position", position).start();
                }
            }
        });

        holder.writereview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each review tap records an analytics event with ZhugeSDK before the review
                // screen opens.
                ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "我的借阅-已借阅-写书评");
                // The author extra is read from the author view, so it is the first author or an
                // empty string; the book id is converted to a String.
                WriteReviewActivity_.intent(mContext).
                        extra("img", mList.get(position).getBook().getImg()).
                        extra("author", holder.author.getText().toString())
                        .extra("title", mList.get(position).getBook().getTitle())
                        .extra("id", String.valueOf(mList.get(position).getBook_id()))
                        .start();

            }
        });
        // This button means "return" for a "borrow" row and "pay" for a "waitPay" row; other
        // statuses hide it with the action bar.
        holder.returnbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mList.get(position).getStatus().equals("borrow")) {
                    // Returning from this screen is offered only when the book has no unique code.
                    // Otherwise a message says QR-code returns are not supported yet and asks the
                    // user to use the self-service machine.
                    if (TextUtils.isEmpty(mList.get(position).getBook().getUnique_code())) {
                        ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "我的借阅-已借阅-我要还书");
                        // startForResult with request code 100 lets the hosting screen match the
                        // result of the return flow.
                        BorrowDetailActivity_.intent(mContext).extra("type", 1).extra("order_id", mList.get(position).getBook_order_id()).startForResult(100);
                    } else {
                        mSVProgressHUD.showInfoWithStatus("暂不支持还书二维码，请前往自助机器还书");
                    }
                } else if (mList.get(position).getStatus().equals("waitPay")) {
                    // Payment is keyed by the out trade number, not the book order id, although
                    // the extra is still named "order_id".
                    BuyPayActivity_.intent(mContext).extra("order_id", mList.get(position).getOut_trade_no()).start();
                }
            }
        });
        // For a "waitPay" row this cancels the order on the server; for a "borrow" row it starts
        // the bargaining check.
        holder.buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mList.get(position).getStatus().equals("waitPay")) {
                    ZhugeSDK.getInstance().track(mContext, "取消订单");
                    BookRackHttp.cancleOrder(mList.get(position).getOut_trade_no(), BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            // A null result is ignored. The server message is shown for any
                            // response, but only code 200 changes the row.
                            if (t != null) {
                                BaseBean bean = (BaseBean) t;
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                if (bean.getCode() == 200) {
                                    // After a successful cancel, the status is set back to
                                    // "borrow" locally and the whole list is redrawn, so the row
                                    // shows the buy and return buttons again without a reload.
                                    mList.get(position).setStatus("borrow");
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    });
                } else if (mList.get(position).getStatus().equals("borrow")) {
                    joinBargain(mList.get(position).getBook_order_id());
                }
            }
        });

    }

    /**
     * Holds one row's views, looked up once in the constructor, so each bind only sets values and
     * listeners.
     */
    public class Viewholder extends BaseViewHolder {
        TextView borrowstore;
        SimpleDraweeView pic;
        TextView bookname;
        TextView author;
        TextView price;
        TextView borrowtime;
        TextView pay;
        TextView buy;
        TextView returnbook;
        ImageView tag;
        TextView writereview;
        LinearLayout borrowll;
        RelativeLayout rl;
        TextView reduce;

        public Viewholder(View itemView) {
            super(itemView);
            borrowstore = (TextView) itemView.findViewById(R.id.item_return_book_bookstore);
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

    /**
     * Order id of the latest bargaining request that returned code 200. The cached dialogs create
     * their button listeners only once, so those listeners read this field when tapped instead of
     * capturing an id.
     */
    String orderidString;

    /**
     * Asks the server about bargaining for one order, then shows the matching dialog. A null
     * result shows nothing, and a code other than 200 shows the server message.
     */
    private void joinBargain(final String order_id) {
        BookRackHttp.joinBargain(order_id, JoinBargainBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    JoinBargainBean bean = (JoinBargainBean) t;
                    if (bean.getCode() == 200) {
                        // A data status of 0 shows the join dialog, and any other value shows the
                        // joined dialog. Both branches store the order id first, so the dialog's
                        // buttons act on this order.
                        if (bean.getData().getStatus() == 0) {
                            orderidString = order_id;
                            showJoinDialog(bean.getData().getTitle(), bean.getData().getContent());

                        } else {
                            orderidString = order_id;
                            showJoinedDialog(bean.getData().getTitle(), bean.getData().getContent());

                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Each dialog is built once per adapter and reused after that. Its title comes from the call
     * that first built it, and its content is set again on every show.
     */
    private Dialog joinDialog;
    private Dialog joinedDialog;

    /**
     * Shows a dialog offering to buy at the original price or to join bargaining. The title view
     * is set but then hidden with GONE, so only the HTML-rendered content is visible.
     */
    public void showJoinDialog(String title, String msg) {
        if (joinDialog == null) {
            joinDialog = new Dialog(mContext, R.style.dialognew);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_base, null);
            // Tapping outside the dialog closes it.
            joinDialog.setCanceledOnTouchOutside(true);
            joinDialog.setContentView(view);
            TextView dialogtitle = (TextView) view.findViewById(R.id.dialog_base_title);
            dialogtitle.setText(title);
            dialogtitle.setVisibility(View.GONE);
            TextView content = (TextView) view.findViewById(R.id.dialog_base_content);
            content.setText(Html.fromHtml(msg));
            TextView left_tv = (TextView) view.findViewById(R.id.dialog_base_left);
            left_tv.setText("原价购买");
            left_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the next screen starts, so it is not still
                    // open when the user comes back.
                    joinDialog.dismiss();
                    ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "我要购买");
                    // The left button opens order confirmation for the stored order id.
                    SureOrderActivity_.intent(mContext).extra("order_id", orderidString).start();
                }
            });
            TextView right_tv = (TextView) view.findViewById(R.id.dialog_base_right);
            right_tv.setText("参加砍价");
            right_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinDialog.dismiss();
                    ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "进入砍价页面");
                    // The right button opens the bargaining screen for the same stored order id.
                    DiscountActivity_.intent(mContext).extra("order_id", orderidString).start();
                }
            });
            // The window is centered and sized to its content; these attributes are applied once,
            // when the dialog is first built.
            Window win = joinDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        ((TextView) joinDialog.findViewById(R.id.dialog_base_content)).setText(Html.fromHtml(msg));
        // The content was replaced just before this call, so a reused dialog shows the current
        // message rather than the one it was built with.
        joinDialog.show();
    }

    /**
     * Works like showJoinDialog for an order that is already bargaining. Its buttons read "buy"
     * and "view bargaining" and open the same two screens.
     */
    public void showJoinedDialog(String title, String msg) {
        if (joinedDialog == null) {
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
                    // Purchase confirmation uses orderidString, which holds the order from the
                    // latest successful joinBargain reply.
                    SureOrderActivity_.intent(mContext).extra("order_id", orderidString).start();
                }
            });
            TextView right_tv = (TextView) view.findViewById(R.id.dialog_base_right);
            right_tv.setText("查看砍价");
            right_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinedDialog.dismiss();
                    ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "进入砍价页面");
                    // Bargaining details open through the same screen used to join, keyed by the
                    // stored order id.
                    DiscountActivity_.intent(mContext).extra("order_id", orderidString).start();
                }
            });
            Window win = joinedDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        ((TextView) joinedDialog.findViewById(R.id.dialog_base_content)).setText(Html.fromHtml(msg));
        // Each call shows the single cached joinedDialog with the content just set above.
        joinedDialog.show();
    }


}
