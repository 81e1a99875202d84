/*
 * Shows each custom-area group in mList as a row with its name and avatar, inflated from
 * item_bsbrprefecture. A null or empty avatar URL falls back to the bundled default image, and the
 * row count equals the list size, with no header row.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BookRack.HomeCusAreaListBean;

public class BSBRPrefectureAdapter extends BaseRecyclerViewAdapter<HomeCusAreaListBean.DataBean> {

    public BSBRPrefectureAdapter(Context c) {
        super(c);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bsbrprefecture, parent, false);
        Viewholder holder = new Viewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holders, int position) {
        super.onBindViewHolder(holders, position);
        Viewholder holder = (Viewholder) holders;
        HomeCusAreaListBean.DataBean bean = mList.get(position);
        holder.name.setText(bean.getGroup_name());

        if (TextUtils.isEmpty(bean.getAvatar())) {
            holder.icon.setImageURI("res:///" + R.drawable.default_image);
        } else {
            holder.icon.setImageURI(bean.getAvatar());
        }

    }

    @Override
    public int getItemCount() {
        // Exactly one row per list entry, so an empty list shows nothing.
        return mList.size();
    }

    /**
     * Caches the icon and name views once per inflated row.
     */
    public class Viewholder extends BaseViewHolder {

        SimpleDraweeView icon;
        TextView name;

        public Viewholder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.item_bsbrprefecture_icon);
            name = (TextView) itemView.findViewById(R.id.item_bsbrprefecture_name);
        }
    }

}
