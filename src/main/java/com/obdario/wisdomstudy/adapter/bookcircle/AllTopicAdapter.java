/*
 * Feeds the all-topics list. Each TopicBean.DataBean in the inherited mList becomes one
 * item_all_topic row showing the topic image, title, summary and a popularity line.
 * onCreateViewHolder inflates the row, and the ViewHolder looks up its four views once.
 * onBindViewHolder then fills those views for the row's position.
 */
package com.obdario.wisdomstudy.adapter.bookcircle;

import android.content.Context;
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
 * 全部话题列表的适配器
 */

public class AllTopicAdapter extends BaseRecyclerViewAdapter<TopicBean.DataBean> {
    public AllTopicAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_all_topic, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        super.onBindViewHolder(baseViewHolder, position);
        ViewHolder holder = (ViewHolder) baseViewHolder;
        // Position indexes straight into mList, so the list must hold at least position + 1 items
        // when the row is bound.
        TopicBean.DataBean bean = mList.get(position);
        holder.pic.setImageURI(bean.getImg());
        holder.title.setText(bean.getTitle());
        holder.description.setText(bean.getSummary());
        // The popularity line is the fixed label followed by the comment count, so a topic with
        // comment_count 12 shows the label then 12.
        holder.hot.setText("热度 " + bean.getComment_count());

    }

    /**
     * Caches the row's views so that binding a reused row does not search the layout again.
     */
    class ViewHolder extends BaseViewHolder {
        SimpleDraweeView pic;
        TextView title;
        TextView hot;
        TextView description;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.topic_pic);
            title = (TextView) itemView.findViewById(R.id.topic_title);
            description = (TextView) itemView.findViewById(R.id.topic_description);
            hot = (TextView) itemView.findViewById(R.id.topic_hot);

        }
    }
}
