/*
 * Shows the books of one order detail, each row with its cover, original price, title, authors and
 * publisher. The price is formatted by Util.priceStyle behind a yuan sign. The authors are joined
 * into one string separated by "/". Rows have no click handling.
 */
package com.obdario.wisdomstudy.adapter.orderform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.orderform.OrderFormDetailBean;
import com.obdario.wisdomstudy.utils.Util;

public class OrderDetailAdapter extends BaseRecyclerViewAdapter<OrderFormDetailBean.DataBean> {
    public OrderDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent without attaching, so the row takes the RecyclerView's
        // layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activity_orderform_detail,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.bookimg.setImageURI(mList.get(position).getImg());
        // The original price is converted to an Integer before Util.priceStyle formats it.
        holder.bookprice.setText("￥"+ Util.priceStyle(Integer.valueOf(mList.get(position).getOrigin_price())));
        holder.bookname.setText(mList.get(position).getTitle());
        String authorStr="";
        // Each author is followed by "/", e.g. ["A","B"] builds "A/B/", and the trailing slash is
        // cut below to give "A/B".
        for (String string :mList.get(position).getAuthor()){
            authorStr+=string+"/";
        }
        // The length check keeps an empty author list from calling substring(0, -1); the label is
        // then set to an empty string.
        if (authorStr.length()>0)
            authorStr = authorStr.substring(0,authorStr.length()-1);
        holder.bookauthor.setText(authorStr);
        holder.bookpublish.setText(mList.get(position).getPublisher());
    }

    /**
     * Finds each row's child views once, when the row is inflated, so binding only sets their
     * content.
     */
    public class ViewHolder extends BaseViewHolder {

        SimpleDraweeView bookimg;
        TextView booknum;
        TextView bookprice;
        TextView bookname;
        TextView bookauthor;
        TextView bookpublish;

        public ViewHolder(View itemView) {
            super(itemView);
            bookimg = (SimpleDraweeView) itemView.findViewById(R.id.item_activity_orderform_detail_bookimg);
            booknum = (TextView) itemView.findViewById(R.id.item_activity_orderform_detail_booknum);
            bookprice = (TextView) itemView.findViewById(R.id.item_activity_orderform_detail_bookprice);
            bookname = (TextView) itemView.findViewById(R.id.item_activity_orderform_detail_bookname);
            bookauthor = (TextView) itemView.findViewById(R.id.item_activity_orderform_detail_bookauthor);
            bookpublish = (TextView) itemView.findViewById(R.id.item_activity_orderform_detail_bookpublish);
        }
    }
}
