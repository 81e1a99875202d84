/*
 * Supplies RecyclerView rows for a list of BRBean items using the item_local_bookstore layout.
 * setData swaps in the list whose size getItemCount reports, and onCreateViewHolder inflates one
 * row per holder. onBindViewHolder only gives each row's nested tags list a horizontal
 * FullyLinearLayoutManager; the image, name and intro views that the holder finds are not filled
 * here.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.BookRack.BRBean;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LocalBookstoreAdapter extends RecyclerView.Adapter<LocalBookstoreAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 before setData is called. setData stores the
     * caller's list object rather than a copy, so later changes to that list appear after the next
     * refresh.
     */
    List<BRBean> list = new ArrayList<>();

    public LocalBookstoreAdapter(Context context) {
        mContext = context;
    }

    /**
     * Does not notify the adapter, so the caller has to trigger a refresh before RecyclerView
     * redraws.
     */
    public void setData(List<BRBean> bsl) {
        list = bsl;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_local_bookstore, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A fresh layout manager is built on every bind because RecyclerView can hand back the
        // same recycled holder; setting it again replaces the old one.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.tags.setLayoutManager(linearLayoutManager);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView post;
        TextView name, intro;
        RecyclerView tags;

        public ViewHolder(View itemView) {
            super(itemView);
            post = (SimpleDraweeView) itemView.findViewById(R.id.bookstore_image_local_item);
            name = (TextView) itemView.findViewById(R.id.bookstore_name_local_item);
            intro = (TextView) itemView.findViewById(R.id.bookstore_intro_local_item);
            tags = (RecyclerView) itemView.findViewById(R.id.tags_local_item);
        }
    }
}
