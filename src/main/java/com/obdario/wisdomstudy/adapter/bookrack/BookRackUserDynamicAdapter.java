/*
 * Feeds a RecyclerView with one header row followed by a user's dynamic posts, reading the posts
 * from the inherited mList and the header's profile data from infoBean. Position 0 is always the
 * header, and every later position maps to mList index position minus one, so the row count is the
 * list size plus one. The header wires its tab, search, back, more and type controls to listener
 * fields that the host sets through setters, and it keeps the search text and selected tab in
 * adapter fields so a rebound header shows the same state. Post rows show text, counts, an
 * optional book card and images. They open detail screens chosen by comment type and send a praise
 * request whose success updates both the row and its bean.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.BigMoreImageActivity_;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackDynamicBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.listener.OnBackClickListener;
import com.obdario.wisdomstudy.listener.OnMoreClickListener;
import com.obdario.wisdomstudy.listener.OnRadioClickListener;
import com.obdario.wisdomstudy.listener.OnSearchCancelListener;
import com.obdario.wisdomstudy.listener.OnTypeClickListener;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageViewForBR;

import java.io.Serializable;

/**
 * Rows of view type 0 use HeadViewHolder and rows of type 1 use ViewHolder. onBindViewHolder casts
 * the holder to match getItemViewType, so onCreateViewHolder and getItemViewType must keep the
 * same split.
 */
public class BookRackUserDynamicAdapter extends BaseRecyclerViewAdapter<BookRackDynamicBean.DataBean.CommentsBean> {

    private LayoutInflater mInflater;
    private OnRadioClickListener onRadioClickListener;
    private OnSearchCancelListener onSearchCancelListener;
    private OnMoreClickListener onMoreClickListener;
    private BookRackBean.DataBean.InfoBean infoBean;

    /**
     * Copied from the constructor argument. A nonzero value switches the header's more button to a
     * different image, and zero keeps the image from the layout.
     */
    private int mmeOrother;
    private OnBackClickListener onBackClickListener;

    /**
     * Header search text kept outside the view so that a rebound header shows it again. It starts
     * empty, every edit copies into it, and the cancel button clears it.
     */
    private String searchString = "";
    /**
     * Index of the selected header tab, the same 0, 1 or 2 passed to onRadioClick. It starts at 1
     * and is reset to 1 on every header bind.
     */
    private int checkedTab = 1;
    private OnTypeClickListener onTypeClickListener;
    /**
     * Label for the header type button. An empty value makes the button show a fixed fallback
     * label.
     */
    private String type = "";

