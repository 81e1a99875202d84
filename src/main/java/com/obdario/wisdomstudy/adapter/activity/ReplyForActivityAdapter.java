/*
 * Renders the replies under one comment as single colored text lines in a ListView. setdata swaps
 * in a new list and refreshes the view; getView reuses convertView, keeping a ViewHolder in its
 * tag, and formats each reply in one of two shapes. A reply whose id equals the parentId given at
 * construction shows as "user：content"; any other reply shows as "user回复target：content", with
 * names and text in different colors.
 */
package com.obdario.wisdomstudy.adapter.activity;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.activity.ActivityCommentListBean;

import java.util.ArrayList;
import java.util.List;

public class ReplyForActivityAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so that getCount returns 0 before setdata is first called.
     */
    private List<ActivityCommentListBean.DataBean.CommentListBean.ReplyListBean> replyBeanList = new ArrayList<>();
    private Context mContext;
    /**
     * Compared with each reply's id in getView to choose the plain format or the reply-to format.
     */
    private int patentId;

    public ReplyForActivityAdapter(Context context, int parentId) {
        this.mContext = context;
        this.patentId = parentId;
    }

    public void setdata(List<ActivityCommentListBean.DataBean.CommentListBean.ReplyListBean> replyBeans){
        // Keeps the caller's list reference rather than copying it; passing null would make
        // getCount fail on the next refresh.
        this.replyBeanList = replyBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return replyBeanList.size();
    }

    @Override
    public ActivityCommentListBean.DataBean.CommentListBean.ReplyListBean getItem(int position) {
        return replyBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the only id available; no stable ids are used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // holder is stored in the tag; otherwise the holder is read back from the tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_review_comment, parent, false);
            holder.content = (TextView) convertView.findViewById(R.id.text_item_review_comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ActivityCommentListBean.DataBean.CommentListBean.ReplyListBean replyBean = getItem(position);
        if (replyBean.getId() == patentId) {
            String result = replyBean.getUsername() + "："+ replyBean.getContent();
            SpannableStringBuilder builder = new SpannableStringBuilder(result);
            ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textBlack));
            ForegroundColorSpan span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textGray));
            int index1 = replyBean.getUsername().length();
            // The black span covers the name and the full-width colon: for username "abc" (length
            // 3) it spans 0 to 4, and the gray span runs from 4 to the end.
            builder.setSpan(span1,0,index1+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(span2,index1+1, result.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.content.setText(builder);
        } else {
            String result = replyBean.getUsername() + "回复" + replyBean.getAt_username() + "：" + replyBean.getContent();
            SpannableStringBuilder builder = new SpannableStringBuilder(result);
            ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_blue));
            ForegroundColorSpan span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textGray));
            ForegroundColorSpan span3 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_blue));
            ForegroundColorSpan span4 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textGray));
            int index1 = replyBean.getUsername().length();
            int index2 = replyBean.getAt_username().length();
            // For username "abc" and target "de", the text is "abc回复de：hi": blue spans 0 to 3
            // ("abc"), gray spans 3 to 5 (the two-character reply word), blue spans 5 to 8 (target
            // plus colon, since 3+3+2=8), and gray runs from 8 to the end.
            builder.setSpan(span1, 0, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(span2, index1, index1 + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(span3, index1 + 2, index1 + 3 + index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(span4, index1 + 3 + index2, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.content.setText(builder);
        }
        return convertView;
    }

    class ViewHolder{
        TextView content;
    }
}
