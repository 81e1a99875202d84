/*
 * Shows a bookrack as shelf cells; each cell is either a group of books drawn as a multi-image
 * stack or a single book cover. The body count is padded up to a multiple of three, so cells past
 * the real list are blank but still get a shelf strip. The strip background cycles over three
 * drawables by position. Tapping a group opens EditBookRackForGroupActivity_ for result, with that
 * group and all groups of the rack. Tapping a single book opens its detail screen. The header
 * shows the image from the bean given to setHeadBean.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.EditBookRackForGroupActivity_;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageView;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表adapter
 */
public class SpecialBookRackDetailAdapter extends RecyclerUniversalAdapter<BookRackBean.DataBean.DetailBean> {

    /**
     * Header data; until setHeadBean is called, setHeadDate leaves the header image untouched.
     */
    private BookRackBean.DataBean.InfoBean headInfoBean;
    /**
     * Type and owner id are only passed on as extras when a group is opened.
     */
    private String mType;
    private Integer mOwner_id;

    public SpecialBookRackDetailAdapter(Context context, List<BookRackBean.DataBean.DetailBean> list, int layoutId, String type, Integer owner_id) {
        super(context, list, layoutId);
        mType = type;
        mOwner_id = owner_id;
    }

    @Override
    public int getItemCount() {
        // With no list, only headers and footers count, so the body adds no rows.
        if (list == null) {
            return getHeadersCount() + getFootersCount();
        } else {
            return getBoadysCount() + getHeadersCount() + getFootersCount();
        }
    }

    @Override
    public int getBoadysCount() {
        if (list == null) {
            return 0;
        } else {
            // Pads to the next multiple of three. For example, 7 books give (3 - 7 % 3) + 7 = 9
            // cells, so two blank cells follow; 0, 3 and 6 stay as they are.
            if (list.size() == 0 || list.size() % 3 == 0) {
                return list.size();
            } else {
                return (3 - list.size() % 3) + list.size();
            }
        }
    }

