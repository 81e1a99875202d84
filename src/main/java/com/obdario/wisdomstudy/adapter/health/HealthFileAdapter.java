/*
 * Binds health report entries from the inherited mList into RecyclerView rows. onCreateViewHolder
 * inflates the row layout and ViewHolder caches its six child views. onBindViewHolder then fills
 * them from the entry at the given position. Type 1 entries show a body power percentage, colored
 * by a threshold of 60. Every other type hides that percentage and shows a left/right eye line
 * instead. Views are recycled, so each branch sets both the visibility and the text of the views
 * it shares with the other branch.
 */
package com.obdario.wisdomstudy.adapter.health;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.health.HealthReportListBean;
import com.obdario.wisdomstudy.utils.DateUtil;

public class HealthFileAdapter extends BaseRecyclerViewAdapter<HealthReportListBean.DataBean> {


    public HealthFileAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_healthfile, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        ViewHolder holder = (ViewHolder) viewHolder;
        final HealthReportListBean.DataBean bean = mList.get(position);
        holder.time.setText(DateUtil.DateTZ2Normal(bean.getCreated_at()));

        // Scores below 60 use the price color, and 60 and above use the blue color. For example, a
        // score of 59 is shown in the price color and 60 in blue.
        if (bean.getGlobal_power() < 60) {
            holder.energy.setTextColor(mContext.getResources().getColor(R.color.text_color_price));
        } else {
            holder.energy.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
        }


        holder.energy.setText(bean.getGlobal_power() + "%");

        // The marker shows only when is_read is exactly 1. Any other value hides it, which also
        // clears a marker left over from a recycled row.
        if (bean.getIs_read() == 1) {
            holder.newImg.setVisibility(View.VISIBLE);
        } else {
            holder.newImg.setVisibility(View.GONE);
        }


        // Type 1 is the only case that shows the percentage. Every other type falls into the eye
        // branch and hides it, so both branches must keep setting the energy view's visibility.
        if (bean.getType() == 1) {
            holder.typeicon.setImageResource(R.drawable.shenti);
            holder.info.setText("身体健康电量");
            holder.energy.setVisibility(View.VISIBLE);
            holder.source.setText("数据来源：大易健康");
        } else {
            StringBuffer infoStr = new StringBuffer();
            // The text is a 4-character left label, the left value, a 7-character separator
            // holding the right label, then the right value. The span offsets below depend on
            // these literal widths.
            infoStr.append("左眼  ").append(bean.getLeft()).append("   右眼  ").append(bean.getRight());
            // labels in dark gray, eye values in blue
            SpannableString spannableString = new SpannableString(infoStr);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2C2C2C")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The offsets follow from L, the string length of the left value. With left "5.0" (L =
            // 3) the spans are 0–4, 4–7, 7–13 and 13 to the end. Changing either label text means
            // changing these numbers.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0B9FFF")), 4, String.valueOf(bean.getLeft()).length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2C2C2C")), String.valueOf(bean.getLeft()).length() + 4, String.valueOf(bean.getLeft()).length() + 4 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0B9FFF")), String.valueOf(bean.getLeft()).length() + 4 + 6, infoStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.typeicon.setImageResource(R.drawable.shili);
            holder.info.setText(spannableString);
            holder.energy.setVisibility(View.GONE);
            holder.source.setText("数据来源：欧欧视力康复工程");

        }


    }


    class ViewHolder extends BaseViewHolder {

        TextView time;
        ImageView newImg;
        ImageView typeicon;
        TextView info;
        TextView energy;
        TextView source;


        public ViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time_item_healthfile);
            newImg = (ImageView) itemView.findViewById(R.id.new_item_healthfile);
            typeicon = (ImageView) itemView.findViewById(R.id.typeicon_item_healthfile);
            energy = (TextView) itemView.findViewById(R.id.energy_item_healthfile);
            info = (TextView) itemView.findViewById(R.id.info_item_healthfile);
            source = (TextView) itemView.findViewById(R.id.source_item_healthfile);

        }
    }

}
