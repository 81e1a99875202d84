/*
 * Renders filter tags as checkboxes and writes each toggle straight back into the matching bean's
 * chosen flag. The list itself therefore holds the selection for whoever reads it later. Unlike
 * the other list adapters here, binding does not call the base class onBindViewHolder.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.Me.Base_Id_Name_Bean;

public class BookCircleFilterTagAdapter extends BaseRecyclerViewAdapter<Base_Id_Name_Bean.DataBean> {


    public BookCircleFilterTagAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bookcircle_filter_tag, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder( BaseViewHolder holder_, final int position) {

        final ViewHolder holder = (ViewHolder) holder_;
        holder.tag.setText(mList.get(position).getName());
        // The old listener is cleared before setChecked because a recycled checkbox still carries
        // the listener of its previous row, and setting the state with it attached would write
        // this row's value into the other row's bean.
        holder.tag.setOnCheckedChangeListener(null);
        holder.tag.setChecked(mList.get(position).getIschoosed());
        holder.tag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The position captured at bind time selects the bean, so the stored flag follows
                // the box the user sees: checking stores true, unchecking stores false.
                mList.get(position).setIschoosed(b);
            }
        });

    }

    class ViewHolder extends BaseViewHolder {

        CheckBox tag;

        public ViewHolder(View itemView) {
            super(itemView);

            tag=(CheckBox)itemView.findViewById(R.id.item_bookcircle_filter_tag_tv);
        }
    }
}
