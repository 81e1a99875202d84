/*
 * Binds collected bookstore entries to rows: the avatar or a bundled default, the name, the
 * description, a share marker, and a horizontal strip of feature tags. Each bind builds a fresh
 * TagAdapter for the row's nested RecyclerView, while the ViewHolder constructor sets up that
 * RecyclerView's layout only once. A tap on the row opens the bookstore screen with the store id.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BSBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.adapter.bookracknew.TagAdapter;
import com.obdario.wisdomstudy.bean.Me.CollectBookStoreBean;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.RecyclerSpace;

public class CollectBookStoreAdapter extends BaseRecyclerViewAdapter<CollectBookStoreBean.DataBean.BookStoreListBean> {

    public CollectBookStoreAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_collect_bookstore, null);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder= (ViewHolder) holder;
        final CollectBookStoreBean.DataBean.BookStoreListBean bean = mList.get(position);
        if (!TextUtils.isEmpty(bean.getAvatar())){
            viewHolder.pic.setImageURI(bean.getAvatar());
        }else {
            viewHolder.pic.setImageURI("res:///" + R.drawable.default_image);
        }
        viewHolder.name.setText(bean.getBook_store_name());
        viewHolder.description.setText(bean.getDescription());
        // A shared value of 0 hides the share marker, and any other value shows it.
        if (bean.getShared()==0)
            viewHolder.shareTag.setVisibility(View.GONE);
        else
            viewHolder.shareTag.setVisibility(View.VISIBLE);
        // A new TagAdapter is created on every bind and attached to this row's nested list, so
        // tags from the row's previous binding are not carried over.
        tagAdapter=new TagAdapter(mContext,R.color.tag_g,R.drawable.bg_tag_line_green);
        viewHolder.featureTag.setAdapter(tagAdapter);
        // With a null feature list, setList is skipped and the fresh adapter is left as it was
        // constructed.
        if (bean.getFeature()!=null){
            tagAdapter.setList(bean.getFeature());
            tagAdapter.notifyDataSetChanged();
        }
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BSBRActivity_.intent(mContext).extra("id",bean.getBook_store_id()).start();
            }
        });
    }

    /**
     * Refers only to the adapter created by the latest bind; each row's nested RecyclerView holds
     * its own.
     */
    TagAdapter tagAdapter;
    public class ViewHolder extends BaseViewHolder{
        SimpleDraweeView pic;
        TextView name;
        TextView shareTag;
        RecyclerView featureTag;
        TextView description;
        RelativeLayout rl;
        public ViewHolder(View itemView) {
            super(itemView);
            pic= (SimpleDraweeView) itemView.findViewById(R.id.bookstore_pic);
            name= (TextView) itemView.findViewById(R.id.name_bookstore);
            shareTag= (TextView) itemView.findViewById(R.id.name_bookstore_share);
            featureTag= (RecyclerView) itemView.findViewById(R.id.tag_grid_bookstore);
            description= (TextView) itemView.findViewById(R.id.description_bookstore_share);
            rl= (RelativeLayout) itemView.findViewById(R.id.item_collect_bookstore_rl);
            // The horizontal layout manager and the spacing decoration of 10 are set here, once
            // per holder, because addItemDecoration adds another decoration on every call and
            // would stack the spacing if it ran on each bind.
            FullyLinearLayoutManager linearLayoutManager=new FullyLinearLayoutManager(mContext);
            featureTag.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            featureTag.addItemDecoration(new RecyclerSpace(10));
        }
    }
}
