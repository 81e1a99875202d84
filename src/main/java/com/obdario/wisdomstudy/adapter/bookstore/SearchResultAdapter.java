/*
 * Renders book search results as rows. Each row has a cover image, a star rating and a numeric
 * score, the first author with the publisher, and the title with the searched keyword shown in
 * red. A tap opens the book detail screen with the book id as an Integer. The keyword lives in
 * searchString: setSearchString sets it, and every bind reads it. The static
 * StringInterceptionChangeRed colours the first occurrence of up to two keywords inside a
 * TextView.
 */
package com.obdario.wisdomstudy.adapter.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.bookstore.SearchResultBean;

/**
 * Description:搜索结果的adapter
 */
public class SearchResultAdapter extends BaseRecyclerViewAdapter<SearchResultBean.DataBean> {

    private LayoutInflater mInflater;
    /**
     * Keyword passed to StringInterceptionChangeRed on every bind. It has to be set before rows
     * are bound, because String.indexOf(null) throws a NullPointerException.
     */
    String searchString;
    public SearchResultAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the item root's own layout_ attributes are not turned
        // into layout params by the inflater.
        View view = mInflater.inflate(R.layout.item_bookstore_search_result, null);
        SearchResultAdapter.ViewHolder viewHolder = new SearchResultAdapter.ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        SearchResultAdapter.ViewHolder holder=(SearchResultAdapter.ViewHolder) viewHolder;
        // The image is loaded only when the row has a URL; otherwise the image view is
        // cleared.
        if(!TextUtils.isEmpty(mList.get(position).getImg())){
            holder.pic.setImageURI(mList.get(position).getImg());
        }else{
            holder.pic.setImageURI((Uri) null);
        }
        // The score drives both the rating bar, cast to float, and the text next to it with the 分
        // suffix appended.
        holder.score_rb.setRating((float)mList.get(position).getScore());
        holder.score.setText(mList.get(position).getScore()+"分");
        StringBuffer sb=new StringBuffer();
        // Only the first author is shown, so the author list must have at least one entry or
        // get(0) throws. For example, authors ["A","B"] with publisher "P" give "A/P".
        sb.append(mList.get(position).getAuthor().get(0))
                .append("/")
                .append(mList.get(position).getPublisher());
        holder.authorAndpublish.setText(sb.toString());
        // An empty extra keyword means only searchString is coloured in the title.
        StringInterceptionChangeRed(holder.title,mList.get(position).getTitle(),searchString,"");
        //点击跳转到书本详情
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity_.intent(mContext)
                        .extra("book_id",Integer.valueOf(mList.get(position).getId()))
                        .start();
            }
        });
    }

    /**
     * 将字符串中的关键字变为红色后显示在numtext中
     *
     * @param numtext
     * @param text
     * @param keyword
     */
    // extraKeyword为要分开变颜色时指定的第二个关键字
    public static void StringInterceptionChangeRed(TextView numtext, String text,
                                                   String keyword, String extraKeyword) {
        //获取关键字在字符串中开始的位置
        int fstart = text.indexOf(keyword);
        //字体变色的后面一个字符的索引位置
        int fend = fstart + keyword.length();

        //SpannableStringBuilder的命名的原因：它所改变的是整段的字符串，而不是特定的一个
        SpannableStringBuilder style = new SpannableStringBuilder(text);

        //extraKeyword为分开变色时的第二个关键字
        if (!"".equals(extraKeyword) && extraKeyword != null) {
            // The second keyword is searched for on its own, and only its first occurrence is
            // coloured. If both ranges overlap, both spans are simply red.
            int bstart = text.indexOf(extraKeyword);
            int bend = bstart + extraKeyword.length();
            if (bstart >= 0) {
                // SPAN_EXCLUSIVE_INCLUSIVE means text inserted later at the span's end would also
                // turn red, but text inserted at its start would not.
                style.setSpan(new ForegroundColorSpan(Color.RED), bstart, bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        //设置指定位置textview的颜色，关键字不在字符串中时不变色
        if (fstart >= 0) {
            // Example: for text "Java入门" and keyword "入门", fstart is 4 and fend is 6, so the last
            // two characters turn red. An empty keyword gives 0 and 0, a zero-length span that
            // colours nothing.
            style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        //将创建的带颜色的字符串赋给numtext并显示出来
        numtext.setText(style);
    }
    //接收搜索的字符串 为了变换字符的颜色
    public void setSearchString(String search){
        // Only stores the keyword and does not refresh the list, so it affects rows bound after
        // this call.
        searchString=search;
    }
    private class ViewHolder extends BaseViewHolder {
        //左边的书籍图片
        SimpleDraweeView pic;
        //书籍类型图标
        ImageView tag;
        //书籍的名称
        TextView title;
        //书籍的评分数字
        TextView score;
        //书籍的评分星级
        RatingBar score_rb;
        //书的作者和出版社
        TextView authorAndpublish;
        //整体布局
        RelativeLayout rl;
        public ViewHolder(View itemView) {
            super(itemView);
            pic=(SimpleDraweeView)itemView.findViewById(R.id.item_bookstore_search_result_img);
            tag=(ImageView)itemView.findViewById(R.id.item_bookstore_search_result_icon);
            title=(TextView)itemView.findViewById(R.id.item_bookstore_search_result_title);
            score=(TextView)itemView.findViewById(R.id.item_bookstore_search_result_score);
            score_rb=(RatingBar)itemView.findViewById(R.id.item_bookstore_search_result_rb);
            authorAndpublish=(TextView)itemView.findViewById(R.id.item_bookstore_search_result_authorandpublish);
            rl=(RelativeLayout)itemView.findViewById(R.id.item_bookstore_search_result_rl);
        }
    }
}
