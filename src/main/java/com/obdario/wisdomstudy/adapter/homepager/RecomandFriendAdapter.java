/*
 * Lists recommended users from a FriendFindBean and lets the viewer follow one from their row.
 * Each row shows an avatar, name, shelf count, shared-book count, distance and a horizontal row of
 * tags. setData replaces the bean and refreshes, and getItemCount treats a null bean or null data
 * as empty. Tapping follow calls FollowTask, which shows a progress HUD, sends the request through
 * SelfUseHttp and, on code 200, restyles that button as followed. Each holder records the button's
 * inflated text and background, and every bind restores them.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Home.FriendFindBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.text.DecimalFormat;

public class RecomandFriendAdapter extends RecyclerView.Adapter<RecomandFriendAdapter.ViewHolder> {
    private Context context;
    private FriendFindBean mlist;
    public RecomandFriendAdapter(Context c){
        context = c;
        // One HUD per adapter is shared by every follow request started from its rows.
        mSVProgressHUD = new SVProgressHUD(c);
    }

    public void setData(FriendFindBean l){
        mlist = l;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomand_firend, parent, false);
        return new ViewHolder(v);
    }

    SVProgressHUD mSVProgressHUD ;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding happens only when getItemCount found non-null data, so getData() is not null
        // here.
        final FriendFindBean.DataBean bean = mlist.getData().get(position);
        holder.common.setText(bean.getSame_book_count()+"本");
        // With zero shared books the whole shared-count block is hidden, not shown as "0本".
        if(bean.getSame_book_count()==0)
        {
            holder.ll.setVisibility(View.GONE);
        }
        else
            holder.ll.setVisibility(View.VISIBLE);
        holder.name.setText(bean.getUsername());
        holder.book.setText("藏书"+bean.getBookshelf_book_count()+"本");
        // Distances over 1000 m are shown in kilometres to one decimal. For example, 1500 becomes
        // "1.5千米", while exactly 1000 stays "1000米".
        DecimalFormat df=new DecimalFormat("#.0");
        String d;
        if(bean.getDistance()>1000){
            d=df.format(((double)bean.getDistance())/1000.00)+"千米";
        }
        else{
            d=bean.getDistance()+"米";
        }
        holder.distance.setText(d);
        if(!TextUtils.isEmpty(bean.getAvatar())){
            holder.image.setImageURI(Uri.parse(bean.getAvatar()));
        }
        // A new layout manager and TagAdapter are built on each bind, so the tag row always shows
        // this bean's tags.
        FullyLinearLayoutManager linearLayoutManager =new FullyLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.tags.setLayoutManager(linearLayoutManager);
        TagAdapter tagAdapter = new TagAdapter(context);
        holder.tags.setAdapter(tagAdapter);
        tagAdapter.setdata(bean.getTags());
        // Restores the inflated text and background, clearing any followed styling the recycled
        // row carried from another user.
        holder.follow.setText(holder.followText);
        holder.follow.setBackground(holder.followBg);
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's text serves as the followed flag. Once it reads "已关注", further taps
                // send nothing.
                String s = ((Button)v).getText().toString();
                if(!s.equals("已关注")){
                    FollowTask(""+bean.getId(),(Button)v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist!=null&&mlist.getData()!=null?mlist.getData().size():0;
    }

    class ViewHolder extends BaseViewHolder{
        private SimpleDraweeView image;
        private TextView name;
        private TextView book;
        private TextView common;
        private TextView distance;
        private Button follow;
        /**
         * Captured right after inflation so onBindViewHolder can reset the button to its
         * unfollowed look.
         */
        private CharSequence followText;
        private Drawable followBg;
        private RecyclerView tags;
        private LinearLayout ll;
        public ViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView)itemView.findViewById(R.id.avatar_item_rf);
            name = (TextView)itemView.findViewById(R.id.name_item_rf);
            book = (TextView)itemView.findViewById(R.id.collectnum_item_rf);
            common = (TextView)itemView.findViewById(R.id.common_item_rf);
            distance = (TextView)itemView.findViewById(R.id.distance_item_rf);
            follow = (Button)itemView.findViewById(R.id.follow_recomand_friend);
            followText = follow.getText();
            followBg = follow.getBackground();
            tags = (RecyclerView)itemView.findViewById(R.id.tags_recyclerview_item_rf);
            ll = (LinearLayout)itemView.findViewById(R.id.common_item_ll);
        }
    }

    /**
     * 关注该用户
     */
    void FollowTask(String id,final Button v){
        // Shows the HUD with a black mask while the request runs.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.FollowOther(id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The progress HUD is closed first and then replaced by an error, success or info
                // message.
                mSVProgressHUD.dismissImmediately();
                if(t==null)
                {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else
                {
                    BaseBean demo=(BaseBean)t;
                    if(demo.getCode()==200)
                    {
                        // Only the tapped button is restyled. The bean itself is not changed.
                        v.setBackground(context.getResources().getDrawable(R.drawable.btn_guanzhu_unclick));
                        v.setText("已关注");
                        mSVProgressHUD.showSuccessWithStatus("已关注");

                    }else
                    {
                        // For any code other than 200, the server's message is shown as info.
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }
}
