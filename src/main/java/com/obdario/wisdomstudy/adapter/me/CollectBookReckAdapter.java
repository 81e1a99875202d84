/*
 * Binds collected bookrack entries to rows, showing the avatar with a bundled fallback, the
 * username and the description. A tap on the avatar opens that user's bookrack screen, passing the
 * entry's id as owner_id.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.bean.Me.CollectBookrackBean;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.List;

public class CollectBookReckAdapter extends RecyclerUniversalAdapter<CollectBookrackBean.DataBean>{
    public CollectBookReckAdapter(Context context, List<CollectBookrackBean.DataBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void setDate(RecycleViewHolder holder, final CollectBookrackBean.DataBean dataBean, int position) {
        final SimpleDraweeView avatar = holder.getView(R.id.avatar_cb_item);
        // A null or empty avatar URL shows a bundled drawable instead of starting a network load.
        if (!TextUtils.isEmpty(dataBean.getAvatar())) {
            Uri avataruri = Uri.parse(dataBean.getAvatar());
            avatar.setImageURI(avataruri);
        }else {
            avatar.setImageResource(R.drawable.touxiang);
        }
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's id is passed as the owner_id extra, so the opened screen shows that
                // user's bookrack.
                UserBRActivity_.intent(context).extra("owner_id",dataBean.getId()).start();
            }
        });
        // holder.setText returns the holder, which lets both text fields be set in one chain.
        holder.setText(R.id.intro_cb_item,dataBean.getDescription())
                .setText(R.id.name_cb_item,dataBean.getUsername());
    }

    @Override
    public void setHeadDate(View v, int position) {

    }

    @Override
    public void setFootDate(View v, int position) {

    }
}
