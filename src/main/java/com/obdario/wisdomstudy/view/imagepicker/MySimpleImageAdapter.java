/*
 * Adapter for an image grid in which each item is either a photo path or the string "0", which
 * marks an add-image cell. Cell size is computed once at construction from the container's
 * measured width, and every cell shares that one LayoutParams. refreshData supplies the image
 * loader and the list. Tapping a photo opens a preview of the photos only, and tapping the add
 * cell calls the listener. In delete mode, each cell's delete icon removes its path.
 */
package com.obdario.wisdomstudy.view.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.listener.OnAddImageClickListener;
import com.obdario.wisdomstudy.view.imagepicker.container.CommonAdapter;
import com.obdario.wisdomstudy.view.imagepicker.container.ViewHolder;
import com.obdario.wisdomstudy.view.imagepicker.preview.MultiImgShowActivity;
import com.obdario.wisdomstudy.view.imagepicker.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MySimpleImageAdapter extends CommonAdapter<String> {

    private ImageLoader imageLoader;
    private boolean isDelete;
    private FrameLayout.LayoutParams fl = null;
    private int containerWidth = 1080;
    private int rowCount = 4;
    private OnAddImageClickListener onAddImageClickListener;

    public MySimpleImageAdapter(ViewGroup container, boolean isDelete, int rowCount, OnAddImageClickListener addImageClickListener) {
        super(container.getContext(), null, R.layout.activity_gradview_item);
        // Cell size is derived from this width once, so the container must already be measured
        // when the adapter is built.
        this.containerWidth = container.getMeasuredWidth();
        this.isDelete = isDelete;
        this.onAddImageClickListener = addImageClickListener;
        this.rowCount = rowCount;
        initImgSize();
        bindContainer(container, rowCount);
    }

    private void initImgSize() {
        int cellWidth;
        if (isDelete) {//可删除的九宫格，8为边距
            // Subtracts 3 dp gaps between cells plus 8 dp of delete-icon margin per cell, then
            // splits the rest evenly. For example, with width 1080 and 4 per row this is 3*3+4*8 =
            // 41 dp; if that converts to 123 px, each cell is round(957/4) = 239.
            cellWidth = containerWidth - Utils.dip2px(mContext, (rowCount - 1) * 3 + rowCount * 8);
            cellWidth = Math.round((float) cellWidth / (float) rowCount);
            fl = new FrameLayout.LayoutParams(cellWidth, cellWidth);
            fl.setMargins(0, Utils.dip2px(mContext, 8), Utils.dip2px(mContext, 8), 0);
        } else {//只展示图片，10为边距
            // Display only: there are just 10 dp gaps between cells, for example 3*10 = 30 dp with
            // 4 per row.
            cellWidth = containerWidth - Utils.dip2px(mContext, (rowCount - 1) * 10);
            cellWidth = Math.round((float) cellWidth / (float) rowCount);
            fl = new FrameLayout.LayoutParams(cellWidth, cellWidth);
        }
    }

    /**
     * Must run before any photo cell is bound, because convert uses the loader set here.
     */
    public void refreshData(List<String> data, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        onDataChange(data);
    }

    @Override
    public void convert(final ViewHolder holder, final String data) {
        ImageView ivImage = holder.getView(R.id.activity_item_ivImage);

        ivImage.setLayoutParams(fl);
        // "0" is the add-image marker; it gets the add picture and never shows a delete icon.
        if (!data.equals("0")) {
            imageLoader.displayImage(mContext, data, ivImage);
        } else {
            ivImage.setImageResource(R.drawable.tianjiafengmian);
            holder.setVisible(R.id.activity_item_ivDelete, View.GONE);
        }
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!data.equals("0")) {
                    Intent intent = new Intent(mContext, MultiImgShowActivity.class);
                    // Only photo paths go out; add markers are left out and the position shifted to match.
                    ArrayList<String> photos = new ArrayList<String>();
                    // Example: for data [a, 0, b], a tap on b at position 2 gives photos [a, b]
                    // and shown 1, because one marker lies before it.
                    int position = holder.getPostion();
                    int shown = position;
                    for (int i = 0; i < mDatas.size(); i++) {
                        String path = mDatas.get(i);
                        if (path.equals("0")) {
                            if (i < position) {
                                shown--;
                            }
                        } else {
                            photos.add(path);
                        }
                    }
                    intent.putStringArrayListExtra("photos", photos);
                    intent.putExtra("position", shown);

                    // The context must be an Activity for this cast and for the transition call.
                    Activity ac = (Activity) mContext;
                    ac.startActivity(intent);
                    ac.overridePendingTransition(R.anim.zoom_in, 0);
                } else {
                    if (onAddImageClickListener != null) {
                        onAddImageClickListener.onAddClick();
                    }

                }
            }
        });

        if (isDelete) {
            ImageView ivDelete = holder.getView(R.id.activity_item_ivDelete);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // List.remove by value drops the first equal path, so when paths are
                    // duplicated the earliest copy is removed.
                    mDatas.remove(data);
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.setVisible(R.id.activity_item_ivDelete, View.GONE);
        }

    }
}
