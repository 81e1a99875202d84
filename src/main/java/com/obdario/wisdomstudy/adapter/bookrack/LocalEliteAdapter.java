/*
 * Shows one row per EliteBaseBean in item_local_elite: user name, content, a book count and an
 * avatar, and the whole row opens UserBRActivity_ for that user. setData supplies the list that
 * getItemCount and onBindViewHolder read by position. onCreateViewHolder only inflates the row,
 * and all data goes in during binding.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.bean.BookRack.EliteBaseBean;

import java.util.ArrayList;
import java.util.List;

public class LocalEliteAdapter extends RecyclerView.Adapter<LocalEliteAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Initialised empty so getItemCount is 0 until setData runs; setData keeps the caller's list
     * object itself.
     */
    private List<EliteBaseBean> list = new ArrayList<>();

    public LocalEliteAdapter(Context context) {
        mContext = context;
    }

    /**
     * Only replaces the reference; the caller must notify the adapter before the rows change.
     */
    public void setData(List<EliteBaseBean> bsl) {
        list = bsl;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_local_elite, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        EliteBaseBean bean = list.get(position);
        holder.name.setText(bean.getUsername());
        holder.intro.setText(bean.getContent());
        // The count becomes text by string concatenation with a fixed suffix, e.g. 12 becomes
        // "12本藏书".
        holder.count.setText(bean.getBook_count() + "本藏书");
        // A null or empty avatar clears the image view.
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            holder.post.setImageURI(Uri.parse(bean.getAvatar()));
        } else {
            holder.post.setImageURI((Uri) null);
        }
        // The listener is replaced on every bind, so a recycled row never keeps a previous item's
        // listener. It reads list.get(position) when clicked, not when bound.
        holder.totalLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the user's id as the owner_id extra and starts for result with request
                // code 111, which is the code that comes back to the calling activity's
                // onActivityResult.
                UserBRActivity_.intent(mContext)
                        .extra("owner_id", list.get(position).getId())
                        .startForResult(111);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView post;
        TextView name, count, intro;
        RecyclerView tags;
        LinearLayout totalLL;

        public ViewHolder(View itemView) {
            super(itemView);
            post = (SimpleDraweeView) itemView.findViewById(R.id.elite_image_local_item);
            name = (TextView) itemView.findViewById(R.id.elite_name_local_item);
            count = (TextView) itemView.findViewById(R.id.elite_count_local_item);
            intro = (TextView) itemView.findViewById(R.id.elite_intro_local_item);
            tags = (RecyclerView) itemView.findViewById(R.id.tags_elite_local_item);
            totalLL = (LinearLayout) itemView.findViewById(R.id.item_local_elite_total_ll);
        }
    }
}
