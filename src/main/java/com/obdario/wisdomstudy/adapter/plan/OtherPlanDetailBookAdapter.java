/*
 * Shows a plan's books as RecyclerView rows with a cover, title and slash-joined authors, with no
 * click handling. Rows read their BooksBean from the base adapter's mList by position.
 */
package com.obdario.wisdomstudy.adapter.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.plan.OtherPlanDetailBean;

public class OtherPlanDetailBookAdapter extends BaseRecyclerViewAdapter<OtherPlanDetailBean.DataBean.BooksBean> {

    public OtherPlanDetailBookAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_other_plandetail, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        OtherPlanDetailBean.DataBean.BooksBean bean = mList.get(position);
        holder.pic.setImageURI(bean.getImg());
        holder.title.setText(bean.getTitle());
        // Each author is appended followed by "/", so ["A"] builds "A/". The last character is
        // then cut to give "A". The size check guarantees length of at least 2, so the substring
        // end is never negative. A null or empty list clears the text for recycled rows.
        if (bean.getAuthor() != null && bean.getAuthor().size() > 0) {
            StringBuffer authorString = new StringBuffer();
            for (String s : bean.getAuthor()) {
                authorString = authorString.append(s).append("/");
            }
            holder.author.setText(authorString.substring(0, authorString.length() - 1).toString());
        } else {
            holder.author.setText("");
        }
    }

    /**
     * Uses the same child view IDs as the plan-detail rows, looked up in the item_other_plandetail
     * layout. Description is looked up but not set in onBindViewHolder.
     */
    class ViewHolder extends BaseViewHolder {
        SimpleDraweeView pic;
        TextView title;
        TextView author;
        TextView description;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.item_plandetail_reading_pic);
            title = (TextView) itemView.findViewById(R.id.item_plandetail_reading_title);
            author = (TextView) itemView.findViewById(R.id.item_plandetail_reading_author);
            description = (TextView) itemView.findViewById(R.id.item_plandetail_reading_description);
        }
    }

}
