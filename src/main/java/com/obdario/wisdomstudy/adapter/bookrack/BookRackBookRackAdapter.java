/*
 * Backs a bookshelf list in which position 0 is a header showing the owner's profile, level, tabs
 * and search box, and every later position is a shelf cell built from one DetailBean. The body
 * count is padded up to a multiple of three, and the padding cells draw only the shelf background.
 * A cell with a group_id shows up to five covers and opens the group editor. Any other cell shows
 * its first book's cover and opens that book's detail screen. Header clicks go out through the
 * listeners set by the setters, and searchString, type and checkedTab hold header state between
 * rebinds.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBookShelfActivity;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.listener.OnMoreClickListener;
import com.obdario.wisdomstudy.listener.OnRadioClickListener;
import com.obdario.wisdomstudy.listener.OnSearchCancelListener;
import com.obdario.wisdomstudy.listener.OnTypeClickListener;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageView;
import com.obdario.wisdomstudy.view.roundprogressbar.RoundProgressBarWidthNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the header state and the listeners that header events go to, while the shelf items
 * themselves live in the inherited mList.
 */
public class BookRackBookRackAdapter extends BaseRecyclerViewAdapter<BookRackBean.DataBean.DetailBean> {
    private LayoutInflater mInflater;
    private BookRackBean.DataBean.InfoBean infoBean;
    private OnRadioClickListener onRadioClickListener;
    private OnSearchCancelListener onSearchCancelListener;
    private OnMoreClickListener onMoreClickListener;
    private OnTypeClickListener onTypeClickListener;
    /**
     * Stores the text typed in the header search box, so a rebound header shows the same text
     * again.
     */
    private String searchString = "";
    /**
     * Tracks which header tab is checked, so that clicking the tab that is already checked does
     * not notify the listener again.
     */
    private int checkedTab = 0;
    /**
     * Holds the label shown on the header type button, which is kept apart from mType, the value
     * passed to the group editor.
     */
    private String type = "";
    private String mType;
    private Integer mOwner_id;