    @Override
    public void setDate(RecycleViewHolder holder, final BookRackBean.DataBean.DetailBean detailBean, final int position) {
        final MultiImageView multiImageView = holder.getView(R.id.adapter_bookrack_multiimageview);
        View changtiao = holder.getView(R.id.adapter_bookrack_changtiao);
        TextView name = holder.getView(R.id.adapter_bookrack_name);

        // position is compared with list.size(), so it is treated as an index into the body list.
        // Higher positions are padding cells and are hidden below. Visibility is set back here
        // because a recycled cell may have been a hidden one.
        if (position < list.size()) {
            multiImageView.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);

            // A non-null group id marks a group entry; otherwise the entry is a single book, taken
            // from getBooks().get(0).
            if (detailBean.getGroup_id() != null) {//分类
                name.setText(detailBean.getName());
                name.setBackgroundResource(R.drawable.biaoqianbg);
                multiImageView.setBackgroundResource(R.drawable.fenleibg);


                final List<String> urls = new ArrayList<>();
                for (int j = 0; j < detailBean.getBooks().size(); j++) {
                    // The check runs before each add, so at most five covers are collected; for
                    // example, a group of 8 books shows the first 5.
                    if (urls.size() <= 4) {
                        urls.add(detailBean.getBooks().get(j).getImg());
                    }
                }
                // If loading the images runs out of memory, the error is only logged and the bind
                // goes on without them.
                try {
                    multiImageView.setList(urls);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                multiImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//查看分类详情
                        // Wraps each book of the group in its own entry with no group id or name;
                        // for example, a group of 3 books becomes 3 single-book entries.
                        List<BookRackBean.DataBean.DetailBean> editGroupLists = new ArrayList<>();
                        for (int j = 0; j < detailBean.getBooks().size(); j++) {
                            List<BookParentBean> books = new ArrayList<>();
                            books.add(detailBean.getBooks().get(j));
                            BookRackBean.DataBean.DetailBean detailBean1 = new BookRackBean.DataBean.DetailBean();
                            detailBean1.setGroup_id(null);
                            detailBean1.setName(null);
                            detailBean1.setBooks(books);
                            editGroupLists.add(detailBean1);
                        }

                        // Collects every group entry of the whole rack, so the opened screen
                        // receives all groups, not only this one.
                        List<BookRackBean.DataBean.DetailBean> groupLists = new ArrayList<>();
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getGroup_id() != null)
                                groupLists.add(list.get(j));
                        }

                        // Starts the edit screen for result with request code 112 and isEdit
                        // false, passing the group's id and name along with the rack's type and
                        // owner.
                        EditBookRackForGroupActivity_.intent(context)
                                .extra("isEdit", false)
                                .extra("data", (Serializable) editGroupLists)
                                .extra("groupdata", (Serializable) groupLists)
                                .extra("owner_id", mOwner_id)
                                .extra("type", mType)
                                .extra("group_id", detailBean.getGroup_id())
                                .extra("group_name", detailBean.getName())
                                .startForResult(112);
                    }
                });

                // A tap on one of the stacked images does the same as a tap on the stack itself
                // and ignores which image was hit.
                multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {//查看分类详情
                        List<BookRackBean.DataBean.DetailBean> editGroupLists = new ArrayList<>();
                        for (int j = 0; j < detailBean.getBooks().size(); j++) {
                            List<BookParentBean> books = new ArrayList<>();
                            books.add(detailBean.getBooks().get(j));
                            BookRackBean.DataBean.DetailBean detailBean1 = new BookRackBean.DataBean.DetailBean();
                            detailBean1.setGroup_id(null);
                            detailBean1.setName(null);
                            detailBean1.setBooks(books);
                            editGroupLists.add(detailBean1);
                        }

                        List<BookRackBean.DataBean.DetailBean> groupLists = new ArrayList<>();
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getGroup_id() != null)
                                groupLists.add(list.get(j));
                        }

                        EditBookRackForGroupActivity_.intent(context)
                                .extra("isEdit", false)
                                .extra("data", (Serializable) editGroupLists)
                                .extra("groupdata", (Serializable) groupLists)
                                .extra("owner_id", mOwner_id)
                                .extra("type", mType)
                                .extra("group_id", detailBean.getGroup_id())
                                .extra("group_name", detailBean.getName())
                                .startForResult(112);
                    }
                });
            } else {
                name.setBackgroundResource(R.color.transparent);
                multiImageView.setBackgroundResource(R.color.transparent);
                // Recycled cells may still carry a group's click listener, so it is removed here;
                // the item listener is replaced below instead.
                multiImageView.setOnClickListener(null);
                // Each non-group entry must hold at least one book; only the first is shown and
                // opened.
                name.setText(detailBean.getBooks().get(0).getTitle());
                final List<String> urls = new ArrayList<>();
                urls.add(detailBean.getBooks().get(0).getImg());
                try {
                    multiImageView.setList(urls);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }

                multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent();
                        intent.putExtra("book_id", detailBean.getBooks().get(0).getId());
                        // urls holds a single entry, so the tapped position is expected to be 0.
                        // The first child view serves as the shared view for the transition.
                        TransitionsHelper.startAcitivty(context, intent, BookDetailActivity_.class, multiImageView.getChildAt(0), urls.get(position));
                    }
                });
            }

        } else {
            multiImageView.setVisibility(View.INVISIBLE);
            name.setVisibility(View.INVISIBLE);
        }

        // Strip drawables repeat every three positions; for example, positions 0, 3 and 6 get
        // ceng1. This also runs for blank padding cells.
        if (position % 3 == 0) {
            changtiao.setBackgroundResource(R.drawable.ceng1);
        } else if (position % 3 == 1) {
            changtiao.setBackgroundResource(R.drawable.ceng2);
        } else if (position % 3 == 2) {
            changtiao.setBackgroundResource(R.drawable.ceng3);
        }
    }

    @Override
    public void setHeadDate(View v, int position) {
        if (headInfoBean != null) {
            SimpleDraweeView head = (SimpleDraweeView) v.findViewById(R.id.activity_special_bookrackdetail_image);
            // The header image is set only when the URL is non-empty; an empty URL leaves whatever
            // image the view already had.
            if (headInfoBean.getImg() != null && !headInfoBean.getImg().equals("")) {
                head.setImageURI(Uri.parse(headInfoBean.getImg()));
            }
        }
    }

    @Override
    public void setFootDate(View v, int position) {

    }

    public void setHeadBean(BookRackBean.DataBean.InfoBean bean) {
        this.headInfoBean = bean;
    }
}
