/*
 * Shows borrowed-book orders as cards about half the screen wide, and fills in placeholder cards
 * when there are fewer than two orders. getItemCount pads the count, so onBindViewHolder can
 * receive positions past the end of the inherited list. For those positions it hides the book
 * views and shows the empty view. The store id is only stored and returned through its accessors.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.bookracknew.CanReturnBookBean;
import com.obdario.wisdomstudy.utils.DensityUtil;

public class ReadingAdapter extends BaseRecyclerViewAdapter<CanReturnBookBean.DataBean.OrderListBean> {
    /**
     * Written and read only through setStore_id and getStore_id.
     */
    private Integer store_id;

    private LayoutInflater mInflater;

    public ReadingAdapter(Context context) {
        super(context);
        mInflater= LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the root's layout params from the XML, so the card's
        // width is set on the inner rl view in onBindViewHolder.
        return new ReadingAdapter.ViewHolder(mInflater.inflate(R.layout.item_fragment_br_reading,null,false));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        ViewHolder holder = (ViewHolder) viewHolder;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.rl.getLayoutParams();
        // The width is half of DensityUtil.getScreenWidth minus 80. For a width of 1080 that gives
        // 540 - 80 = 460.
        lp.width = DensityUtil.getScreenWidth(mContext)/2-80;
        // Only the first card gets an 80 left margin. The else branch resets it to 0 because a
        // recycled holder may last have been bound at position 0.
        if(i==0){
            lp.setMargins(80,0,0,0);
        }else{
            lp.setMargins(0,0,0,0);
        }
        holder.rl.setLayoutParams(lp);



        // Positions at or past the list size are the padding slots that getItemCount adds.
        if (mList.size() > 0 && i < mList.size()) {
            CanReturnBookBean.DataBean.OrderListBean data = mList.get(i);
            holder.bottomview.setVisibility(View.VISIBLE);
            holder.topview.setVisibility(View.VISIBLE);
            holder.nullview.setVisibility(View.GONE);
            // The title is wrapped in book-title brackets, and the read days get a day-unit
            // suffix.
            holder.bookname.setText("《" + data.getBook().getTitle() + "》");
            holder.address.setText(data.getBorrow_store_name());
            holder.num.setText(data.getRead_date() + "天");
            // Without an image URL the cover is cleared with null, so a recycled card does not
            // keep the previous book's cover.
            if (!TextUtils.isEmpty(data.getBook().getImg()))
                holder.bookicon.setImageURI(data.getBook().getImg());
            else
                holder.bookicon.setImageURI((String) null);
        }
        else
        {
            // A placeholder slot hides both halves of the card and shows only the empty view.
            holder.bottomview.setVisibility(View.GONE);
            holder.topview.setVisibility(View.GONE);
            holder.nullview.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public int getItemCount() {
        // With two or more orders the base count is used. With exactly one order it returns the
        // base count plus one, adding one placeholder. With none it returns 2, so two empty cards
        // appear.
        if(mList.size()>1)
            return super.getItemCount();
        else
        {
            if(mList.size()>0)
                return super.getItemCount()+1;
            else
                return 2;
        }
    }

    public class ViewHolder extends BaseViewHolder {
        private LinearLayout topview;
        private LinearLayout bottomview;
        private LinearLayout nullview;
        private SimpleDraweeView bookicon;
        private TextView bookname;
        private TextView num;
        private TextView address;
        private TextView bookshop;
        private RelativeLayout rl;
        public ViewHolder(View itemView) {
            super(itemView);
            topview = (LinearLayout)itemView.findViewById(R.id.item_fragment_br_reading_topview);
            bottomview = (LinearLayout)itemView.findViewById(R.id.item_fragment_br_reading_bottomview);
            nullview = (LinearLayout)itemView.findViewById(R.id.item_fragment_br_reading_nullview);
            bookicon = (SimpleDraweeView)itemView.findViewById(R.id.item_fragment_br_reading_bookicon);
            bookname = (TextView)itemView.findViewById(R.id.item_fragment_br_reading_bookname);
            num = (TextView)itemView.findViewById(R.id.item_fragment_br_reading_num);
            address = (TextView)itemView.findViewById(R.id.item_fragment_br_reading_address);
            bookshop = (TextView)itemView.findViewById(R.id.item_fragment_br_reading_bookshop);
            rl = (RelativeLayout)itemView.findViewById(R.id.item_fragment_br_reading_rl);

        }
    }


    public Integer getStore_id() {
        return store_id;
    }

    public void setStore_id(Integer store_id) {
        this.store_id = store_id;
    }
}
