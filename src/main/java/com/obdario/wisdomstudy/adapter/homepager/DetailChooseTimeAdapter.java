/*
 * Backs a ListView-style list of time options, with each row's text coloured blue when its chosen
 * flag is set and gray otherwise. Rows are reused through convertView with a holder stored in the
 * view's tag, so findViewById runs only when a new row is inflated.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.Me.Base_Id_Name_Bean;

import java.util.ArrayList;
import java.util.List;

public class DetailChooseTimeAdapter extends BaseAdapter {

    List<Base_Id_Name_Bean.DataBean> mlist=new ArrayList<>();
    Context mContext;

    public DetailChooseTimeAdapter(Context context, List<Base_Id_Name_Bean.DataBean> mlist){
        this.mContext=context;
        // The caller's list replaces the empty default, and that same list object is kept, so the
        // caller's later edits to it are what getCount and getView read.
        this.mlist=mlist;
    }
    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Base_Id_Name_Bean.DataBean getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHoler viewHoler;

        if (convertView==null){
            // The row is inflated with a null parent, so the root's layout params are not resolved
            // against the list.
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_detail_choose_time,null);
            viewHoler=new ViewHoler();
            viewHoler.time=(TextView)convertView.findViewById(R.id.item_detail_choose_time);
            convertView.setTag(viewHoler);
        }else{
            viewHoler=(ViewHoler)convertView.getTag();
        }

        // Colour is set in both branches so a reused row drops the colour of the option it showed
        // before.
        if (mlist.get(position).getIschoosed()){
            viewHoler.time.setTextColor(mContext.getResources().getColor(R.color.blue));
        }else {
            viewHoler.time.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
        viewHoler.time.setText(mlist.get(position).getName());

        return convertView;
    }

    class ViewHoler{
        TextView time;
    }
}
