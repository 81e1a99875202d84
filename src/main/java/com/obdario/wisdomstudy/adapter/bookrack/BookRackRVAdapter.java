/*
 * Binds a bookshelf grid where each cell is either a group of books or a single book. getItemCount
 * pads the list to a multiple of three, so onBindViewHolder fills positions past the data with
 * invisible placeholder cells and picks one of three shelf backgrounds from the position. Group
 * cells show up to five covers and open the group edit screen for a result. Single-book cells show
 * one cover and a status badge, and a tap either opens the book details or, in edit mode, toggles
 * selection. Selection lives in each bean's choose flag, which both the checkbox and the cover tap
 * flip.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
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
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageView;

import java.util.ArrayList;
import java.util.List;

public class BookRackRVAdapter extends BaseRecyclerViewAdapter<BookRackBean.DataBean.DetailBean> {
    private LayoutInflater mInflater;
    /**
     * Edit mode decides whether checkboxes show and whether tapping a single book toggles its
     * selection instead of opening its details.
     */
    private boolean mIsEdit;
    /**
     * Owner id and type are not read here; they are only forwarded as extras to the group edit
     * screen.
     */
    private Integer mOwner_id;
    private String mType;

    public BookRackRVAdapter(Context context, boolean isEdit, String type, Integer owner_id) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mIsEdit = isEdit;
        mType = type;
        mOwner_id = owner_id;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_bookrack, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);

        final ViewHolder holder = (ViewHolder) viewHolder;
        // Checkbox visibility is reset on every bind because holders are recycled; group and
        // placeholder cells override it below.
        if (mIsEdit) {
            holder.cb.setVisibility(View.VISIBLE);
        } else {
            holder.cb.setVisibility(View.GONE);
        }
        // Positions at or past mList.size() exist only because getBoadysCount pads the count, so
        // they take the placeholder branch.
        if (position < mList.size()) {
            final BookRackBean.DataBean.DetailBean detailBean = mList.get(position);
            holder.multiImageView.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.cb.setChecked(detailBean.isChoose());
            // A non-null group id marks a group cell; otherwise the cell is treated as a single
            // book and reads only its first book.
            if (detailBean.getGroup_id() != null) {
                holder.name.setText(detailBean.getName());
                holder.name.setBackgroundResource(R.drawable.biaoqianbg);
                holder.multiImageView.setBackgroundResource(R.drawable.fenleibg);
                holder.status.setVisibility(View.GONE);
                holder.statusbg.setVisibility(View.GONE);
                List<String> urls = new ArrayList<String>();
                for (int i = 0; i < detailBean.getBooks().size(); i++) {
                    // Adding stops once five URLs are collected: the list grows while its size is
                    // 0 to 4, so at most five covers reach the image view.
                    if (urls.size() > 4) {
                        break;
                    }
                    urls.add(detailBean.getBooks().get(i).getImg());
                }
                // A decoding OutOfMemoryError is caught and printed, so the cell simply binds
                // without new images instead of crashing the list.
                try {
                    holder.multiImageView.setList(urls);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                // Groups cannot be selected, so the checkbox is hidden even in edit mode,
                // overriding the earlier visibility choice.
                holder.cb.setVisibility(View.GONE);
                holder.multiImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 112 identifies this result when the group edit screen
                        // finishes; edit mode, owner, type, group id and name are all passed
                        // along.
                        EditBookRackForGroupActivity_.intent(mContext).extra("isEdit", mIsEdit).extra("owner_id", mOwner_id)
                                .extra("type", mType).extra("group_id", detailBean.getGroup_id())
                                .extra("group_name", detailBean.getName()).startForResult(112);
                    }
                });
                // Taps on individual covers go to the same group screen as taps on the whole image
                // view.
                holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        EditBookRackForGroupActivity_.intent(mContext).extra("isEdit", mIsEdit).extra("owner_id", mOwner_id)
                                .extra("type", mType).extra("group_id", detailBean.getGroup_id())
                                .extra("group_name", detailBean.getName()).startForResult(112);
                    }
                });

            } else {
                holder.name.setBackgroundResource(R.color.transparent);
                holder.multiImageView.setBackgroundResource(R.color.transparent);
                // Recycled holders may still carry a group's click listener, so it is removed
                // before binding a single book.
                holder.multiImageView.setOnClickListener(null);
                holder.name.setText(detailBean.getBooks().get(0).getTitle());
                List<String> urls = new ArrayList<String>();
                urls.add(detailBean.getBooks().get(0).getImg());
                try {
                    holder.multiImageView.setList(urls);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                // A null status hides the badge, 1 and 0 each show their own label and corner
                // image, and any other value leaves the badge views as they were.
                if (mList.get((position)).getBooks().get(0).getStatus() == null) {
                    holder.status.setVisibility(View.GONE);
                    holder.statusbg.setVisibility(View.GONE);
                } else if (mList.get(position).getBooks().get(0).getStatus() == 1) {
                    holder.status.setText("看过");
                    holder.statusbg.setImageResource(R.drawable.pic_jiaobiao_kanguo);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.statusbg.setVisibility(View.VISIBLE);
                } else if (mList.get(position).getBooks().get(0).getStatus() == 0) {
                    holder.status.setText("想看");
                    holder.statusbg.setImageResource(R.drawable.pic_jiaobiao_xiangkan);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.statusbg.setVisibility(View.VISIBLE);
                }
                holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (!mIsEdit) {
                            BookDetailActivity_.intent(mContext).book_id(detailBean.getBooks().get(0).getId()).start();
                        } else {
                            // The checkbox is set to the negated old flag before the flag itself
                            // flips, so both end in the same new state.
                            holder.cb.setChecked(!detailBean.isChoose());
                            detailBean.setChoose(!detailBean.isChoose());
                        }
                    }
                });
            }
        } else {
            // Padding cells keep their space in the grid but show nothing, so a shelf row stays
            // aligned.
            holder.multiImageView.setVisibility(View.INVISIBLE);
            holder.name.setVisibility(View.INVISIBLE);
            holder.cb.setVisibility(View.INVISIBLE);
            holder.status.setVisibility(View.GONE);
            holder.statusbg.setVisibility(View.GONE);
        }

        // The shelf background repeats every three positions: position 4 gives 4 % 3 = 1 and the
        // second background, position 6 gives 0 and the first.
        if (position % 3 == 0) {
            holder.changtiao.setBackgroundResource(R.drawable.ceng1);
        } else if (position % 3 == 1) {
            holder.changtiao.setBackgroundResource(R.drawable.ceng2);
        } else if (position % 3 == 2) {
            holder.changtiao.setBackgroundResource(R.drawable.ceng3);
        }
        // This listener runs for every cell, but it only changes the bean in edit mode and reads
        // the position that was captured when the cell was bound.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsEdit) {
                    mList.get(position).setChoose(!mList.get(position).isChoose());
                }
            }
        });
    }

    /**
     * Holds the child views of one shelf cell, looked up once when the holder is created so that
     * rebinding reuses them.
     */
    public class ViewHolder extends BaseViewHolder {

        CheckBox cb;
        MultiImageView multiImageView;
        TextView name;
        TextView status;
        View changtiao;
        ImageView statusbg;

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

    @Override
    public int getItemCount() {
        return getBoadysCount();
    }

    // Pads the item count up to a multiple of 3 so every shelf row is filled.
    public int getBoadysCount() {
        // Null gives 0, and an empty list or an exact multiple of three is returned unchanged. For
        // 7 items, 7 % 3 = 1, so 3 − 1 = 2 padding cells are added, giving 9.
        return mList == null ? 0 : (mList.size() == 0 || mList.size() % 3 == 0 ? mList.size() : mList.size() + (3 - mList.size() % 3));
    }

}
