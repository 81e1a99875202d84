/*
 * Shows one checkbox per string in the inherited list and keeps noticeList in step with which
 * boxes are ticked. Each row is keyed by its 1-based position as text, so row 0 maps to "1" and
 * row 2 to "3". Clicks change the list given to setNoticeDay in place, and getNoticeDay returns
 * that same list. It must therefore be set before any row binds.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;

import java.util.List;

public class SettingReadingBookAdapter extends BaseRecyclerViewAdapter<String> {

    private LayoutInflater mInflater;
    private List<String> noticeList;

    public SettingReadingBookAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_activity_settingreadingbook, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.cb = (CheckBox) view.findViewById(R.id.item_activity_settingreadingbook_cb);
        return viewHolder;
    }


    public void setNoticeDay(List<String> list) {
        this.noticeList = list;
    }

    public List<String> getNoticeDay() {
        return noticeList;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.cb.setText(mList.get(position));
        // Rows start unchecked and are checked here if their position is in the list.
        holder.cb.setChecked(false);
        // Any matching entry ticks the box; duplicates in the list change nothing, since this
        // check only ever turns the box on.
        for (String s : noticeList) {
            if (s.equals(String.valueOf(position + 1)))
                holder.cb.setChecked(true);
        }
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click toggles the key: if present, its first occurrence is removed, otherwise
                // it is appended. For example, tapping row 4 adds "5", and tapping it again
                // removes it.
                if (noticeList.contains(String.valueOf(position + 1))) {
                    int index = noticeList.indexOf(String.valueOf(position + 1));
                    noticeList.remove(index);
                } else {
                    noticeList.add(String.valueOf(position + 1));

                }
            }
        });
    }

    public class ViewHolder extends BaseViewHolder {
        CheckBox cb;

        public ViewHolder(View view) {
            super(view);
            cb = (CheckBox) view.findViewById(R.id.item_activity_settingreadingbook_cb);
        }
    }
}