    public BookRackUserDynamicAdapter(Context context, Integer meOrother) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mmeOrother = meOrother;

    }

    /**
     * The view type comes from getItemViewType. Type 0 inflates the header layout into a
     * HeadViewHolder, and any other type inflates the post item layout into a ViewHolder.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder holder = null;
        if (i == 0) {
            View head = mInflater.inflate(R.layout.head_fragment_bookrack, viewGroup, false);
            holder = new HeadViewHolder(head);
        } else {
            View view = mInflater.inflate(R.layout.item_bookrack_dynamic, viewGroup, false);
            holder = new ViewHolder(view);
        }

        return holder;
    }

    /**
     * setBackground on the level badge needs API 16, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        // Shifts past the header row, so position 3 reads mList index 2. For the header, pos is -1
        // and is never read.
        final int pos = position - 1;
        switch (getItemViewType(position)) {
            case 0:
                // Without infoBean the header keeps its inflated look and gets no listeners, so
                // infoBean must be set before the header is bound.
                if (infoBean != null) {
                    final HeadViewHolder headHolder = (HeadViewHolder) viewHolder;
                    // The type button's end-side drawable is reset to this resource on every bind.
                    // The click handler below swaps in a second resource before it notifies
                    // onTypeClickListener, and a rebind swaps it back.
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.d);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    headHolder.type.setCompoundDrawables(null, null, drawable, null);
                    headHolder.type.setText(TextUtils.isEmpty(type) ? "本书房" : type);
                    headHolder.type.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.u);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            headHolder.type.setCompoundDrawables(null, null, drawable, null);
                            // Called without a null check, so setOnTypeClickListener must run
                            // before the user can tap the type button.
                            onTypeClickListener.TypeClick();
                        }
                    });
                    // Only the image changes here. The click still goes to onMoreClickListener
                    // whatever the value of mmeOrother.
                    if (mmeOrother != 0) {
                        headHolder.more.setImageResource(R.drawable.fenxiangshudan);
                    }
                    if (!TextUtils.isEmpty(infoBean.getAvatar())) {
                        headHolder.head.setImageURI(infoBean.getAvatar());
                    } else {
                        headHolder.head.setImageURI("res:///" + R.drawable.default_avatar);
                    }

                    // SystemUtils maps the user's current level to a drawable resource id, which
                    // is used as the badge background.
                    headHolder.level.setBackground(mContext.getResources().getDrawable(SystemUtils.getLevelImage(infoBean.getCurrent_level())));
                    headHolder.head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Opens the owner's bookrack screen and passes the user id as a string
                            // extra named owner_id.
                            UserBRActivity_.intent(mContext).extra("owner_id", String.valueOf(infoBean.getUser_id())).start();

                        }
                    });
                    if (!TextUtils.isEmpty(infoBean.getImg())) {
                        headHolder.bg.setImageURI(infoBean.getImg());
                    }

                    // Uses the shelf name when one is given. Otherwise the title is the username
                    // followed by a fixed suffix.
                    if (!TextUtils.isEmpty(infoBean.getBookshelf_name())) {
                        headHolder.title.setText(infoBean.getBookshelf_name());
                    } else {
                        headHolder.title.setText(infoBean.getUsername() + "的书房");
                    }
                    headHolder.signname.setText(infoBean.getDescription());

                    headHolder.bookrack_rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each tab click notifies the listener only when it changes the
                            // selection, so tapping the tab that is already selected does nothing.
                            if (checkedTab != 0) {
                                checkedTab = 0;
                                onRadioClickListener.onRadioClick(0);
                            }
                        }
                    });
                    // A header rebind always shows the middle tab as checked, and checkedTab is
                    // reset to 1 to match.
                    headHolder.dynamic_rb.setChecked(true);
                    checkedTab = 1;
                    headHolder.dynamic_rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (checkedTab != 1) {
                                checkedTab = 1;
                                onRadioClickListener.onRadioClick(1);

                            }
                        }
                    });
                    headHolder.booklist_rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (checkedTab != 2) {
                                checkedTab = 2;
                                onRadioClickListener.onRadioClick(2);
                            }
                        }
                    });

                    headHolder.more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onMoreClickListener.onMoreClick();
                        }
                    });
                    // Restores the text typed before the header was rebound. The afterTextChanged
                    // callback below copies each later edit back into searchString.
                    headHolder.sousuo.setText(searchString);
                    if (TextUtils.isEmpty(searchString)) {
                        headHolder.cancel.setVisibility(View.GONE);
                    } else {
                        headHolder.cancel.setVisibility(View.GONE);
                    }
                    headHolder.back.setVisibility(View.VISIBLE);
                    headHolder.back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackClickListener.onBackClick();
                        }
                    });
                    // Adds a watcher that copies the field into searchString after every change.
                    // onTextChanged acts only while the field has focus, so text set during
                    // binding is skipped there.
                    headHolder.sousuo.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            if (headHolder.sousuo.hasFocus()) {
                                if (headHolder.sousuo.getText().length() > 0) {
                                    headHolder.cancel.setVisibility(View.GONE);
                                } else {
                                    headHolder.cancel.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            searchString = headHolder.sousuo.getText().toString();
                        }
                    });
                    // Clears both the field and the stored text, then notifies
                    // onSearchCancelListener so the host can reset its search.
                    headHolder.cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            headHolder.cancel.setVisibility(View.GONE);
                            headHolder.sousuo.setText("");
                            searchString = "";
                            onSearchCancelListener.onSearchCancel();
                        }
                    });
                }
                break;
            case 1:
                final ViewHolder holder = (ViewHolder) viewHolder;
                // The reply and praise counts are turned into text by concatenating them with an
                // empty string.
                holder.content.setText(mList.get(pos).getContent());
                holder.contentNum.setText(mList.get(pos).getReply_count() + "");
                holder.priseNum.setText(mList.get(pos).getPraise_count() + "");
                // The creation time is reformatted for display by DateUtil.
                holder.date.setText(DateUtil.DateTZ2Normal(mList.get(pos).getCreated_at()));

                // The book card is hidden when the post has no book or the book has an empty
                // title. Otherwise it is made visible again, because a recycled row may have
                // hidden it.
                if (mList.get(pos).getBook() == null || TextUtils.isEmpty(mList.get(pos).getBook().getTitle())) {
                    holder.book_ll.setVisibility(View.GONE);
                } else {
                    holder.book_ll.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mList.get(pos).getBook().getImg())) {
                        holder.bookimg.setImageURI(mList.get(pos).getBook().getImg());
                    }
                    // When the rating's text form is exactly 0.0, a fixed label saying there are
                    // too few ratings replaces the number.
                    holder.rb_num.setText(String.valueOf(mList.get(pos).getBook().getWd_rating()).equals("0.0") ? "评分人数不足" : String.valueOf(mList.get(pos).getBook().getWd_rating()));
                    // The bar gets half of the score, so a score of 8.4 fills 4.2 stars.
                    holder.rb.setRating(mList.get(pos).getBook().getWd_rating() / 2);
                    holder.bookname.setText(mList.get(pos).getBook().getTitle());
                    // Joins the author names with slashes and drops the last slash, so [A, B]
                    // builds A/B/ and shows A/B. An empty author list sets no text here.
                    StringBuffer authorSB = new StringBuffer();
                    for (String s : mList.get(pos).getBook().getAuthor()) {
                        authorSB.append(s + "/");
                    }
                    if (authorSB.length() > 0) {
                        holder.author.setText(authorSB.substring(0, authorSB.length() - 1).toString());
                    }
                }


                holder.ll.setVisibility(View.VISIBLE);
                // Loading the image grid can raise OutOfMemoryError. The error is caught and
                // logged so the rest of the row still binds.
                try {
                    holder.multiImageView.setList(mList.get(pos).getImgs());
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                }
                holder.multiImageView.setOnItemClickListener(new MultiImageViewForBR.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The inner position is the index of the tapped image, not the row. The
                        // post's image list is cast to Serializable so it can travel as an intent
                        // extra.
                        BigMoreImageActivity_.intent(mContext).extra("position", position).extra("images", (Serializable) mList.get(pos).getImgs()).start();
                    }
                });

                holder.comment_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//评论按钮
                        // A comment_type of 1 opens the review detail screen, and every other type
                        // opens the dynamic detail screen. Both pass the comment id and the
                        // iswrite extra, and both start with request code 100 so the host can
                        // match the result.
                        if (mList.get(pos).getComment_type() == 1) {
                            ReviewDetailActivity_.intent(mContext).extra("comment_id", mList.get(pos).getComment_id()).extra("iswrite", "iswrite").startForResult(100);
                        } else {
                            BSBRDynamicDetailActivity_.intent(mContext).extra("comment_id", mList.get(pos).getComment_id()).extra("iswrite", "iswrite").startForResult(100);
                        }
                    }
                });
                // An unpraised post gets an enabled button with the plain icon. A post already
                // praised gets the on icon and a disabled button with no request attached.
                if (mList.get(pos).getIs_praised() == 0) {

                    holder.light_iv.setEnabled(true);
                    holder.light_iv.setImageResource(R.drawable.ic_dianzan);
                    holder.light_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {//点赞按钮
                            // Chooses the book-comment or bookstore-comment praise request using
                            // the same comment_type split as the comment button.
                            if (mList.get(pos).getComment_type() == 1) {
                                BookRackHttp.addBookCommentPraise(mList.get(pos).getComment_id() + "", BaseBean.class, new NovateHttp.HttpResultListener() {
                                    @Override
                                    public <T> void httpResult(T t) {
                                        BaseBean bean = (BaseBean) t;
                                        // Only a non-null reply with code 200 counts as success.
                                        // The shown count is the old count plus one, so 5 becomes
                                        // 6, before the bean is incremented. is_praised is then
                                        // set to 1 so later binds of this row take the praised
                                        // branch.
                                        if (bean != null && bean.getCode() == 200) {
                                            holder.priseNum.setText(mList.get(pos).getPraise_count() + 1 + "");
                                            mList.get(pos).setPraise_count(mList.get(pos).getPraise_count() + 1);
                                            holder.light_iv.setImageResource(R.drawable.ic_dianzan_on);
                                            holder.light_iv.setEnabled(false);
                                            mList.get(pos).setIs_praised(1);
                                        }
                                    }
                                });
                            } else {
                                BookRackHttp.addBookStoreCommentPraise(mList.get(pos).getComment_id() + "", BaseBean.class, new NovateHttp.HttpResultListener() {
                                    @Override
                                    public <T> void httpResult(T t) {
                                        BaseBean bean = (BaseBean) t;
                                        // Same success handling as the book-comment branch: show
                                        // the count plus one, store it in the bean, switch the
                                        // icon, disable the button and mark the post praised.
                                        if (bean != null && bean.getCode() == 200) {
                                            holder.priseNum.setText(mList.get(pos).getPraise_count() + 1 + "");
                                            mList.get(pos).setPraise_count(mList.get(pos).getPraise_count() + 1);
                                            holder.light_iv.setImageResource(R.drawable.ic_dianzan_on);
                                            holder.light_iv.setEnabled(false);
                                            mList.get(pos).setIs_praised(1);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    holder.light_iv.setEnabled(false);
                    holder.light_iv.setImageResource(R.drawable.ic_dianzan_on);
                }


                break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty list still shows the header.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. Every other position is a post.
        return position == 0 ? 0 : 1;
    }

    /**
     * The tab click handlers call this listener without a null check, so it must be set before the
     * header can be tapped.
     */
    public void setOnRadioClickListener(OnRadioClickListener onRadioClickListener) {
        this.onRadioClickListener = onRadioClickListener;
    }

    /**
     * Called by the header's cancel button without a null check.
     */
    public void setOnSearchCancelListener(OnSearchCancelListener onSearchCancelListener) {
        this.onSearchCancelListener = onSearchCancelListener;
    }

    /**
     * Called by the header's more button without a null check.
     */
    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    /**
     * Called by the header's back button, which is always made visible, without a null check.
     */
    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    /**
     * Looks up the post row's views once when the holder is created. onBindViewHolder then fills
     * them for each row.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView content, contentNum, priseNum, delete, date;
        ImageView light_iv, comment_iv;
        MultiImageViewForBR multiImageView;
        RelativeLayout ll;
        SimpleDraweeView bookimg;
        TextView bookname;
        TextView author;
        RatingBar rb;
        TextView rb_num;
        LinearLayout book_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.item_bookrack_dynamic_content);
            multiImageView = itemView.findViewById(R.id.item_bookrack_dynamic_picrv);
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

    /**
     * Returns the profile data the header was last told to show.
     */
    public BookRackBean.DataBean.InfoBean getInfoBean() {
        return infoBean;
    }

    /**
     * Does not notify the adapter. The header shows the new data at its next bind.
     */
    public void setInfoBean(BookRackBean.DataBean.InfoBean infoBean) {
        this.infoBean = infoBean;

    }

    /**
     * Looks up the header's views once when the holder is created. onBindViewHolder fills them
     * only while infoBean is non-null.
     */
    public class HeadViewHolder extends BaseViewHolder {
        EditText sousuo;
        ImageView back;
        ImageView more;
        SimpleDraweeView head;
        SimpleDraweeView bg;
        ImageView robot;
        TextView title;

        TextView signname;
        RadioButton bookrack_rb;
        RadioButton dynamic_rb;
        RadioButton booklist_rb;
        ImageView cancel;
        ImageView level;
        TextView type;

        public HeadViewHolder(View view) {
            super(view);
            sousuo = view.findViewById(R.id.fragment_bookrack_sousuo);
            back = view.findViewById(R.id.fragment_bookrack_back);
            more = view.findViewById(R.id.fragment_bookrack_more);
            head = view.findViewById(R.id.fragment_bookrack_head);
            bg = view.findViewById(R.id.fragment_bookrack_bg);
            robot = view.findViewById(R.id.fragment_bookrack_robot);
            title = view.findViewById(R.id.fragment_bookrack_title);
            signname = view.findViewById(R.id.fragment_bookrack_signname);
            bookrack_rb = view.findViewById(R.id.fragment_bookrack_bookrack_rb);
            dynamic_rb = view.findViewById(R.id.fragment_bookrack_dynamic_rb);
            booklist_rb = view.findViewById(R.id.fragment_bookrack_booklist_rb);
            cancel = view.findViewById(R.id.fragment_bookrack_cancel);
            level = itemView.findViewById(R.id.fragment_bookrack_level);
            type = view.findViewById(R.id.fragment_bookrack_type);
        }
    }

    /**
     * Returns the last text typed into the header search field, or whatever text was set or
     * cleared most recently.
     */
    public String getSearchString() {
        return searchString;
    }

    /**
     * The new text reaches the search field at the next header bind.
     */
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    /**
     * Called by the header type button's click handler without a null check.
     */
    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener;
    }

    public String getType() {
        return type;
    }

    /**
     * Takes effect at the next header bind. An empty string brings back the fallback label.
     */
    public void setType(String type) {
        this.type = type;
    }
}
