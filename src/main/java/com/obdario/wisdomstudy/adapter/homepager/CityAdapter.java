/*
 * Feeds an ExpandableListView from a CitysBean. Each DataBean is a group shown by its province,
 * and each of its CityBean entries is a child shown by its name. Until setData receives a bean
 * with data, getGroupCount reports zero, so the list asks for no groups or children. Ids are plain
 * positions and hasStableIds is false, so nothing ties an id to a city across data changes.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obdario.wisdomstudy.bean.Home.CitysBean;

/**
 * The open cities, grouped by province: one group a province, one child a city.
 */
public class CityAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private CitysBean citys;

    public CityAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole data set and redraws; passing null empties the list.
     */
    public void setData(CitysBean citys) {
        this.citys = citys;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Zero both for a missing bean and for a bean without data, so the group and child getters
        // are reached only when citys.getData() is set.
        return citys == null || citys.getData() == null ? 0 : citys.getData().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A province without a city list shows no children instead of failing.
        return getGroup(groupPosition).getCitys() == null ? 0 : getGroup(groupPosition).getCitys().size();
    }

    @Override
    public CitysBean.DataBean getGroup(int groupPosition) {
        return citys.getData().get(groupPosition);
    }

    @Override
    public CitysBean.CityBean getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getCitys().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Both platform layouts have a TextView as their root, which is why convertView is
            // cast straight to TextView.
            convertView = mInflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getGroup(groupPosition).getProvince());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getChild(groupPosition, childPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every city row can be selected, so child taps reach the list's child click listener.
        return true;
    }
}
