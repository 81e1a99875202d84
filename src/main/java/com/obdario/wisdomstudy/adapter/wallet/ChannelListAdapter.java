/*
 * Shows payment channels with an icon, a name and a checkbox, acting as a single-choice list whose
 * selection is the adapter's curPosition. Binding checks only the row at curPosition. Tapping a
 * checkbox updates curPosition and calls notifyDataSetChanged, so every visible row is rebound to
 * the new state.
 */
package com.obdario.wisdomstudy.adapter.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.wallet.ListChannelByPayRuleBean;

public class ChannelListAdapter extends BaseRecyclerViewAdapter<ListChannelByPayRuleBean.DataBean> {
    public ChannelListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_channel_list, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.name.setText(mList.get(position).getName());
        holder.icon.setImageURI(mList.get(position).getIcon_url());
        // curPosition starts at the int default 0, so the first channel shows as checked until
        // something else is set; -1 matches no row and leaves all rows unchecked.
        if (position == getCurPosition()) {
            holder.cb.setChecked(true);
        } else {
            holder.cb.setChecked(false);
        }

        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping another row selects it, and tapping the selected row clears the choice:
                // with curPosition 0, a tap on row 2 sets 2, and a second tap on row 2 sets -1.
                // The full rebind also overwrites the checkbox's own toggle from the tap.
                if (position != getCurPosition()) {
                    setCurPosition(position);
                } else {
                    setCurPosition(-1);
                }
                notifyDataSetChanged();
            }
        });
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    private int curPosition;

    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView icon;
        TextView name;
        CheckBox cb;

        public ViewHolder(final View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.item_channel_list_icon);
            name = (TextView) itemView.findViewById(R.id.item_channel_list_name);
            cb = (CheckBox) itemView.findViewById(R.id.item_channel_list_cb);
        }
    }
}
