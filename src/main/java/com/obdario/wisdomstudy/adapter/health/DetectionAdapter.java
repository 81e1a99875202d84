/*
 * Lists detection items, each with a checkbox whose checked state is kept in the bean rather than
 * the view. A user's check is accepted only for items whose status is 1. For any other status the
 * choice is forced back to false and an info message is shown through the base adapter's
 * mSVProgressHUD.
 */
package com.obdario.wisdomstudy.adapter.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.health.StoreDetectionItemsBean;

public class DetectionAdapter extends BaseRecyclerViewAdapter<StoreDetectionItemsBean.DataBean> {
    public DetectionAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.item_detection, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final StoreDetectionItemsBean.DataBean bean = mList.get(position);
        final ViewHolder mViewHolder = (ViewHolder) holder;

        mViewHolder.name.setText(bean.getName());
        // Removes the old listener before setChecked, so binding a recycled row does not fire the
        // previous item's listener and write into the wrong bean.
        mViewHolder.cb.setOnCheckedChangeListener(null);
        mViewHolder.cb.setChecked(bean.isChoose());
        // The new listener captures this row's bean, so later toggles update only that item.
        mViewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // For example, if a status-0 item is checked, its choice is stored as false and
                // the message says this store does not support the item.
                if (bean.getStatus() == 1) {
                    bean.setChoose(isChecked);

                } else {
                    bean.setChoose(false);
                    mSVProgressHUD.showInfoWithStatus("该门店暂不支持此项目");

                }
                // Syncs the box to the bean, so a rejected check is visually undone. For accepted
                // changes the value is already equal and nothing changes.
                mViewHolder.cb.setChecked(bean.isChoose());

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends BaseViewHolder {
        TextView name;
        CheckBox cb;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_detection_name);
            cb = (CheckBox) itemView.findViewById(R.id.item_detection_cb);
        }
    }


}
