/*
 * Draws each Base_Id_Name_Bean.DataBean as a CheckBox tag, with its name as the text and
 * getIschoosed as the check, and forwards taps by position to TagCheckClickListener. Only the
 * inflated view is reused; the CheckBox is looked up again on every bind, since no holder is kept.
 */
package com.obdario.wisdomstudy.adapter.book;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.Me.Base_Id_Name_Bean;

import java.util.List;

/**
 * Tags of the score screens as check boxes; a click only tells the listener the position, which
 * updates the tag's choosed state and refreshes.
 */
public class ScorebookTagAdapter extends BaseAdapter {
    private Context mContext;
    private List<Base_Id_Name_Bean.DataBean> mList;
    private TagCheckClickListener mListener;

    public ScorebookTagAdapter(Context context, List<Base_Id_Name_Bean.DataBean> list,
                               TagCheckClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Null parent: the root's layout params from the xml are dropped.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_plan_tag, null);
        }
        CheckBox tagTv = (CheckBox) convertView.findViewById(R.id.item_add_plan_tag_tv);
        tagTv.setText(getItem(position).getName());
        // Set on every bind so that a recycled view never keeps its former row's check, and so
        // that the bean, not the tap, decides what is shown.
        tagTv.setChecked(getItem(position).getIschoosed());
        // Replaced on every bind so that a reused view reports the position it now shows.
        tagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.itemClick(position);
            }
        });
        return convertView;
    }

    public interface TagCheckClickListener {
        void itemClick(int position);
    }
}
