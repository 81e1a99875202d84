/*
 * Lists featured users, each row showing an avatar, name, description and a nested grid of the
 * user's books. Every bind builds a new three-column FullyGridLayoutManager and BookForAdapter,
 * fills it from the row's book list and registers a handler that opens book detail. Tapping the
 * avatar compares the row's id with the logged-in user's id and opens either that user's bookrack
 * or the user's own.
 */
package com.obdario.wisdomstudy.adapter.bookracknew;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.bookracknew.EliteBean;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.obdario.wisdomstudy.view.RecyclerSpace;

public class EliteAdapter extends BaseRecyclerViewAdapter<EliteBean.DataBean> {


    private LayoutInflater mInflater;

    /**
     * Holds the same context that was passed to the base constructor; the click handlers read it.
     */
    Context mContext;

    public EliteAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_elite_bookrack_new, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        final EliteBean.DataBean bean = mList.get(position);

        if (!TextUtils.isEmpty(bean.getAvatar())) {
            viewHolder.avatar.setImageURI(Uri.parse(bean.getAvatar()));
        } else {
            // default avatar drawable resource
            viewHolder.avatar.setImageURI(Uri.parse("res:///" + R.drawable.default_head));
        }
        viewHolder.name.setText(bean.getUsername());
        // Three columns combined with BookForAdapter's cap of six books give at most two rows per
        // user.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(mContext, 3);
        viewHolder.bookList.setLayoutManager(gridLayoutManager);
        // With userId -1 and isShowMore false, the nested grid never shows its "more" entry, so
        // that owner id is never read.
        final BookForAdapter adapter = new BookForAdapter(mContext, -1,false);
        viewHolder.bookList.setAdapter(adapter);
        // The list is set and notifyDataSetChanged is called after setAdapter, so the nested grid
        // draws the current row's books.
        adapter.setList(bean.getBook_list());
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BookDetailActivity_.intent(mContext).extra
                        ("book_id", adapter.getList().get(position).getBook_id()).start();
            }
        });
        viewHolder.info.setText(bean.getDescription());

        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's id is compared as a string with the stored user id. A match opens
                // MyBRActivity; any other value opens UserBRActivity with owner_id.
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(bean.getId()))) {
                    UserBRActivity_.intent(mContext).extra
                            ("owner_id", String.valueOf(bean.getId())).start();
                } else {
                    MyBRActivity_.intent(mContext).start();
                }

            }
        });

    }


    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        RecyclerView bookList;
        RecyclerView tags;
        TextView info;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar_elite_item);
            name = (TextView) itemView.findViewById(R.id.name_elite_item);
            bookList = (RecyclerView) itemView.findViewById(R.id.booklist_elite_item);
            // Adding the spacing in the constructor gives each holder one decoration; adding it in
            // onBindViewHolder would stack another decoration on every rebind.
            bookList.addItemDecoration(new RecyclerSpace(10));
            tags = (RecyclerView) itemView.findViewById(R.id.tag_elite_item);
            info = (TextView) itemView.findViewById(R.id.intro_elite_item);
        }
    }

}
