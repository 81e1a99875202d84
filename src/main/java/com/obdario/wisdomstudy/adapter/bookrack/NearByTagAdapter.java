/*
 * Shows a list of plain strings as tag rows using item_tags, with the strings held in
 * BaseRecyclerViewAdapter's mList. NearbyBRAdapter creates one of these per elite row and hands it
 * that row's tags.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;

public class NearByTagAdapter extends BaseRecyclerViewAdapter<String> {
    private LayoutInflater mInflater;

    public NearByTagAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = mInflater.inflate(R.layout.item_tags, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Each row's text is the string at that index of mList.
            holder.tag.setText(mList.get(position));
    }

    public class ViewHolder extends BaseViewHolder {
        TextView tag;

        public ViewHolder(View view) {
            super(view);
            tag = (TextView)itemView.findViewById(R.id.tag);
        }
    }
}
