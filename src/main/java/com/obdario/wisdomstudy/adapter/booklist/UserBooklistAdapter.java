/*
 * Lists a user's book lists on a bookrack screen. Each row shows the list's title, its creation
 * date converted by DateUtil, and a nested four-column grid of the list's books. Rows come from
 * mList in BaseRecyclerViewAdapter: onCreateViewHolder inflates item_bookrack_booklist, and the
 * ViewHolder caches its child views for onBindViewHolder. Each bind builds a new DiscoverBLAdapter
 * keyed by the list id and fills it with that list's books.
 */
package com.obdario.wisdomstudy.adapter.booklist;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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

public class UserBooklistAdapter extends BaseRecyclerViewAdapter<BookRackBooklistBean.DataBean> {

    public UserBooklistAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bookrack_booklist, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {

        // Runs the base adapter's bind before the row-specific setup.
        super.onBindViewHolder(viewHolder, position);


        ViewHolder holder = (ViewHolder) viewHolder;

        holder.listname.setText(mList.get(position).getTitle());
        // The label is hidden for every row of this adapter.
        holder.label.setVisibility(View.GONE);
        holder.date.setText(DateUtil.DateTZ2Normal(mList.get(position).getCreated_at()));

        DiscoverBLAdapter discoverBLAdapter = new DiscoverBLAdapter(mContext,mList.get(position).getId());
        // A span of 4 with vertical orientation lays the books out four per row, wrapping
        // downward.
        FullyGridLayoutManager booklistlayoutManager = new FullyGridLayoutManager(mContext, 4);
        booklistlayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(booklistlayoutManager);
        holder.recyclerView.setAdapter(discoverBLAdapter);
        // Copies the books into a List<BookParentBean> because setList takes that element type;
        // the add compiles only because each book is assignable to BookParentBean. An empty books
        // list gives an empty grid.
        List<BookParentBean> bookParentBeens = new ArrayList<>();

        for (int m=0;m<mList.get(position).getBooks().size();m++){
            bookParentBeens.add(mList.get(position).getBooks().get(m));
        }
        discoverBLAdapter.setList(bookParentBeens);
        discoverBLAdapter.notifyDataSetChanged();


    }
    /**
     * Looks up the row's child views once per inflated item, so binding reuses them without
     * searching the layout again.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView listname;
        TextView label;
        RecyclerView recyclerView;
        TextView contentNum;
        TextView priseNum;
        TextView date;
        public ViewHolder(View itemView) {
            super(itemView);
            listname= (TextView) itemView.findViewById(R.id.item_bookrack_booklist_name);
            label= (TextView) itemView.findViewById(R.id.item_bookrack_booklist_label);
            recyclerView= (RecyclerView) itemView.findViewById(R.id.item_bookrack_booklist_book);
            contentNum= (TextView) itemView.findViewById(R.id.comment_num);
            priseNum= (TextView) itemView.findViewById(R.id.light_num);
            date= (TextView) itemView.findViewById(R.id.item_bookrack_booklist_date);
        }
    }
}
