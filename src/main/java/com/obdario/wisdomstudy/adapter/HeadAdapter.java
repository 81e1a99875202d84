/*
 * Shows a row of user avatars from a HeadBaseBean list and draws at most the first five. An empty
 * avatar URL falls back to a bundled default image, loaded through a Fresco resource URI.
 */
package com.obdario.wisdomstudy.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.plan.HeadBaseBean;

public class HeadAdapter extends BaseRecyclerViewAdapter<HeadBaseBean> {

    public HeadAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HeadAdapter.ViewHolder holder = new HeadAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_head, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        // The avatar is set in both branches, so a recycled holder never keeps the previous user's
        // picture.
        if(!TextUtils.isEmpty(mList.get(position).getAvatar())){
            Uri avatarUri = Uri.parse(mList.get(position).getAvatar());
            mViewHolder.avatar.setImageURI(avatarUri);
        }else{
            mViewHolder.avatar.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
        }

    }

    @Override
    public int getItemCount() {
        // The count is capped at five, so only the first five entries are bound. A list of 8 shows
        // 5 avatars, and a list of 3 shows 3.
        return mList.size()<=5 ? mList.size():5;
    }

    public class ViewHolder extends BaseViewHolder {
         SimpleDraweeView avatar;
        public ViewHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.item_head);
        }
    }
}
