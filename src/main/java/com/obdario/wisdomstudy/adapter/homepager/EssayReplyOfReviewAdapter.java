/*
 * Shows the replies under one review comment as a list, one styled line of text per reply. setdata
 * swaps in the reply list and triggers a redraw, and getView builds each row from a recycled or
 * newly inflated view. Each reply's parent id is compared with the id given to the constructor: a
 * match gives a plain "name：text" line, and anything else gives a "name回复target：text" line. Spans
 * colour the names black and the connecting words and body gray.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.Home.EssayDetailBean;

import java.util.ArrayList;
import java.util.List;

public class EssayReplyOfReviewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list so getCount returns 0 until setdata is called.
     */
    private List<EssayDetailBean.DataBean.CommentBean.ReplyBeanX> replyBeanList = new ArrayList<>();
    /**
     * Compared with each reply's getParent_id() in getView to pick one of the two line formats.
     */
    private int patentId;

    public EssayReplyOfReviewAdapter(Context context, int patentId) {
        mContext = context;
        this.patentId = patentId;
    }

    /**
     * Keeps the caller's list reference and notifies the ListView to redraw; passing null makes
     * the next getCount call throw a NullPointerException.
     */
    public void setdata(List<EssayDetailBean.DataBean.CommentBean.ReplyBeanX> replyBeans) {
        replyBeanList = replyBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return replyBeanList.size();
    }

    @Override
    public EssayDetailBean.DataBean.CommentBean.ReplyBeanX getItem(int position) {
        return replyBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow list order rather than any reply
        // field.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; the ViewHolder in the tag
        // saves repeating findViewById on reused rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_review_comment, parent, false);
            holder.content = (TextView) convertView.findViewById(R.id.text_item_review_comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final EssayDetailBean.DataBean.CommentBean.ReplyBeanX bean = getItem(position);
        // Replies whose parent is the given id get the short form; every other reply names the
        // user it answers.
        if (bean.getParent_id() == patentId) {
            final String c = bean.getUsername() + "：" + bean.getContent();
            final SpannableStringBuilder builder = new SpannableStringBuilder(c);
            final ForegroundColorSpan black = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textBlack));
            final ForegroundColorSpan gray = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textGray));
            final int user1Length = bean.getUsername().length();
            // The end offset is user1Length + 1 so the black span covers the name and the one-char
            // full-width colon. Example: "Tom：hi" gives black 0..4 and gray 4..6.
            builder.setSpan(black, 0, user1Length + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE); //一级评论主体灰色突出
            builder.setSpan(gray, user1Length + 1, c.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            holder.content.setText(builder);
        } else {
            // A null target name becomes an empty string, so the text still reads "name回复：content"
            // and the span offsets below stay in range.
            final String c = bean.getUsername() + "回复" + (bean.getAt_username() == null ? "" : bean.getAt_username()) + "：" + bean.getContent();
            final SpannableStringBuilder builder = new SpannableStringBuilder(c);
            final ForegroundColorSpan black = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textBlack));
            final ForegroundColorSpan gray = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textGray));
            final ForegroundColorSpan black2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textBlack));
            final ForegroundColorSpan gray2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textGray));
            final int user1Length = bean.getUsername().length();
            // Matches the empty string substituted above for a null target, so the offsets shrink
            // by exactly that name's length.
            final int user2Length = bean.getAt_username() == null ? 0 : bean.getAt_username().length();
            builder.setSpan(black, 0, user1Length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Gray spans exactly the two characters of "回复" that follow the replier's name.
            builder.setSpan(gray, user1Length, user1Length + 2, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            // Black covers the target name plus the one-char colon. Example: "Ann回复Bo：ok" gives
            // black 0..3, gray 3..5, black 5..8 and gray 8..10.
            builder.setSpan(black2, user1Length + 2, user1Length + 3 + user2Length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(gray2, user1Length+ 3 + user2Length, c.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.content.setText(builder);
        }
        return convertView;
    }

    class ViewHolder {
        TextView content;
    }
}
