/*
 * Binds a user's book-rack activity entries into list rows, each showing the adapter-wide author
 * name and avatar, the entry text, reply and praise counts, a date, an image grid and an optional
 * linked book card. Row controls open the profile, an image viewer, a detail screen and a book
 * screen, and send delete and praise requests over HTTP whose callbacks then update the list or
 * the row. The entry's comment type picks the pair of endpoints and the detail screen: type 1 uses
 * the book-review calls and ReviewDetailActivity_, every other value uses the other calls and
 * BSBRDynamicDetailActivity_. setUsername and setAvatar feed fields that every row reads on each
 * bind.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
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
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackDynamicBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TimeUtils;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageViewForFour;
import com.obdario.wisdomstudy.view.WeiBoContentTextUtil;

import java.io.Serializable;

/**
 * Rows come from mList in the base adapter; mContext and mSVProgressHUD used below are also
 * inherited from it.
 */
public class DynamicAdapter extends BaseRecyclerViewAdapter<BookRackDynamicBean.DataBean.CommentsBean> {
    /**
     * Shared by all rows: the adapter shows one author for the whole list rather than a per-entry
     * name.
     */
    private String username;//用户名
    private String avatar;//头像
    /**
     * Created once in the constructor and reused for every row inflation.
     */
    private LayoutInflater mInflater;

