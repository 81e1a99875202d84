/*
 * Shows each string of the list as one tag text row inflated from item_rcbrtag. It sets only the
 * text, and leaves the item count and the list to the base adapter.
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

public class RCBRTagAdapter extends BaseRecyclerViewAdapter<String> {
    private LayoutInflater mInflater;
    public RCBRTagAdapter(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_rcbrtag,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        // Assumes position is within mList, since this class does not pad or check the count.
        holder1.tag.setText(mList.get(position));
    }

    public class ViewHolder extends BaseViewHolder {
        TextView tag;
        public ViewHolder(View itemView) {
            super(itemView);
            tag = (TextView) itemView.findViewById(R.id.tag);
        }
    }
}
