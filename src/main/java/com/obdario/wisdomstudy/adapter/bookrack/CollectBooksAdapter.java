/*
 * Lays out the user's bookshelf as a grid padded to whole rows of three, where each entry in mList
 * is either a group (non-null group id) drawn as a stack of up to five covers with a label, or a
 * single book drawn as one cover with an optional read badge. Binding resets every view that the
 * other kind of entry changes, since holders are reused across positions. Taps on a group open the
 * group screen for viewing with request code 112, and long presses open group or shelf editing
 * with request code 111, passing the type and owner id given to the constructor.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.EditBookRackActivity_;
import com.obdario.wisdomstudy.activity.bookrack.EditBookRackForGroupActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageView;

import java.util.ArrayList;
import java.util.List;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

/**
 * 用户收藏的书籍的适配器
 */

public class CollectBooksAdapter extends BaseRecyclerViewAdapter<BookRackBean.DataBean.DetailBean> {

    private LayoutInflater mInflater;
    /**
     * Passed on as the type extra when a group is opened for viewing; the edit paths send "0"
     * instead.
     */
    private String mType;
    /**
     * Owner id sent with every group intent; the single-book long press uses the logged-in user's
     * id from preferences instead.
     */
    private Integer mOwner_id;


    public CollectBooksAdapter(Context context, String type, Integer owner_id) {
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
        // Hidden for every real entry; filler cells switch it to INVISIBLE below.
        viewHolder.cb.setVisibility(GONE);
        // Positions at or past mList.size() are filler cells added by getBoadysCount to complete
        // the last row, and they go to the else branch.
        if (position < mList.size()) {
            // Restores visibility that a filler cell may have set to INVISIBLE on this recycled
            // holder.
            viewHolder.multiImageView.setVisibility(VISIBLE);
            viewHolder.name.setVisibility(VISIBLE);
            if (mList.get(position).getGroup_id() != null) {
                viewHolder.name.setText(mList.get(position).getName());
                viewHolder.name.setBackgroundResource(R.drawable.biaoqianbg);
                viewHolder.multiImageView.setBackgroundResource(R.drawable.fenleibg);
                // A group never shows the read badge, so a badge left from a single book bound
                // earlier is cleared.
                viewHolder.status.setVisibility(GONE);
                viewHolder.statusbg.setVisibility(GONE);

                List<String> urls = new ArrayList<>();
                // Collects cover URLs in book order; the check runs before each add, so once five
                // URLs are in the loop stops, e.g. a group of eight books shows five covers.
                for (int i = 0; i < mList.get(position).getBooks().size(); i++) {
                    if (urls.size() > 4) {
                        break;
                    }
                    urls.add(mList.get(position).getBooks().get(i).getImg());
                }
                // An OutOfMemoryError while loading covers is printed and swallowed so binding
                // still goes on to install the listeners.
                try {
                    viewHolder.multiImageView.setList(urls);
                }catch (OutOfMemoryError error){
                    error.printStackTrace();
                }

                viewHolder.cb.setVisibility(GONE);
                // A plain tap on the stack and a tap on any cover do the same thing: open the
                // group screen in view mode with request code 112.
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
                // Long pressing a cover or the stack opens the same group screen in edit mode with
                // request code 111, a fixed type "0" and no group name.
                viewHolder.multiImageView.setOnItemLongClickListener(new MultiImageView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(View view, int position2) {
                        EditBookRackForGroupActivity_.intent(mContext)
                                .extra("type", "0")
                                .extra("isEdit", true)
                                .extra("group_id", mList.get(position).getGroup_id())
                                .extra("owner_id", mOwner_id)
                                .startForResult(111);
                    }
                });

                viewHolder.multiImageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        EditBookRackForGroupActivity_.intent(mContext)
                                .extra("type", "0")
                                .extra("isEdit", true)
                                .extra("group_id", mList.get(position).getGroup_id())
                                .extra("owner_id", mOwner_id)
                                .startForResult(111);
                        // Returning true consumes the long press, so the view's click listener
                        // does not also run when the touch ends.
                        return true;
                    }
                });
            } else {//单个书籍
                // Holders are reused, so the label and frame backgrounds and the stack click
                // listener set by the group branch are cleared here.
                viewHolder.name.setBackgroundResource(R.color.transparent);
                viewHolder.multiImageView.setBackgroundResource(R.color.transparent);
                viewHolder.multiImageView.setOnClickListener(null);

                // A single-book entry must carry at least one book; only the first one is read.
                viewHolder.name.setText(mList.get(position).getBooks().get(0).getTitle());
                List<String> urls = new ArrayList<>();
                urls.add(mList.get(position).getBooks().get(0).getImg());
                try {
                    viewHolder.multiImageView.setList(urls);
                }catch (OutOfMemoryError error){
                    error.printStackTrace();
                }

                // A null status or any value other than 1 (for example 0) hides the badge; only
                // status 1 shows the "看过" badge.
                if (mList.get(position).getBooks().get(0).getStatus() == null || mList.get(position).getBooks().get(0).getStatus() != 1) {
                    viewHolder.status.setVisibility(GONE);
                    viewHolder.statusbg.setVisibility(GONE);
                } else if (mList.get(position).getBooks().get(0).getStatus() == 1) {
                    viewHolder.status.setText("看过");
                    viewHolder.statusbg.setImageResource(R.drawable.pic_jiaobiao_kanguo);
                    viewHolder.status.setVisibility(VISIBLE);
                    viewHolder.statusbg.setVisibility(VISIBLE);

                }
                // Tapping the cover opens the detail screen for the first book's id with a plain
                // start, not for a result.
                viewHolder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position2) {
                        BookDetailActivity_.intent(mContext).book_id(mList.get(position).getBooks().get(0).getId()).start();
                    }
                });

                // The long press opens shelf editing with request code 111, taking the owner id
                // from the stored user id rather than from mOwner_id.
                viewHolder.multiImageView.setOnItemLongClickListener(new MultiImageView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(View view, int position) {
                        EditBookRackActivity_.intent(mContext)
                                .extra("type", "0")
                                .extra("isEdit", true)
                                .extra("owner_id", Integer.valueOf(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id()))
                                .startForResult(111);
                    }
                });

                viewHolder.multiImageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        EditBookRackActivity_.intent(mContext)
                                .extra("type", "0")
                                .extra("isEdit", true)
                                .extra("owner_id", Integer.valueOf(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id()))
                                .startForResult(111);
                        // Unlike the group branch, the long press is not consumed here.
                        return false;
                    }
                });
            }
        } else {
            // Filler cells keep their space in the row but show nothing; the badge views are
            // removed entirely.
            viewHolder.multiImageView.setVisibility(INVISIBLE);
            viewHolder.name.setVisibility(INVISIBLE);
            viewHolder.cb.setVisibility(INVISIBLE);
            viewHolder.status.setVisibility(GONE);
            viewHolder.statusbg.setVisibility(GONE);
        }
        // The shelf strip under each cell cycles through three drawables by column, e.g. positions
        // 0, 4 and 8 get ceng1, ceng2 and ceng3.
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
        // Counts padded cells, so RecyclerView also binds the filler positions beyond the data.
        return getBoadysCount();
    }

    /**
     * Rounds the entry count up to a multiple of three: 7 entries give 7 + (3 - 1) = 9 cells, 6
     * give 6, and a null or empty list gives 0.
     */
    public int getBoadysCount() {
        if (mList == null) return 0;
        if (mList.size() == 0)
            return mList.size();
        return mList.size() % 3 == 0 ? mList.size() : mList.size() + (3 - mList.size() % 3);
    }

    /**
     * Holds the views of one shelf cell, looked up once when the holder is created.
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
