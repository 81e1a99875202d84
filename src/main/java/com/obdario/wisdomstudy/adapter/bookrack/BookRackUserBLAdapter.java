/*
 * Feeds a RecyclerView whose row 0 is a profile header for a user's book room and whose remaining
 * rows each show one book list from mList, with that list's books in a nested four-column grid.
 * The owning screen supplies infoBean, type and searchString through setters and registers
 * callback listeners. Header taps on the tab radios, back, more, type label and search cancel are
 * forwarded to those listeners rather than handled here. checkedTab and searchString are adapter
 * fields shared between binds and the header's click and text handlers, so a header rebind
 * restores the typed search text and resets the selected tab to 2. Item rows open the book list
 * detail screen for their list's id.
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
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.adapter.homepager.DiscoverBLAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBooklistBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.listener.OnBackClickListener;
import com.obdario.wisdomstudy.listener.OnMoreClickListener;
import com.obdario.wisdomstudy.listener.OnRadioClickListener;
import com.obdario.wisdomstudy.listener.OnSearchCancelListener;
import com.obdario.wisdomstudy.listener.OnTypeClickListener;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class BookRackUserBLAdapter extends BaseRecyclerViewAdapter<BookRackBooklistBean.DataBean> {
    public DiscoverBLAdapter discoverBLAdapter;
    private LayoutInflater mInflater;
    /**
     * Profile data for the header; while it is null, the header row is bound with nothing and
     * keeps the defaults of its inflated layout.
     */
    private BookRackBean.DataBean.InfoBean infoBean;
    /**
     * Current search box text, kept in the adapter rather than the view so it outlives holder
     * reuse; starts empty.
     */
    private String searchString = "";
    /**
     * Index of the selected header tab, 0, 1 or 2, matching the value passed to onRadioClick. It
     * starts at 2, and every header bind sets it back to 2.
     */
    private int checkedTab = 2;
    /**
     * Label for the header's type text; while empty, a fixed default label is shown instead.
     */
    private String type = "";
    private OnRadioClickListener onRadioClickListener;
    private OnSearchCancelListener onSearchCancelListener;
    private OnBackClickListener onBackClickListener;
    private OnTypeClickListener onTypeClickListener;
    private OnMoreClickListener onMoreClickListener;
    /**
     * Copied from the constructor's meOrother; any non-zero value swaps the more button image to
     * fenxiangshudan.
     */
    private int mmeOrother;

    /**
     * meOrother is unboxed when assigned to the int field, so passing null throws a
     * NullPointerException.
     */
    public BookRackUserBLAdapter(Context context, Integer meOrother) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
        mmeOrother = meOrother;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.head_fragment_bookrack, parent, false);
            viewHolder = new HeadViewHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.item_bookrack_booklist, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }


    /**
     * View.setBackground, used on the level image, exists from API 16, which this annotation
     * records.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, final int position) {
        super.onBindViewHolder(baseViewHolder, position);
        // Row positions are offset by the header, so position 3 maps to mList index 2. For the
        // header, pos is -1, which the header branch never reads.
        final int pos = position - 1;
        switch (getItemViewType(position)) {
            case 0:
                if (infoBean != null) {
                    final HeadViewHolder headHolder = (HeadViewHolder) baseViewHolder;
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to the minimum size first; without them the drawable would have zero
                    // size. The d drawable is reapplied on every bind, replacing the u drawable
                    // set by the click below.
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
                            // The click only swaps the drawable to u and notifies the listener;
                            // the label text changes only through setType followed by a rebind.
                            onTypeClickListener.TypeClick();
                        }
                    });
                    if (mmeOrother != 0) {
                        headHolder.more.setImageResource(R.drawable.fenxiangshudan);
                    }

                    // getLevelImage maps current_level to a drawable resource id, which is
                    // resolved here into the level background.
                    headHolder.level.setBackground(mContext.getResources().getDrawable(SystemUtils.getLevelImage(infoBean.getCurrent_level())));

                    if (!TextUtils.isEmpty(infoBean.getAvatar())) {
                        headHolder.head.setImageURI(infoBean.getAvatar());
                    } else {
                        headHolder.head.setImageURI("res:///" + R.drawable.default_avatar);
                    }
                    headHolder.head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The owner id is passed to the user book room screen as a string
                            // extra built from user_id.
                            UserBRActivity_.intent(mContext).extra("owner_id", String.valueOf(infoBean.getUser_id())).start();
                        }
                    });
                    // With no background URL, the bg view is left as it was.
                    if (!TextUtils.isEmpty(infoBean.getImg())) {
                        headHolder.bg.setImageURI(infoBean.getImg());
                    }
                    if (!TextUtils.isEmpty(infoBean.getBookshelf_name())) {
                        headHolder.title.setText(infoBean.getBookshelf_name());
                    } else {
                        // Without a bookshelf name, the title falls back to the username with a
                        // fixed suffix appended.
                        headHolder.title.setText(infoBean.getUsername() + "的书房");
                    }
                    headHolder.signname.setText(infoBean.getDescription());
                    headHolder.bookrack_rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the tab that is already selected does nothing. For example,
                            // with checkedTab 2, tapping dynamic_rb sets 1 and calls
                            // onRadioClick(1), and a second tap on it sends nothing.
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
                    // Each header bind checks the booklist tab and sets checkedTab back to 2, so a
                    // rebind after switching tabs shows this tab as selected again.
                    headHolder.booklist_rb.setChecked(true);
                    checkedTab = 2;
                    headHolder.booklist_rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                    // The saved searchString is written back into the editor, so the typed text
                    // survives a rebind.
                    headHolder.sousuo.setText(searchString);
                    if (TextUtils.isEmpty(searchString)) {
                        headHolder.cancel.setVisibility(View.GONE);
                    } else {
                        headHolder.cancel.setVisibility(View.GONE);
                    }
                    headHolder.back.setVisibility(View.VISIBLE);
                    headHolder.back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackClickListener.onBackClick();
                        }
                    });
                    // A reused header holder still carries the watcher from its previous bind. It
                    // is removed before the new one is added, so an edit does not run several
                    // watchers. The earlier setText still runs with that old watcher attached,
                    // which only writes the same text back into searchString.
                    if (headHolder.sousuoWatcher != null) {
                        headHolder.sousuo.removeTextChangedListener(headHolder.sousuoWatcher);
                    }
                    headHolder.sousuoWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (headHolder.sousuo.hasFocus()) {
                                if (headHolder.sousuo.getText().length() > 0) {
                                    headHolder.cancel.setVisibility(View.GONE);
                                } else {
                                    headHolder.cancel.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Every edit copies the whole editor text into searchString, so
                            // getSearchString returns the box's latest text.
                            searchString = headHolder.sousuo.getText().toString();
                        }
                    };
                    headHolder.sousuo.addTextChangedListener(headHolder.sousuoWatcher);
                    headHolder.cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing the editor also fires the watcher, which sets searchString
                            // to empty. The explicit reset keeps it empty before onSearchCancel
                            // runs, so the listener reads an empty search string.
                            headHolder.cancel.setVisibility(View.GONE);
                            headHolder.sousuo.setText("");
                            searchString = "";
                            onSearchCancelListener.onSearchCancel();
                        }
                    });
                }
                break;
            case 1:
                // This branch indexes mList with pos, so it relies on getItemCount keeping the
                // item positions between 1 and mList.size().
                final ViewHolder holder = (ViewHolder) baseViewHolder;
                holder.listname.setText(mList.get(pos).getTitle());
                holder.label.setVisibility(View.GONE);
                holder.date.setText(DateUtil.DateTZ2Normal(mList.get(pos).getCreated_at()));

                // A new nested adapter and grid manager are built on every bind, keyed by this
                // list's id; the grid lays out four books per row, vertically.
                DiscoverBLAdapter discoverBLAdapter = new DiscoverBLAdapter(mContext, mList.get(pos).getId());
                final FullyGridLayoutManager booklistlayoutManager = new FullyGridLayoutManager(mContext, 4);
                booklistlayoutManager.setOrientation(FullyGridLayoutManager.VERTICAL);
                holder.recyclerView.setLayoutManager(booklistlayoutManager);
                holder.recyclerView.setAdapter(discoverBLAdapter);

                // The list's books are copied into a fresh list before they are handed to the
                // nested adapter, which is then told to redraw.
                List<BookParentBean> bookParentBeens = new ArrayList<>();
                for (int i = 0; i < mList.get(pos).getBooks().size(); i++) {
                    BookParentBean bookParentBean = mList.get(pos).getBooks().get(i);
                    bookParentBeens.add(bookParentBean);
                }
                discoverBLAdapter.setList(bookParentBeens);
                discoverBLAdapter.notifyDataSetChanged();
                // Both the row container and clickview open the same detail screen, passing the
                // list id as a string and request code 101. pos is captured at bind time, so a
                // click uses the index the row had when it was last bound.
                holder.rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowBooklistDetailActivity_.intent(mContext).extra("id", String.valueOf(mList.get(pos).getId())).startForResult(101);

                    }
                });
                holder.clickview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowBooklistDetailActivity_.intent(mContext).extra("id", String.valueOf(mList.get(pos).getId())).startForResult(101);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the header, so an empty mList still yields a single header
        // row.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public class HeadViewHolder extends BaseViewHolder {
        /**
         * Holds the watcher added by the last bind, so the next bind on this holder can detach it
         * before adding its own.
         */
        EditText sousuo;
        TextWatcher sousuoWatcher;

        ImageView back;
        ImageView more;
        ImageView cancel;
        ImageView level;
        ImageView robot;
        SimpleDraweeView head;
        SimpleDraweeView bg;
        TextView title;
        TextView signname;
        RadioButton bookrack_rb;
        RadioButton dynamic_rb;
        RadioButton booklist_rb;
        TextView type;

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
            type = (TextView) itemView.findViewById(R.id.fragment_bookrack_type);
        }
    }

    /**
     * Holds the views of one book list row, looked up by id once for each inflated row.
     */
    public class ViewHolder extends BaseViewHolder {
        RelativeLayout rl;
        View clickview;
        TextView listname;
        TextView label;
        RecyclerView recyclerView;
        TextView contentNum;
        TextView priseNum;
        TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            rl = (RelativeLayout) itemView.findViewById(R.id.item_bookrack_booklist_rl);
            clickview = itemView.findViewById(R.id.item_bookrack_booklist_clickview);
            listname = (TextView) itemView.findViewById(R.id.item_bookrack_booklist_name);
            label = (TextView) itemView.findViewById(R.id.item_bookrack_booklist_label);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_bookrack_booklist_book);
            contentNum = (TextView) itemView.findViewById(R.id.comment_num);
            priseNum = (TextView) itemView.findViewById(R.id.light_num);
            date = (TextView) itemView.findViewById(R.id.item_bookrack_booklist_date);
        }
    }

    /**
     * The header click handlers call the registered listeners without checks, so each listener
     * must be set before its control can be tapped.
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

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener;
    }

    public BookRackBean.DataBean.InfoBean getInfoBean() {
        return infoBean;
    }

    /**
     * This setter and the ones below only store the value. The header shows the new value only
     * after its next bind, for example after notifyItemChanged(0).
     */
    public void setInfoBean(BookRackBean.DataBean.InfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public String getSearchString() {
        return searchString;
    }

    /**
     * The header's text watcher also overwrites this value on every edit.
     */
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
