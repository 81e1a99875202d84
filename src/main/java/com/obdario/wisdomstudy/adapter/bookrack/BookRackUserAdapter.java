/*
 * Binds a bookshelf screen for a RecyclerView: adapter position 0 is a header showing the shelf
 * owner's info, search box, type label and three tabs, and every later position is one cell of the
 * shelf. Cells map to mList entries at position minus one, and the cell count is padded up to a
 * multiple of three with invisible placeholders. An entry with a group id is drawn as a group
 * cover of several book images, and any other entry as a single book taken from its first book.
 * User actions are either forwarded to listeners registered through the setters or start the
 * group-edit, user-shelf or book-detail activities directly.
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
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.EditBookRackForGroupActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.listener.OnBackClickListener;
import com.obdario.wisdomstudy.listener.OnMoreClickListener;
import com.obdario.wisdomstudy.listener.OnRadioClickListener;
import com.obdario.wisdomstudy.listener.OnSearchCancelListener;
import com.obdario.wisdomstudy.listener.OnTypeClickListener;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageView;

import java.util.ArrayList;
import java.util.List;

public class BookRackUserAdapter extends BaseRecyclerViewAdapter<BookRackBean.DataBean.DetailBean> {

    /**
     * None of these listeners is null-checked before use, so each must be set before the user can
     * tap the control that calls it.
     */
    private OnRadioClickListener onRadioClickListener;
    private OnSearchCancelListener onSearchCancelListener;
    private OnMoreClickListener onMoreClickListener;
    private OnBackClickListener onBackClickListener;
    private OnTypeClickListener onTypeClickListener;
    /**
     * When null, the header binding does nothing and the header keeps its inflated layout
     * defaults.
     */
    private BookRackBean.DataBean.InfoBean infoBean;
    /**
     * Written back by the search watcher after every text change and restored into the field on
     * each header bind, so typed text survives header recycling.
     */
    private String searchString="";
    /**
     * Index of the tab last forwarded to the radio listener; it is reset to 0 on every header
     * bind, together with checking the first tab.
     */
    private int checkedTab = 0;
    /**
     * Header label set through setType; an empty value makes the header show a default label
     * instead.
     */
    private String type="";
    private LayoutInflater mInflater;
    /**
     * Any non-zero value swaps the header's more icon to a different drawable.
     */
    private int mmeOrother;
    private String mType;
    private Integer mOwner_id;

    /**
     * The type and owner id are only passed on as extras when a group cell opens the group-edit
     * activity.
     */
    public BookRackUserAdapter(Context context, String type, Integer owner_id, Integer meOrother) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mType=type;
        mOwner_id=owner_id;
        mmeOrother=meOrother;
    }


    /**
     * View type 0 inflates the header layout; 1 and any unexpected type inflate a shelf cell.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        View view;
        switch (viewType) {
            case 0:
                view = mInflater.inflate(R.layout.head_fragment_bookrack, parent, false);
                baseViewHolder = new HeadViewHolder(view);
                break;
            case 1:
            default:
                view = mInflater.inflate(R.layout.adapter_bookrack, parent, false);
                baseViewHolder = new ViewHolder(view);
                break;
        }
        return baseViewHolder;
    }

    /**
     * setBackground on the level view needs API 16, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        int viewType = getItemViewType(position);
        // Shelf cells start at adapter position 1, so this is the index into mList and into the
        // three-column pattern.
        int thisposition = position - 1;

        switch (viewType) {
            case 0:
                if (infoBean != null) {
                    final HeadViewHolder headHolder = (HeadViewHolder) holder;
                    // setCompoundDrawables draws nothing unless the drawable's bounds are set
                    // first, which is why bounds are set to its minimum size.
                    Drawable drawable_d = mContext.getResources().getDrawable(R.drawable.d);
                    drawable_d.setBounds(0, 0, drawable_d.getMinimumWidth(), drawable_d.getMinimumHeight());
                    headHolder.type.setCompoundDrawables(null, null, drawable_d, null);
                    headHolder.type.setText(TextUtils.isEmpty(type) ? "本书房" : type);
                    headHolder.type.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Swaps in the other arrow drawable before notifying the listener; the
                            // arrow is restored to the first drawable only on the next header
                            // bind.
                            Drawable drawable_u = mContext.getResources().getDrawable(R.drawable.u);
                            drawable_u.setBounds(0, 0, drawable_u.getMinimumWidth(), drawable_u.getMinimumHeight());
                            headHolder.type.setCompoundDrawables(null, null, drawable_u, null);
                            onTypeClickListener.TypeClick();

                        }
                    });
                    if (!TextUtils.isEmpty(infoBean.getAvatar())) {
                        headHolder.head.setImageURI(infoBean.getAvatar());
                    } else {
                        headHolder.head.setImageURI("res:///" + R.drawable.default_avatar);
                    }
                    headHolder.head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The user id is passed as a String extra, so it arrives as "null" if
                            // the id is null.
                            UserBRActivity_.intent(mContext).extra("owner_id",String.valueOf(infoBean.getUser_id())).start();
                        }
                    });

                    headHolder.level.setBackground(mContext.getResources().getDrawable(SystemUtils.getLevelImage( infoBean.getCurrent_level())));
                    //判断是否是自己的书房
                    if (mmeOrother != 0) {
                        headHolder.more.setImageResource(R.drawable.fenxiangshudan);
                    }
                    if (!TextUtils.isEmpty(infoBean.getImg())) {
                        headHolder.bg.setImageURI(infoBean.getImg());
                    }
                    if (!TextUtils.isEmpty(infoBean.getBookshelf_name())) {
                        headHolder.title.setText(infoBean.getBookshelf_name());
                    } else {
                        headHolder.title.setText(infoBean.getUsername() + "的书房");
                    }
                    headHolder.signname.setText(infoBean.getDescription());
                    // Rebinding the header always returns to the first tab, even if another tab
                    // was selected before the rebind.
                    headHolder.bookrack_rb.setChecked(true);
                    checkedTab = 0;
                    headHolder.bookrack_rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The index 0, 1 or 2 is only forwarded while this button's tab is
                            // not the one already checked.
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
                    headHolder.more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onMoreClickListener.onMoreClick();
                        }
                    });
                    // Runs while any old watcher is still attached; that watcher only writes the
                    // same text back to searchString, so the value is not lost.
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
                    // Headers can be recycled, so the previous binding's watcher is detached
                    // first; otherwise every bind would add one more watcher to the same field.
                    if (headHolder.sousuoWatcher != null) {
                        headHolder.sousuo.removeTextChangedListener(headHolder.sousuoWatcher);
                    }
                    headHolder.sousuoWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Only user edits count: text set in code while the field lacks focus
                            // is ignored; emptying the focused field notifies the cancel listener.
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
                            searchString = headHolder.sousuo.getText().toString();
                        }
                    };
                    headHolder.sousuo.addTextChangedListener(headHolder.sousuoWatcher);

                    headHolder.cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            headHolder.cancel.setVisibility(View.GONE);
                            // Clearing the field also fires the watcher, which keeps searchString
                            // empty.
                            headHolder.sousuo.setText("");
                            searchString = "";
                            onSearchCancelListener.onSearchCancel();
                        }
                    });
                }
                break;
            case 1:
            default:
                // Each bind resets visibility, backgrounds, listeners and the status badge,
                // because a recycled cell may carry the other branch's state.
                final ViewHolder holder2 = (ViewHolder) holder;
                holder2.cb.setVisibility(View.GONE);
                // Indexes at or past mList size are padding cells added by getBoadysCount.
                if (thisposition < mList.size()) {
                    holder2.multiImageView.setVisibility(View.VISIBLE);
                    holder2.name.setVisibility(View.VISIBLE);
                    //显示上格子
                    if (mList.get(thisposition).getGroup_id()!=null){
                        holder2.name.setText(mList.get(thisposition).getName());
                        holder2.name.setBackgroundResource(R.drawable.biaoqianbg);
                        holder2.multiImageView.setBackgroundResource(R.drawable.fenleibg);
                        holder2.status.setVisibility(View.GONE);
                        holder2.statusbg.setVisibility(View.GONE);
                        List<String> urls = new ArrayList<>();
                        for (int i = 0; i < mList.get(thisposition).getBooks().size(); i++) {
                            // The check runs before adding, so at most five covers are collected;
                            // for 7 books, books 0 to 4 are added and 5 and 6 are skipped.
                            if (urls.size()<=4){
                                urls.add(mList.get(thisposition).getBooks().get(i).getImg());
                            }
                        }
                        // An OutOfMemoryError while loading covers is only logged, leaving the
                        // cell without its images instead of crashing.
                        try {
                            holder2.multiImageView.setList(urls);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                        holder2.cb.setVisibility(View.GONE);
                        holder2.multiImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the group in view mode (isEdit false) with request code
                                // 112, so the result returns to the hosting activity's
                                // onActivityResult.
                                EditBookRackForGroupActivity_.intent(mContext).extra("isEdit", false).extra("owner_id",mOwner_id).extra("type",mType).extra("group_id", mList.get(thisposition).getGroup_id()).extra("group_name", mList.get(thisposition).getName()).startForResult(112);

                            }
                        });
                        holder2.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // A tap on any single cover opens the same group screen as a tap
                                // on the cover area, whatever the tapped index.
                                EditBookRackForGroupActivity_.intent(mContext).extra("isEdit", false).extra("owner_id",mOwner_id).extra("type",mType).extra("group_id", mList.get(thisposition).getGroup_id()).extra("group_name", mList.get(thisposition).getName()).startForResult(112);
                            }
                        });
                    }
                    else{
                        // Clears the group backgrounds and the group click listener that a
                        // recycled cell may still hold.
                        holder2.name.setBackgroundResource(R.color.transparent);
                        holder2.multiImageView.setBackgroundResource(R.color.transparent);
                        holder2.name.setText(mList.get(thisposition).getBooks().get(0).getTitle());
                        holder2.multiImageView.setOnClickListener(null);
                        List<String> urls = new ArrayList<>();
                        urls.add(mList.get(thisposition).getBooks().get(0).getImg());
                        try {
                            holder2.multiImageView.setList(urls);
                        } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                        // The badge is shown only for status 1; null and every other value hide
                        // it.
                        if ( mList.get(thisposition).getBooks().get(0).getStatus()==null){
                            holder2.status.setVisibility(View.GONE);
                            holder2.statusbg.setVisibility(View.GONE);
                        } else if ( mList.get(thisposition).getBooks().get(0).getStatus() == 1 ){
                            holder2.status.setText("看过");
                            holder2.statusbg.setImageResource(R.drawable.pic_jiaobiao_kanguo);
                            holder2.status.setVisibility(View.VISIBLE);
                            holder2.statusbg.setVisibility(View.VISIBLE);
                        } else {
                            holder2.status.setVisibility(View.GONE);
                            holder2.statusbg.setVisibility(View.GONE);
                        }
                        holder2.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent();
                                intent.putExtra("book_id", mList.get(thisposition).getBooks().get(0).getId());
                                // Starts the detail screen for the first book through
                                // TransitionsHelper, passing the first child view and the tapped
                                // cover URL; with a single URL the tapped index is 0.
                                TransitionsHelper.startAcitivty(mContext,intent,BookDetailActivity_.class,holder2.multiImageView.getChildAt(0),urls.get(position));
                            }
                        });
                    }
                } else {
                    // INVISIBLE rather than GONE keeps each placeholder's space, so the last row
                    // still spans three columns.
                    holder2.multiImageView.setVisibility(View.INVISIBLE);
                    holder2.name.setVisibility(View.INVISIBLE);
                    holder2.cb.setVisibility(View.INVISIBLE);
                    holder2.status.setVisibility(View.GONE);
                    holder2.statusbg.setVisibility(View.GONE);
                }
                //显示长条
                if(thisposition%3==0){
                    holder2.changtiao.setBackgroundResource(R.drawable.ceng1);
                }else if (thisposition%3==1){
                    holder2.changtiao.setBackgroundResource(R.drawable.ceng2);
                }else if (thisposition%3==2){
                    holder2.changtiao.setBackgroundResource(R.drawable.ceng3);
                }
                break;
        }
    }

    /**
     * One extra item for the header; with 7 entries this is 9 padded cells + 1 = 10.
     */
    @Override
    public int getItemCount() {
        return getBoadysCount() + 1;
    }

    /**
     * Rounds the entry count up to the next multiple of three: 7 gives 7 + (3 - 1) = 9, 6 stays 6,
     * and an empty or null list gives 0.
     */
    public int getBoadysCount() {
        if (mList == null) {
            return 0;
        } else {
            if (mList.size() != 0) {
                if ((mList.size() % 3) != 0) {
                    return mList.size() + (3 - (mList.size() % 3));
                } else {
                    return mList.size();
                }
            }
            return mList.size();
        }


    }

    /**
     * Only position 0 is the header; every other position is a shelf cell.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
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
     * Takes effect on the next header bind; the adapter does not refresh itself here.
     */
    public void setInfoBean(BookRackBean.DataBean.InfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public String getSearchString() {
        return searchString;
    }

    /**
     * Shown in the search field on the next header bind.
     */
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getType() {
        return type;
    }

    /**
     * Shown as the header label on the next header bind; an empty string shows the default label.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Holds the header's views; the robot view is looked up but not bound by this adapter.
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
        /**
         * The watcher attached by the last bind, kept so the next bind of this holder can remove
         * it before adding a new one.
         */
        TextWatcher sousuoWatcher;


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
            level=itemView.findViewById(R.id.fragment_bookrack_level);
            type=itemView.findViewById(R.id.fragment_bookrack_type);

        }
    }

    /**
     * Holds the views of one shelf cell; the check box is hidden or made invisible on every bind.
     */
    public class ViewHolder extends BaseViewHolder {
        CheckBox cb;
        MultiImageView multiImageView;
        TextView name;
        View changtiao;
        ImageView statusbg;
        TextView status;

        public ViewHolder(View itemView) {
            super(itemView);
            cb = (CheckBox) itemView.findViewById(R.id.adapter_bookrack_cb);
            multiImageView = (MultiImageView) itemView.findViewById(R.id.adapter_bookrack_multiimageview);
            name = (TextView) itemView.findViewById(R.id.adapter_bookrack_name);
            changtiao=itemView.findViewById(R.id.adapter_bookrack_changtiao);
            statusbg=itemView.findViewById(R.id.adapter_bookrack_statusbg);
            status=itemView.findViewById(R.id.adapter_bookrack_status);
        }
    }
}
