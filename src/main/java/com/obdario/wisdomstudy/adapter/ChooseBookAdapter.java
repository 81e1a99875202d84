/*
 * Shows a list of books as rows the user can tick for selection. Each row's checkbox starts from
 * the book's isChoose flag, and taps on it go to the shared item-click listener, which decides
 * what selection means.
 */
package com.obdario.wisdomstudy.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;

public class ChooseBookAdapter extends BaseRecyclerViewAdapter<BookParentBean> {

    public ChooseBookAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so the RecyclerView keeps
        // control of adding it and the layout params from the item XML still apply.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_activity_blchoosebook, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder mViewHolder = (ViewHolder) holder;
        BookParentBean dataBean =  mList.get(position);
        // The checked state is set from the bean on every bind, because a recycled holder would
        // otherwise keep the tick left by the row it showed before.
        mViewHolder.cb.setChecked(dataBean.isChoose());
        mViewHolder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the checkbox reports clicks, and it reports the position captured at bind
                // time. The listener is expected to flip isChoose and refresh the list, since
                // nothing here changes the bean.
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        // The cover URL is handed to Fresco as is, with no fallback image for an empty value.
        mViewHolder.img.setImageURI(Uri.parse(dataBean.getImg()));
        mViewHolder.name.setText(dataBean.getTitle());
    }



    public class ViewHolder extends BaseViewHolder {
        CheckBox cb;
        SimpleDraweeView img;
        TextView name;
        public ViewHolder(View view) {
            super(view);
            cb = (CheckBox) view.findViewById(R.id.item_activity_blchoosebook_cb);
            img = (SimpleDraweeView) view.findViewById(R.id.item_activity_blchoosebook_img);
            name = (TextView) view.findViewById(R.id.item_activity_blchoosebook_name);
        }
    }
}
