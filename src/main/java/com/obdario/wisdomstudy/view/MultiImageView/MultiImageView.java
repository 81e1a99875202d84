package com.obdario.wisdomstudy.view.MultiImageView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Shows a list of image urls as a grid of Fresco views and reports a tap on one of them (its view
 * and index in the list) to the item click listener. This one shows a shelf entry's book covers:
 * one cover fills the view, several sit in a 2 x 2 grid (at most four); covers are 3:4.
 * The ForX subclasses set other column counts, limits and shapes.
 */
public class MultiImageView extends ViewGroup {

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private int gap;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (2 * getResources().getDisplayMetrics().density);
    }

    /** Columns for a list of count images. */
    protected int getColumns(int count) {
        return count <= 1 ? 1 : 2;
    }

    /** Most images shown. */
    protected int getMaxCount() {
        return 4;
    }

    /** Cell width divided by cell height. */
    protected float getCellAspect() {
        return 3f / 4f;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /** Shows urls (an empty or null list clears the view). */
    public void setList(List<String> urls) {
        removeAllViews();
        if (urls == null) {
            return;
        }
        int count = Math.min(urls.size(), getMaxCount());
        for (int i = 0; i < count; i++) {
            final int position = i;
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            if (!TextUtils.isEmpty(urls.get(i))) {
                image.setImageURI(urls.get(i));
            }
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            image.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener == null) {
                        return false;
                    }
                    onItemLongClickListener.onItemLongClick(v, position);
                    return true;
                }
            });
            addView(image);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, getPaddingTop() + getPaddingBottom());
            return;
        }
        int columns = getColumns(count);
        int rows = (count + columns - 1) / columns;
        int inner = width - getPaddingLeft() - getPaddingRight();
        int cellW = Math.max(0, (inner - gap * (columns - 1)) / columns);
        int cellH = (int) (cellW / getCellAspect());
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY));
        }
        int height = rows * cellH + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int columns = getColumns(count);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int left = getPaddingLeft() + (i % columns) * (cw + gap);
            int top = getPaddingTop() + (i / columns) * (ch + gap);
            child.layout(left, top, left + cw, top + ch);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
