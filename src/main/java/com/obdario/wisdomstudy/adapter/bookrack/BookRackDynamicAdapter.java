/*
 * A RecyclerView adapter that shows one header row followed by one row per comment bean in mList.
 * Position 0 is the header. It is filled from infoBean only when that is set. Positions 1 and up
 * read mList at position - 1. The header passes taps on the type label, tabs, more button and
 * search box to listener fields set through the setters, and keeps searchString and checkedTab in
 * adapter fields so they outlive rebinding. Each row sends delete and praise requests through
 * BookRackHttp, picking the endpoint by comment type 1 versus any other. On a 200 code it updates
 * mList and the row.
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
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.BigMoreImageActivity_;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBookShelfActivity;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackDynamicBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.listener.OnMoreClickListener;
import com.obdario.wisdomstudy.listener.OnRadioClickListener;
import com.obdario.wisdomstudy.listener.OnSearchCancelListener;
import com.obdario.wisdomstudy.listener.OnTypeClickListener;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageViewForFour;
import com.obdario.wisdomstudy.view.roundprogressbar.RoundProgressBarWidthNumber;

import java.io.Serializable;

/**
 * View type 0 is the header row and view type 1 is a comment row; getItemCount adds one slot for
 * the header.
 */
@SuppressWarnings("unchecked")
public class BookRackDynamicAdapter extends BaseRecyclerViewAdapter<BookRackDynamicBean.DataBean.CommentsBean> {
    private LayoutInflater mInflater;
    /**
     * These receivers are called without null checks, so each must be set through its setter
     * before the matching header control can be tapped.
     */
    private OnRadioClickListener onRadioClickListener;
    private OnMoreClickListener onMoreClickListener;
    private OnTypeClickListener onTypeClickListener;
    private OnSearchCancelListener onSearchCancelListener;
    /**
     * Owner info for the header; while it is null, a header bind leaves every header view
     * untouched.
     */
    private BookRackBean.DataBean.InfoBean infoBean;
    /**
     * searchString mirrors the search box text so a rebound header can restore the last query;
     * type is the label of the type selector, and when it is empty the default label is shown.
     */
    private String searchString = "", type = "";
    /**
     * Selected header tab: 0 bookrack, 1 dynamic, 2 book list. A tab click only notifies
     * onRadioClickListener when it changes this value, so tapping the current tab does nothing.
     */
    private int checkedTab = 1;

