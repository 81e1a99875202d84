/*
 * Fills a list of reply rows under a post in a bookstore's feed. Each reply is drawn as one
 * coloured text line. Rows whose parent_id equals the id given to the constructor read
 * "name：content". Other rows read "name回复target：content". setdata replaces the list and tells the
 * list view to redraw.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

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
import com.obdario.wisdomstudy.bean.BookRack.CommentReplyListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 书店动态详情回复的适配器
 */
public class ReplyOfBSDynamicAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * Id that marks a row as a direct comment: replies whose parent_id equals it are drawn without
     * a target user.
     */
    private int patentId;
    private List<CommentReplyListBean.DataBean.ReplyBean> replyBeanList=new ArrayList<>();
    public ReplyOfBSDynamicAdapter(Context context,int patentId){
        mContext=context;
        this.patentId=patentId;
    }

    public void setdata(List<CommentReplyListBean.DataBean.ReplyBean> replyBeans){
        replyBeanList=replyBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return replyBeanList.size();
    }

    @Override
    public CommentReplyListBean.DataBean.ReplyBean getItem(int i) {
        return replyBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so it changes whenever the list is replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row view is inflated only when the list has none to recycle; otherwise the holder
        // stored in its tag is reused.
        if (view==null){
            holder=new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_review_comment, viewGroup,false);
            holder.content=(TextView)view.findViewById(R.id.text_item_review_comment);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }

        CommentReplyListBean.DataBean.ReplyBean bean=getItem(i);
        if (bean.getParent_id()==(patentId)) {//是comment
            String content=bean.getUsername()+"："+bean.getContent();
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            ForegroundColorSpan blue = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_blue));
            ForegroundColorSpan gray = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textGray));
            // The blue span runs up to i1 + 1, so the full-width colon is blue too; for example,
            // "Ann：hi" is blue over "Ann：" (0 to 4) and gray from 4 on.
            int i1=bean.getUsername().length();
            builder.setSpan(blue, 0, i1+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(gray, i1+1, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.content.setText(builder);
        }else {//是回复
            String content=bean.getUsername()+"回复"+bean.getAt_username()+"："+bean.getContent();
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            ForegroundColorSpan blue = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_blue));
            ForegroundColorSpan gray = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textGray));
            ForegroundColorSpan blue1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_blue));
            ForegroundColorSpan gray1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textGray));
            // Offsets follow the "回复" and full-width colon, one character each. For example,
            // "Ann回复Bob：hi" gives i1 = 3 and i2 = 3. That makes "Ann" blue (0 to 3), "回复" gray (3
            // to 5), "Bob：" blue (5 to 9) and "hi" gray from 9.
            int i1=bean.getUsername().length();
            int i2=bean.getAt_username().length();
            builder.setSpan(blue, 0, i1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(gray, i1, i1+2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(blue1, i1+2, i1+3+i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(gray1, i1+3+i2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.content.setText(builder);
        }

        return view;
    }

    /**
     * Caches the single text view so recycled rows skip findViewById.
     */
    class ViewHolder{
       TextView content;
    }
}
