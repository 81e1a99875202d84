/*
 * List adapter that always reports three rows, each inflated from `item_exchange_review_detail`.
 * Child views are looked up once and cached in a `ViewHolder` stored as the view's tag. `getView`
 * sets no text or images, so each row shows the layout's own content. `getItem` returns null and
 * every row id is 0.
 */
package com.obdario.wisdomstudy.adapter.Exchange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.Exchange.TodayReviewBean;

import java.util.ArrayList;
import java.util.List;

public class ReviewDetaildAdapter extends BaseAdapter {
    private Context mContext;
    private List<TodayReviewBean> mList = new ArrayList<>();
    private LayoutInflater mInflater;

    public ReviewDetaildAdapter(Context context, List<TodayReviewBean> list){
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // The row count is fixed at three, whatever the list passed to the constructor holds.
        return 3;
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
        if (convertView == null) {
            final ViewHolder viewHolder = new ViewHolder();
            // Inflated with a null parent, so the root's layout parameters from the XML are not
            // applied against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exchange_review_detail, null);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.item_exchange_detail_avatar);
            viewHolder.day = (TextView) convertView.findViewById(R.id.item_exchange_detail_day_tv);
            viewHolder.time = (TextView) convertView.findViewById(R.id.item_exchange_detail_time_tv);
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_exchange_detail_nickname_tv);
            viewHolder.detail = (TextView) convertView.findViewById(R.id.item_exchange_detail_review_tv);
            // A recycled `convertView` skips this block and is returned exactly as it is.
            convertView.setTag(viewHolder);
        }
        return convertView;
    }

    /**
     * Holds the five child views found at inflation. Nothing in this adapter reads them back.
     */
    class ViewHolder {
        //头像
        ImageView avatar;
        //显示日期
        TextView day;
        //显示时间
        TextView time;
        //显示姓名
        TextView name;
        //显示书评内容
        TextView detail;
    }
}
