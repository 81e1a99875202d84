/*
 * Shows short text tags from mList, at most three, each styled with a text color and background
 * drawable chosen by the caller. The constructor replaces the default orange color and drawable
 * with its arguments, and onBindViewHolder resolves both for every tag it binds.
 */
package com.obdario.wisdomstudy.adapter.bookracknew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;

public class TagAdapter extends BaseRecyclerViewAdapter<String> {
    private LayoutInflater mInflater;
    /**
     * These hold resource ids, not resolved values; each bind turns them into a color and a
     * drawable.
     */
    private int color = R.color.text_color_price;
    private int drawable = R.drawable.bg_line_orange;

    public TagAdapter(Context context, int c, int d) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
        color = c;
        drawable = d;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_friend_tag, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends BaseViewHolder {
        TextView tag;


        public ViewHolder(View itemView) {
            super(itemView);
            tag = (TextView) itemView.findViewById(R.id.tag_friend_recomand_item);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holderT, int position) {
        ViewHolder holder = (ViewHolder) holderT;

        // mContext comes from BaseRecyclerViewAdapter, since this class keeps no context of its
        // own.
        holder.tag.setText(mList.get(position));
        holder.tag.setTextColor(mContext.getResources().getColor(color));
        holder.tag.setBackground(mContext.getResources().getDrawable(drawable));

    }

    @Override
    public int getItemCount() {
        // A null list gives 0, two tags give 2, and five tags give 3, so only the first three tags
        // are ever shown.
        int count;
        if (mList == null || mList.size() <= 3) {
            count = mList != null ? mList.size() : 0;
        } else {
            count = 3;
        }
        return count;
    }

}
