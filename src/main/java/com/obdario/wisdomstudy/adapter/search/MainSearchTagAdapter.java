/*
 * Shows a list of named tags as checkboxes in a ListView, with each checkbox's checked state taken
 * from the item's chosen flag. A click does not change that flag here. It reports the row position
 * and the adapter's fixed tag string to the TagCheckClickListener. Whatever handles the click must
 * update the bean and refresh the list for the new state to persist across rebinds.
 */
package com.obdario.wisdomstudy.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.Me.Base_Id_Name_Bean;

import java.util.List;

public class MainSearchTagAdapter extends BaseAdapter {
    private Context mContext;
    private List<Base_Id_Name_Bean.DataBean> mList;
    private TagCheckClickListener mListener;
    /**
     * Constant string passed back with every click, so one listener shared by several adapters can
     * tell which one raised it.
     */
    private String tag;


    public MainSearchTagAdapter(Context mContext, List<Base_Id_Name_Bean.DataBean> mList, TagCheckClickListener listener, String tag) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = listener;
        this.tag = tag;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Base_Id_Name_Bean.DataBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable if the list is reordered or shrinks.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row view and its ViewHolder are reused when convertView is given. Inflating with a
        // null parent means the item layout's root layout parameters are not applied.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_add_plan_tag, null);
            holder = new ViewHolder();
            holder.tagTv = (CheckBox) convertView.findViewById(R.id.item_add_plan_tag_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String text = getItem(position).getName();
        holder.tagTv.setText(text);
        // The listener is reattached on every bind so that a recycled row reports its current
        // position, not the one it was first built for.
        holder.tagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is read at click time, so a listener swapped in through
                // setCheckClickListener takes effect without rebinding.
                mListener.itemClick(position, tag);
            }
        });
        // The state is set in both branches because a recycled CheckBox still holds its previous
        // row's state and its own click toggle. The next bind always restores it from
        // getIschoosed.
        if (getItem(position).getIschoosed()) {
            holder.tagTv.setChecked(true);
        } else {
            holder.tagTv.setChecked(false);
        }
        return convertView;
    }

    static class ViewHolder {
        CheckBox tagTv;
    }

    //接口和设置监听方法
    public interface TagCheckClickListener {
        void itemClick(int position, String tag);
    }

    public void setCheckClickListener(TagCheckClickListener mListener) {
        this.mListener = mListener;
    }
}
