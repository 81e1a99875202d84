/*
 * Feeds a RecyclerView whose row 0 is a profile header and whose later rows are one booklist each
 * from mList. The header is filled from infoBean and wires the back button, avatar, tab radio
 * buttons, "more" button, type selector and search box. Their events go to listeners set through
 * the setters. Each booklist row builds its own nested 4-column grid of books and opens the
 * booklist detail screen for result 101. The search text, the type label and the selected tab are
 * kept on the adapter rather than on a holder, so they survive when the header is recycled and
 * rebound.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.booklist.ShowBooklistDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBookShelfActivity;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.adapter.homepager.DiscoverBLAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBooklistBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.listener.OnMoreClickListener;
import com.obdario.wisdomstudy.listener.OnRadioClickListener;
import com.obdario.wisdomstudy.listener.OnSearchCancelListener;
import com.obdario.wisdomstudy.listener.OnTypeClickListener;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.obdario.wisdomstudy.view.roundprogressbar.RoundProgressBarWidthNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions are shifted by one relative to mList because the header takes position 0, so every
 * list access subtracts one.
 */
public class BookRackBooklistAdapter extends BaseRecyclerViewAdapter<BookRackBooklistBean.DataBean> {

    private LayoutInflater mInflater;
    private OnRadioClickListener onRadioClickListener;
    private OnSearchCancelListener onSearchCancelListener;
    private OnMoreClickListener onMoreClickListener;
    private OnTypeClickListener onTypeClickListener;
    /**
     * Header profile data; while it is null, the header row is bound with nothing and shows the
     * layout's defaults.
     */
    private BookRackBean.DataBean.InfoBean infoBean;
    /**
     * Mirrors the search box text so it can be restored when the header view is rebound after
     * scrolling away.
     */
    private String searchString = "";
    /**
     * Label for the type selector; an empty value falls back to a fixed default label when bound.
     */
    private String type = "";
    /**
     * Index of the selected tab: 0 and 1 for the first two radio buttons, 2 for the booklist tab;
     * used to suppress repeat callbacks when the active tab is tapped again.
     */
    private int checkedTab = 2;

