/*
 * Shows the home page's activity entries as a list of at most four cards, each with a name and a
 * picture. Tapping the picture opens the activity detail screen with the item's id. Items come
 * from the inherited mList, and getItemCount caps how many of them are ever bound.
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
import com.obdario.wisdomstudy.activity.activity.ActivityDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.Home.HomeBean;

/**
 * 描述:首页活动适配器，最多显示四项
 */
public class HomepagerActivityAdapter extends BaseRecyclerViewAdapter<HomeBean.DataBean.ActivityBean> {
    private LayoutInflater mInflater;

    public HomepagerActivityAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_fragment_homepager_activity_recyclerview, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder h, int i) {
        ViewHolder holder = (ViewHolder) h;
        // The item is held in a final local so the click listener below keeps the item bound to
        // this row rather than looking it up again by position.
        final HomeBean.DataBean.ActivityBean bean = mList.get(i);
        holder.title.setText(bean.getName());
        if (TextUtils.isEmpty(bean.getImg())) {
            holder.sd.setImageURI(Uri.parse("res:///" + R.mipmap.activity_default_pic));
        } else {
            holder.sd.setImageURI(Uri.parse(bean.getImg()));
        }
        holder.sd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDetailActivity_.intent(mContext).extra("id", bean.getId()).start();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0; otherwise the count is the smaller of the size and 4. For example,
        // 7 items show 4 and 2 items show 2, so positions past 3 are never bound.
        return mList == null ? 0 : mList.size() > 4 ? 4 : mList.size();
    }

    public class ViewHolder extends BaseViewHolder {
        TextView title;
        SimpleDraweeView sd;

        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.fragment_homepager_activity_recyclerview_title);
            sd = (SimpleDraweeView) v.findViewById(R.id.fragment_homepager_activity_recyclerview_sd);
        }
    }
}
