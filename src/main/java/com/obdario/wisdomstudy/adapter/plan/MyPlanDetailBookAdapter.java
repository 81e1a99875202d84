/*
 * Lists the books in one of the user's plans as RecyclerView rows, each with a cover, title,
 * slash-joined authors, a status label, and delete, complete and borrow views. The book's status
 * decides which of these show. The delete and complete views report the bound row position to two
 * callbacks supplied at construction. Rows read their BooksBean from the base adapter's mList by
 * position.
 */
package com.obdario.wisdomstudy.adapter.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.plan.MyPlanDetailBean;

public class MyPlanDetailBookAdapter extends BaseRecyclerViewAdapter<MyPlanDetailBean.DataBean.BooksBean> {
    /**
     * Both callbacks are set once in the constructor and called without null checks, so both must
     * be non-null.
     */
    onItemDelete onItemDelete;
    onItemComplete onItemComplete;

    public MyPlanDetailBookAdapter(Context context, onItemDelete onItemDelete, onItemComplete onItemComplete) {
        super(context);
        this.onItemDelete = onItemDelete;
        this.onItemComplete = onItemComplete;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_plandetail, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        MyPlanDetailBean.DataBean.BooksBean bean = mList.get(position);
        holder.pic.setImageURI(bean.getImg());
        holder.title.setText(bean.getTitle());
        // The authors are joined as "A/B/" and the last "/" is trimmed to give "A/B". The size
        // check above already ensures the string is not empty. A null or empty list clears the
        // text so that a recycled row shows no stale authors.
        if (bean.getAuthor() != null && bean.getAuthor().size() > 0) {
            String authorStr = "";
            for (String string : bean.getAuthor()) {
                authorStr = authorStr + string + "/";
            }
            if (authorStr.length() > 0) {
                authorStr = authorStr.substring(0, authorStr.length() - 1);
            }
            holder.author.setText(authorStr);
        } else {
            holder.author.setText("");
        }
        // Status 1 shows the read label, and status 2 shows the reading label; both hide the
        // complete and borrow views. Status 0 shows the same reading label but makes complete and
        // borrow visible. Any other status changes none of the three views, so they keep what the
        // recycled holder last showed.
        if (bean.getStatus() == 1) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText("已读");
            holder.complete.setVisibility(View.GONE);
            holder.supportborrow.setVisibility(View.GONE);
        } else if (bean.getStatus() == 2) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText("在读");
            holder.complete.setVisibility(View.GONE);
            holder.supportborrow.setVisibility(View.GONE);
        } else if (bean.getStatus() == 0) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText("在读");
            holder.complete.setVisibility(View.VISIBLE);
            holder.supportborrow.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind and capture the position they were bound with.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemDelete.onItemDelete(position);
            }
        });

        // For statuses 1 and 2 this view is GONE, so complete can only be tapped on rows whose
        // status is 0.
        holder.complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemComplete.onItemComplete(position);
            }
        });
    }

    class ViewHolder extends BaseViewHolder {
        SimpleDraweeView pic;
        TextView title;
        TextView author;
        TextView description;
        TextView status;
        ImageView delete;
        TextView complete;
        TextView supportborrow;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.item_plandetail_reading_pic);
            title = (TextView) itemView.findViewById(R.id.item_plandetail_reading_title);
            author = (TextView) itemView.findViewById(R.id.item_plandetail_reading_author);
            description = (TextView) itemView.findViewById(R.id.item_plandetail_reading_description);
            status = (TextView) itemView.findViewById(R.id.item_plandetail_reading_status);
            delete = (ImageView) itemView.findViewById(R.id.item_plandetail_reading_delete);
            complete = (TextView) itemView.findViewById(R.id.item_plandetail_reading_complete);
            supportborrow = (TextView) itemView.findViewById(R.id.item_plandetail_reading_supportborrow);
        }
    }

    /**
     * The delete and complete callbacks are separate one-method interfaces, so the host can supply
     * separate handlers.
     */
    public interface onItemDelete {
        public void onItemDelete(int position);
    }

    public interface onItemComplete {
        public void onItemComplete(int position);
    }
}