    public BookRackDynamicAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * viewtype comes from getItemViewType, so position 0 inflates the header layout and every
     * other position inflates the comment row layout.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        BaseViewHolder viewholder;
        if (viewtype == 0) {
            View view = mInflater.inflate(R.layout.head_fragment_bookrack, parent, false);
            viewholder = new HeadViewHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.item_bookrack_dynamic, parent, false);
            viewholder = new ViewHolder(view);
        }
        return viewholder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(BaseViewHolder viewholder, int position) {
        super.onBindViewHolder(viewholder, position);
        // Rows are offset by the header, so position 3 reads mList index 2; for the header p is -1
        // and is never read.
        final int p = position - 1;
        switch (getItemViewType(position)) {
            case 0: //head
                if (infoBean != null) {
                    final HeadViewHolder headViewHolder = (HeadViewHolder) viewholder;
                    // Each bind resets the arrow on the right of the type label, and the click
                    // below swaps in the other drawable. Bounds must be set first because
                    // setCompoundDrawables draws with the drawable's own bounds.
                    final Drawable drawable = mContext.getResources().getDrawable(R.drawable.d);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    headViewHolder.type.setCompoundDrawables(null, null, drawable, null);
                    headViewHolder.type.setText(TextUtils.isEmpty(type) ? "本书房" : type);
                    headViewHolder.type.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Drawable drawable = mContext.getResources().getDrawable(R.drawable.u);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            headViewHolder.type.setCompoundDrawables(null, null, drawable, null);
                            onTypeClickListener.TypeClick();
                        }
                    });
                    // When the avatar is empty, no URI is set and the view keeps whatever it
                    // showed before.
                    if (!TextUtils.isEmpty(infoBean.getAvatar())) {
                        headViewHolder.head.setImageURI(infoBean.getAvatar());
                    }
                    // The back tap casts mContext to MyBookShelfActivity, so the adapter must be
                    // built with that activity, or the cast throws ClassCastException on tap.
                    headViewHolder.back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MyBookShelfActivity) mContext).finish();
                        }
                    });
                    headViewHolder.head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyBRActivity_.intent(mContext).start();
                        }
                    });
                    //等级
                    headViewHolder.level.setBackground(mContext.getResources().getDrawable(SystemUtils.getLevelImage(infoBean.getCurrent_level())));
                    // The level badge image and the progress ring colour both come from
                    // SystemUtils lookups keyed by the current level, set just above and here.
                    headViewHolder.levelBar.setReachedBarColor(mContext.getResources().getColor(SystemUtils.getLevelColor(infoBean.getCurrent_level())));
                    // The percentage string must parse as a float fraction; "0.35" becomes
                    // progress 35. An empty value leaves the ring's progress as it was.
                    if (!TextUtils.isEmpty(infoBean.getPercentage()))
                        headViewHolder.levelBar.setProgress((int) (Float.valueOf(infoBean.getPercentage()) * 100));
                    if (!TextUtils.isEmpty(infoBean.getImg()))
                        headViewHolder.bg.setImageURI(infoBean.getImg());
                    // With no shelf name, the title falls back to the username followed by "的书房".
                    if (!TextUtils.isEmpty(infoBean.getBookshelf_name()))
                        headViewHolder.title.setText(infoBean.getBookshelf_name());
                    else
                        headViewHolder.title.setText(infoBean.getUsername() + "的书房");
                    headViewHolder.signname.setText(infoBean.getDescription());
                    // Each tab listener updates checkedTab before notifying, so a second tap on
                    // the same tab is ignored.
                    headViewHolder.bookrack_rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkedTab != 0) {
                                checkedTab = 0;
                                onRadioClickListener.onRadioClick(0);
                            }
                        }
                    });
                    // Every header bind re-checks the dynamic tab and resets checkedTab to 1, so
                    // the tab shown as selected after a rebind is always the dynamic one.
                    headViewHolder.dynamic_rb.setChecked(true);
                    checkedTab = 1;
                    headViewHolder.dynamic_rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkedTab != 1) {
                                checkedTab = 1;
                                onRadioClickListener.onRadioClick(1);
                            }
                        }
                    });
                    headViewHolder.booklist_rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkedTab != 2) {
                                checkedTab = 2;
                                onRadioClickListener.onRadioClick(2);
                            }
                        }
                    });
                    headViewHolder.more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onMoreClickListener.onMoreClick();
                        }
                    });
                    // Restores the kept query so a recycled or rebound header shows the last
                    // search text.
                    headViewHolder.sousuo.setText(searchString);
                    if (searchString.length() > 0)
                        headViewHolder.cancel.setVisibility(View.GONE);
                    else
                        headViewHolder.cancel.setVisibility(View.GONE);
                    // Detaches the watcher from the previous bind; without this the same EditText
                    // would pile up watchers, and each one would fire the cancel listener.
                    if (headViewHolder.searchWatcher != null)
                        headViewHolder.sousuo.removeTextChangedListener(headViewHolder.searchWatcher);
                    headViewHolder.searchWatcher = new TextWatcher() {
                        /**
                         * @param s      输入框中的内容
                         * @param start  开始
                         * @param count  新文本的长度
                         * @param before 要替换的旧文本长度
                         */
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Only reacts while the box has focus, so text set from code on an
                            // unfocused box, such as the restore above, does not notify a search
                            // cancel.
                            if (headViewHolder.sousuo.hasFocus()) {
                                if (headViewHolder.sousuo.getText().length() > 0) {
                                    headViewHolder.cancel.setVisibility(View.GONE);
                                } else {
                                    headViewHolder.cancel.setVisibility(View.GONE);
                                    //搜索框变空时通知取消搜索
                                    onSearchCancelListener.onSearchCancel();
                                }
                            }
                        }

                        /**
                         * @param s    输入框中的内容
                         * @param start 开始
                         * @param count 将被替换的旧文本长度
                         * @param after 要替换的新文本长度
                         */
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Keeps searchString in step with every edit, which lets the next bind
                            // restore it.
                            searchString = headViewHolder.sousuo.getText().toString();
                        }
                    };
                    headViewHolder.sousuo.addTextChangedListener(headViewHolder.searchWatcher);
                    // Clearing the text also runs the watcher; if the box has focus at that
                    // moment, it calls onSearchCancel as well, so the listener can be notified
                    // twice for one tap.
                    headViewHolder.cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            headViewHolder.cancel.setVisibility(View.GONE);
                            headViewHolder.sousuo.setText("");
                            searchString = "";
                            onSearchCancelListener.onSearchCancel();
                        }
                    });
                }
                break;
            case 1: //dynamic
                final ViewHolder viewHolder = (ViewHolder) viewholder;
                viewHolder.content.setText(mList.get(p).getContent());
                // The counts are turned into Strings because setText(int) would treat the number
                // as a resource id.
                viewHolder.contentNum.setText(mList.get(p).getReply_count() + "");
                viewHolder.priseNum.setText(mList.get(p).getPraise_count() + "");
                // created_at is reformatted through DateUtil before display.
                viewHolder.date.setText(DateUtil.DateTZ2Normal(mList.get(p).getCreated_at()));
                //图片
                viewHolder.ll.setVisibility(View.VISIBLE);
                // Loading the images can throw OutOfMemoryError. It is caught and printed, so the
                // rest of the row still binds without the pictures.
                try {
                    viewHolder.multiImageView.setList(mList.get(p).getImgs());
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                }
                viewHolder.multiImageView.setOnItemClickListener(new MultiImageViewForFour.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // Opens the full-size viewer at the tapped index with the whole image
                        // list. The cast means the list's runtime type must be Serializable to go
                        // into the intent.
                        BigMoreImageActivity_.intent(mContext).extra("position", position).extra("images", (Serializable) mList.get(p).getImgs()).start();
                    }
                });
                viewHolder.delete.setVisibility(View.VISIBLE);
                viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletion goes through a confirmation dialog. The positive button sends
                        // comment type 1 to deleteBookRS and every other type to deleteComment. On
                        // code 200 it removes index p and redraws all rows. Otherwise it shows the
                        // server message in the HUD.
                        BookRackAlertDialog.Builder builder = new BookRackAlertDialog.Builder(mContext);
                        builder.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                            @Override
                            public void onClick(BookRackAlertDialog dialog, String string) {
                                if (mList.get(p).getComment_type() == 1) {
                                    BookRackHttp.deleteBookRS("" + mList.get(p).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                        @Override
                                        public <T> void httpResult(T o) {
                                            BaseBean baseBean = (BaseBean) o;
                                            if (baseBean.getCode() == 200) {
                                                // p was captured when this row was bound, so removal
                                                // uses that index, and notifyDataSetChanged rebinds
                                                // every row with fresh indices.
                                                mList.remove(p);
                                                notifyDataSetChanged();
                                            } else {
                                                mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                                            }
                                        }
                                    });
                                } else {
                                    BookRackHttp.deleteComment("" + mList.get(p).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                        @Override
                                        public <T> void httpResult(T o) {
                                            BaseBean baseBean = (BaseBean) o;
                                            if (baseBean.getCode() == 200) {
                                                mList.remove(p);
                                                notifyDataSetChanged();
                                            } else {
                                                mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                                            }
                                        }
                                    });
                                }
                            }
                        }).deleteBookRS().show();
                    }
                });
                // Opens the detail screen that matches the comment type, passing comment_id and an
                // "iswrite" extra. Request code 100 lets the hosting activity receive the result.
                viewHolder.comment_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mList.get(p).getComment_type() == 1)
                            ReviewDetailActivity_.intent(mContext).extra("comment_id", mList.get(p).getComment_id()).extra("iswrite", "iswrite").startForResult(100);
                        else
                            BSBRDynamicDetailActivity_.intent(mContext).extra("comment_id", mList.get(p).getComment_id()).extra("iswrite", "iswrite").startForResult(100);
                    }
                });
                // An unpraised row gets an active icon. On a successful praise the label and bean
                // both go up by one, so a count of 4 shows "5". The icon then turns on and is
                // disabled, and is_praised becomes 1 so later binds show the praised state.
                if (mList.get(p).getIs_praised() == 0) {
                    viewHolder.light_iv.setEnabled(true);
                    viewHolder.light_iv.setImageResource(R.drawable.ic_dianzan);
                    viewHolder.light_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mList.get(p).getComment_type() == 1) {
                                BookRackHttp.addBookCommentPraise("" + mList.get(p).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                    @Override
                                    public <T> void httpResult(T o) {
                                        BaseBean baseBean = (BaseBean) o;
                                        // A null response or a non-200 code leaves the row and
                                        // bean unchanged.
                                        if (baseBean != null && baseBean.getCode() == 200) {
                                            viewHolder.priseNum.setText(String.valueOf(mList.get(p).getPraise_count() + 1));//点赞数加1
                                            mList.get(p).setPraise_count(mList.get(p).getPraise_count() + 1);
                                            viewHolder.light_iv.setImageResource(R.drawable.ic_dianzan_on);
                                            viewHolder.light_iv.setEnabled(false);
                                            mList.get(p).setIs_praised(1);
                                        }
                                    }
                                });
                            } else {
                                BookRackHttp.addBookStoreCommentPraise("" + mList.get(p).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                    @Override
                                    public <T> void httpResult(T o) {
                                        BaseBean baseBean = (BaseBean) o;
                                        if (baseBean != null && baseBean.getCode() == 200) {
                                            viewHolder.priseNum.setText(String.valueOf(mList.get(p).getPraise_count() + 1));//点赞数加1
                                            mList.get(p).setPraise_count(mList.get(p).getPraise_count() + 1);
                                            viewHolder.light_iv.setImageResource(R.drawable.ic_dianzan_on);
                                            viewHolder.light_iv.setEnabled(false);
                                            mList.get(p).setIs_praised(1);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // A praised row is disabled. No click listener is set here, so one left from a
                    // recycled row stays attached but does not fire while the view is disabled.
                    viewHolder.light_iv.setEnabled(false);
                    viewHolder.light_iv.setImageResource(R.drawable.ic_dianzan_on);
                }
                //判断是否包含书籍
                if (mList.get(p).getBook() != null && !TextUtils.isEmpty(mList.get(p).getBook().getTitle())) {
                    viewHolder.book_ll.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mList.get(p).getBook().getImg()))
                        viewHolder.bookimg.setImageURI(mList.get(p).getBook().getImg());
                    // A rating of exactly 0.0 shows the "评分人数不足" placeholder text; 8.6 shows
                    // "8.6".
                    viewHolder.rb_num.setText(String.valueOf(mList.get(p).getBook().getWd_rating()).equals("0.0") ? "评分人数不足" : String.valueOf(mList.get(p).getBook().getWd_rating()));
                    // The rating is halved for the bar, so 8.6 fills 4.3 stars.
                    viewHolder.rb.setRating((float) (mList.get(p).getBook().getWd_rating() / 2.0));
                    viewHolder.bookname.setText(mList.get(p).getBook().getTitle());
                    //作者
                    StringBuffer authorSB = new StringBuffer();
                    // Authors are joined with "/", and the trailing slash is cut, so ["A", "B"]
                    // gives "A/B". With no authors the text is not set and keeps its previous
                    // value.
                    for (String str : mList.get(p).getBook().getAuthor()) {
                        authorSB.append(str).append("/");
                    }
                    if (authorSB.length() > 0)
                        viewHolder.author.setText(authorSB.substring(0, authorSB.length() - 1).toString());
                } else
                    viewHolder.book_ll.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty list still shows one row.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a comment row.
        if (position == 0)
            return 0;
        else
            return 1;
    }

    //头部
    public class HeadViewHolder extends BaseViewHolder {
        /**
         * Search box whose text is mirrored into searchString.
         */
        EditText sousuo;
        ImageView back, more;
        SimpleDraweeView head, bg;
        ImageView robot;
        TextView title, signname;
        RadioButton bookrack_rb, dynamic_rb, booklist_rb;
        ImageView cancel;//搜索后的取消图标

        ImageView level;  //头像上的图片等级
        RoundProgressBarWidthNumber levelBar; //头像进度条
        TextView type;
        /**
         * Watcher currently attached to sousuo, kept so the next bind can detach it before adding
         * a new one.
         */
        TextWatcher searchWatcher;

        public HeadViewHolder(View view) {
            super(view);
            sousuo = (EditText) view.findViewById(R.id.fragment_bookrack_sousuo);
            back = (ImageView) view.findViewById(R.id.fragment_bookrack_back); //返回
            more = (ImageView) view.findViewById(R.id.fragment_bookrack_more); //更多
            head = (SimpleDraweeView) view.findViewById(R.id.fragment_bookrack_head); //头像
            bg = (SimpleDraweeView) view.findViewById(R.id.fragment_bookrack_bg); //背景
            robot = (ImageView) view.findViewById(R.id.fragment_bookrack_robot); //机器人
            title = (TextView) view.findViewById(R.id.fragment_bookrack_title); //标题
            signname = (TextView) view.findViewById(R.id.fragment_bookrack_signname); //标注
            bookrack_rb = (RadioButton) view.findViewById(R.id.fragment_bookrack_bookrack_rb); //书房
            dynamic_rb = (RadioButton) view.findViewById(R.id.fragment_bookrack_dynamic_rb); //动态
            booklist_rb = (RadioButton) view.findViewById(R.id.fragment_bookrack_booklist_rb); //书单
            cancel = (ImageView) view.findViewById(R.id.fragment_bookrack_cancel);
            level = (ImageView) view.findViewById(R.id.fragment_bookrack_level);
            levelBar = (RoundProgressBarWidthNumber) view.findViewById(R.id.level_fragment_bookrack);
            type = (TextView) view.findViewById(R.id.fragment_bookrack_type);
        }
    }

    //item
    public class ViewHolder extends BaseViewHolder {
        /**
         * delete is a TextView used as the delete button, and it is made visible on every bind.
         */
        TextView content, contentNum, priseNum, delete;
        MultiImageViewForFour multiImageView;
        SimpleDraweeView bookimg;
        TextView bookname, rb_num, author, date;
        RatingBar rb;
        ImageView light_iv, comment_iv;//喜欢，评论
        /**
         * Bottom area made visible on every bind.
         */
        RelativeLayout ll;
        /**
         * Book block, shown or hidden per row depending on whether a book with a title is
         * attached.
         */
        LinearLayout book_ll;

        public ViewHolder(View view) {
            super(view);
            //动态
            content = (TextView) view.findViewById(R.id.item_bookrack_dynamic_content);  //内容
            multiImageView = (MultiImageViewForFour) view.findViewById(R.id.item_bookrack_dynamic_picrv);
            //书籍
            bookimg = (SimpleDraweeView) view.findViewById(R.id.item_book_icon);     //书的图片
            bookname = (TextView) view.findViewById(R.id.item_book_name);    //书名
            rb = (RatingBar) view.findViewById(R.id.item_book_rb); //评分
            rb_num = (TextView) view.findViewById(R.id.item_book_grade_num);     //评分数
            author = (TextView) view.findViewById(R.id.item_book_author);       //作者
            contentNum = (TextView) view.findViewById(R.id.comment_num); //评论数
            priseNum = (TextView) view.findViewById(R.id.light_num); //点赞数
            delete = (TextView) view.findViewById(R.id.item_bookrack_dynamic_delete);
            date = (TextView) view.findViewById(R.id.item_bookrack_dynamic_date);
            light_iv = (ImageView) view.findViewById(R.id.light_iv);
            comment_iv = (ImageView) view.findViewById(R.id.comment_iv);
            ll = (RelativeLayout) view.findViewById(R.id.item_bookrack_dynamic_book_bottomview);
            book_ll = (LinearLayout) view.findViewById(R.id.item_book_ll);
        }
    }

    public void setOnRadioClickListener(OnRadioClickListener onRadioClickListener) {
        this.onRadioClickListener = onRadioClickListener;
    }

    public void setOnSearchCancelListener(OnSearchCancelListener onSearchCancelListener) {
        this.onSearchCancelListener = onSearchCancelListener;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener;
    }

    public BookRackBean.DataBean.InfoBean getInfoBean() {
        return infoBean;
    }

    /**
     * Does not notify the adapter; the caller must refresh so the header rebinds with the new
     * info.
     */
    public void setInfoBean(BookRackBean.DataBean.InfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public String getSearchString() {
        return searchString;
    }

    /**
     * Takes effect the next time the header is bound.
     */
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getType() {
        return type;
    }

    /**
     * Shown on the type label at the next header bind; an empty value shows the default label.
     */
    public void setType(String type) {
        this.type = type;
    }
}
