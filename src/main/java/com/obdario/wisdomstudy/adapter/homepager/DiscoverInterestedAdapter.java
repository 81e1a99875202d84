/*
 * Shows suggested users from the same discovery data type as an avatar, a username and a
 * collection count. Tapping the avatar sends the same analytics event name as the featured-user
 * list, but with the user's id and a different fixed type label. It then opens UserBRActivity_ for
 * that user. Avatars load the same way as in the featured list: the URL through FrescoUtils, or
 * the default head drawable when the URL is empty.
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
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.Home.DiscoverBean;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverInterestedAdapter extends BaseRecyclerViewAdapter<DiscoverBean.DataBeanX.DiscoveryBean.DataBean> {

    private LayoutInflater mInflater;

    public DiscoverInterestedAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_fragment_discover_interest, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder_, final int position) {
        ViewHolder holder = (ViewHolder) holder_;
        if (!TextUtils.isEmpty(mList.get(position).getAvatar())) {
            FrescoUtils.load(Uri.parse(mList.get(position).getAvatar()), holder.mImg, null, 100, 100, null);
        } else {
            FrescoUtils.load(Uri.parse("res:///" + R.drawable.default_head), holder.mImg, null, 100, 100, null);
        }
        holder.name.setText(mList.get(position).getUsername());
        // The count gets the literal suffix 本藏书, so a book count of 5 displays as "5本藏书".
        holder.collectnum.setText(mList.get(position).getBook_count() + "本藏书");

        // A fresh listener replaces the recycled holder's old one on each bind and uses this
        // bind's position.
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JSONObject eventObject = new JSONObject();
                    // This event carries getId, whereas the featured-user list sends getElite_id.
                    eventObject.put("用户ID", mList.get(position).getId());
                    eventObject.put("用户名称", mList.get(position).getUsername());
                    eventObject.put("用户类型", "他人");
                    ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "（书圈）书圈进入个人主页展示", eventObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Appending "" turns the id into a String before it goes out as owner_id, so an id
                // of 42 is sent as "42"; the featured list passes its id unconverted.
                UserBRActivity_.intent(mContext).extra("owner_id", mList.get(position).getId() + "").start();
            }
        });

    }

    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView mImg;
        TextView name, collectnum;

        public ViewHolder(View view) {
            super(view);
            mImg = (SimpleDraweeView) view.findViewById(R.id.item_fragment_discover_interest_head);
            name = (TextView) view.findViewById(R.id.item_fragment_discover_interest_name);
            collectnum = (TextView) view.findViewById(R.id.item_fragment_discover_interest_collectnum);
        }
    }


}
