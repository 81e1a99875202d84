/*
 * Lists hot-search users with avatar, name and text. A tap on a row sends an analytics event
 * carrying the user's id and name, then opens that user's page by id. The row's data is read from
 * mList at click time, using the position captured when the row was bound.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.ExampleBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BookRack.HotSearchBean;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐书店页面的——热门搜索
 */
public class RecommendSearchAdapter extends BaseRecyclerViewAdapter<HotSearchBean.DataBean.UsersBean> {

    private LayoutInflater mInflater;

    public RecommendSearchAdapter(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recommendsearch, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        // Each field reads mList at the bound position.
        holder1.name.setText(mList.get(position).getUsername());
        holder1.info.setText(mList.get(position).getContent());
        holder1.icon.setImageURI(mList.get(position).getAvatar());
        // The handler uses the position captured at bind time, not the itemPosition it receives.
        holder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPosition) {
                try {
                    // The event properties carry the user's id and name plus a fixed user type.
                    JSONObject prop3 = new JSONObject();
                    prop3.put("用户ID", mList.get(position).getId());
                    prop3.put("用户名称", mList.get(position).getUsername());
                    prop3.put("用户类型", "榜样");
                    ZhugeSDK.getInstance().track(mContext.getApplicationContext(),"（书店）点击主题",prop3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ExampleBRActivity_.intent(mContext).id(mList.get(position).getId()).start();
            }
        });
    }

    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView icon;
        TextView name;
        TextView info;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_recommendsearch_name);
            info = (TextView) itemView.findViewById(R.id.item_recommendsearch_info);
            icon = (SimpleDraweeView)itemView.findViewById(R.id.item_recommendsearch_icon);
        }
    }
}
