/*
 * Binds a user's list of comments. Each row shows the text, images, date, reply and like counts,
 * and an optional linked book. A delete button also appears when the adapter was built with
 * isShowDeleteIV true. comment_type decides the path for each action on a row: 1 uses the book
 * comment endpoints and ReviewDetailActivity, and any other value uses the bookstore endpoints and
 * BSBRDynamicDetailActivity. A like or a delete first calls the server and changes the comment in
 * mList only after a reply with code 200, then updates the row or the whole list. Click handlers
 * read mList at the position captured at bind time.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.BigMoreImageActivity_;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackDynamicBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageViewForBR;

import java.io.Serializable;

/**
 * 用户动态适配器
 */
public class UserDynamicAdapter extends BaseRecyclerViewAdapter<BookRackDynamicBean.DataBean.CommentsBean> {

    /**
     * Fixed at construction; decides whether each row shows the delete button and gets a delete
     * listener.
     */
    private boolean isShowDeleteIV;

    private LayoutInflater mInflater;


    /**
     * Keeps a LayoutInflater from the given context for onCreateViewHolder and logs the delete
     * flag.
     */
    public UserDynamicAdapter(Context mContext, boolean isShowDeleteIV) {
        super(mContext);
        mInflater = LayoutInflater.from(mContext);
        this.isShowDeleteIV = isShowDeleteIV;
        Log.d("mjm", "isShowDeleteIV:" + isShowDeleteIV);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since the RecyclerView
        // attaches item views itself.
        View view = mInflater.inflate(R.layout.item_userinfodynamic, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.content.setText(mList.get(position).getContent());
        holder.contentNum.setText(mList.get(position).getReply_count() + "");
        holder.priseNum.setText(mList.get(position).getPraise_count() + "");
        holder.date.setText(DateUtil.DateTZ2Normal(mList.get(position).getCreated_at()));
        holder.ll.setVisibility(View.VISIBLE);
        // An OutOfMemoryError while setting the images is caught and printed, so binding goes on
        // with the rest of the row.
        try {
            holder.multiImageView.setList(mList.get(position).getImgs());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Opens the image viewer at the tapped image and passes the comment's whole image list as
        // a Serializable extra.
        holder.multiImageView.setOnItemClickListener(new MultiImageViewForBR.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int imagePosition) {
                BigMoreImageActivity_.intent(mContext)
                        .extra("position", imagePosition)
                        .extra("images", (Serializable) mList.get(position).getImgs())
                        .start();
            }
        });

        // Tags the like icon with the bound comment. When the reply arrives, the like callback
        // uses this tag to tell whether this recycled row still shows that comment.
        holder.light_iv.setTag(mList.get(position));
        // A comment not yet liked gets an enabled plain icon and a click listener. A comment
        // already liked gets the lit icon and a disabled view, so the view ignores taps.
        if (mList.get(position).getIs_praised() == 0) {
            holder.light_iv.setEnabled(true);
            holder.light_iv.setImageResource(R.drawable.ic_dianzan);
            holder.light_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Captured now so the callback updates this comment object even if mList
                    // changes before the reply.
                    final BookRackDynamicBean.DataBean.CommentsBean comment = mList.get(position);
                    // comment_type 1 goes to the book comment like endpoint; anything else goes to
                    // the bookstore one. Both answer the same way.
                    NovateHttp.HttpResultListener praised = new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            BaseBean bean = (BaseBean) t;
                            // A null reply or a code other than 200 leaves both the comment and
                            // the row unchanged.
                            if (bean != null && bean.getCode() == 200) {
                                // The count is raised by one and stored, then shown
                                // if the row still holds this comment. For example, 4 becomes 5.
                                comment.setPraise_count(comment.getPraise_count() + 1);
                                comment.setIs_praised(1);
                                if (holder.light_iv.getTag() == comment) {
                                    holder.priseNum.setText(String.valueOf(comment.getPraise_count()));
                                    // The lit icon and the disabled state match what a fresh bind
                                    // shows for a liked comment.
                                    holder.light_iv.setImageResource(R.drawable.ic_dianzan_on);
                                    holder.light_iv.setEnabled(false);
                                }
                            }
                        }
                    };
                    if (mList.get(position).getComment_type() == 1) {
                        BookRackHttp.addBookCommentPraise(mList.get(position).getComment_id() + "", BaseBean.class, praised);
                    } else {
                        BookRackHttp.addBookStoreCommentPraise(mList.get(position).getComment_id() + "", BaseBean.class, praised);
                    }
                }
            });
        } else {
            holder.light_iv.setEnabled(false);
            holder.light_iv.setImageResource(R.drawable.ic_dianzan_on);
        }
        // Opens the book detail screen with the book id and passes the cover view and its image to
        // TransitionsHelper for the screen change.
        holder.bookll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("book_id", mList.get(position).getBook().getId());
                TransitionsHelper.startAcitivty(mContext, intent, BookDetailActivity_.class,
                        holder.bookimg, mList.get(position).getBook().getImg());
            }
        });
        // Opens the comment's detail screen with request code 100 and an iswrite extra.
        holder.reviewnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.get(position).getComment_type() == 1) {
                    ReviewDetailActivity_.intent(mContext)
                            .extra("comment_id", mList.get(position).getComment_id())
                            .extra("iswrite", "iswrite")
                            .startForResult(100);
                } else {
                    BSBRDynamicDetailActivity_.intent(mContext)
                            .extra("comment_id", mList.get(position).getComment_id())
                            .extra("iswrite", "iswrite")
                            .startForResult(100);
                }

            }
        });
        // reviewnum and comment_iv are looked up by the same id, so they are one view and this
        // listener replaces the one set just above; both open the same screen.
        holder.comment_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.get(position).getComment_type() == 1) {
                    ReviewDetailActivity_.intent(mContext)
                            .extra("comment_id", mList.get(position).getComment_id())
                            .extra("iswrite", "iswrite")
                            .startForResult(100);
                } else {
                    BSBRDynamicDetailActivity_.intent(mContext)
                            .extra("comment_id", mList.get(position).getComment_id())
                            .extra("iswrite", "iswrite")
                            .startForResult(100);
                }
            }
        });
        // Tapping the text opens the same detail screen as the comment icon, but without the
        // iswrite extra.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.get(position).getComment_type() == 1) {
                    ReviewDetailActivity_.intent(mContext)
                            .extra("comment_id", mList.get(position).getComment_id())
                            .startForResult(100);
                } else {
                    BSBRDynamicDetailActivity_.intent(mContext)
                            .extra("comment_id", mList.get(position).getComment_id())
                            .startForResult(100);
                }
            }
        });

        // The book block is shown only when the comment has a book with a non-empty title;
        // otherwise it is hidden.
        if (mList.get(position).getBook() != null && !TextUtils.isEmpty(mList.get(position).getBook().getTitle())) {
            holder.bookll.setVisibility(View.VISIBLE);
            holder.bookimg.setImageURI(mList.get(position).getBook().getImg());
            // A rating whose string form is 0.0 shows the not-enough-ratings text instead of the
            // number. The bar gets half the rating, so 7.6 shows as 3.8.
            holder.rb_num.setText(String.valueOf(mList.get(position).getBook().getWd_rating()).equals("0.0") ? "评分人数不足" : String.valueOf(mList.get(position).getBook().getWd_rating()));
            holder.rb.setRating(mList.get(position).getBook().getWd_rating() / 2f);
            holder.bookname.setText(mList.get(position).getBook().getTitle());
            // Authors are joined with "/" and the last slash is dropped: ["A","B"] becomes "A/B".
            // With no authors, the author text is cleared.
            StringBuffer authorShootSB = new StringBuffer();
            for (String s : mList.get(position).getBook().getAuthor()) {
                authorShootSB.append(s).append("/");
            }
            if (authorShootSB.length() > 0) {
                holder.author.setText(authorShootSB.substring(0, authorShootSB.length() - 1).toString());
            } else {
                holder.author.setText("");
            }
        } else {
            holder.bookll.setVisibility(View.GONE);
        }
        // When isShowDeleteIV is false, the button is hidden and no listener is set on it here.
        if (!isShowDeleteIV) {
            holder.delete.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            // Passes the bind-time position to deleteAction, which reads the comment at that
            // position when the user confirms.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAction(position);
                }
            });
        }

    }

    /**
     * 删除书评
     */
    private void deleteAction(final int position) {

        // Asks for confirmation in a BookRackAlertDialog. The positive button deletes the comment
        // on the server through the endpoint chosen by comment_type. On code 200 it removes the
        // comment from mList; any other code shows the server's msg.
        BookRackAlertDialog.Builder deleteDialog = new BookRackAlertDialog.Builder(mContext);
        deleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String string) {
                // Captured before the request so that the removal after the reply uses the object,
                // not a position that may have shifted.
                final BookRackDynamicBean.DataBean.CommentsBean comment = mList.get(position);
                if (mList.get(position).getComment_type() == 1) {
                    BookRackHttp.deleteBookRS(mList.get(position).getComment_id() + "", BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            BaseBean bean = (BaseBean) t;
                            if (bean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            } else {
                                // Removes the comment that was confirmed for deletion.
                                mList.remove(comment);
                                // Redraws the whole list, since removing one row shifts every
                                // later position.
                                notifyDataSetChanged();
                            }

                        }
                    });
                } else {
                    // Bookstore comments (any type other than 1) are deleted through JHttp instead
                    // of BookRackHttp, and the reply is handled the same way.
                    JHttp.deleteCommentForBookStore(mList.get(position).getComment_id() + "", BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            BaseBean bean = (BaseBean) t;
                            if (bean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            } else {
                                mList.remove(comment);
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }).deleteBookRS().show();
    }

    /**
     * Holds the row's views, each looked up once when the row is inflated.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView content;
        MultiImageViewForBR multiImageView;
        SimpleDraweeView bookimg;
        TextView bookname;
        RatingBar rb;
        TextView rb_num;
        TextView author;
        TextView contentNum;
        TextView priseNum;
        TextView date;
        ImageView light_iv;
        ImageView comment_iv;
        TextView delete;
        RelativeLayout ll;
        LinearLayout bookll;
        ImageView reviewnum;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.item_bookrack_dynamic_content);
            multiImageView = (MultiImageViewForBR) itemView.findViewById(R.id.item_bookrack_dynamic_picrv);
            bookimg = (SimpleDraweeView) itemView.findViewById(R.id.item_book_icon);
            bookname = (TextView) itemView.findViewById(R.id.item_book_name);
            rb = (RatingBar) itemView.findViewById(R.id.item_book_rb);
            rb_num = (TextView) itemView.findViewById(R.id.item_book_grade_num);
            author = (TextView) itemView.findViewById(R.id.item_book_author);
            contentNum = (TextView) itemView.findViewById(R.id.comment_num);
            priseNum = (TextView) itemView.findViewById(R.id.light_num);
            date = (TextView) itemView.findViewById(R.id.item_bookrack_dynamic_date);
            light_iv = (ImageView) itemView.findViewById(R.id.light_iv);
            comment_iv = (ImageView) itemView.findViewById(R.id.comment_iv);
            delete = (TextView) itemView.findViewById(R.id.item_bookrack_dynamic_delete);
            // ll is the bottom bar that onBindViewHolder makes visible on each bind.
            ll = (RelativeLayout) itemView.findViewById(R.id.item_bookrack_dynamic_book_bottomview);
            bookll = (LinearLayout) itemView.findViewById(R.id.item_book_ll);
            reviewnum = (ImageView) itemView.findViewById(R.id.comment_iv);
        }
    }
}
