/*
 * Feeds the hot-topics list the same way as the all-topics list, but with the item_hot_topic
 * layout and without a summary. Each TopicBean.DataBean in mList is bound to an image, a title and
 * a popularity line. onCreateViewHolder inflates a row, its ViewHolder resolves the three views
 * once, and onBindViewHolder fills them per position.
 */
package com.obdario.wisdomstudy.adapter.bookcircle;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.bookcircle.TopicBean;

/**
 * 热点话题列表的适配器
 */

public class HotTopicAdapter extends BaseRecyclerViewAdapter<TopicBean.DataBean> {
    public HotTopicAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_topic, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        super.onBindViewHolder(baseViewHolder, position);
        ViewHolder holder = (ViewHolder) baseViewHolder;
        TopicBean.DataBean bean = mList.get(position);
        // Writes each bound title to the error log under the tag lxy.
        Log.e("lxy", "title=" + bean.getTitle());
        holder.pic.setImageURI(bean.getImg());
        holder.title.setText(bean.getTitle());
        // Shows the fixed label followed by comment_count, so a count of 0 reads as the label then
        // 0.
        holder.hot.setText("热度 " + bean.getComment_count());

    }

    /**
     * Looks up only the picture, title and popularity views, unlike the all-topics holder.
     */
    class ViewHolder extends BaseViewHolder {
        SimpleDraweeView pic;
        TextView title;
        TextView hot;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.topic_pic);
            title = (TextView) itemView.findViewById(R.id.topic_title);
            hot = (TextView) itemView.findViewById(R.id.topic_hot);

        }
    }
}
