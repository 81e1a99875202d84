/*
 * Shows books as rows with a checkbox, cover and name so the user can pick several of them.
 * Selection lives on each BookParentBean's choose flag. The checkbox and the cover both flip that
 * flag and report the row position through OnItemClick. setIdList supplies books that are forced
 * to chosen each time they are bound.
 */
package com.obdario.wisdomstudy.adapter.booklist;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.ArrayList;
import java.util.List;

public class BLChooseBookAdapter extends RecyclerUniversalAdapter<BookParentBean> {
    protected OnItemClick onItemClick;
    /**
     * Books to show as already chosen; starts empty and is replaced, not merged, by setIdList.
     */
    private List<BookParentBean> mIdList=new ArrayList<>();
    public interface OnItemClick {
        void itemClick(int pos);
    }

    public BLChooseBookAdapter(Context context, List<BookParentBean> tempList, int layoutId, OnItemClick onItemClick) {
        super(context, tempList, layoutId);
        this.onItemClick = onItemClick;
    }

    @Override
    public void setDate(RecycleViewHolder holder, final BookParentBean dataBean, final int position) {
        final CheckBox cb= (CheckBox) holder.getView(R.id.item_activity_blchoosebook_cb);
        //判断是否已经收集过 如果是就默认选中
        if (mIdList.contains(dataBean)){
            dataBean.setChoose(true);
        }
        cb.setChecked(dataBean.isChoose());
        // A CheckBox toggles its own checked state on click, so this only brings the bean's flag
        // in line and reports the position captured at bind time.
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataBean.setChoose(!dataBean.isChoose());
                onItemClick.itemClick(position);
            }
        });
        if (!TextUtils.isEmpty(dataBean.getImg())) {
            SimpleDraweeView img = (SimpleDraweeView) holder.getView(R.id.item_activity_blchoosebook_img);
            img.setImageURI(Uri.parse(dataBean.getImg()));
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cover does not toggle the checkbox itself, so the box is set to the new
                    // value first. With choose false, the box becomes checked and then the flag
                    // becomes true.
                    cb.setChecked(!dataBean.isChoose());
                    dataBean.setChoose(!dataBean.isChoose());
                    onItemClick.itemClick(position);
                }
            });
        } else {
            // Without a URL, the recycled view is cleared of the previous book's image and click
            // handler.
            SimpleDraweeView img = (SimpleDraweeView) holder.getView(R.id.item_activity_blchoosebook_img);
            img.setImageURI((Uri) null);
            img.setOnClickListener(null);
        }
        holder.setText(R.id.item_activity_blchoosebook_name, dataBean.getTitle());
    }

    @Override
    public void setHeadDate(View v, int position) {

    }

    @Override
    public void setFootDate(View v, int position) {

    }

    public void setIdList(List<BookParentBean> idList) {
       // A null list is ignored and the previous list is kept.
       if (idList!=null){
           mIdList=idList;
       }
    }
}
