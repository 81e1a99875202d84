package com.obdario.wisdomstudy.view.StickyListHeaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A ListAdapter that also supplies headers: getHeaderId gives each position's header ID, and
 * getHeaderView builds or reuses that header's view.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * Get a View that displays the header data at the specified position in the set. You can create a
     * new View or re-use an existing one.
     * 获取一个View，该View显示在指定位置的头文件数据。您可以创建一个新的视图或重复使用现有的。
     * @param position The position of the desired Adapter header to display.
     * @param convertView The old View to reuse, if possible. Note: You should check that this View
     *        is non-null and of an appropriate type before using. If it is not possible to convert
     *        this View to display the correct data, this method can create a new View.
     * @param parent the parent that this view will eventually be attached to
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * 返回指定位置的头部标识符。
     *
     * @param position Return the ID of the header at this position.
     * @return Current ID for the given header.
     */
    long getHeaderId(int position);
}
