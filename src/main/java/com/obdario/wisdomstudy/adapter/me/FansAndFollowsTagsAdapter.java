/*
 * Shows a user's tags as plain text items, one string per item, and serves as the inner horizontal
 * strip built by the fans and follow adapters on each row bind.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;

public class FansAndFollowsTagsAdapter extends BaseRecyclerViewAdapter<String> {

    private LayoutInflater minflater;

    public FansAndFollowsTagsAdapter(Context context) {
        super(context);
        // The inflater is created once from the inherited context and reused for every item.
        minflater = LayoutInflater.from(mContext);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // With a null root the item is inflated without a parent, so the layout_ attributes on its
        // root are not resolved against the strip.
        View view = minflater.inflate(R.layout.item_fansandfollows_tabs, null);
        viewHolder viewHolder = new viewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder1, int i) {
        super.onBindViewHolder(viewHolder1, i);
        viewHolder holder = (viewHolder) viewHolder1;
        // Each string in mList becomes the text of one tag item.
        holder.tags.setText(mList.get(i));
    }


    public class viewHolder extends BaseViewHolder {
        TextView tags;

        public viewHolder(View itemView) {
            super(itemView);
            tags = (TextView) itemView.findViewById(R.id.item_fansandfollows_tags);
        }
    }
}
