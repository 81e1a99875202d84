/*
 * Shows organ rows with a name and a charge-style score, showing at most three rows. Tapping a
 * name opens the organ report screen with that organ's name and the adapter's report_id. The
 * report_id is read at tap time, so setReport_id must be called before users tap.
 */
package com.obdario.wisdomstudy.adapter.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.health.OrganizeReportActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.health.HealthReportBean;

public class ElectricPartAdapter extends BaseRecyclerViewAdapter<HealthReportBean.DataBeanX.DataBean>{

    /**
     * Read through ElectricPartAdapter.this when tapped, so setting it after binding still affects
     * rows already on screen.
     */
    String report_id;
    public ElectricPartAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
       // Inflated with a null root, so the layout_* attributes on the item's XML root are not
       // applied.
       View view = LayoutInflater.from(mContext).inflate(R.layout.item_electric_part,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        final  ViewHolder holder = (ViewHolder) viewHolder;
        final  HealthReportBean.DataBeanX.DataBean bean = mList.get(position);
        holder.name.setText(bean.getOrgan_name());
        // A score of 80 shows as "电量80%".
        holder.electric.setText("电量"+bean.getOrgan_score()+"%");

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转界面
              OrganizeReportActivity_.intent(mContext).organizeName(bean.getOrgan_name()).report_id(ElectricPartAdapter.this.report_id).start();
            }
        });
    }

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    class ViewHolder extends BaseViewHolder {
        TextView name;
        TextView electric;
        public ViewHolder(View itemView) {
            super(itemView);

            name= (TextView) itemView.findViewById(R.id.name_item_electricpart);
            electric= (TextView) itemView.findViewById(R.id.electric_item_electricpart);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at three: five items show 3 rows, two items use the base count (2), and a
        // null list falls back to the base adapter's count.
        if(mList==null||mList.size()<=3){
            return super.getItemCount();
        }else
        return 3;
    }
}
