/*
 * Shows users reading the same book as avatar-and-name rows, each of which opens that user's book
 * rack when tapped.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.book.ReadingTogetherBean;

public class BookDetailReadTogetherAdapter extends BaseRecyclerViewAdapter<ReadingTogetherBean.DataBean.BookUserListBean> {

    /**
     * Built once from the inherited mContext right after super(context), and reused by
     * onCreateViewHolder for every row.
     */
    private LayoutInflater minflater;
    public BookDetailReadTogetherAdapter(Context context) {
        super(context);
        minflater = LayoutInflater.from(mContext);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = minflater.inflate(R.layout.item_bookdetail_readtogether, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        // Runs the base adapter's bind first, then fills this row's own views.
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        // The avatar string is handed straight to the SimpleDraweeView, which parses it as a URI.
        holder.avatar.setImageURI(mList.get(position).getAvatar());
        holder.name.setText(mList.get(position).getUsername());
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the user id as the string extra "owner_id", the same key the comment
                // adapter uses to open another user's rack.
                UserBRActivity_.intent(mContext).extra("owner_id",String.valueOf(mList.get(position).getUser_id())).start();
            }
        });
    }

    class ViewHolder extends BaseViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        LinearLayout ll;
        public ViewHolder(View itemView) {
            super(itemView);
            avatar= (SimpleDraweeView) itemView.findViewById(R.id.item_bookdetail_readtogether_avatar);
            name= (TextView) itemView.findViewById(R.id.item_bookdetail_readtogether_name);
            ll= (LinearLayout) itemView.findViewById(R.id.item_bookdetail_readtogether_ll);
        }
    }
}
