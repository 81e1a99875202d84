/*
 * Lays out another user's collected books with the same three-per-row padded grid and cell layout
 * as the own-shelf adapter, but only with tap handlers. An entry with a group id shows up to five
 * covers and opens the group screen in view mode with request code 112; an entry without one shows
 * its first book and opens the detail screen through a shared-element transition from the cover.
 * No long-press handlers are installed, and no path here opens a screen with isEdit set to true.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.EditBookRackForGroupActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageView;

import java.util.ArrayList;
import java.util.List;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

/**
 * 他人用户中，用户收藏的书籍的适配器
 */

public class CollectBooksForUserAdapter extends BaseRecyclerViewAdapter<BookRackBean.DataBean.DetailBean> {

    private LayoutInflater mInflater;
    /**
     * Sent as the type extra when a group is opened.
     */
    private String mType;
    /**
     * Sent as the owner_id extra with each group intent.
     */
    private Integer mOwner_id;

    public CollectBooksForUserAdapter(Context context, String type, Integer owner_id) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mType = type;
        mOwner_id = owner_id;
    }

    /**
     * item的viewHolder
     */

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;
        ViewHolder holder = null;
        inflate = mInflater.inflate(R.layout.adapter_bookrack, parent, false);
        holder = new ViewHolder(inflate);
        return holder;

    }

    /**
     * viewHolder与具体的item数据绑定
     * 每次添加一条数据都会调用
     * 位置发生改变后，出现在屏幕上的item都会先销毁后显示，所以这里会频繁调用
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The checkbox never shows here; filler cells switch it to INVISIBLE below.
        viewHolder.cb.setVisibility(GONE);
        // Positions from mList.size() up are filler cells that complete the last row of three.
        if (position < mList.size()) {
            viewHolder.multiImageView.setVisibility(VISIBLE);
            viewHolder.name.setVisibility(VISIBLE);
            if (mList.get(position).getGroup_id() != null) {
                viewHolder.name.setText(mList.get(position).getName());
                viewHolder.name.setBackgroundResource(R.drawable.biaoqianbg);
                viewHolder.multiImageView.setBackgroundResource(R.drawable.fenleibg);
                viewHolder.status.setVisibility(GONE);
                // Clears a read badge left on this reused holder by a single-book entry.
                viewHolder.statusbg.setVisibility(GONE);

                // Gathers at most five cover URLs: the size check before each add stops the loop
                // once five are in, e.g. a twelve-book group yields five.
                final List<String> urls = new ArrayList<>();
                for (int i = 0; i < mList.get(position).getBooks().size(); i++) {
                    if (urls.size() > 4) {
                        break;
                    }
                    urls.add(mList.get(position).getBooks().get(i).getImg());
                }
                // An OutOfMemoryError while loading images is printed and swallowed, so the
                // listeners below are still set.
                try {
                    viewHolder.multiImageView.setList(urls);
                }catch (OutOfMemoryError error){
                    error.printStackTrace();
                }

                viewHolder.cb.setVisibility(GONE);
                // Both a tap on the stack and a tap on any single cover open the group screen in
                // view mode with request code 112, carrying the group's id and name.
                viewHolder.multiImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditBookRackForGroupActivity_.intent(mContext)
                                .extra("isEdit", false)
                                .extra("owner_id", mOwner_id)
                                .extra("type", mType)
                                .extra("group_id", mList.get(position).getGroup_id())
                                .extra("group_name", mList.get(position).getName())
                                .startForResult(112);
                    }
                });
                viewHolder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position2) {
                        EditBookRackForGroupActivity_.intent(mContext)
                                .extra("isEdit", false)
                                .extra("owner_id", mOwner_id)
                                .extra("type", mType)
                                .extra("group_id", mList.get(position).getGroup_id())
                                .extra("group_name", mList.get(position).getName())
                                .startForResult(112);
                    }
                });
            } else {//单个书籍
                // Undoes the group branch's backgrounds and stack click listener, which a reused
                // holder may still carry.
                viewHolder.name.setBackgroundResource(R.color.transparent);
                viewHolder.multiImageView.setBackgroundResource(R.color.transparent);
                viewHolder.multiImageView.setOnClickListener(null);

                // Final so the click listener below can read the URL of the tapped cover.
                final List<String> urls = new ArrayList<>();
                // Only the first book of a single-book entry is shown; the list must hold at least
                // one.
                viewHolder.name.setText(mList.get(position).getBooks().get(0).getTitle());
                urls.add(mList.get(position).getBooks().get(0).getImg());

                try {
                    viewHolder.multiImageView.setList(urls);
                }catch (OutOfMemoryError error){
                    error.printStackTrace();
                }

                // A null or other status hides the badge, and status 1 shows the "看过" badge.
                if (mList.get(position).getBooks().get(0).getStatus() == null || mList.get(position).getBooks().get(0).getStatus() != 1) {
                    viewHolder.status.setVisibility(GONE);
                    viewHolder.statusbg.setVisibility(GONE);
                } else if (mList.get(position).getBooks().get(0).getStatus() == 1) {
                    viewHolder.status.setText("看过");
                    viewHolder.statusbg.setImageResource(R.drawable.pic_jiaobiao_kanguo);
                    viewHolder.status.setVisibility(VISIBLE);
                    viewHolder.statusbg.setVisibility(VISIBLE);
                }
                // Opens the detail screen for the first book's id, animating from the first child
                // of the image view and handing over the tapped cover's URL; with one URL in the
                // list, position2 is expected to be 0.
                viewHolder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position2) {
                        Intent intent = new Intent();
                        intent.putExtra("book_id", mList.get(position).getBooks().get(0).getId());

                        TransitionsHelper.startAcitivty(mContext, intent, BookDetailActivity_.class, viewHolder.multiImageView.getChildAt(0), urls.get(position2));
                    }
                });
            }
        } else {
            // Filler cells keep their space but show no cover, name or checkbox.
            viewHolder.multiImageView.setVisibility(INVISIBLE);
            viewHolder.name.setVisibility(INVISIBLE);
            viewHolder.cb.setVisibility(INVISIBLE);
            viewHolder.status.setVisibility(GONE);
            viewHolder.statusbg.setVisibility(GONE);
        }
        // Picks the shelf strip by column: position % 3 maps 0, 1, 2 to ceng1, ceng2, ceng3, so
        // position 5 gets ceng3.
        if (position % 3 == 0) {
            viewHolder.changtiao.setBackgroundResource(R.drawable.ceng1);
        } else if (position % 3 == 1) {
            viewHolder.changtiao.setBackgroundResource(R.drawable.ceng2);
        } else if (position % 3 == 2) {
            viewHolder.changtiao.setBackgroundResource(R.drawable.ceng3);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the padded count so filler positions are bound too.
        return getBoadysCount();
    }

    /**
     * Pads the entry count up to the next multiple of three: 4 entries give 4 + (3 - 1) = 6, 9
     * give 9, and null or empty gives 0.
     */
    public int getBoadysCount() {
        if (mList == null) return 0;
        if (mList.size() == 0)
            return mList.size();
        return mList.size() % 3 == 0 ? mList.size() : mList.size() + (3 - mList.size() % 3);
    }

    /**
     * Caches the shelf cell's views once per inflated layout.
     */
    public class ViewHolder extends BaseViewHolder {

        MultiImageView multiImageView;
        TextView name;
        View changtiao;
        CheckBox cb;
        ImageView statusbg;
        TextView status;

        public ViewHolder(View itemView) {
            super(itemView);
            cb = (CheckBox) itemView.findViewById(R.id.adapter_bookrack_cb);
            multiImageView = (MultiImageView) itemView.findViewById(R.id.adapter_bookrack_multiimageview);
            changtiao = itemView.findViewById(R.id.adapter_bookrack_changtiao);
            name = (TextView) itemView.findViewById(R.id.adapter_bookrack_name);
            statusbg = (ImageView) itemView.findViewById(R.id.adapter_bookrack_statusbg);
            status = (TextView) itemView.findViewById(R.id.adapter_bookrack_status);
        }


    }


}
