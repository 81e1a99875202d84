/*
 * Lists recommended bookstores, each with a checkbox, and allows single choice. The status map
 * holds each row's checked state, keyed by position. Clicking a row other than the current one
 * sets it true and the previous one false, remembers it in oldPosition, reports it to the
 * listener, and redraws all rows.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.bookracknew.RecomendBookstoreBean;

import java.util.HashMap;
import java.util.Map;

public class ChooseBookstoreAdapter extends BaseRecyclerViewAdapter<RecomendBookstoreBean.DataBean.BookStoreListBean> {

    private LayoutInflater mInflater;
    /**
     * Filled lazily on the first bind, with false for every position in mList at that moment, and
     * read back for each row's checkbox.
     */
    Map<Integer, Boolean> status =new HashMap<Integer, Boolean>();
    OnCheckClickListener checkClickListener;
    /**
     * -1 means nothing has been chosen yet. The first click therefore writes a false entry under
     * key -1, which no row reads.
     */
    int oldPosition=-1;

    public interface OnCheckClickListener {
        abstract void OnCheckClick(int checkposition);
    }

    public ChooseBookstoreAdapter(Context context, OnCheckClickListener checkClickListener) {
        super(context);
        mInflater = LayoutInflater.from(context);
        this.checkClickListener = checkClickListener;

    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_choose_bookstore, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder viewHolder1 = (ViewHolder) viewHolder;
        final RecomendBookstoreBean.DataBean.BookStoreListBean bean = mList.get(position);
        viewHolder1.pic.setImageURI(Uri.parse(bean.getAvatar()));
        viewHolder1.name.setText(bean.getName());
        // Runs only while the map is empty, so the initial all-false state is built once rather
        // than on every bind.
        if(status!=null&&status.isEmpty()){
            for(int i=0;i<mList.size();i++){
                status.put(i,false);
            }
        }

        if (status != null&&status.size()>0) {
            viewHolder1.check.setChecked(status.get(position));
        } else {
            viewHolder1.check.setChecked(false);
        }
        viewHolder1.check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clicking the row that is already chosen leaves the map unchanged and sends no
                // callback.
                if(position!=oldPosition){
                    if(status.containsKey(oldPosition)){
                        status.remove(oldPosition);
                    }
                    // Clears the previous choice before marking the new one, so at most one
                    // position maps to true.
                    status.put(oldPosition,false);
                    status.put(position,true);
                    oldPosition=position;
                    if(checkClickListener!=null){
                        checkClickListener.OnCheckClick(position);
                    }
                    // Rebinds every row so that the previously chosen checkbox is redrawn as
                    // unchecked from the map.
                    notifyDataSetChanged();
                }

            }
        });
    }

    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView pic;
        TextView name;
        CheckBox check;

        public ViewHolder(View view) {
            super(view);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.pic_choose_bookstore_item);
            name = (TextView) itemView.findViewById(R.id.name_choose_bookstore_item);
            check = (CheckBox) itemView.findViewById(R.id.check_choose_bookstore_item);
        }
    }
}
