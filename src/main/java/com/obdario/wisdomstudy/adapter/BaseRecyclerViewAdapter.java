package com.obdario.wisdomstudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bigkoo.svprogresshud.SVProgressHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's list adapter: it keeps the caller's list itself (setList shares the instance, so a
 * caller that changes its list and calls notifyDataSetChanged redraws the rows) and passes row
 * taps to the OnItemClickListener once a subclass's onBindViewHolder has called super. Rows
 * that send requests show their progress in mSVProgressHUD.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;
    protected SVProgressHUD mSVProgressHUD;

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
        mSVProgressHUD = new SVProgressHUD(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setList(List<T> list) {
        mList = list;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Appends a further page to the list.
     */
    public void addListMore(List<T> list) {
        mList.addAll(list);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
