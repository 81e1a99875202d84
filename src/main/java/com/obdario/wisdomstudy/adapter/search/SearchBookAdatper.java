/*
 * Binds book search results to RecyclerView rows showing cover, title, numeric score, star bar,
 * joined authors and an add button. A book whose isAdd is 0 gets a live add button that calls
 * addBook. That shows a masked progress HUD and sends the book id through BookRackHttp.addBook. On
 * a 200 code, the item is marked added and all rows are redrawn, so the button switches to its
 * added style. Tapping the cover opens the detail screen for that book id. mList, mContext and
 * mSVProgressHUD come from the base adapter.
 */
package com.obdario.wisdomstudy.adapter.search;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.search.BaseSearchBookBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

public class SearchBookAdatper extends BaseRecyclerViewAdapter<BaseSearchBookBean> {

    public SearchBookAdatper(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_book, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        final BaseSearchBookBean bean = mList.get(position);
        holder.pic.setImageURI(bean.getImg());
        holder.title.setText(bean.getTitle());
        // The score is turned into text by concatenation, so 8.6 shows as "8.6".
        holder.rating_num.setText(bean.getRating() + "");
        Log.e("lxy", "title=" + bean.getTitle());
        if (bean.getIsAdd() == 0) {
            holder.add.setText("添加");
            holder.add.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.add.setBackgroundResource(R.drawable.bg_conners_bluesolid_2dp);
            // Setting a click listener also makes the view clickable again. This undoes
            // setClickable(false) left over when a recycled holder last showed an added book.
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addBook(String.valueOf(bean.getBook_id()), position);
                }
            });
        } else {
            // The added state only disables the button. It keeps the blue-on-gray "已添加" look until
            // the data changes.
            holder.add.setFocusable(false);
            holder.add.setClickable(false);
            holder.add.setText("已添加");
            holder.add.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.add.setBackgroundResource(R.drawable.bg_conners_graysolid_2dp);
        }

        // Authors are joined with "/" and the trailing separator is cut off, so ["A","B"] shows
        // "A/B". A null or empty list clears the author text.
        if (bean.getAuthor()!=null&&bean.getAuthor().size()>0){
            StringBuffer authorString = new StringBuffer();
            for (String s : bean.getAuthor()) {
                authorString.append(s).append("/");
            }
            holder.author.setText(authorString.substring(0,authorString.length()-1).toString());
        } else {
            holder.author.setText("");
        }
        // The bar receives half the score, so a rating of 8.6 shows 4.3 stars.
        holder.ratingBar.setRating(bean.getRating() / 2.0f);

        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //书籍详情
                BookDetailActivity_.intent(mContext).book_id(bean.getBook_id()).start();
            }
        });
    }

    /**
     * position is the adapter position captured at bind time. On success, that entry in mList is
     * the one flagged as added.
     */
    void addBook(String bookidStr, final int position) {
        mSVProgressHUD.showWithStatus("正在加入书房", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.addBook( bookidStr,BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The progress HUD is dismissed first so the result status can replace it. A null
                // result is reported as a server error, and a non-200 code shows the server's msg.
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean bean = (BaseBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        mSVProgressHUD.showSuccessWithStatus("已加入书房");
                        // The flag is set before notifyDataSetChanged so the rebind takes the
                        // isAdd != 0 branch and redraws the button as added.
                        mList.get(position).setIsAdd(1);
                        notifyDataSetChanged();
                    }
                }


            }
        });
    }

    /**
     * Looks up the six row views once per inflated row, so binding does no findViewById calls.
     */
    class ViewHolder extends BaseViewHolder {
        SimpleDraweeView pic;
        TextView title, rating_num, author, add;
        RatingBar ratingBar;

        public ViewHolder(View itemView) {
            super(itemView);

            pic = (SimpleDraweeView) itemView.findViewById(R.id.item_search_book_pic);
            title = (TextView) itemView.findViewById(R.id.item_search_book_title);
            ratingBar = (RatingBar) itemView.findViewById(R.id.item_search_book_rb);
            rating_num = (TextView) itemView.findViewById(R.id.item_search_book_score);
            author = (TextView) itemView.findViewById(R.id.item_search_book_author);
            add = (TextView) itemView.findViewById(R.id.item_search_book_add);

        }
    }
}
