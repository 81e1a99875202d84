/*
 * Binds each order in mList to an item_myorderform row showing its order number, cover, title,
 * final and original prices and a status label with an action image. Prices arrive in cents and
 * are shown in yuan to two places. The action image starts a cancel request for status 0 or a
 * confirm-receipt request for status 1. Both requests report through mSVProgressHUD and, on code
 * 200, change mList and redraw every row. mList and mSVProgressHUD are inherited from
 * BaseRecyclerViewAdapter and are shared by the bind code and the request callbacks.
 */
package com.obdario.wisdomstudy.adapter.orderform;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.orderform.OrderFormBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.math.BigDecimal;

public class MyOrderFormListAdapter extends BaseRecyclerViewAdapter<OrderFormBean.DataBean> {

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;

    public MyOrderFormListAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it here.
        View view = mInflater.inflate(R.layout.item_myorderform, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Kept final so the click listener below reads this same order object, and sees any status
        // later set on it, when it is clicked.
        final OrderFormBean.DataBean dataBean = mList.get(position);
        holder.id.setText("订单号：" + dataBean.getOut_trade_no());
        // With an empty image the view keeps whatever image it last showed, which may belong to an
        // earlier order bound to this recycled holder.
        if (!TextUtils.isEmpty(dataBean.getImg())) {
            holder.bookicon.setImageURI(dataBean.getImg());
        }
        holder.content.setText(dataBean.getTitle());
        // Cents become yuan as a double, then setScale rounds half-up to two places, e.g. 1999
        // becomes 19.99 and shows as "￥19.99".
        BigDecimal finally_priceBD = new BigDecimal(dataBean.getFinally_price() / 100d);
        BigDecimal origin_priceBD = new BigDecimal(dataBean.getOrigin_price() / 100d);

        holder.price.setText("￥" + finally_priceBD.setScale(2, BigDecimal.ROUND_HALF_UP));
        holder.originalprice.setText("￥" + origin_priceBD.setScale(2, BigDecimal.ROUND_HALF_UP));
        // The strike-through flag is OR-ed into the existing paint flags, so binding the same
        // holder again leaves it set and keeps the other flags.
        holder.originalprice.getPaint().setFlags(holder.originalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Both labels are compared after formatting, so equal cent values (e.g. 1999 and 1999)
        // hide the struck-through original price.
        if (holder.originalprice.getText().toString().equals(holder.price.getText())) {
            holder.originalprice.setVisibility(View.GONE);
        } else {
            holder.originalprice.setVisibility(View.VISIBLE);
        }

        // Status 2, 0 and 1 each get their own label and image; any other value falls to the last
        // branch and reuses the status-1 image.
        if (dataBean.getStatus() == 2) {
            holder.state.setText("已完成");
            holder.action.setImageResource(R.drawable.btn_yiwancheng);
        } else if (dataBean.getStatus() == 0) {
            //等待付款
            holder.state.setText("待付款");
            holder.action.setImageResource(R.drawable.selector_btn_quxiao);
        } else if (dataBean.getStatus() == 1) {
            //等待收货
            holder.state.setText("待收货");
            holder.action.setImageResource(R.drawable.selector_btn_shouhuo);
        } else {
            //已取消
            holder.state.setText("已取消");
            holder.action.setImageResource(R.drawable.selector_btn_shouhuo);

        }

        // Status is read when the click happens, not at bind time, so an order moved to 2 by
        // sureTakeGoods stops reacting. Status 2 and any unknown status do nothing.
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataBean.getStatus() != 2) {
                    if (dataBean.getStatus() == 0) {
                        //取消订单操作
                        cancelOrder(dataBean.getUser_order_id(), position);
                    } else if (dataBean.getStatus() == 1) {
                        //确认收货操作
                        sureTakeGoods(dataBean.getUser_order_id(), position);
                    }
                }
            }
        });
    }

    /**
     * A null result is shown as a server error. Any code other than 200 shows the server's
     * message. On 200 the order that was at the given position when the request was sent is
     * removed and the whole list is redrawn.
     */
    void cancelOrder(String user_order_id, final int position) {
        final OrderFormBean.DataBean item = mList.get(position);
        BookRackHttp.cancelOrder(user_order_id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean baseBean = (BaseBean) t;
                    if (baseBean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                    } else {
                        mSVProgressHUD.showSuccessWithStatus(baseBean.getMsg());
                        mList.remove(item);
                        MyOrderFormListAdapter.this.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Sends an after-sale request and parses the reply as OrderFormBean. A null reply shows a
     * server error, a code other than 200 shows the server's message, and 200 shows a fixed
     * waiting notice. mList is left unchanged in every case.
     */
    void applyAfterSale(String user_order_id) {
        BookRackHttp.applyAfterSale(user_order_id, OrderFormBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    OrderFormBean baseBean = (OrderFormBean) t;
                    if (baseBean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                    } else {
                        mSVProgressHUD.showSuccessWithStatus("请等待客服与你联系");
                    }
                }
            }
        });
    }

    /**
     * Confirms receipt of the order at position. On 200 it sets the order captured at call time to
     * status 2 and redraws, so the row shows completed and its action stops reacting. A null reply
     * or any other code only shows a message and leaves the order as it was.
     */
    void sureTakeGoods(String user_order_id, final int position) {
        final OrderFormBean.DataBean item = mList.get(position);
        BookRackHttp.sureTakeGoods(user_order_id, OrderFormBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    OrderFormBean baseBean = (OrderFormBean) t;
                    if (baseBean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                    } else {
                        mSVProgressHUD.showSuccessWithStatus(baseBean.getMsg());
                        item.setStatus(2);
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Finds each row's child views once, when the row is inflated, so binding only sets their
     * content.
     */
    public class ViewHolder extends BaseViewHolder {

        TextView id;
        TextView state;
        SimpleDraweeView bookicon;
        TextView content;
        TextView price;
        TextView originalprice;
        ImageView action;

        public ViewHolder(View view) {
            super(view);
            id = (TextView) view.findViewById(R.id.item_myorderform_id);
            state = (TextView) view.findViewById(R.id.item_myorderform_state);
            bookicon = (SimpleDraweeView) view.findViewById(R.id.item_myorderform_bookicon);
            content = (TextView) view.findViewById(R.id.item_myorderform_content);
            price = (TextView) view.findViewById(R.id.item_myorderform_price);
            originalprice = (TextView) view.findViewById(R.id.item_myorderform_originalprice);
            action = (ImageView) view.findViewById(R.id.item_myorderform_action);
        }
    }
}
