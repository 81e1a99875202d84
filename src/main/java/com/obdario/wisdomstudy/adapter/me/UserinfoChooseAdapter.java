/*
 * Backs a single-choice list in which each item's ischoosed flag decides whether its check icon
 * shows and which text colour it gets. A tap on a row sets that row's flag, clears every other
 * flag, records the position, and redraws the whole list. getp reports the last tapped position.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.Me.Base_Id_Name_Bean;

import java.util.ArrayList;
import java.util.List;

public class UserinfoChooseAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list by reference. The flag
     * changes made on tap are therefore seen in the caller's list. The list passed in must not be
     * null, since getCount calls size on it.
     */
    private List<Base_Id_Name_Bean.DataBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * It stays 0 until a row is tapped, so getp returns 0 before any tap, even if another item was
     * flagged from the start.
     */
    int selectedPosition;// 选中的position
    public UserinfoChooseAdapter(Context context,List<Base_Id_Name_Bean.DataBean> list) {
        mContext = context;
        mList = list;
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

        final ViewHolder viewHolder;
        // A new row is inflated only when no view can be recycled. Otherwise the holder stored in
        // the view's tag is reused.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_choose, null);

            viewHolder.trade_name = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.status = (ImageView) convertView.findViewById(R.id.statu_iv);
            viewHolder.choose_ll = (LinearLayout) convertView.findViewById(R.id.choose_ll);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The look follows the item's own flag rather than selectedPosition, so flags set before
        // display appear on the first draw.
        if (mList.get(position).getIschoosed()==true){
            viewHolder.status.setVisibility(View.VISIBLE);
            viewHolder.trade_name.setTextColor(mContext.getResources().getColor(R.color.item_selected));
        }else{
            viewHolder.status.setVisibility(View.INVISIBLE);
            viewHolder.trade_name.setTextColor(mContext.getResources().getColor(R.color.item_unselected));
        }
        viewHolder.trade_name.setText(mList.get(position).getName());
        viewHolder.choose_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.status.setVisibility(View.VISIBLE);
                // Every flag is rewritten, which leaves exactly one item chosen. For example,
                // tapping row 1 of three gives false, true, false.
                for (int i = 0; i < mList.size(); i++) {
                    if(i==position){
                        mList.get(i).setIschoosed(true);
                    }else{
                        mList.get(i).setIschoosed(false);
                    }
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
    /**
     * Returns the recorded tap position and does not read the flags.
     */
    public int getp(){
        return selectedPosition;
    }

    class ViewHolder {
        TextView trade_name;
        ImageView status;
        LinearLayout choose_ll;
    }
}
