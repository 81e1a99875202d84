/*
 * Binds a book rack screen in a RecyclerView: a header with the owner's info and a search box,
 * then the rack's entries, padded with blank cells up to a multiple of three. Each entry is either
 * a group of books or a single book. setHeadBean supplies the data that setHeadDate reads, and the
 * header's text watcher keeps the typed query in searchString for the host to read through
 * getSearchString. Tapping a group opens EditBookRackForGroupActivity_ for a result; tapping a
 * single book opens BookDetailActivity_ with a shared-element transition. The type string decides
 * how the header is filled and whether the avatar navigates anywhere.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.EditBookRackForGroupActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageView;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookRackDetailAdapter extends RecyclerUniversalAdapter<BookRackBean.DataBean.DetailBean> {
    /**
     * Header data, or null until setHeadBean is called; while null the header is left unbound.
     */
    private BookRackBean.DataBean.InfoBean headInfoBean;
    /**
     * Last text seen by the search box watcher; starts as "" so getSearchString never returns
     * null.
     */
    private String searchString = "";
    /**
     * Rack type: "0" fills the header from user fields and the collect icon, any other value from
     * name and address, and "1" also turns off avatar navigation; it must not be null because it
     * is compared with equals.
     */
    private String mType;
    /**
     * Owner id, sent to the edit screen and compared as a string with the logged-in user id.
     */
    private Integer mOwner_id;
    private ChaListener mChaListener;

    /**
     * resId is the item layout handed to the base adapter; type, owner_id and chaListener are kept
     * for the header and click handlers.
     */
    public BookRackDetailAdapter(Context context, List<BookRackBean.DataBean.DetailBean> list, int resId, String type, Integer owner_id, ChaListener chaListener) {
        super(context, list, resId);
        mType = type;
        mOwner_id = owner_id;
        mChaListener = chaListener;

    }

    /**
     * Total is header count plus footer count, plus the padded body count when the list exists.
     */
    @Override
    public int getItemCount() {
        if (list == null) {
            return getHeadersCount() + getFootersCount();
        } else {
            return getBoadysCount() + getHeadersCount() + getFootersCount();
        }
    }

    /**
     * Rounds the body count up to the next multiple of three, so the last row of the rack is
     * always filled with blank cells.
     */
    @Override
    public int getBoadysCount() {
        if (list == null) {
            return 0;
        } else if (list.size() == 0 || list.size() % 3 == 0) {
            return list.size();
        } else {
            // For example, 7 entries give 7 + (3 - 7 % 3) = 7 + 2 = 9 cells, the last two being
            // blanks.
            return list.size() + (3 - list.size() % 3);
        }
    }


    /**
     * Positions are used as indexes into list, so positions at or past list.size() are the padding
     * cells added by getBoadysCount.
     */
    @Override
    public void setDate(RecycleViewHolder holder, final BookRackBean.DataBean.DetailBean detailBean, final int position) {
        MultiImageView multiImageView = holder.getView(R.id.adapter_bookrack_multiimageview);
        View changtiao = holder.getView(R.id.adapter_bookrack_changtiao);
        final TextView name = holder.getView(R.id.adapter_bookrack_name);
        ImageView statusbg = holder.getView(R.id.adapter_bookrack_statusbg);
        // Reset on every bind because the view may be recycled.
        statusbg.setVisibility(View.GONE);
        // Real entries are shown; padding cells only get the shelf background below.
        if (position < list.size()) {
            multiImageView.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
            // A non-null group id marks a group entry; anything else is a single book read from
            // the first item of getBooks.
            if (detailBean.getGroup_id() != null) {//分类
                name.setText(detailBean.getName());
                name.setBackgroundResource(R.drawable.biaoqianbg);
                multiImageView.setBackgroundResource(R.drawable.fenleibg);
                List<String> url = new ArrayList<>();
                // The check runs before each add, so at most five covers are collected: the loop
                // stops once url holds 5.
                for (int i = 0; i < detailBean.getBooks().size() && url.size() <= 4; i++) {
                    url.add(detailBean.getBooks().get(i).getImg());
                }
                // Loading covers can run out of memory; the error is printed and the rest of the
                // cell is still bound.
                try {
                    multiImageView.setList(url);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                // Tapping the group area and tapping any of its covers run the same code.
                multiImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each book of the group is wrapped in its own entry with null group id
                        // and name, so the edit screen receives the books as loose single-book
                        // entries.
                        List<BookRackBean.DataBean.DetailBean> editDataLists = new ArrayList<BookRackBean.DataBean.DetailBean>();
                        for (int i = 0; i < detailBean.getBooks().size(); i++) {
                            List<BookParentBean> books = new ArrayList<BookParentBean>();
                            books.add(detailBean.getBooks().get(i));
                            BookRackBean.DataBean.DetailBean detailBean = new BookRackBean.DataBean.DetailBean();
                            detailBean.setGroup_id(null);
                            detailBean.setName(null);
                            detailBean.setBooks(books);
                            editDataLists.add(detailBean);
                        }
                        // Every group currently in the rack is also passed, so the edit screen can
                        // list them.
                        List<BookRackBean.DataBean.DetailBean> groupLists = new ArrayList<BookRackBean.DataBean.DetailBean>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getGroup_id() != null) {
                                groupLists.add(list.get(i));
                            }
                        }
                        // The loop-local detailBean only lives inside the loop, so group_id and
                        // group_name here come from the tapped group; 112 is the request code the
                        // host receives the result under.
                        EditBookRackForGroupActivity_.intent(context).extra("isEdit", false).extra("data", (Serializable) editDataLists).extra("groupdata", (Serializable) groupLists).extra("owner_id", mOwner_id).extra("type", mType).extra("group_id", detailBean.getGroup_id()).extra("group_name", detailBean.getName()).startForResult(112);
                    }
                });
                multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        List<BookRackBean.DataBean.DetailBean> editDataLists = new ArrayList<BookRackBean.DataBean.DetailBean>();
                        for (int i = 0; i < detailBean.getBooks().size(); i++) {
                            List<BookParentBean> books = new ArrayList<BookParentBean>();
                            books.add(detailBean.getBooks().get(i));
                            BookRackBean.DataBean.DetailBean detailBean = new BookRackBean.DataBean.DetailBean();
                            detailBean.setGroup_id(null);
                            detailBean.setName(null);
                            detailBean.setBooks(books);
                            editDataLists.add(detailBean);
                        }
                        List<BookRackBean.DataBean.DetailBean> groupLists = new ArrayList<BookRackBean.DataBean.DetailBean>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getGroup_id() != null) {
                                groupLists.add(list.get(i));
                            }
                        }
                        EditBookRackForGroupActivity_.intent(context).extra("isEdit", false).extra("data", (Serializable) editDataLists).extra("groupdata", (Serializable) groupLists).extra("owner_id", mOwner_id).extra("type", mType).extra("group_id", detailBean.getGroup_id()).extra("group_name", detailBean.getName()).startForResult(112);
                    }
                });
            } else {
                // Clear the group backgrounds a recycled view may still carry.
                name.setBackgroundResource(R.color.transparent);
                multiImageView.setBackgroundResource(R.color.transparent);
                // Drop any group click handler left from an earlier bind; only the cover tap stays
                // active.
                multiImageView.setOnClickListener(null);
                name.setText(detailBean.getBooks().get(0).getTitle());
                final List<String> url = new ArrayList<>();
                url.add(detailBean.getBooks().get(0).getImg());
                try {
                    multiImageView.setList(url);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                // Replaces any group item handler; position is always 0 because url holds one
                // image.
                multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent();
                        intent.putExtra("book_id", detailBean.getBooks().get(0).getId());
                        // The first child of the image view is the shared element and the cover
                        // URL goes along with it for the transition.
                        TransitionsHelper.startAcitivty(context, intent, BookDetailActivity_.class, multiImageView.getChildAt(0), url.get(position));
                    }
                });
            }
        } else {
            // INVISIBLE rather than GONE so blank cells keep the same size as real ones.
            multiImageView.setVisibility(View.INVISIBLE);
            name.setVisibility(View.INVISIBLE);
        }
        // Shelf board image cycles with the cell's position in its row of three: 0 uses ceng1, 1
        // ceng2, 2 ceng3.
        if (position % 3 == 0) {
            changtiao.setBackgroundResource(R.drawable.ceng1);
        } else if (position % 3 == 1) {
            changtiao.setBackgroundResource(R.drawable.ceng2);
        } else if (position % 3 == 2) {
            changtiao.setBackgroundResource(R.drawable.ceng3);
        }

    }

    @Override
    public void setHeadDate(final View v, int position) {
        // Nothing is bound until setHeadBean has given data.
        if (headInfoBean != null) {
            final ImageView collect = (ImageView) v.findViewById(R.id.activity_bookrackdetail_collect);
            final TextView name = (TextView) v.findViewById(R.id.activity_bookrackdetail_name);
            final TextView content = (TextView) v.findViewById(R.id.activity_bookrackdetail_content);
            final TextView title = (TextView) v.findViewById(R.id.activity_bookrackdetail_title);
            final SimpleDraweeView head = (SimpleDraweeView) v.findViewById(R.id.activity_bookrackdetail_head);
            final EditText searchEt = (EditText) v.findViewById(R.id.activity_bookrackdetail_searchet);
            final ImageView cha = (ImageView) v.findViewById(R.id.activity_bookrackdetail_cha);

            // The avatar is only replaced when a non-empty URL is present; otherwise the view
            // keeps whatever it already shows.
            if (headInfoBean.getAvatar() != null && !headInfoBean.getAvatar().equals("")) {
                head.setImageURI(Uri.parse(headInfoBean.getAvatar()));
            }
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type "1" disables navigation; otherwise the owner id decides between another
                    // user's rack and the current user's own page.
                    if (!mType.equals("1")) {
                        if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mOwner_id))) {//进入他人主页
                            UserBRActivity_.intent(context).extra("owner_id", String.valueOf(mOwner_id)).start();
                        } else {//进入个人主页
                            MyBRActivity_.intent(context).start();
                        }
                    }
                }
            });
            cha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before the text is cleared, so getSearchString still
                    // returns the old query during chaClick; clearing it then fires the watcher,
                    // which resets searchString to "".
                    mChaListener.chaClick();
                    cha.setVisibility(View.GONE);
                    searchEt.setText("");
                }
            });
            // The watcher is stored in the EditText's tag and removed on rebind, so binding the
            // header again never stacks several watchers.
            Object oldWatcher = searchEt.getTag(R.id.activity_bookrackdetail_searchet);
            if (oldWatcher instanceof TextWatcher) {
                searchEt.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            TextWatcher searchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only records the query and toggles the clear button; the search itself is
                    // left to whoever reads getSearchString.
                    searchString = searchEt.getText().toString();
                    if (searchString.length() > 0) {
                        cha.setVisibility(View.VISIBLE);
                    } else {
                        cha.setVisibility(View.GONE);
                    }
                }
            };
            searchEt.addTextChangedListener(searchWatcher);
            searchEt.setTag(R.id.activity_bookrackdetail_searchet, searchWatcher);
            if (mType.equals("0")) {
                name.setText(headInfoBean.getUsername());
                if (headInfoBean.getBookshelf_name() != null) {
                    title.setText(headInfoBean.getBookshelf_name());
                } else {
                    // Without a shelf name the title falls back to the username followed by "的书房".
                    title.setText(headInfoBean.getUsername() + "的书房");
                }
                content.setText(headInfoBean.getDescription());
                // Only an explicit "0" shows xingweishoucang; null, empty or any other value shows
                // xingshoucang.
                if (!TextUtils.isEmpty(headInfoBean.getIs_collected()) && headInfoBean.getIs_collected().equals("0")) {
                    collect.setImageResource(R.drawable.xingweishoucang);
                } else {
                    collect.setImageResource(R.drawable.xingshoucang);
                }
            } else {
                name.setText(headInfoBean.getName());
                if (headInfoBean.getBookshelf_name() != null) {
                    title.setText(headInfoBean.getBookshelf_name());
                } else {
                    title.setText(headInfoBean.getName() + "的书房");
                }
                // The address is shown after the "地址：" label.
                content.setText("地址：" + headInfoBean.getAddress());
            }
        }
    }

    /**
     * Footers get no data; their views stay as inflated.
     */
    @Override
    public void setFootDate(View view, int position) {

    }

    /**
     * Does not refresh the list; the header shows the new data on its next bind.
     */
    public void setHeadBean(BookRackBean.DataBean.InfoBean headInfoBean) {
        this.headInfoBean = headInfoBean;
    }

    /**
     * Returns the text from the last change in the search box, or "" if nothing has been typed.
     */
    public String getSearchString() {
        return searchString;
    }

    /**
     * Called when the clear button in the search box is tapped, before the box is emptied.
     */
    public interface ChaListener {
        void chaClick();
    }
}
