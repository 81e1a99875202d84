/*
 * Feeds the reading-scholarship income list into rows of item_readscholarship, one row per
 * DataBean held in the base adapter's mList. Each row shows the date, the book title and the
 * income prefixed with a plus sign.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.wallet.BonusListBean;

public class ReadScholarShipAdapter extends BaseRecyclerViewAdapter<BonusListBean.DataBeanX.DataBean>
{
    public ReadScholarShipAdapter(Context context)
    {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // The row is inflated with attachToRoot false, so the RecyclerView itself adds it to the
        // parent.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_readscholarship, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Hides the connector line on the first row only. INVISIBLE keeps the row's spacing, and
        // every later row is set back to VISIBLE because recycled holders keep their previous
        // state.
        if (position==0){
            viewHolder.line.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        BonusListBean.DataBeanX.DataBean dataBean = mList.get(position);
        viewHolder.time.setText(dataBean.getDate());
        viewHolder.name.setText(dataBean.getBooktitle());
        // Shows the income as returned behind a "+", so an income of 5 displays as "+5".
        viewHolder.num.setText("+"+dataBean.getIncome());

        viewHolder.time.setText(dataBean.getDate());
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends BaseViewHolder
    {
        TextView num,name,time;
        View line;

        public ViewHolder(View itemView)
        {
            super(itemView);
            line=itemView.findViewById(R.id.line);
            time=(TextView)itemView.findViewById(R.id.item_readscholarship_time);
            name=(TextView)itemView.findViewById(R.id.item_readscholarship_name);
            num=(TextView)itemView.findViewById(R.id.item_readscholarship_num);
        }
    }
}
