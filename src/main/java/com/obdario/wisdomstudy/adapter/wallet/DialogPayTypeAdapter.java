/*
 * Shows a list of plain strings, one text row per string. The base class holds the strings in
 * mList, and onCreateViewHolder inflates each row against its parent without attaching it.
 * onBindViewHolder sets the row's single TextView to the string at that position after the base
 * class's own bind runs.
 */
package com.obdario.wisdomstudy.adapter.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;

public class DialogPayTypeAdapter extends BaseRecyclerViewAdapter<String> {
    public DialogPayTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialogpaytype,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder)viewHolder;
        holder.name.setText(mList.get(position));
    }

    public class ViewHolder extends BaseViewHolder{

        TextView name;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView)itemView.findViewById(R.id.item_dialogpaytype_name);
        }
    }
}
