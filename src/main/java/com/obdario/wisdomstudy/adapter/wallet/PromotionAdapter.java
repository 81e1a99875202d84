/*
 * Lists promotion earnings with the time, book title and a signed amount for each. The first row
 * hides its divider line. Each row's info icon opens a tooltip with the payment tag in the normal
 * text colour and the signed amount in the price colour. The tooltip text is built in
 * onBindViewHolder and kept by that row's click listener until the next bind replaces it.
 */
package com.obdario.wisdomstudy.adapter.wallet;

import android.content.Context;
import android.text.SpannableStringBuilder;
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
import com.obdario.wisdomstudy.bean.wallet.PromotionBean;

import it.sephiroth.android.library.tooltip.Tooltip;

/**
 * <p>描述：激励推广适配器</p>
 */

public class PromotionAdapter extends BaseRecyclerViewAdapter<PromotionBean.DataBean> {
    /**
     * Hides any inherited mContext; used for inflation, colour lookup and the tooltip.
     */
    Context mContext;

    public PromotionAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_encourage_promotion, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // INVISIBLE hides the first row's line but keeps its space. The else branch puts the line
        // back when a recycled holder moves to a later position.
        if (position == 0) {
            viewHolder.line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        PromotionBean.DataBean bean = mList.get(position);
        viewHolder.time.setText(bean.getOccr_at());
        viewHolder.name.setText(bean.getBook_title());
        // s holds the tooltip text; the coloured copy captured by the click listener is built from it.
        final String s;
        // A payType of 1 counts as income and gets "+". Any other value gets "-", both in the row
        // and in the tooltip.
        if (bean.getPayType() == 1) {
            s = bean.getPayTag() + "    +" + bean.getIncome_money() + "元";
            viewHolder.num.setText("+" + bean.getIncome_money() + "元");
        } else {
            s = bean.getPayTag() + "    -" + bean.getIncome_money() + "元";
            viewHolder.num.setText("-" + bean.getIncome_money() + "元");
        }
        // The spans split at the tag's length. With tag "奖励" and income 5, s is "奖励    +5元":
        // characters 0–2 are normal colour, and the spaces and "+5元" after them are in the price
        // colour.
        final SpannableStringBuilder builder = new SpannableStringBuilder(s);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_normal));
        ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_price));
        // Splitting at getPayTag().length() works only because s always begins with the tag.
        builder.setSpan(blackSpan, 0, bean.getPayTag().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_INCLUSIVE_INCLUSIVE lets the red span also cover text inserted at its ends, though
        // the builder is not edited later.
        builder.setSpan(redSpan, bean.getPayTag().length(), s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The listener keeps this bind's builder, so each row's tooltip shows that row's amount.
        viewHolder.tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tooltip, id 101, appears above the tapped icon after a 100 ms delay with an
                // arrow and overlay, and is at most 500 wide. The close policy dismisses it on a
                // touch inside or outside or after 3000 ms.
                Tooltip.make(mContext,
                        new Tooltip.Builder(101)
                                .anchor(v, Tooltip.Gravity.TOP)
                                .closePolicy(new Tooltip.ClosePolicy()
                                        .insidePolicy(true, false)
                                        .outsidePolicy(true, false), 3000)
                                .showDelay(100)
                                .withStyleId(R.style.ToolTipLayoutCustomStyle)
                                .text(builder)
                                .maxWidth(500)
                                .withArrow(true)
                                .withOverlay(true).floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                                .build()
                ).show();
            }
        });
    }

    /**
     * Holds the divider line, text views and info icon for one promotion row.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView time, name, num;
        ImageView tip;
        View line;

        public ViewHolder(View view) {
            super(view);
            line = view.findViewById(R.id.line);
            time = view.findViewById(R.id.item_ep_time);
            name = view.findViewById(R.id.item_ep_name);
            num = view.findViewById(R.id.item_ep_num);
            tip = view.findViewById(R.id.tip_item_ep);
        }
    }
}
