/*
 * Shows the home page's recommended users as a list of at most three rows, each with a
 * description, username and avatar. Tapping the avatar opens that user's bookshelf detail screen,
 * passing type "0" and the user's id as extras. The data is the inherited mList, and getItemCount
 * limits how many entries are bound.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookRackForUserDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.Home.HomeBean;

/**
 * 描述: 精英书架，最多显示三项
 */
public class HomepagerEliteBRAdapter extends BaseRecyclerViewAdapter<HomeBean.DataBean.RecommendUserBean> {
    private LayoutInflater mInflater;

    public HomepagerEliteBRAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_fragment_homepager_elite_recyclerview, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder h, int i) {
        ViewHolder holder = (ViewHolder) h;
        // The item is held as final so the avatar listener opens the shelf of the user bound here.
        final HomeBean.DataBean.RecommendUserBean bean = mList.get(i);
        holder.info.setText(bean.getDescription());
        holder.name.setText(bean.getUsername());
        if (TextUtils.isEmpty(bean.getAvatar())) {
            holder.head.setImageURI(Uri.parse("res:///" + R.mipmap.follow_default_avatar));
        } else {
            holder.head.setImageURI(Uri.parse(bean.getAvatar()));
        }
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookRackForUserDetailActivity_.intent(mContext).extra("type", "0").extra("owner_id", bean.getId()).start();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0; otherwise the count is capped at 3. For example, 5 entries show 3
        // and 1 entry shows 1.
        return mList == null ? 0 : mList.size() > 3 ? 3 : mList.size();
    }

    public class ViewHolder extends BaseViewHolder {
        TextView info, name;
        SimpleDraweeView head;

        public ViewHolder(View v) {
            super(v);
            info = (TextView) v.findViewById(R.id.item_fragment_homepager_bookrack_info);
            name = (TextView) v.findViewById(R.id.item_fragment_homepager_name);
            head = (SimpleDraweeView) v.findViewById(R.id.item_fragment_homepager_head);
        }
    }
}
