/*
 * Lists the replies to a review in a ListView, drawing each one as a single line of colored text.
 * setdata swaps in a new list and refreshes. getView reuses convertView and the holder tagged on
 * it, then builds color spans whose offsets follow from the lengths of the user names.
 */
package com.obdario.wisdomstudy.adapter.Exchange;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.BookRack.CommentPraiseAndReplyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论的回复Adapter
 */

public class ReplyOfReviewAdapter extends BaseAdapter {

    private List<CommentPraiseAndReplyBean.DataBean.RepliesBean.ReplyBean> replyBeanList = new ArrayList<>();

    private Context mContext;
    /**
     * Replies whose parent_id equals this id are direct replies and show "name：content". Any other
     * reply shows who answered whom.
     */
    private int patentId;

    public ReplyOfReviewAdapter(Context context, int patentId) {
        mContext = context;
        this.patentId = patentId;
    }

    public void setdata(List<CommentPraiseAndReplyBean.DataBean.RepliesBean.ReplyBean> r) {
        replyBeanList = r;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return replyBeanList.size();
    }

    @Override
    public CommentPraiseAndReplyBean.DataBean.RepliesBean.ReplyBean getItem(int position) {
        return replyBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so an item's id changes whenever the list order
        // or contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is supplied. Its holder is stored as
        // the tag and read back when the view is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_review_comment, parent, false);
            holder.content = (TextView) convertView.findViewById(R.id.text_item_review_comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentPraiseAndReplyBean.DataBean.RepliesBean.ReplyBean bean = getItem(position);
        if (bean.getParent_id() == patentId) {
            String c = bean.getUsername() + "：" + bean.getContent();
            SpannableStringBuilder builder = new SpannableStringBuilder(c);
            ForegroundColorSpan black = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textBlack));
            ForegroundColorSpan gray = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textGray));
            int user2Length = bean.getUsername().length();
            // For example, "Ann" and "ok" make "Ann：ok": black covers 0–4 (the name plus the
            // full-width colon) and gray covers 4–6 (the content). The username must be non-null
            // because its length is read.
            builder.setSpan(black, 0, user2Length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//用户
            builder.setSpan(gray, user2Length + 1, c.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//评论内容
            holder.content.setText(builder);
        } else {
            String c = bean.getUsername() + "回复" + bean.getAt_username() + "：" + bean.getContent();
            SpannableStringBuilder builder = new SpannableStringBuilder(c);
            ForegroundColorSpan black = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textBlack));
            ForegroundColorSpan gray = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textGray));
            ForegroundColorSpan black2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textBlack));
            ForegroundColorSpan gray2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textGray));
            int user1Length = bean.getUsername().length();
            int user2Length = bean.getAt_username().length();
            // For example, "Ann" answering "Bo" with "hi" gives "Ann回复Bo：hi" (10 chars): black
            // 0–3, gray 3–5 for 回复, black 5–8 for "Bo：", gray 8–10. Both names have their lengths
            // read, so both must be non-null.
            builder.setSpan(black, 0, user1Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//用户
            builder.setSpan(gray, user1Length, user1Length + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//回复
            builder.setSpan(black2, user1Length + 2, user1Length + 3 + user2Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//被回复人
            builder.setSpan(gray2, user1Length + 3 + user2Length, c.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//回复内容
            holder.content.setText(builder);
        }

        return convertView;
    }


    /**
     * Holds the row's single text view, so findViewById runs once per inflated view.
     */
    class ViewHolder {
        TextView content;
    }
}
