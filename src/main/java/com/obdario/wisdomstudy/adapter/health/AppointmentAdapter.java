/*
 * Adapter for a sticky-header list in which each header row holds a date field and each body row
 * holds time, phone and confirm fields. Both getHeaderView and getView recycle convertView: a new
 * view is inflated only when none is offered, and the holder with its looked-up views is stored in
 * the view's tag for reuse. The count, item and id methods return fixed values rather than reading
 * the two lists.
 */
package com.obdario.wisdomstudy.adapter.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AppointmentAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    List<BaseBean> mHeadList = new ArrayList<>();

    List<BaseBean> mBodyList = new ArrayList<>();
    Context mContext;
    public AppointmentAdapter(Context ctx) {
        mContext =ctx;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeadViewHoler holder;
        // A null convertView means nothing is being recycled, so the header is inflated and its
        // holder is saved in the tag. Otherwise the saved holder is reused without calling
        // findViewById again.
        if (convertView == null) {
            holder = new HeadViewHoler();
            // Inflating with a null root means the layout_* attributes on the XML root are not
            // applied against the parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_appointment_head, null);
            holder.date_tv = (TextView) convertView.findViewById(R.id.item_appointment_head_date);
            convertView.setTag(holder);
        } else {
            holder = (HeadViewHoler) convertView.getTag();
        }
        return convertView;


    }

    @Override
    public long getHeaderId(int position) {
        // Every position returns the same header id, so the sticky-header list groups all rows
        // under one header.
        return 0;
    }

    @Override
    public int getCount() {
        // With a count of 0 the list requests no body rows, so getView is not reached.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BodyViewHolder holder;
        if (convertView == null) {
            holder = new BodyViewHolder();
            // Uses the same null-root inflation and tag-based holder reuse as the header path.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_appointment_body, null);
            holder.time_tv = (TextView) convertView.findViewById(R.id.item_appointment_body_time);
            holder.phone_tv = (TextView) convertView.findViewById(R.id.item_appointment_body_phone);
            holder.confirm_tv = (TextView) convertView.findViewById(R.id.item_appointment_body_confirm);
            convertView.setTag(holder);
        } else {
            holder = (BodyViewHolder) convertView.getTag();
        }


        return convertView;
    }

    /**
     * Holds the date view of a header row.
     */
    class HeadViewHoler {
        TextView date_tv;
    }


    /**
     * Holds the time, phone and confirm views of a body row.
     */
    class BodyViewHolder {
        TextView time_tv;
        TextView phone_tv;
        TextView confirm_tv;
    }


}
