/*
 * Binds collected book lists. Each BookBean.DataBean.BookListBean becomes a card with the owner's
 * name and avatar, the list title and a nested four-column grid of its books. Each bind builds a
 * fresh DiscoverBLAdapter for the inner RecyclerView, handing it the list's user_book_list_id and
 * its books, so the inner grid always shows the bean bound last.
 */
package com.obdario.wisdomstudy.adapter.booklist;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.adapter.homepager.DiscoverBLAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BookBean;

public class BookListCollectedAdapter extends BaseRecyclerViewAdapter<BookBean.DataBean.BookListBean> {
    private Context mContext;

    public BookListCollectedAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_booklist_collected, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        ViewHolder holder = (ViewHolder) baseViewHolder;
        BookBean.DataBean.BookListBean bean = mList.get(position);
        holder.username.setText(bean.getUsername());

        //推荐书单名字
        holder.title.setText(bean.getTitleX());
        //头像
        if (!TextUtils.isEmpty(bean.getAvatar())){
            holder.avatar.setImageURI(Uri.parse(bean.getAvatar()));
        }else {
            holder.avatar.setImageURI("res:///" + R.drawable.default_avatar);
        }
        //书籍列表
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        // Fixed size tells the inner RecyclerView that content changes do not resize it, so it can
        // skip relayout.
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        DiscoverBLAdapter discoverBLAdapter = new DiscoverBLAdapter(mContext,mList.get(position).getUser_book_list_id());
        holder.recyclerView.setAdapter(discoverBLAdapter);
        // The books are handed over after setAdapter, so notifyDataSetChanged is needed for the
        // grid to draw them.
        discoverBLAdapter.setList(mList.get(position).getBooks());
        discoverBLAdapter.notifyDataSetChanged();
    }


    public class ViewHolder extends BaseViewHolder {
        TextView title, username;
        SimpleDraweeView avatar;
        private RecyclerView recyclerView;


        public ViewHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.item_book_list_collected_avatar);
            title = (TextView) view.findViewById(R.id.item_collected_list_name);
            username = (TextView) view.findViewById(R.id.item_collected_list_username);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_collected_book_list_recyclerview);

        }
    }

}
