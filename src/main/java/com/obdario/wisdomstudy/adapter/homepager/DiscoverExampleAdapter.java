/*
 * Shows featured users from the discovery data as an avatar, a username and a second text line
 * filled from the entry's name. Tapping the avatar first sends an analytics event through ZhugeSDK
 * with the user's elite id, username and a fixed user-type label. It then opens
 * ExampleBRActivity_, passing that id as elite_id. Avatars load through FrescoUtils, using the
 * default head drawable when the URL is empty.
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
import com.obdario.wisdomstudy.activity.bookrack.ExampleBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.Home.DiscoverBean;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverExampleAdapter extends BaseRecyclerViewAdapter<DiscoverBean.DataBeanX.DiscoveryBean.DataBean> {

    private LayoutInflater mInflater;

    public DiscoverExampleAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_fragment_discover_examplebr, parent, false);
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
        // The collectnum view is filled from getName here, not from a count.
        holder.collectnum.setText(mList.get(position).getName());

        // A new listener is set on every bind, replacing the one a recycled holder carried. It
        // reads the item at the position captured by this bind.
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A JSONException while building the event is printed and swallowed, so the
                // navigation below still runs if tracking fails.
                try{
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("用户ID", mList.get(position).getElite_id());
                    eventObject.put("用户名称", mList.get(position).getUsername());
                    eventObject.put("用户类型", "榜样");
                    ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "（书圈）书圈进入个人主页展示", eventObject);
                }catch(JSONException e){
                    e.printStackTrace();
                }

                // The elite id goes out under the extra key elite_id, the same id that was sent in
                // the tracking event.
                ExampleBRActivity_.intent(mContext).extra("elite_id", mList.get(position).getElite_id()).start();
            }
        });
    }

    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView mImg;
        TextView name, collectnum;

        public ViewHolder(View view) {
            super(view);
            mImg = (SimpleDraweeView) view.findViewById(R.id.item_fragment_discover_examplebr_head);
            name = (TextView) view.findViewById(R.id.item_fragment_discover_examplebr_name);
            collectnum = (TextView) view.findViewById(R.id.item_fragment_discover_examplebr_collectnum);

        }
    }


}
