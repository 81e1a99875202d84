/*
 * Fills activity list cards through the setDate hook of RecyclerUniversalAdapter and leaves the
 * header and footer hooks empty. For each card it looks up the views, fills the picture, names,
 * counts, price, dates, sign-up count and status badge, and sets the collect icon. It also sets up
 * a horizontal tag list with a new ActivityTagsAdapter. Tapping the card opens
 * ActivityDetailActivity_ with the activity id. Money values are divided by 100 before "元" is
 * added: 1500 shows as "15元", and 1550 shows as "15.5元".
 */
package com.obdario.wisdomstudy.adapter.activity;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.activity.ActivityDetailActivity_;
import com.obdario.wisdomstudy.bean.activity.ActivityListBean;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookshopActivityAdapter extends RecyclerUniversalAdapter<ActivityListBean.DataBean>{
    public BookshopActivityAdapter(Context context, List<ActivityListBean.DataBean> mlist, int layoutid) {
        super(context, mlist, layoutid);
    }

    @Override
    public void setHeadDate(View v, int position) {

    }

    @Override
    public void setFootDate(View v, int position) {

    }

    @Override
    public void setDate(RecycleViewHolder holder, ActivityListBean.DataBean dataBean, final int position) {
        TextView name, brname, time, loc ,price, join_num, commentcount,collectcount, ori_price;
        SimpleDraweeView pic;
        final ImageView status;
        RelativeLayout rl;
        RecyclerView tags ;
        name = holder.getView(R.id.activity_myactivity_name);
        brname =  holder.getView(R.id.activity_myactivity_brname);
        pic =  holder.getView(R.id.activity_myactivity_pic);
        time =  holder.getView(R.id.activity_myactivity_time);
        loc =  holder.getView(R.id.activity_myactivity_loc);
        price =  holder.getView(R.id.activity_myactivity_price);
        join_num = holder.getView(R.id.activity_count_people);
        rl = holder.getView(R.id.activity_myactivity_rl);
        status = holder.getView(R.id.status_activity_my);
        commentcount = holder.getView(R.id.activity_myactivity_commentcount);
        collectcount = holder.getView(R.id.activity_myactivity_collectcount);
        ori_price = holder.getView(R.id.activity_myactivity_ori_price);
        tags = holder.getView(R.id.item_myactivity_tags);
        // A new horizontal layout manager is set on every bind, so the tags lay out in one row.
        FullyLinearLayoutManager linearLayoutManager=  new FullyLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tags.setLayoutManager(linearLayoutManager);
        // The picture, names, address, status and collect state are read from list.get(position).
        // The counts, price, times and sign-up figures come from the dataBean argument.
        ActivityListBean.DataBean Bean = list.get(position);
        if (!TextUtils.isEmpty(Bean.getImg())){
            Uri avauri = Uri.parse(Bean.getImg());
            pic.setImageURI(avauri);
        }else {
            pic.setImageURI(Uri.parse("res:///" + R.drawable.jiaozxingmao));
        }
        name.setText(Bean.getName());
        brname.setText(Bean.getBook_store_name());
        loc.setText( Bean.getAddress());
        commentcount.setText(String.valueOf(dataBean.getActivit_comment_count()));
        collectcount.setText(String.valueOf(dataBean.getUser_collect_count()));

        // A free activity shows "免费" and clears the original price.
        if (dataBean.getDues() == 0){
            price.setText("免费");
            ori_price.setText("");
        }else if (dataBean.getDues() != 0) {
            // An exact multiple of 100 prints as an integer. Any other value prints as a double,
            // so 1550 becomes "15.5元".
            if (dataBean.getDues() % 100 == 0) {

                price.setText(dataBean.getDues() / 100 + "元");

            } else {

                price.setText(dataBean.getDues() / 100.0 + "元");
            }
            // With zero or one set meal, the dues price stays. With more, the first and last set
            // meal prices are shown as a range, so 1000 and 2550 give "10-25.5元".
            if (dataBean.getSet_meal().size() <= 1) {
                if (dataBean.getDues() % 100 == 0) {
                    price.setText(dataBean.getDues() / 100 + "元");
                } else {
                    price.setText(dataBean.getDues() / 100.0 + "元");
                }
            } else {

                // 多个套餐时显示最低价到最高价
                String start_price;
                String finish_price;
                if (dataBean.getSet_meal().get(0).getPrice() % 100 == 0) {
                    start_price = String.valueOf(dataBean.getSet_meal().get(0).getPrice() / 100);
                } else {
                    start_price = String.valueOf(dataBean.getSet_meal().get(0).getPrice() / 100.0);
                }
                if (dataBean.getSet_meal().get(dataBean.getSet_meal().size() - 1).getPrice() % 100 == 0) {
                    finish_price = String.valueOf(dataBean.getSet_meal().get(dataBean.getSet_meal().size() - 1).getPrice() / 100);
                } else {
                    finish_price = String.valueOf(dataBean.getSet_meal().get(dataBean.getSet_meal().size() - 1).getPrice() / 100.0);
                }
                price.setText(start_price + "-" + finish_price + "元");
            }
            if (dataBean.getOrgin_dues() == 0){
                ori_price.setText("");
            }else if (dataBean.getOrgin_dues() % 100 ==0){
                ori_price.setText(dataBean.getOrgin_dues()/100 + "元");
            }else {
                ori_price.setText(dataBean.getOrgin_dues()/100.0 + "元");
            }
            // ORs the strike-through flag into the text paint and keeps the paint's other flags.
            ori_price.getPaint().setFlags(ori_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }



        time.setText( dataBean.getBegin_time()+" - "+ dataBean.getEnd_time());
        // A limit containing "不限" gets no "人" suffix. A join count of 3 with a limit of "20" shows
        // "报名人数：3人/20人".
        if (dataBean.getUser_limit_number().contains("不限")){
            join_num.setText("报名人数：" + dataBean.getJoin_user_count() + "人/" + dataBean.getUser_limit_number());
        }else {
            join_num.setText("报名人数：" + dataBean.getJoin_user_count() + "人/" + dataBean.getUser_limit_number()+"人");
        }
        //状态（0报名中1截至2进行中3结束）
        if (Bean.getStatus() == 0){
            // Each of the status values 0 to 3 picks a badge. Any other value leaves the badge
            // that this view already had.
            status.setImageResource(R.drawable.baomingzhong);
        }else if (Bean.getStatus() == 1){
            status.setImageResource(R.drawable.jiezhi);
        }else if (Bean.getStatus() == 2){
            status.setImageResource(R.drawable.jinxingzhong);
        }else if (Bean.getStatus() == 3){
            status.setImageResource(R.drawable.yijieshu);
        }

        holder.getView(R.id.activity_myactivity_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the id from the list at tap time and marks the entry point as "推荐活动".
                ActivityDetailActivity_.intent(context).extra("id",list.get(position).getId()).extra("from","推荐活动").start();
            }
        });
        // An is_collect value of 0 shows the outline collect icon, and any other value shows the
        // filled one. Bounds are set because setCompoundDrawables draws within them.
        if (Bean.getIs_collect() == 0){
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_huodong_shoucang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
            collectcount.setCompoundDrawables(drawable, null, null, null);  //设置左边的图片
        }else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_huodong_yishoucang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
            collectcount.setCompoundDrawables(drawable, null, null, null);  //设置左边的图片
        }
        // An empty label list hides the tag row. Otherwise the labels are copied into a new list
        // and given to a new ActivityTagsAdapter on every bind.
        if (list.get(position).getLabel().size() == 0){
            tags.setVisibility(View.GONE);
        }else {
            tags.setVisibility(View.VISIBLE);
            List<String> taglist = new ArrayList<>();
            taglist.addAll(list.get(position).getLabel());
            ActivityTagsAdapter tagsadapter = new ActivityTagsAdapter(context);
            tagsadapter.setList(taglist);
            tags.setAdapter(tagsadapter);
            tagsadapter.notifyDataSetChanged();

        }
    }

}
