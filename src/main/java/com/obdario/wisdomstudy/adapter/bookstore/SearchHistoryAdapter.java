/*
 * Shows search-history strings as rows, each with a delete control and a tappable row container.
 * Neither event changes the list here. Each one passes the bound position to a callback supplied
 * by the caller, which decides what to remove or re-run. The callbacks come in through the
 * constructor and can be replaced later through the setters.
 */
package com.obdario.wisdomstudy.adapter.bookstore;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;

/**
 * Description:搜索历史记录的adapter
 */
public class SearchHistoryAdapter extends BaseRecyclerViewAdapter<String>{
    Context mContext;
    /**
     * Callback for the delete control. It is read when the click happens, so a later setter call
     * affects rows that are already bound.
     */
    onHistoryItemDelete onItemDelete;
    onHistoryItemClick onitemClick;
    LayoutInflater minflater;
    /**
     * onBindViewHolder calls both listeners without a null check, so each must be non-null before
     * any row is tapped.
     */
    public SearchHistoryAdapter(Context context,onHistoryItemDelete mListener,onHistoryItemClick mItemClickListener) {
        super(context);
        onItemDelete=mListener;
        minflater=LayoutInflater.from(context);
        onitemClick=mItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view=minflater.inflate(R.layout.item_bookstore_search_history,viewGroup,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }
    //删除历史记录item事件
    public interface onHistoryItemDelete{
        public void itemHistoryDeleteClick(int position);
    }
    //item事件
    public interface onHistoryItemClick{
        public void itemHistoryClick(int position);
    }
    /**
     * Replaces the delete callback given to the constructor. Existing rows pick it up on their
     * next click, because the handlers read the field at click time.
     */
    public void setHistoryItemDeleteClickListener(onHistoryItemDelete mListener){
        onItemDelete=mListener;
    }
    public void setHistoryItemClickListener(onHistoryItemClick itemClickListener){
        onitemClick=itemClickListener;
    }
    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder,final int position) {
        super.onBindViewHolder(viewHolder,position);
        ViewHolder holder=(ViewHolder)viewHolder;
        Log.e("lxy", "title="+mList.get(position));
        holder.title.setText(mList.get(position));
        // Delete reports the position captured when this row was bound, not the row's current
        // adapter position.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemDelete.itemHistoryDeleteClick(position);
            }
        });
        // A tap on the row container reports the same captured position to the item-click
        // callback.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onitemClick.itemHistoryClick(position);
            }
        });
    }

    /**
     * Holds the title text, the delete control and the parent container, all looked up once per
     * inflated row.
     */
    class ViewHolder extends BaseViewHolder{
        //历史记录条目
        TextView title;
        //历史记录中的删除
        TextView delete;
        //父容器
        RelativeLayout rl;
        public ViewHolder(View itemView) {
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.item_bookstore_search_history_title);
            delete=(TextView)itemView.findViewById(R.id.item_bookstore_search_history_delete);
            rl=(RelativeLayout)itemView.findViewById(R.id.item_bookstore_search_history_rl);
        }
    }
}
