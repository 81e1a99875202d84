/*
 * Shows a user's book lists, one row each, with the list's title and its formatted creation date.
 * Each row hosts a nested grid that holds that list's books. On every bind the row hides its
 * label, builds a fresh DiscoverBLAdapter keyed by the list's id, attaches it with a grid layout
 * manager, and gives it a copy of the list's books.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.content.Context;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.adapter.homepager.DiscoverBLAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBooklistBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class UserinfoBooklistAdapter extends BaseRecyclerViewAdapter<BookRackBooklistBean.DataBean> {

    private LayoutInflater mInflater;
    public UserinfoBooklistAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_bookrack_booklist,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);

        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.listname.setText(mList.get(position).getTitle());
        // The label is hidden on every bind, so no recycled row can show a label left visible by
        // another layout.
        holder.label.setVisibility(View.GONE);
        holder.date.setText(DateUtil.DateTZ2Normal(
                    mList.get(position).getCreated_at()));


        // A new nested adapter and layout manager are built on each bind. A recycled row therefore
        // drops the previous row's grid rather than reusing it.
        DiscoverBLAdapter discoverBLAdapter = new DiscoverBLAdapter(mContext,mList.get(position).getId());
        // The 4 is passed as the grid's span count and the orientation is set to vertical, so
        // books fill rows from left to right.
        FullyGridLayoutManager booklistlayoutManager = new FullyGridLayoutManager(mContext,4);
        booklistlayoutManager.setOrientation(OrientationHelper.VERTICAL);
        holder.recyclerView.setLayoutManager(booklistlayoutManager);
        holder.recyclerView.setAdapter(discoverBLAdapter);

        List<BookParentBean> bookParentBeens = new ArrayList<>();
        // The books are copied into a new list, so the nested adapter never holds the bean's own
        // list. getBooks() must not be null. An empty list gives an empty grid.
        for(int i = 0;i<mList.get(position).getBooks().size();++i){
            bookParentBeens.add(mList.get(position).getBooks().get(i));
        }

        // The list must be set before the notify call, or the grid would redraw with no data.
        discoverBLAdapter.setList(bookParentBeens);
        discoverBLAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does no view searches.
     */
    public class ViewHolder extends BaseViewHolder{
        TextView listname,label,contentNum,priseNum,date;
        RecyclerView recyclerView;
        public ViewHolder(View itemView) {
            super(itemView);
            listname = (TextView) itemView.findViewById(R.id.item_bookrack_booklist_name);
            label = (TextView) itemView.findViewById(R.id.item_bookrack_booklist_label);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_bookrack_booklist_book);
            contentNum = (TextView) itemView.findViewById(R.id.comment_num);
            priseNum = (TextView) itemView.findViewById(R.id.light_num);
            date =  (TextView) itemView.findViewById(R.id.item_bookrack_booklist_date);

        }
    }

}
