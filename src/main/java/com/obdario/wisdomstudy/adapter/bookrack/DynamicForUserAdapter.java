/*
 * Shows one user's book-rack posts as a list, one row per post, with the poster's name, avatar and
 * id held once in the adapter and shared by every row. Those three values come from the setters,
 * so they must be set before rows bind; the avatar string is parsed for every row. Each bind fills
 * the text, the counters, the date, an optional book card and an image grid from mList. It also
 * wires taps to open the profile, the image viewer or the detail screen. The praise tap sends a
 * request, and a 200 answer updates both the item in mList and the row if it still shows that
 * item.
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
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.BigMoreImageActivity_;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackDynamicBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageViewForFour;
import com.obdario.wisdomstudy.view.WeiBoContentTextUtil;

import java.io.Serializable;

public class DynamicForUserAdapter extends BaseRecyclerViewAdapter<BookRackDynamicBean.DataBean.CommentsBean> {
    private LayoutInflater mInflater;
    /**
     * Poster name, avatar URL and user id, shared by every row rather than read from each item.
     */
    private String username;
    private String avatar;
    private String user_id;

    public DynamicForUserAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_bookrack_dynamic, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder holder1 = (ViewHolder) holder;
        // A nonzero topic id sends the text and that id through the rich-text builder; a zero id
        // shows the raw content.
        if (mList.get(position).getTopic_id() != 0) {
            holder1.content.setText(WeiBoContentTextUtil.getWeiBoContent(mList.get(position).getContent(), holder1.content.getContext(), holder1.content, mList.get(position).getTopic_id()));// 微博内容富文本处理
        } else {
            holder1.content.setText(mList.get(position).getContent());
        }
        FrescoUtils.load(Uri.parse(getAvatar()), holder1.headicon, null, 50, 50, null);
        holder1.headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the logged-in user's id with the poster id: a match opens the user's
                // own book rack, and otherwise the other user's rack opens with owner_id set to
                // the poster id.
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(getUser_id())) {
                    UserBRActivity_.intent(mContext).extra("owner_id", getUser_id()).start();
                } else {
                    MyBRActivity_.intent(mContext).start();
                }
            }
        });
        holder1.name.setText(getUsername());
        // The counts are concatenated with an empty string because TextView.setText(int) would
        // treat a bare int as a string resource id.
        holder1.contentNum.setText(mList.get(position).getReply_count() + "");
        holder1.priseNum.setText(mList.get(position).getPraise_count() + "");
        holder1.date.setText(DateUtil.DateTZ2Normal(mList.get(position).getCreated_at()));
        // The book card shows only when the item has a book with a non-empty title; otherwise the
        // whole block is GONE.
        if (mList.get(position).getBook() != null && !TextUtils.isEmpty(mList.get(position).getBook().getTitle())) {
            holder1.book_ll.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mList.get(position).getBook().getImg())) {
                holder1.bookimg.setImageURI(mList.get(position).getBook().getImg());
            } else {
                // Sets a null Uri (the cast picks that overload) so a recycled row does not keep
                // the previous row's cover.
                holder1.bookimg.setImageURI((Uri) null);
            }
            // A rating that prints as "0.0" is shown as the "评分人数不足" label instead of a number;
            // 8.6 shows as "8.6".
            holder1.rb_num.setText(String.valueOf(mList.get(position).getBook().getWd_rating()).equals("0.0") ? "评分人数不足" : String.valueOf(mList.get(position).getBook().getWd_rating()));
            // Halves the score for the star bar, so a rating of 8.6 fills 4.3 stars.
            holder1.rb.setRating(mList.get(position).getBook().getWd_rating() / 2);
            holder1.bookname.setText(mList.get(position).getBook().getTitle());
            // Joins the authors with "/" and then drops the trailing slash: ["A", "B"] builds
            // "A/B/" and shows "A/B". An empty author list shows an empty string.
            StringBuffer sb = new StringBuffer();
            for (String author : mList.get(position).getBook().getAuthor()) {
                sb.append(author).append("/");
            }
            if (sb.length() > 0) {
                holder1.author.setText(sb.substring(0, sb.length() - 1).toString());
            } else {
                holder1.author.setText("");
            }
        } else {
            holder1.book_ll.setVisibility(View.GONE);
        }

        holder1.ll.setVisibility(View.VISIBLE);
        // An OutOfMemoryError while loading the image grid is caught and printed, so the rest of
        // the row still binds.
        try {
            holder1.multiImageView.setList(mList.get(position).getImgs());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        holder1.multiImageView.setOnItemClickListener(new MultiImageViewForFour.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position1) {
                // Opens the viewer at the tapped index position1 with this row's image list; the
                // cast needs that list's runtime type to be Serializable, or it throws
                // ClassCastException.
                BigMoreImageActivity_.intent(mContext).extra("position", position1).extra("images", (Serializable) mList.get(position).getImgs()).start();
            }
        });
        holder1.comment_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // comment_type 1 opens the review detail screen and any other value opens the
                // dynamic detail screen. Both pass comment_id and the "iswrite" extra and use
                // request code 100.
                if (mList.get(position).getComment_type() == 1) {
                    ReviewDetailActivity_.intent(mContext).extra("comment_id", mList.get(position).getComment_id()).extra("iswrite", "iswrite").startForResult(100);

                } else {
                    BSBRDynamicDetailActivity_.intent(mContext).extra("comment_id", mList.get(position).getComment_id()).extra("iswrite", "iswrite").startForResult(100);

                }
            }
        });
        // is_praised 0 leaves the icon enabled with the outline image and a click listener. Any
        // other value shows the filled image and disables the icon, so a post can be praised only
        // once from here.
        if (mList.get(position).getIs_praised() == 0) {
            holder1.light_iv.setEnabled(true);
            holder1.light_iv.setImageResource(R.drawable.ic_dianzan);
            holder1.light_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // comment_type picks the praise endpoint: 1 calls addBookCommentPraise,
                    // anything else calls addBookStoreCommentPraise. Both answer the same way.
                    NovateHttp.HttpResultListener praised = new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T bean1) {
                            BaseBean baseBean_temp = (BaseBean) bean1;
                            // A null answer or any code other than 200 leaves the item and the row
                            // unchanged.
                            if (baseBean_temp != null && baseBean_temp.getCode() == 200) {
                                // The model is updated first so a later rebind of this position
                                // shows the new count and the praised state even if the holder now
                                // shows another row.
                                mList.get(position).setPraise_count(mList.get(position).getPraise_count() + 1);
                                mList.get(position).setIs_praised(1);
                                // While the holder still shows this row, the label shows the new
                                // count (5 shows 6).
                                if (holder1.getAdapterPosition() == position) {
                                    holder1.priseNum.setText(String.valueOf(mList.get(position).getPraise_count()));
                                    holder1.light_iv.setImageResource(R.drawable.ic_dianzan_on);
                                    // Disabling the icon after success blocks a second praise
                                    // request from the same row.
                                    holder1.light_iv.setEnabled(false);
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
            holder1.light_iv.setEnabled(false);
            holder1.light_iv.setImageResource(R.drawable.ic_dianzan_on);
        }

    }

    /**
     * Looks up every child view once when the row is inflated, so binding only sets values.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView content;
        MultiImageViewForFour multiImageView;
        SimpleDraweeView headicon;
        TextView name;
        SimpleDraweeView bookimg;
        TextView bookname;
        TextView author;
        RatingBar rb;
        TextView rb_num;
        TextView contentNum;
        TextView priseNum;
        TextView delete;
        TextView date;
        ImageView light_iv;
        ImageView comment_iv;
        RelativeLayout ll;
        LinearLayout book_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.item_bookrack_dynamic_content);
            multiImageView = itemView.findViewById(R.id.item_bookrack_dynamic_picrv);
            headicon = itemView.findViewById(R.id.item_bookrack_dynamic_head_icon);
            name = itemView.findViewById(R.id.item_bookrack_dynamic_name);
            bookimg = itemView.findViewById(R.id.item_book_icon);
            bookname = itemView.findViewById(R.id.item_book_name);
            author = itemView.findViewById(R.id.item_book_author);
            rb = itemView.findViewById(R.id.item_book_rb);
            rb_num = itemView.findViewById(R.id.item_book_grade_num);
            contentNum = itemView.findViewById(R.id.comment_num);
            priseNum = itemView.findViewById(R.id.light_num);
            delete = itemView.findViewById(R.id.item_bookrack_dynamic_delete);
            date = itemView.findViewById(R.id.item_bookrack_dynamic_date);
            light_iv = itemView.findViewById(R.id.light_iv);
            comment_iv = itemView.findViewById(R.id.comment_iv);
            ll = itemView.findViewById(R.id.item_bookrack_dynamic_book_bottomview);
            book_ll = itemView.findViewById(R.id.item_book_ll);
        }
    }

    public String getUsername() {
        return username;
    }

    /**
     * Sets the poster name shown on every row.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Sets the avatar URL for every row; call this before the rows bind.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Sets the poster id that the avatar tap compares with the logged-in user's id.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