    public DynamicAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false leaves attaching the view to the RecyclerView; viewType is ignored, so
        // every row uses this one layout.
        View view = mInflater.inflate(R.layout.item_bookrack_dynamic, parent, false);
        ViewHolder viewHolder = new DynamicAdapter.ViewHolder(view);
        return viewHolder;

    }

    /**
     * Marks the bind method as needing API 16 or higher for lint checks.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {

        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The same avatar URL is loaded into every row at 50 by 50.
        FrescoUtils.load(Uri.parse(getAvatar()), viewHolder.headicon, null, 50, 50, null);
        viewHolder.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the avatar opens MyBRActivity_ with no extras.
                MyBRActivity_.intent(mContext).start();
            }
        });

        viewHolder.name.setText(getUsername());
        // A nonzero topic id has WeiBoContentTextUtil build the styled text from the content, the
        // TextView and that id; a zero id shows the raw content.
        if (mList.get(position).getTopic_id() != (0)) {
            viewHolder.content.setText(WeiBoContentTextUtil.getWeiBoContent(mList.get(position).getContent(), viewHolder.content.getContext(), viewHolder.content, mList.get(position).getTopic_id()));
        } else {
            viewHolder.content.setText(mList.get(position).getContent());
        }
        // Counts are turned into strings first because TextView.setText(int) would treat the
        // number as a resource id.
        viewHolder.contentNum.setText("" + mList.get(position).getReply_count());
        viewHolder.priseNum.setText("" + mList.get(position).getPraise_count());
        // created_at is converted by DateUtil and then formatted for display by TimeUtils.
        viewHolder.date.setText(TimeUtils.checkDateWithOutMin2(DateUtil.DateTZ2Normal(mList.get(position).getCreated_at())));
        viewHolder.ll.setVisibility(View.VISIBLE);

        // An OutOfMemoryError while setting the image list is printed and swallowed, so the rest
        // of the row still binds.
        try {
            if (mList.get(position).getImgs().size() > 0) {

                viewHolder.multiImageView.setVisibility(View.VISIBLE);
            } else {

                viewHolder.multiImageView.setVisibility(View.GONE);
            }
            // setList runs in both branches, so the grid is given this row's list even when it is
            // empty.
            viewHolder.multiImageView.setList(mList.get(position).getImgs());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // position1 is the tapped image's index within the grid, while position is the row; the
        // viewer receives both the index and the row's whole image list.
        viewHolder.multiImageView.setOnItemClickListener(new MultiImageViewForFour.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position1) {

                // The list is cast to Serializable for the extra, so its runtime class must
                // implement Serializable or the cast throws ClassCastException.
                BigMoreImageActivity_.intent(mContext)
                        .extra("position", position1)
                        .extra("images", (Serializable) mList.get(position).getImgs())
                        .start();
            }
        });

        // The delete control is shown on every row.
        viewHolder.delete.setVisibility(View.VISIBLE);
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The positive button runs the deletion; the dialog's content argument is not
                // used.
                BookRackAlertDialog.Builder dynamicDeleteDialog = new BookRackAlertDialog.Builder(mContext);
                dynamicDeleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                    @Override
                    public void onClick(BookRackAlertDialog dialog, String content) {


                        // Type 1 entries go to deleteBookRS, all others to deleteComment, with the
                        // id passed as a string.
                        if (mList.get(position).getComment_type() == 1) {

                            BookRackHttp.deleteBookRS("" + mList.get(position).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T t) {

                                    // The generic result is cast to BaseBean, matching the
                                    // BaseBean.class type passed to the request.
                                    BaseBean baseBean = (com.obdario.wisdomstudy.bean.BaseBean) t;
                                    // A code other than 200 shows the server message in the HUD;
                                    // 200 removes the entry at the bound position.
                                    if (baseBean.getCode() != 200) {

                                        mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                                    } else {

                                        mList.remove(position);
                                        // A full refresh rebinds every row, so after removing row
                                        // 2 of 5 the old rows 3 and 4 rebind as 2 and 3 and their
                                        // listeners capture the new positions.
                                        notifyDataSetChanged();
                                    }

                                }
                            });
                        } else {

                            BookRackHttp.deleteComment("" + mList.get(position).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T t) {


                                    BaseBean baseBean = (com.obdario.wisdomstudy.bean.BaseBean) t;
                                    if (baseBean.getCode() != 200) {

                                        mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                                    } else {

                                        mList.remove(position);
                                        notifyDataSetChanged();
                                    }

                                }
                            });
                        }


                    }
                }).deleteBookRS()
                        .show();

            }
        });

        // Opens the detail screen for this entry's type with the comment id, an "iswrite" extra
        // and request code 100 for matching the returned result.
        viewHolder.comment_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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
        // Both branches set the icon's enabled state and image, so a recycled row never keeps the
        // previous entry's praise look.
        if (mList.get(position).getIs_praised() == 0) {

            viewHolder.light_iv.setEnabled(true);
            viewHolder.light_iv.setImageResource(R.drawable.ic_dianzan);
            viewHolder.light_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mList.get(position).getComment_type() == 1) {

                        BookRackHttp.addBookCommentPraise("" + mList.get(position).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                            @Override
                            public <T> void httpResult(T t) {

                                com.obdario.wisdomstudy.bean.BaseBean baseBean = (com.obdario.wisdomstudy.bean.BaseBean) t;
                                // A null result or a code other than 200 leaves the row unchanged.
                                if (baseBean != null && baseBean.getCode() == 200) {

                                    // Text and model both add one to the old count, so 4 becomes 5
                                    // in each; updating the model first would make the text read
                                    // 6.
                                    viewHolder.priseNum.setText(String.valueOf(mList.get(position).getPraise_count() + 1));
                                    mList.get(position).setPraise_count(mList.get(position).getPraise_count() + 1);
                                    viewHolder.light_iv.setImageResource(R.drawable.ic_dianzan_on);
                                    viewHolder.light_iv.setEnabled(false);
                                    // Setting is_praised to 1 makes a later rebind take the lit,
                                    // disabled branch.
                                    mList.get(position).setIs_praised(1);
                                }
                            }
                        });
                    } else {
                        // Non-type-1 entries use the store praise endpoint with the same success
                        // handling.
                        BookRackHttp.addBookStoreCommentPraise("" + mList.get(position).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                            @Override
                            public <T> void httpResult(T t) {


                                com.obdario.wisdomstudy.bean.BaseBean baseBean = (com.obdario.wisdomstudy.bean.BaseBean) t;
                                if (baseBean != null && baseBean.getCode() == 200) {

                                    viewHolder.priseNum.setText(String.valueOf(mList.get(position).getPraise_count() + 1));
                                    mList.get(position).setPraise_count(mList.get(position).getPraise_count() + 1);
                                    viewHolder.light_iv.setImageResource(R.drawable.ic_dianzan_on);
                                    viewHolder.light_iv.setEnabled(false);
                                    mList.get(position).setIs_praised(1);
                                }

                            }
                        });
                    }
                }


            });
        } else {

            // Already-praised entries get a lit icon that is disabled, so a tap does nothing.
            viewHolder.light_iv.setEnabled(false);
            viewHolder.light_iv.setImageResource(R.drawable.ic_dianzan_on);
        }

            // The book card is shown only when a book exists and has a non-empty title; otherwise
            // the whole card is hidden.
            if (mList.get(position).getBook() != null&&!TextUtils.isEmpty(mList.get(position).getBook().getTitle())) {
                viewHolder.book_ll.setVisibility(View.VISIBLE);
                // An empty image URL leaves the cover image unset.
                if (!TextUtils.isEmpty(mList.get(position).getBook().getImg())) {
                    viewHolder.bookimg.setImageURI(mList.get(position).getBook().getImg());
                }

                // A rating of 0 prints as "0.0" and is replaced by a fixed message; the bar gets
                // half the value, so 8.6 shows 4.3 stars.
                viewHolder.rb_num.setText((String.valueOf(mList.get(position).getBook().getWd_rating())).equals("0.0") ? ("评分人数不足") : (String.valueOf(mList.get(position).getBook().getWd_rating())));
                viewHolder.rb.setRating((float) mList.get(position).getBook().getWd_rating() / 2);
                viewHolder.bookname.setText(mList.get(position).getBook().getTitle());
                StringBuffer stringBuffer = new StringBuffer();

                // Authors are joined with a trailing slash that is then cut off: ["A", "B"] gives
                // "A/B/" and then "A/B".
                for (String author : mList.get(position).getBook().getAuthor()) {
                    stringBuffer.append(author+"/");
                }
                // With no authors the buffer is empty and the author text is left unchanged.
                if (stringBuffer.length()>0){
                    viewHolder.author.setText(stringBuffer.substring(0,stringBuffer.length()-1).toString());
                }
                viewHolder.book_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The book card opens the book detail screen by the book's id.
                        BookDetailActivity_.intent(mContext)
                                .extra("book_id", mList.get(position).getBook().getId())
                                .start();
                    }
                });
            } else {
                viewHolder.book_ll.setVisibility(View.GONE);
            }


    }

    /**
     * Looks up each row view once on creation so binds reuse the references; ll is the bottom bar
     * that every bind makes visible.
     */
    public class ViewHolder extends BaseViewHolder {


        TextView content;
        MultiImageViewForFour multiImageView;
        SimpleDraweeView headicon;
        TextView name;
        SimpleDraweeView bookimg;
        TextView bookname;
        RatingBar rb;
        TextView rb_num;
        TextView author;
        TextView contentNum;
        TextView priseNum;
        TextView delete;
        TextView date;
        ImageView light_iv, comment_iv;
        RelativeLayout ll;
        LinearLayout book_ll;
        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.item_bookrack_dynamic_content);
            multiImageView = (MultiImageViewForFour) itemView.findViewById(R.id.item_bookrack_dynamic_picrv);
            headicon = (SimpleDraweeView) itemView.findViewById(R.id.item_bookrack_dynamic_head_icon);
            name = (TextView) itemView.findViewById(R.id.item_bookrack_dynamic_name);
            bookimg = (SimpleDraweeView) itemView.findViewById(R.id.item_book_icon);
            bookname = (TextView) itemView.findViewById(R.id.item_book_name);
            rb = (RatingBar) itemView.findViewById(R.id.item_book_rb);
            rb_num = (TextView) itemView.findViewById(R.id.item_book_grade_num);
            author = (TextView) itemView.findViewById(R.id.item_book_author);
            contentNum = (TextView) itemView.findViewById(R.id.comment_num);
            priseNum = (TextView) itemView.findViewById(R.id.light_num);
            delete = (TextView) itemView.findViewById(R.id.item_bookrack_dynamic_delete);
            date = (TextView) itemView.findViewById(R.id.item_bookrack_dynamic_date);
            light_iv = (ImageView) itemView.findViewById(R.id.light_iv);
            comment_iv = (ImageView) itemView.findViewById(R.id.comment_iv);
            ll = (RelativeLayout) itemView.findViewById(R.id.item_bookrack_dynamic_book_bottomview);
            book_ll = (LinearLayout) itemView.findViewById(R.id.item_book_ll);
        }

    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Read on every bind and passed to Uri.parse for the avatar image.
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * Only rows bound after this call show the new avatar; rows already on screen are not
     * refreshed.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
