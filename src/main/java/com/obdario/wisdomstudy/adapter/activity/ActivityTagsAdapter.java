/*
 * Shows a list of tag strings in rows inflated from item_activity_tags. Each row's TextView gets
 * the string at its position in mList.
 */
package com.obdario.wisdomstudy.adapter.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;

public class ActivityTagsAdapter extends BaseRecyclerViewAdapter<String> {

    private LayoutInflater minflater;

    public ActivityTagsAdapter(Context context) {
        super(context);
        // The inflater is created once here and reused for every row.
        minflater =LayoutInflater.from(mContext);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout_ attributes on the XML root are not applied.
        View v = minflater.inflate(R.layout.item_activity_tags,null);
        viewHolder holder = new viewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        viewHolder hl = (viewHolder) holder;
        hl.tags.setText(mList.get(position));
    }

    public class viewHolder extends BaseViewHolder {
        TextView tags;

        public viewHolder(View itemView) {
            super(itemView);
            tags =(TextView)itemView.findViewById(R.id.item_fansandfollows_tags);
        }
    }
}