    public BookRackBooklistAdapter(Context mContext) {
        super(mContext);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // View types come from getItemViewType, so 0 inflates the header layout and every other
        // value inflates a booklist row.
        if (viewType == 0) {
            View headView = mInflater.inflate(R.layout.head_fragment_bookrack, parent, false);
            holder = new HeadViewHolder(headView);
        } else {
            View itemView = mInflater.inflate(R.layout.item_bookrack_booklist, parent, false);
            holder = new ViewHolder(itemView);

        }
        return holder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Converts the adapter position to an mList index, e.g. position 3 reads mList.get(2);
        // unused for the header.
        int pos = position - 1;
        switch (getItemViewType(position)) {
            case 0: {
                if (infoBean != null) {
                    final HeadViewHolder headHolder = (HeadViewHolder) holder;
                    // Shows the R.drawable.d arrow while idle; the click handler swaps in
                    // R.drawable.u before notifying the listener.
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.d);
                    // 边界：左、上、右、下
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // 设置在控件上,
                    headHolder.type.setCompoundDrawables(null, null, drawable, null);
                    headHolder.type.setText(TextUtils.isEmpty(type) ? "本书房" : type);
                    headHolder.type.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.u);
                            // 边界：左、上、右、下
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            // 设置在控件上,
                            headHolder.type.setCompoundDrawables(null, null, drawable, null);
                            // Expects setOnTypeClickListener to have been called before the user
                            // can tap the type label.
                            onTypeClickListener.TypeClick();
                        }
                    });
                    // Avatar and background images are only loaded when a URI is present, leaving
                    // the placeholder otherwise.
                    if (!TextUtils.isEmpty(infoBean.getAvatar())) headHolder.head.setImageURI(infoBean.getAvatar());
                    headHolder.back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((MyBookShelfActivity) mContext).finish();
                        }
                    });

                    headHolder.head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyBRActivity_.intent(mContext).start();
                        }
                    });

                    // Both the level badge and the progress bar colour are looked up from the
                    // current level through SystemUtils.
                    headHolder.level.setBackground(mContext.getResources().getDrawable(SystemUtils.getLevelImage(infoBean.getCurrent_level())));
                    headHolder.levelBar.setReachedBarColor(mContext.getResources().getColor(SystemUtils.getLevelColor(infoBean.getCurrent_level())));
                    if (!TextUtils.isEmpty(infoBean.getPercentage())) {
                        // Percentage arrives as a fraction string, e.g. "0.5" becomes 0.5f * 100 =
                        // 50 after truncation; a non-numeric string makes Float.valueOf throw
                        // NumberFormatException.
                        headHolder.levelBar.setProgress((int) (Float.valueOf(infoBean.getPercentage()) * 100));
                    }
                    if (!TextUtils.isEmpty(infoBean.getImg()))
                        headHolder.bg.setImageURI(infoBean.getImg());
                    // Without a custom shelf name the title is the username followed by a fixed
                    // suffix.
                    if (!TextUtils.isEmpty(infoBean.getBookshelf_name())) {
                        headHolder.title.setText(infoBean.getBookshelf_name());
                    } else {
                        headHolder.title.setText(infoBean.getUsername() + "的书房");
                    }
                    headHolder.signname.setText(infoBean.getDescription());
                    headHolder.bookrack_rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only a change of tab reaches the listener, so repeated taps on the
                            // selected tab do nothing.
                            if (checkedTab != 0) {
                                checkedTab = 0;
                                onRadioClickListener.onRadioClick(0);
                            }
                        }
                    });

                    headHolder.dynamic_rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (checkedTab != 1) {
                                checkedTab = 1;
                                onRadioClickListener.onRadioClick(1);
                            }
                        }
                    });
                    // Each header bind forces the booklist tab on and resets checkedTab to match,
                    // so the first tap on another tab always fires.
                    headHolder.booklist_rb.setChecked(true);
                    checkedTab = 2;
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
                        public void onClick(View view) {
                            onMoreClickListener.onMoreClick();
                        }
                    });


                    // Restores the saved text before the watcher is attached, so this setText does
                    // not call back into the listener.
                    headHolder.sousuo.setText(searchString);
                    if (!TextUtils.isEmpty(searchString) && searchString.length() > 0) {
                        headHolder.cancel.setVisibility(View.GONE);
                    } else headHolder.cancel.setVisibility(View.GONE);
                    // A recycled header keeps its old watcher; removing it first stops watchers
                    // stacking up and firing once per past bind.
                    if (headHolder.searchWatcher != null) {
                        headHolder.sousuo.removeTextChangedListener(headHolder.searchWatcher);
                    }
                    headHolder.searchWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // Only reacts while the field has focus, so programmatic setText calls
                            // made without focus do not trigger a search cancel.
                            if (headHolder.sousuo.hasFocus()) {
                                if (headHolder.sousuo.getText().length() > 0) {
                                    headHolder.cancel.setVisibility(View.GONE);
                                } else {
                                    headHolder.cancel.setVisibility(View.GONE);
                                    // Clearing the field by typing has the same effect as the
                                    // cancel button: the listener is told the search was
                                    // cancelled.
                                    onSearchCancelListener.onSearchCancel();
                                }
                            }
                        }
                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Keeps searchString in step with every edit so the next rebind
                            // restores exactly what the user typed.
                            searchString = headHolder.sousuo.getText().toString();
                        }
                    };
                    headHolder.sousuo.addTextChangedListener(headHolder.searchWatcher);
                    headHolder.cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            headHolder.cancel.setVisibility(View.GONE);
                            // This setText goes through the watcher too, so if the field has focus
                            // onSearchCancel is called once there and again below.
                            headHolder.sousuo.setText("");
                            searchString = "";
                            onSearchCancelListener.onSearchCancel();
                        }
                    });
                }
            }
            break;
            case 1: {
                final ViewHolder viewHolder = (ViewHolder) holder;
                // Title and formatted creation date come from the booklist at pos; the label view
                // is always hidden.
                viewHolder.listname.setText(mList.get(pos).getTitle());
                viewHolder.label.setVisibility(View.GONE);
                viewHolder.date.setText(DateUtil.DateTZ2Normal(mList.get(pos).getCreated_at()));
                // A new nested adapter and grid manager are created on every bind, bound to this
                // booklist's id, so recycled rows never keep another list's books.
                DiscoverBLAdapter discoverBLAdapter = new DiscoverBLAdapter(mContext, mList.get(pos).getId());
                FullyGridLayoutManager booklistlayoutManager = new FullyGridLayoutManager(mContext, 4);
                booklistlayoutManager.setOrientation(RecyclerView.VERTICAL);
                viewHolder.recyclerView.setLayoutManager(booklistlayoutManager);
                viewHolder.recyclerView.setAdapter(discoverBLAdapter);
                List<BookParentBean> bookParentBeens = new ArrayList<>();

                // Copies the books into a fresh list so the nested adapter does not hold the
                // bean's own list.
                for (int m = 0; m < mList.get(pos).getBooks().size(); m++) {

                    bookParentBeens.add(mList.get(pos).getBooks().get(m));
                }
                discoverBLAdapter.setList(bookParentBeens);
                discoverBLAdapter.notifyDataSetChanged();

                viewHolder.rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read from mList when the click happens, not when the row was
                        // bound; the detail screen opens for result code 101 so the host activity
                        // can react on return.
                        ShowBooklistDetailActivity_.intent(mContext).extra("id", String.valueOf(mList.get(pos).getId())).startForResult(101);
                    }
                });
                // The row layout and the overlay click view both open the same detail screen, so a
                // tap lands either way.
                viewHolder.clickview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowBooklistDetailActivity_.intent(mContext).extra("id", String.valueOf(mList.get(pos).getId())).startForResult(101);
                    }
                });

            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, e.g. 5 booklists give 6 rows and an empty list still shows
        // the header alone.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position is a booklist row.
        return position == 0 ? 0 : 1;
    }

    /**
     * Receives the tab index 0, 1 or 2 when the user switches tabs in the header.
     */
    public void setOnRadioClickListener(OnRadioClickListener onRadioClickListener) {
        this.onRadioClickListener = onRadioClickListener;
    }

    /**
     * Called when the search is cleared, either by the cancel button or by emptying the focused
     * field.
     */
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
     * Does not refresh the view itself; the caller must notify the adapter for the header to
     * redraw.
     */
    public void setInfoBean(BookRackBean.DataBean.InfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public String getSearchString() {
        return searchString;
    }

    /**
     * Sets the text the header search box shows on its next bind.
     */
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getType() {
        return type;
    }

    /**
     * An empty string makes the header show its default label instead.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Holds the views of one booklist row; the comment and like count views are looked up but not
     * bound here.
     */
    public class ViewHolder extends BaseViewHolder {


        TextView listname;
        RelativeLayout rl;
        View clickview;
        TextView label;
        RecyclerView recyclerView;
        TextView contentNum;
        TextView priseNum;
        TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            listname = (TextView) itemView.findViewById(R.id.item_bookrack_booklist_name);
            rl = (RelativeLayout) itemView.findViewById(R.id.item_bookrack_booklist_rl);
            clickview = itemView.findViewById(R.id.item_bookrack_booklist_clickview);
            label = (TextView) itemView.findViewById(R.id.item_bookrack_booklist_label);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_bookrack_booklist_book);
            contentNum = (TextView) itemView.findViewById(R.id.comment_num);
            priseNum = (TextView) itemView.findViewById(R.id.light_num);
            date = (TextView) itemView.findViewById(R.id.item_bookrack_booklist_date);
        }
    }

    /**
     * Holds the header views, plus the TextWatcher currently attached to the search box so a
     * rebind can detach it.
     */
    public class HeadViewHolder extends BaseViewHolder {

        EditText sousuo;
        ImageView back, more, robot, cancel, level;
        SimpleDraweeView head, bg;
        TextView title, signname, type;
        RadioButton bookrack_rb, dynamic_rb, booklist_rb;

        RoundProgressBarWidthNumber levelBar;
        /**
         * Null until the first bind; afterwards always the watcher most recently added to sousuo.
         */
        TextWatcher searchWatcher;
        public HeadViewHolder(View itemView) {
            super(itemView);
            sousuo = (EditText) itemView.findViewById(R.id.fragment_bookrack_sousuo);
            back = (ImageView) itemView.findViewById(R.id.fragment_bookrack_back);
            more = (ImageView) itemView.findViewById(R.id.fragment_bookrack_more);
            head = (SimpleDraweeView) itemView.findViewById(R.id.fragment_bookrack_head);
            bg = (SimpleDraweeView) itemView.findViewById(R.id.fragment_bookrack_bg);
            robot = (ImageView) itemView.findViewById(R.id.fragment_bookrack_robot);
            title = (TextView) itemView.findViewById(R.id.fragment_bookrack_title);
            signname = (TextView) itemView.findViewById(R.id.fragment_bookrack_signname);
            bookrack_rb = (RadioButton) itemView.findViewById(R.id.fragment_bookrack_bookrack_rb);
            dynamic_rb = (RadioButton) itemView.findViewById(R.id.fragment_bookrack_dynamic_rb);
            booklist_rb = (RadioButton) itemView.findViewById(R.id.fragment_bookrack_booklist_rb);
            cancel = (ImageView) itemView.findViewById(R.id.fragment_bookrack_cancel);
            level = (ImageView) itemView.findViewById(R.id.fragment_bookrack_level);
            levelBar = (RoundProgressBarWidthNumber) itemView.findViewById(R.id.level_fragment_bookrack);
            type = (TextView) itemView.findViewById(R.id.fragment_bookrack_type);

        }
    }
}
