/*
 * Sets up rows for a list of HaveBookBean items. onCreateViewHolder inflates the item layout, and
 * Viewholder looks up a head image, name, info text and an attention checkbox. onBindViewHolder
 * only calls the base class, so no bean data is written into these views here.
 */
package com.obdario.wisdomstudy.adapter.book;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.book.HaveBookBean;

public class HaveBookAdapter extends BaseRecyclerViewAdapter<HaveBookBean> {

    public HaveBookAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_havebook, viewGroup, false);

        Viewholder viewholder = new Viewholder(view);
        return viewholder;
    }

    /**
     * Only the base class's binding runs, so each row's views keep whatever the inflated layout
     * defines.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
    }

    /**
     * Caches the four row views at creation so that later binds can reach them without calling
     * findViewById again.
     */
    public class Viewholder extends BaseViewHolder {
        SimpleDraweeView head;
        TextView name, info;
        CheckBox attention;

        public Viewholder(View itemView) {
            super(itemView);
            head = (SimpleDraweeView) itemView.findViewById(R.id.item_havebook_head);
            name = (TextView) itemView.findViewById(R.id.item_havebook_name);
            info = (TextView) itemView.findViewById(R.id.item_havebook_info);
            attention = (CheckBox) itemView.findViewById(R.id.item_havebook_attention);
        }
    }
}
