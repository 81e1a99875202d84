/*
 * Renders the user's collected book lists, with each row showing a list's title and creation date
 * above a grid of that list's books. For every bound row, onBindViewHolder builds a fresh
 * DiscoverBLAdapter keyed by the list's user_book_list_id, gives it a four-column grid manager and
 * feeds it the row's books. The inner grid is therefore rebuilt whenever a row is rebound. Rows
 * come from mList and mContext inherited from BaseRecyclerViewAdapter.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.adapter.homepager.DiscoverBLAdapter;
import com.obdario.wisdomstudy.bean.Me.CollectBooklistBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CollectBooklistAdapter extends BaseRecyclerViewAdapter<CollectBooklistBean.DataBean.BookListBean> {

    public CollectBooklistAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false keeps the row's XML layout
        // parameters and leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bookrack_booklist, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.listname.setText(mList.get(position).getTitle());
        // The label view is hidden for every row here.
        holder.label.setVisibility(View.GONE);
        holder.date.setText(DateUtil.DateTZ2Normal(mList.get(position).getCreated_at()));

        // A new inner adapter is made on each bind, so a recycled holder never keeps the previous
        // list's books or id.
        DiscoverBLAdapter discoverBLAdapter = new DiscoverBLAdapter(mContext, mList.get(position).getUser_book_list_id());
        // Four columns: a list with 6 books lays out as two rows, 4 then 2.
        FullyGridLayoutManager booklistlayoutManager = new FullyGridLayoutManager(mContext, 4);
        booklistlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(booklistlayoutManager);
        holder.recyclerView.setAdapter(discoverBLAdapter);
        // Books are copied one by one into a List<BookParentBean> because that is the element type
        // handed to the inner adapter's setList. An empty book list gives an empty grid.
        List<BookParentBean> bookParentBeens = new ArrayList<>();
        for (int m = 0; m < mList.get(position).getBooks().size(); m++) {
            bookParentBeens.add(mList.get(position).getBooks().get(m));
        }
        discoverBLAdapter.setList(bookParentBeens);
        // The refresh after setList makes the grid draw the books it was just given.
        discoverBLAdapter.notifyDataSetChanged();

    }

    public class ViewHolder extends BaseViewHolder {
        TextView listname;
        TextView label;
        RecyclerView recyclerView;
        TextView contentNum;
        TextView priseNum;
        TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            listname = (TextView) itemView.findViewById(R.id.item_bookrack_booklist_name);
            label = (TextView) itemView.findViewById(R.id.item_bookrack_booklist_label);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_bookrack_booklist_book);
            contentNum = (TextView) itemView.findViewById(R.id.comment_num);
            priseNum=(TextView) itemView.findViewById(R.id.light_num);
            date=(TextView) itemView.findViewById(R.id.item_bookrack_booklist_date);

        }
    }

}
