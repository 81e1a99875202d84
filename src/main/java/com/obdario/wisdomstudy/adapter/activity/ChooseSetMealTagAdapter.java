/*
 * Binds each set meal to a CheckBox from item_add_plan_tag, with its text taken from the name and
 * its check taken from isChoosed on every bind. Holders are cached in the view's tag, so recycled
 * rows skip the view lookup. The adapter keeps no selection state of its own; the check marks
 * follow the beans only after they are changed and the list is redrawn.
 */
package com.obdario.wisdomstudy.adapter.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.activity.ActivityDetailBean;

import java.util.List;

/**
 * Shows the set meals of an activity as check box tags; the chosen one is checked. A click only
 * tells the listener, which marks the choice and refreshes the tags.
 */
public class ChooseSetMealTagAdapter extends BaseAdapter {
    private Context mContext;
    private List<ActivityDetailBean.DataBean.SetMealBean> mList;
    private TagCheckClickListener mListener;

    public ChooseSetMealTagAdapter(Context context, List<ActivityDetailBean.DataBean.SetMealBean> list, TagCheckClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ActivityDetailBean.DataBean.SetMealBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout params on the item's root are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_plan_tag, null);
            holder = new ViewHolder();
            holder.tagTv = (CheckBox) convertView.findViewById(R.id.item_add_plan_tag_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tagTv.setText(getItem(position).getName());
        // Set again on every bind; otherwise a recycled view would report the position of the row
        // it showed before.
        holder.tagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.itemClick(position);
            }
        });
        // Applied on every bind, so once the list is redrawn the bean's flag replaces whatever
        // toggle the CheckBox made on its own tap.
        holder.tagTv.setChecked(getItem(position).isChoosed());
        return convertView;
    }

    static class ViewHolder {
        CheckBox tagTv;
    }

    public interface TagCheckClickListener {
        void itemClick(int position);
    }
}
