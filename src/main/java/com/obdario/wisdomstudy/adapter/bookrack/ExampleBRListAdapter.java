/*
 * Renders list rows that each show a user's avatar, name and description above a radar chart of
 * that user's scored dimensions. onBindViewHolder fills the text and image views, then passes the
 * row's dimension list to initChartView, which styles the chart once per view and calls setData to
 * build the single filled data set. The dimension list is read in two places: setData turns it
 * into entries by index, and the axis formatter maps each index back to a name, so both depend on
 * the same order.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.EliteBaseBean;

import java.util.ArrayList;
import java.util.List;

public class ExampleBRListAdapter extends BaseRecyclerViewAdapter<EliteBaseBean> {
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;

    public ExampleBRListAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself; the
        // parent is still passed so the layout's root params are applied.
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_activity_example_br_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder mViewHolder = (ViewHolder) holder;
        if (TextUtils.isEmpty(mList.get(position).getAvatar())) {
            mViewHolder.head.setImageURI("res:///" + R.drawable.default_head);
        } else {
            mViewHolder.head.setImageURI(mList.get(position).getAvatar());
        }
        mViewHolder.name.setText(mList.get(position).getUsername());
        mViewHolder.info.setText(mList.get(position).getDescription());
        // The chart is rebuilt from this row's dimensions on every bind, because the holder may
        // have been recycled from another row.
        initChartView(mViewHolder.mChart, mList.get(position).getDimensionality());
    }

    /**
     * Full styling runs only while the chart has no data, which is the first bind of that view.
     * Later binds of a recycled holder only swap the data set and the axis formatter, and the
     * styling set earlier stays in place.
     */
    void initChartView(RadarChart mChart, List<EliteBaseBean.DimensionalityBean> dimensionalityBeans) {
        // Rebuilt on each bind because it captures this row's list. The value it receives is the
        // entry index, and the modulo wraps it into range: with 5 dimensions, an index of 6 labels
        // as the name at index 1. The list must be non-empty whenever labels are drawn, because
        // the modulo divides by its size.
        IAxisValueFormatter dimensionNames = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return dimensionalityBeans.get((int) value % dimensionalityBeans.size()).getName();
            }
        };
        if (mChart.getData() != null) {
            // A recycled chart still holds the previous row's formatter, so it is replaced before
            // the new data is set; otherwise the axes would carry the old row's names.
            mChart.getXAxis().setValueFormatter(dimensionNames);
            setData(mChart, dimensionalityBeans);
        } else {
            mChart.clear();
            mChart.setBackgroundColor(Color.WHITE);
            mChart.getDescription().setEnabled(false);
            mChart.setWebLineWidth(1f);
            mChart.setWebColor(mContext.getResources().getColor(R.color.text_color_blue));
            mChart.setWebLineWidthInner(1f);
            mChart.setWebColorInner(mContext.getResources().getColor(R.color.text_color_blue));
            mChart.setWebAlpha(100);
            mChart.setNoDataText("");
            // Fixes where the first axis is drawn, and turning off touch rotation keeps the labels
            // in that place.
            mChart.setRotationAngle(240f);
            mChart.setRotationEnabled(false);
            setData(mChart, dimensionalityBeans);
            // The animation runs only in this first-bind branch; later rebinds just redraw.
            mChart.animateXY(
                    1400, 1400,
                    Easing.EasingOption.EaseInOutQuad,
                    Easing.EasingOption.EaseInOutQuad);
            XAxis xAxis = mChart.getXAxis();
            xAxis.setTextSize(8f);
            xAxis.setYOffset(0f);
            xAxis.setXOffset(0f);
            xAxis.setValueFormatter(dimensionNames);
            xAxis.setTextColor(mContext.getResources().getColor(R.color.text_color_normal));
            YAxis yAxis = mChart.getYAxis();
            yAxis.setLabelCount(4, true);
            yAxis.setTextSize(8f);
            // The web always spans 0 to 100, so dimension values are drawn on that fixed scale and
            // not scaled to the row's own maximum. The four forced labels split the range evenly
            // but are hidden.
            yAxis.setAxisMinimum(0f);
            yAxis.setAxisMaximum(100f);
            yAxis.setDrawLabels(false);
            Legend legend = mChart.getLegend();
            // A form size of zero stops the legend from drawing a colour square for the unnamed
            // data set.
            legend.setFormSize(0);
        }
    }

    public void setData(RadarChart mChart, List<EliteBaseBean.DimensionalityBean> dimensionalityBeans) {
        // One entry per dimension in list order, so entry i lines up with the name the formatter
        // returns for index i.
        ArrayList<RadarEntry> entries1 = new ArrayList<RadarEntry>();
        for (int i = 0; i < dimensionalityBeans.size(); i++) {
            entries1.add(new RadarEntry(dimensionalityBeans.get(i).getValue()));
        }
        RadarDataSet set1 = new RadarDataSet(entries1, "");
        set1.setColor(Color.rgb(109, 211, 255));
        set1.setFillColor(Color.rgb(109, 211, 255));
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setLineWidth(0f);
        set1.setDrawHighlightCircleEnabled(false);
        set1.setDrawHighlightIndicators(false);
        ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
        sets.add(set1);
        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        // Values are not drawn, so the value text size and colour only take effect if drawing is
        // turned back on.
        data.setDrawValues(false);
        data.setValueTextColor(mContext.getResources().getColor(R.color.text_color_normal));
        mChart.setData(data);
        // Forces a redraw so a recycled chart shows the new data.
        mChart.invalidate();
    }

    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView head;
        TextView info;
        TextView name;
        RadarChart mChart;

        /**
         * Looks up each child view once per holder so that binds skip findViewById.
         */
        public ViewHolder(View view) {
            super(view);
            head = (SimpleDraweeView) view.findViewById(R.id.item_activity_example_br_list_head_icon);
            info = (TextView) view.findViewById(R.id.item_activity_example_br_list_info);
            name = (TextView) view.findViewById(R.id.item_activity_example_br_list_name);
            mChart = (RadarChart) view.findViewById(R.id.item_activity_example_br_list_rc);
        }
    }
}
