/*
 * Lists scholarship plans, one row per bean, with the same title, time, deposit, profit, rule,
 * activity status and earnings status fields as ScholarshipPlanWebAdapter, but with no footer row
 * and no join button. Binding writes each field from the bean at that position. Tapping the rule
 * text calls showDialog with the plan's rule details, which builds and shows a centered tip dialog
 * that only its OK button closes.
 */
package com.obdario.wisdomstudy.adapter.wallet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.wallet.SchoolarPlanBean;

/**
 * 见证好助优计划
 */
public class SchoolarPlanAdapter extends BaseRecyclerViewAdapter<SchoolarPlanBean.DataBean> {
    /**
     * Most recent tip dialog, overwritten on each showDialog call so that the OK button's listener
     * dismisses that same dialog.
     */
    private Dialog tip1Dialog;
    /**
     * Set from the constructor argument and used in this class to inflate rows, load drawables and
     * create dialogs.
     */
    Context mContext;
    public SchoolarPlanAdapter(final Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_scholarship_plan,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binds without calling the superclass bind, so the position must be below mList.size().
        ViewHolder viewHolder = (ViewHolder) holder;
        final SchoolarPlanBean.DataBean bean = mList.get(position);
        // 书名
        viewHolder.name.setText(bean.getTitle());
        // 活动时间
        viewHolder.time.setText(bean.getPro_time());
        // For example, a deposit of 200 shows as "200元"; on the next line the empty-string append
        // turns the profit into text.
        viewHolder.deposit.setText(bean.getDeposit()+"元");
        viewHolder.money.setText(bean.getProfit()+"");
        viewHolder.rule.setText(bean.getRule());
        // A new listener holding this row's bean replaces the old one on every bind, so a reused
        // row opens the rule of its current plan.
        viewHolder.rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(bean.getRule_detail());
            }
        });
        // 未开始 进行中 已结束
        if (bean.getPro_status() == 0){
            viewHolder.status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.weikaishi));
        }else if (bean.getPro_status() == 1){
            viewHolder.status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.huodongzhong));
        }else {
            viewHolder.status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.wallet_yijieshu));
        }
        // 预期收益 已收益 任务未完成
        if (bean.getBunds_status() == 1){
            viewHolder.bounds_status.setText("预期收益");
        }else if (bean.getBunds_status() == 2){
            viewHolder.bounds_status.setText("已收益");
        }else if (bean.getBunds_status() == 3){
            viewHolder.bounds_status.setText("任务未完成");
        }
    }

    public class ViewHolder extends BaseViewHolder{
        ImageView status;
        TextView time;
        TextView name;
        TextView rule;
        TextView pre;
        TextView money;
        TextView deposit;
        TextView bounds_status;
        public ViewHolder(View view) {
            super(view);
            status = (ImageView) view.findViewById(R.id.status_item_plan);
            time = (TextView) view.findViewById(R.id.time_item_plan);
            name = (TextView) view.findViewById(R.id.name_item_plan);
            rule = (TextView) view.findViewById(R.id.rule_item_plan);
            pre = (TextView) view.findViewById(R.id.pre_item_plan);
            money = (TextView) view.findViewById(R.id.money_item_plan);
            deposit = (TextView) view.findViewById(R.id.deposit_item_plan);
            bounds_status = (TextView) view.findViewById(R.id.bounds_status_item_plan);
        }
    }

    /**
     * Each call builds a new dialog with the given text, centered and sized to its content, that a
     * touch outside does not cancel.
     */
    public void showDialog(String tip) {
        tip1Dialog = new Dialog(mContext, R.style.dialognew);//加载一个主题
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip, null);
        tip1Dialog.setCanceledOnTouchOutside(false);//设置点击外部不可取消
        tip1Dialog.setContentView(view);
        TextView content= (TextView) view.findViewById(R.id.tip_content);
        content.setText(tip);
        view.findViewById(R.id.tip_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tip1Dialog.dismiss();
            }
        });
        Window win = tip1Dialog.getWindow();//拿到Dialog的参数
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.CENTER);//居中对齐
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        tip1Dialog.show();
    }
}
