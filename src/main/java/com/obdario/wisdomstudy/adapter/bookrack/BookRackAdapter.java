/*
 * Feeds a shelf view of book-rack entries. An entry with a group id is a category showing up to
 * five covers; an entry without one is a single book. The count is padded to a multiple of three,
 * padded cells stay invisible, and every cell gets one of three shelf backgrounds by position mod
 * 3. Tapping a category opens the group editor with its books and all categories. Tapping a single
 * book opens its detail screen, or in edit mode flips its choose flag, as the checkbox also does.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.EditBookRackForGroupActivity_;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookRackAdapter extends BaseAdapter {
    private List<BookRackBean.DataBean.DetailBean> mList = new ArrayList<BookRackBean.DataBean.DetailBean>();
    private Context mContext;
    /**
     * Fixed at construction. It decides checkbox visibility and whether a single-book tap opens
     * detail or toggles selection.
     */
    private boolean mIsEdit;

    public BookRackAdapter(List<BookRackBean.DataBean.DetailBean> list,boolean isEdit,Context context) {
        super();
        this.mContext = context;
        this.mList = list;
        this.mIsEdit=isEdit;
    }

    @Override
    public int getCount() {
        // The count pads up to the next multiple of three. For example, 7 entries gives 7 % 3 = 1,
        // so 7 + 2 = 9 cells; 6 or 0 entries are returned unchanged.
        if (mList.size() == 0 || mList.size() % 3 == 0) {
            return mList.size();
        } else {
            return mList.size() + (3 - mList.size() % 3);
        }
    }

    /**
     * A null list is ignored and the current data stays. Otherwise the given list reference
     * replaces mList and the view redraws.
     */
    public void updateData(List<BookRackBean.DataBean.DetailBean> list) {
        if (list != null) {
            this.mList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_bookrack, null);
            holder.name = (TextView) convertView.findViewById(R.id.adapter_bookrack_name);
            holder.changtiao = convertView.findViewById(R.id.adapter_bookrack_changtiao);
            holder.multiImageView = (MultiImageView) convertView.findViewById(R.id.adapter_bookrack_multiimageview);
            holder.cb = (CheckBox) convertView.findViewById(R.id.adapter_bookrack_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Sets a first checkbox visibility from edit mode. Later branches override it: category
        // entries hide the box, and padded cells make it invisible.
        if (mIsEdit) {
            holder.cb.setVisibility(View.VISIBLE);
        } else {
            holder.cb.setVisibility(View.GONE);
        }
        //如果postion小于列表长度
        if (position < mList.size()) {
            holder.multiImageView.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);

            // The checked state is restored from the bean's choose flag on every bind, because
            // convertView may carry another entry's state.
            holder.cb.setChecked(mList.get(position).isChoose());

            //分类
            if (mList.get(position).getGroup_id() != null) {
                holder.name.setText(mList.get(position).getName());
                holder.name.setBackgroundResource(R.drawable.biaoqianbg);
                holder.multiImageView.setBackgroundResource(R.drawable.fenleibg);


                List<String> urls = new ArrayList<String>();
                // Size is checked before adding, so collection stops after five covers. For
                // example, 8 books give 5 urls and 3 books give 3.
                for (int i = 0; i < mList.get(position).getBooks().size(); i++) {
                    if (urls.size() > 4) {
                        break;
                    }
                    urls.add(mList.get(position).getBooks().get(i).getImg());
                }
                try {
                    // An OutOfMemoryError while setting covers is caught and printed, so the list
                    // keeps drawing the remaining cells.
                    holder.multiImageView.setList(urls);
                } catch (java.lang.OutOfMemoryError e) {
                    e.printStackTrace();
                }

                // Category entries never show the checkbox, even in edit mode.
                holder.cb.setVisibility(View.GONE);
                //点击事件
                holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position1) {
                        List<BookRackBean.DataBean.DetailBean> editGroupLists=new ArrayList<>();
                        List<BookParentBean> books;
                        BookRackBean.DataBean.DetailBean detailBean;
                        // Each book in the category is wrapped in its own DetailBean with a null
                        // group id and name. That is the same shape as a single-book entry.
                        for (int i = 0; i < mList.get(position).getBooks().size(); i++) {
                            books=new ArrayList<BookParentBean>();
                            books.add(mList.get(position).getBooks().get(i));
                            detailBean=new BookRackBean.DataBean.DetailBean();
                            detailBean.setGroup_id(null);
                            detailBean.setName(null);
                            detailBean.setBooks(books);
                            editGroupLists.add(detailBean);
                        }
                            // Collects every category entry in the whole rack, the tapped one
                            // included.
                            List<BookRackBean.DataBean.DetailBean> groupLists=new ArrayList<>();
                            for(int i=0;i<mList.size();i++){
                                if(mList.get(i).getGroup_id()!=null){
                                    groupLists.add(mList.get(i));
                                }
                            }
                            // Started for result with request code 112, so the hosting screen
                            // handles that code. Both lists are cast to Serializable, so their
                            // beans must be serializable for the intent to be delivered.
                            EditBookRackForGroupActivity_
                            .intent(mContext)
                            .extra("isEdit",mIsEdit)
                            .extra("data", (Serializable) editGroupLists)
                            .extra("groupdata", (Serializable) groupLists)
                            .extra("group_id",mList.get(position).getGroup_id())
                            .extra("group_name",mList.get(position).getName())
                            .startForResult(112);


                    }
                });
            } else {

                // Transparent backgrounds clear any category styling left on a recycled view.
                holder.name.setBackgroundResource(R.color.transparent);
                holder.multiImageView.setBackgroundResource(R.color.transparent);
                final ViewHolder itemHolder = holder;
                //非分类
                holder.name.setText(mList.get(position).getBooks().get(0).getTitle());
                final List<String> urls = new ArrayList<String>();
                urls.add(mList.get(position).getBooks().get(0).getImg());
                //设置值
                try {
                    holder.multiImageView.setList(urls);
                } catch (java.lang.OutOfMemoryError e) {
                    e.printStackTrace();
                }

                //点击事件
                holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position1) {
                        //非编辑状态
                        if (!mIsEdit) {
                            //跳转详情
                            Intent intent = new Intent();
                            intent.putExtra("book_id", mList.get(position).getBooks().get(0).getId());
                            // Opens detail through TransitionsHelper, using the image view's first
                            // child as the shared view. The urls list holds one cover, so
                            // position1 is expected to be 0 here.
                            TransitionsHelper.startAcitivty(mContext, intent, BookDetailActivity_.class, itemHolder.multiImageView.getChildAt(0), urls.get(position1));
                        } else {
                            //编辑状态
                            itemHolder.cb.setChecked(!mList.get(position).isChoose());
                            mList.get(position).setChoose(mList.get(position).isChoose() ? false : true);
                        }
                    }
                });
            }
        } else {
            // Padded cells use INVISIBLE rather than GONE so they still take space and each shelf
            // row keeps three cells' width.
            holder.multiImageView.setVisibility(View.INVISIBLE);
            holder.name.setVisibility(View.INVISIBLE);
            holder.cb.setVisibility(View.INVISIBLE);
        }
        // Position mod 3 picks the shelf board. Positions 0, 3, 6 get ceng1; 1, 4, 7 get ceng2; 2,
        // 5, 8 get ceng3. Padded cells are included, so each row of three has a complete board.
        if (position % 3 == 0) {
            holder.changtiao.setBackgroundResource(R.drawable.ceng1);
        } else if (position % 3 == 1) {
            holder.changtiao.setBackgroundResource(R.drawable.ceng2);
        } else if (position % 3 == 2) {
            holder.changtiao.setBackgroundResource(R.drawable.ceng3);
        }
        // Flips the bean's choose flag only in edit mode; outside edit mode a tap leaves the flag
        // as it was.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsEdit) {
                    mList.get(position).setChoose(!mList.get(position).isChoose());
                }
            }
        });
        return convertView;
    }

    /**
     * Cached in the row view's tag so reused rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView name;
        MultiImageView multiImageView;
        View changtiao;
        CheckBox cb;
    }
}
