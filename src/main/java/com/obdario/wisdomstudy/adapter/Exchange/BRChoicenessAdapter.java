/*
 * Shows featured books as tiles with a cover and a title, and a tap on the cover opens that book's
 * detail page. Covers are loaded through FrescoUtils at a fixed size. An empty image URL is
 * replaced by a bundled default cover.
 */
package com.obdario.wisdomstudy.adapter.Exchange;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;

public class BRChoicenessAdapter extends BaseRecyclerViewAdapter<BookParentBean> {

    private LayoutInflater mInflater;

    public BRChoicenessAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The tile is inflated with no parent, so the root layout params in the item XML have no
        // parent to resolve against when the layout is inflated.
        BaseViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_fragment_br_choiceness, null, false));

        return holder;
    }

    /**
     * The method is marked as needing API level 16 or higher.
     */
    @RequiresApi(api = 16)
    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        final BookParentBean bean = mList.get(position);
        holder.bookname.setText(bean.getTitle());
        String bookurl;
        if(!TextUtils.isEmpty(bean.getImg())){
            bookurl = bean.getImg();
        }else {
            bookurl = "res:///" + R.drawable.default_book_cover;
        }
        // The requested size is 75x96 dp, converted to pixels for the current screen density. On a
        // density of 2.0 that is 150x192 px.
        FrescoUtils.load(Uri.parse(bookurl),holder.bookicon,null,
                DensityUtil.dip2px(mContext,75), DensityUtil.dip2px(mContext,96) ,null);

        holder.bookicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cover view responds to taps, and the title does not. The book id is the
                // only extra passed to the detail screen.
                BookDetailActivity_.intent(mContext).extra("book_id",bean.getId()).start();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns the base class count unchanged, so every book in mList gets a tile.
        return super.getItemCount();
    }

    public class ViewHolder extends BaseViewHolder {

        private SimpleDraweeView bookicon;
        private TextView bookname;

        public ViewHolder(View itemView) {
            super(itemView);
            bookicon=(SimpleDraweeView)itemView.findViewById(R.id.item_fragment_br_choiceness_bookicon);
            bookname=(TextView) itemView.findViewById(R.id.item_fragment_br_choiceness_bookname);

        }
    }
}
