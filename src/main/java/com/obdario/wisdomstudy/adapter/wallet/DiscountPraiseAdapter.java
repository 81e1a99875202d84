/*
 * Lists the friends who liked a bargain, showing each person's avatar, name and a formatted
 * creation time. onCreateViewHolder inflates item_discountpraise into a ViewHolder.
 * onBindViewHolder reads mList of the base adapter by position and fills that holder, clearing the
 * avatar when its URL is empty.
 */
package com.obdario.wisdomstudy.adapter.wallet;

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
import com.obdario.wisdomstudy.bean.wallet.BargainFriendsListBean;
import com.obdario.wisdomstudy.utils.DateUtil;

/**
 * <p>描述：砍价点赞列表adapter</p>
 */

public class DiscountPraiseAdapter extends BaseRecyclerViewAdapter<BargainFriendsListBean.DataBean> {

    public DiscountPraiseAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching it, so the row gets the RecyclerView's layout
        // params.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_discountpraise, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        // With no avatar URL the image is cleared, so a recycled row does not show the previous
        // person's avatar.
        if (!TextUtils.isEmpty(mList.get(position).getAvatar())) {
            mViewHolder.avatar.setImageURI(mList.get(position).getAvatar());
        } else {
            mViewHolder.avatar.setImageURI((String) null);
        }
        mViewHolder.name.setText(mList.get(position).getName());
        // created_at is passed through DateUtil.DateTZ2Normal before display rather than shown as
        // received.
        mViewHolder.time.setText(DateUtil.DateTZ2Normal(mList.get(position).getCreated_at()));
    }

    /**
     * Caches the avatar, name and time views from item_discountpraise so binding avoids repeated
     * lookups.
     */
    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView avatar;
        TextView name, time;

        public ViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.item_discountpraise_head);
            name = view.findViewById(R.id.item_discountpraise_name);
            time = view.findViewById(R.id.item_discountpraise_time);
        }
    }
}