    /**
     * Stores type and owner_id so they can be passed as the "type" and "owner_id" extras when a
     * group cell is tapped.
     */
    public BookRackBookRackAdapter(Context context, String type, Integer owner_id) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mType = type;
        mOwner_id = owner_id;


    }

    /**
     * View type 0 inflates the header layout and any other type inflates a shelf cell, to match
     * getItemViewType.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder holder = null;
        if (viewType == 0) {
            View v = mInflater.inflate(R.layout.head_fragment_bookrack, parent, false);
            holder = new HeadViewHolder(v);
        } else {
            View v = mInflater.inflate(R.layout.adapter_bookrack, parent, false);
            holder = new ViewHolder(v);
        }
        return holder;
    }

    /**
     * The annotation is needed because View.setBackground(Drawable), used for the level badge,
     * requires API 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final BaseViewHolder baseHolder, final int position) {

        super.onBindViewHolder(baseHolder, position);

        // The header takes position 0, so body position p maps to item p - 1. For example,
        // position 5 reads item 4, and the header's value of -1 is never used.
        final int index = position - 1;

        switch (getItemViewType(position)) {
            case 0:
                // Until setInfoBean supplies data, the header is inflated but stays unfilled and
                // has no click handlers.
                if (infoBean != null) {
                    final HeadViewHolder headHolder = (HeadViewHolder) baseHolder;
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so the
                    // bounds are set from its minimum size first.
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.d);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    headHolder.type.setCompoundDrawables(null, null, drawable, null);
                    // An empty type shows a fixed default label.
                    headHolder.type.setText(TextUtils.isEmpty(type) ? "本书房" : type);

                    headHolder.type.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Before notifying the type listener, the click swaps the end drawable
                            // from d to u and gives u bounds the same way.
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.u);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            headHolder.type.setCompoundDrawables(null, null, drawable, null);
                            onTypeClickListener.TypeClick();
                        }
                    });

                    if (!TextUtils.isEmpty(infoBean.getAvatar())) {
                        headHolder.head.setImageURI(infoBean.getAvatar());
                    }

                    // The cast needs the adapter's context to be a MyBookShelfActivity, or the
                    // back click throws ClassCastException.
                    headHolder.back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MyBookShelfActivity) mContext).finish();
                        }
                    });
                    headHolder.head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_.intent(mContext).start();

                        }
                    });


                    // The badge image and the progress bar colour both come from SystemUtils,
                    // looked up by the owner's current level.
                    headHolder.level.setBackground(mContext.getResources().getDrawable(SystemUtils.getLevelImage(infoBean.getCurrent_level())));
                    headHolder.levelBar.setReachedBarColor(mContext.getResources().getColor(SystemUtils.getLevelColor(infoBean.getCurrent_level())));
                    if (!TextUtils.isEmpty(infoBean.getPercentage())) {
                        // The percentage is a numeric fraction string scaled to 0 to 100. For
                        // example, "0.35" gives 35. A non-numeric value throws
                        // NumberFormatException.
                        headHolder.levelBar.setProgress((int) (Float.valueOf(infoBean.getPercentage()) * 100));
                    }
                    if (!TextUtils.isEmpty(infoBean.getImg())) {
                        headHolder.bg.setImageURI(infoBean.getImg());
                    }

                    // When the shelf name is empty, the title falls back to the username followed
                    // by a fixed suffix.
                    if(!TextUtils.isEmpty(infoBean.getBookshelf_name())){
                        headHolder.title.setText(infoBean.getBookshelf_name());
                    }else{
                        headHolder.title.setText(infoBean.getUsername() + "的书房");
                    }

                    headHolder.signname.setText(infoBean.getDescription());
                    // Each header bind checks the first tab again and resets checkedTab to match,
                    // so the radio state and the field agree after a rebind.
                    headHolder.bookrack_rb.setChecked(true);
                    checkedTab = 0;
                    headHolder.bookrack_rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The values 0, 1 and 2 passed to onRadioClick stand for the bookrack,
                            // dynamic and booklist buttons. The button of the tab already checked
                            // does not fire.
                            if (checkedTab != 0) {
                                checkedTab = 0;
                                onRadioClickListener.onRadioClick(0);
                            }
                        }
                    });
                    headHolder.dynamic_rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkedTab != 1) {
                                checkedTab = 1;
                                onRadioClickListener.onRadioClick(1);
                            }
                        }
                    });
                    headHolder.booklist_rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkedTab != 2) {
                                checkedTab = 2;
                                onRadioClickListener.onRadioClick(2);
                            }
                        }
                    });
                    // Header listeners are called with no null check, so each one must be set
                    // before the header can be clicked or typed in.
                    headHolder.more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onMoreClickListener.onMoreClick();
                        }
                    });
                    // Puts the stored search text back into the reused EditText, because a
                    // recycled header would otherwise show stale or empty text.
                    headHolder.sousuo.setText(searchString);
                    if (!TextUtils.isEmpty(searchString) && searchString != null && searchString.length() > 0) {
                        headHolder.cancel.setVisibility(View.GONE);
                    } else {
                        headHolder.cancel.setVisibility(View.GONE);
                    }
                    // The holder is reused across binds, so the previous watcher is removed first.
                    // Otherwise watchers would pile up and each keystroke would fire the cancel
                    // callback once per earlier bind.
                    if (headHolder.sousuoWatcher != null) {
                        headHolder.sousuo.removeTextChangedListener(headHolder.sousuoWatcher);
                    }
                    headHolder.sousuoWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            // The watcher acts only while the field has focus, so setting text
                            // from code while it is unfocused does not trigger a cancel. When a
                            // focused edit leaves the box empty, it calls onSearchCancel.
                            if (headHolder.sousuo.hasFocus()) {
                                if (headHolder.sousuo.getText().length() > 0) {
                                    headHolder.cancel.setVisibility(View.GONE);
                                } else {
                                    headHolder.cancel.setVisibility(View.GONE);
                                    onSearchCancelListener.onSearchCancel();
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Keeps searchString in step with every edit, so the next bind
                            // restores exactly what the user typed.
                            searchString = headHolder.sousuo.getText().toString();
                        }
                    };
                    headHolder.sousuo.addTextChangedListener(headHolder.sousuoWatcher);
                    // Clearing the box here also resets searchString and notifies the listener,
                    // just as erasing the text by hand does.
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
                final ViewHolder holder = (ViewHolder) baseHolder;
                // The checkbox is hidden for every shelf cell. Padding cells later set it to
                // INVISIBLE.
                holder.cb.setVisibility(View.GONE);
                // Indexes at or beyond mList.size() are the padding cells that round the body up
                // to a multiple of three.
                if (index < mList.size()) {
                    // These views are made visible again because a recycled holder may have been a
                    // padding cell, which set them INVISIBLE.
                    holder.multiImageView.setVisibility(View.VISIBLE);
                    holder.name.setVisibility(View.VISIBLE);
                    if (mList.get(index).getGroup_id() != null) {
                        holder.name.setText(mList.get(index).getName());
                        holder.name.setBackgroundResource(R.drawable.biaoqianbg);
                        holder.multiImageView.setBackgroundResource(R.drawable.fenleibg);
                        holder.status.setVisibility(View.GONE);
                        holder.statusbg.setVisibility(View.GONE);
                        // The loop checks the size before each add, so it stops once five URLs are
                        // collected. A group with eight books shows five covers, and a group with
                        // two shows two.
                        List<String> urls = new ArrayList<String>();
                        for (int i = 0; i < mList.get(index).getBooks().size() && urls.size() <= 4; i++) {
                            urls.add(mList.get(index).getBooks().get(i).getImg());
                        }
                        // OutOfMemoryError from loading the covers is caught and printed, so
                        // binding continues instead of crashing.
                        try {
                            holder.multiImageView.setList(urls);
                        } catch (OutOfMemoryError o) {
                            o.printStackTrace();
                        }
                        holder.cb.setVisibility(View.GONE);

                        // A tap on the group, or on any of its covers, opens the group editor in
                        // view mode with request code 112, passing the group id, the group name
                        // and the adapter's type and owner.
                        holder.multiImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                com.obdario.wisdomstudy.activity.bookrack.EditBookRackForGroupActivity_.intent(mContext).extra("isEdit", false).extra("owner_id", mOwner_id).extra("type", mType).extra("group_id", mList.get(index).getGroup_id()).extra("group_name", mList.get(index).getName()).startForResult(112);
                            }
                        });
                        holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                com.obdario.wisdomstudy.activity.bookrack.EditBookRackForGroupActivity_.intent(mContext).extra("isEdit", false).extra("owner_id", mOwner_id).extra("type", mType).extra("group_id", mList.get(index).getGroup_id()).extra("group_name", mList.get(index).getName()).startForResult(112);
                            }
                        });
                        // A long press on a cover or on the group opens the same editor in edit
                        // mode with request code 111. It passes a fixed type of "0" and no group
                        // name.
                        holder.multiImageView.setOnItemLongClickListener(new MultiImageView.OnItemLongClickListener() {
                            @Override
                            public void onItemLongClick(View view, int position) {
                                com.obdario.wisdomstudy.activity.bookrack.EditBookRackForGroupActivity_.intent(mContext).extra("type", "0").extra("isEdit", true).extra("group_id", mList.get(index).getGroup_id()).extra("owner_id", mOwner_id).startForResult(111);
                            }
                        });
                        holder.multiImageView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                com.obdario.wisdomstudy.activity.bookrack.EditBookRackForGroupActivity_.intent(mContext).extra("type", "0").extra("isEdit", true).extra("group_id", mList.get(index).getGroup_id()).extra("owner_id", mOwner_id).startForResult(111);
                                // Returning true consumes the long press.
                                return true;
                            }
                        });

                    } else {

                        // The backgrounds and the whole-view click handler are reset because the
                        // recycled holder may have last shown a group.
                        holder.name.setBackgroundResource(R.color.transparent);
                        holder.multiImageView.setBackgroundResource(R.color.transparent);
                        holder.multiImageView.setOnClickListener(null);
                        // A non-group item is read from books.get(0), so its book list must not be
                        // empty.
                        holder.name.setText(mList.get(index).getBooks().get(0).getTitle());
                        List<String> urls = new ArrayList<String>();
                        urls.add(mList.get(index).getBooks().get(0).getImg());
                        try {
                            holder.multiImageView.setList(urls);
                        } catch (OutOfMemoryError o) {
                            o.printStackTrace();
                        }
                        // The corner badge appears only when status equals 1. A null status is
                        // checked first, because the Integer is unboxed by the comparison that
                        // follows.
                        if (mList.get(index).getBooks().get(0).getStatus() == null) {
                            holder.status.setVisibility(View.GONE);
                            holder.statusbg.setVisibility(View.GONE);
                        } else if (mList.get(index).getBooks().get(0).getStatus() == 1) {
                            holder.status.setText("看过");
                            holder.statusbg.setImageResource(R.drawable.pic_jiaobiao_kanguo);
                            holder.status.setVisibility(View.VISIBLE);
                            holder.statusbg.setVisibility(View.VISIBLE);
                        } else {
                            holder.status.setVisibility(View.GONE);
                            holder.statusbg.setVisibility(View.GONE);
                        }
                        // A tap opens the book detail screen with the book's id. The first child
                        // view and the tapped cover URL are passed to TransitionsHelper for the
                        // opening transition.
                        holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent();
                                intent.putExtra("book_id", mList.get(index).getBooks().get(0).getId());
                                TransitionsHelper.startAcitivty(mContext, intent, BookDetailActivity_.class, holder.multiImageView.getChildAt(0), urls.get(position));
                            }
                        });
                        holder.multiImageView.setOnItemLongClickListener(new MultiImageView.OnItemLongClickListener() {
                            @Override
                            public void onItemLongClick(View view, int position) {
                                // The owner id is parsed from the stored user id with
                                // Integer.valueOf, which throws NumberFormatException if that
                                // value is not numeric.
                                com.obdario.wisdomstudy.activity.bookrack.EditBookRackActivity_.intent(mContext).extra("type", "0").extra("isEdit", true).extra("owner_id", Integer.valueOf(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id())).startForResult(111);
                            }
                        });
                        holder.multiImageView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                com.obdario.wisdomstudy.activity.bookrack.EditBookRackActivity_.intent(mContext).extra("type", "0").extra("isEdit", true).extra("owner_id", Integer.valueOf(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id())).startForResult(111);
                                // Returning false leaves the long press unconsumed, unlike the
                                // group branch, which returns true.
                                return false;
                            }
                        });
                    }
                } else {
                    // INVISIBLE keeps the cell's layout space, so a padding cell still takes up
                    // its grid slot.
                    holder.multiImageView.setVisibility(View.INVISIBLE);
                    holder.name.setVisibility(View.INVISIBLE);
                    holder.cb.setVisibility(View.INVISIBLE);
                    holder.status.setVisibility(View.GONE);
                    holder.statusbg.setVisibility(View.GONE);
                }
                // The shelf strip background repeats every three cells based on the item index.
                // For example, index 4 gives 4 % 3 = 1 and uses ceng2. Padding cells get a strip
                // too.
                if (index % 3 == 0) {
                    holder.changtiao.setBackgroundResource(R.drawable.ceng1);
                } else if (index % 3 == 1) {
                    holder.changtiao.setBackgroundResource(R.drawable.ceng2);
                } else if (index % 3 == 2) {
                    holder.changtiao.setBackgroundResource(R.drawable.ceng3);
                }
                break;

        }

    }


    @Override
    public int getItemCount() {

        // Adds one position for the header to the padded body count. Seven items give 9 + 1 = 10
        // positions.
        return getBoadysCount() + 1;
    }

    public int getBoadysCount() {

//        因为展示是3列，书架上的书可能会不止4本5本，会出现虚位格子需要给上背景色
        int count;
        if (mList == null) {
            count = 0;
        } else {
            // Rounds up to the next multiple of three. For example, 7 items give 7 + (3 - 7 % 3) =
            // 9, while 0 or 6 items stay as they are.
            if (mList.size() == 0 || mList.size() % 3 == 0) {
                count = mList.size();
            } else {
                count = mList.size() + (3 - mList.size() % 3);
            }
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {

        // Only position 0 is the header type, which matches the branches in onCreateViewHolder and
        // onBindViewHolder.
        return position == 0 ? 0 : 1;
    }

    /**
     * Caches the views of one shelf cell so each bind can skip findViewById.
     */
    public class ViewHolder extends BaseViewHolder {

        CheckBox cb;
        MultiImageView multiImageView;
        View changtiao;
        TextView name;
        ImageView statusbg;
        TextView status;

        public ViewHolder(View itemView) {

            super(itemView);
            cb = (CheckBox) itemView.findViewById(R.id.adapter_bookrack_cb);
            multiImageView = (MultiImageView) itemView.findViewById(R.id.adapter_bookrack_multiimageview);
            changtiao = itemView.findViewById(R.id.adapter_bookrack_changtiao);
            name = (TextView) itemView.findViewById(R.id.adapter_bookrack_name);
            statusbg = (ImageView) itemView.findViewById(R.id.adapter_bookrack_statusbg);
            status = (TextView) itemView.findViewById(R.id.adapter_bookrack_status);
        }
    }


    /**
     * Caches the header views. It also keeps the current search watcher so the next bind can
     * remove it before adding a new one.
     */
    public class HeadViewHolder extends BaseViewHolder {
        EditText sousuo;
        TextWatcher sousuoWatcher;
        ImageView cancel;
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
        TextView type;
        ImageView level;
        RoundProgressBarWidthNumber levelBar;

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
            type=(TextView)itemView.findViewById(R.id.fragment_bookrack_type);
        }
    }

    /**
     * Receives 0, 1 or 2 when a tab other than the checked one is clicked.
     */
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
     * Setting the data does not refresh the list by itself, so the header shows it only when
     * position 0 is bound again.
     */
    public void setInfoBean(BookRackBean.DataBean.InfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public String getSearchString() {
        return searchString;
    }

    /**
     * The new text is shown the next time the header is bound.
     */
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getType() {
        return type;
    }

    /**
     * Sets the header type label, and an empty value shows the default label on the next bind.
     */
    public void setType(String type) {
        this.type = type;
    }

}
