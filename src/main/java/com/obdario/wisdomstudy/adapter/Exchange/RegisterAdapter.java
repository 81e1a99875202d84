/*
 * Shows contacts who already have accounts in a RecyclerView, one row per ContactData with a name,
 * an avatar, a follow button and the contact's phone numbers joined into one line. setData
 * replaces the whole list and redraws every row. onBindViewHolder wires two click paths for each
 * entry: the avatar opens a bookrack screen picked by comparing the contact's user id with the
 * stored user id, and the follow button sends a follow request whose success marks the entry as
 * followed. The progress HUD made in the constructor is shared by every row for request feedback.
 */
package com.obdario.wisdomstudy.adapter.Exchange;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Exchange.ContactData;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 已注册的通讯录好友适配器
 */

public class RegisterAdapter extends RecyclerView.Adapter<RegisterAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    List<ContactData> list=new ArrayList<>();
    private Context mContext;
    SVProgressHUD mSvProgressHUD;
    public RegisterAdapter(Context context){
        mContext=context;
        // Built once here and reused by every follow callback in every row.
        mSvProgressHUD=new SVProgressHUD(mContext);
    }
    public void setData(List<ContactData> data){
        // Keeps the caller's list object itself, so later changes to that list show after the next
        // notify.
        list=data;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The entry is captured as final so the click listeners below act on this row's data.
        final ContactData bean=list.get(position);
        holder.text.setText(bean.getContactName());
        if (!TextUtils.isEmpty(bean.getAvatar())){
            holder.head.setImageURI(Uri.parse(bean.getAvatar()));
            holder.head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // User ids are compared as strings, with the contact's numeric id turned into
                    // text. A match means the user tapped their own avatar, which opens their own
                    // bookrack; any other user's bookrack opens with owner_id set.
                    if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(bean.getUserId()))){
                        UserBRActivity_.intent(mContext).extra("owner_id", String.valueOf(bean.getUserId())).start();
                    }else {
                        MyBRActivity_.intent(mContext).start();
                    }

                }
            });
        }else{
            // Fallback image for contacts without an avatar. Any avatar click listener left from
            // an earlier bind is cleared in this branch.
            holder.head.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
            holder.head.setOnClickListener(null);
        }
        /**
         * 关注变化
         */
       if (bean.getEach_other_follow()==0){
            holder.attention.setText("关注");
            holder.attention.setEnabled(true);
            holder.attention.setTextColor(mContext.getResources().getColor(R.color.normal_toptv));
            holder.attention.setBackgroundResource(R.drawable.selector_list_item_attention);
            holder.attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On code 200 the button takes the same styling as the already-followed branch
                    // below and the contact is marked followed, so every later bind (of whichever
                    // contact the holder now shows, too) keeps it. Any other code only shows the
                    // server message.
                    SelfUseHttp.FollowOther(bean.getUserId(), BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            BaseBean baseBean=(BaseBean)t;
                            if (baseBean.getCode()==200){
                                mSvProgressHUD.showSuccessWithStatus(baseBean.getMsg());
                                holder.attention.setText("已关注");
                                holder.attention.setEnabled(false);
                                holder.attention.setTextColor(mContext.getResources().getColor(R.color.textGray));
                                holder.attention.setBackgroundColor(mContext.getResources().getColor(R.color.normal_toptv));
                                bean.setEach_other_follow(1);
                                // Redraws all rows so every bound view reads the updated flag, not
                                // just this holder.
                                notifyDataSetChanged();
                            }else {
                                mSvProgressHUD.showInfoWithStatus(baseBean.getMsg());
                            }
                        }
                    });
                }
            });

        }else if (bean.getEach_other_follow()==1){
            holder.attention.setText("已关注");
            holder.attention.setEnabled(false);
            holder.attention.setTextColor(mContext.getResources().getColor(R.color.textGray));
            holder.attention.setBackgroundColor(mContext.getResources().getColor(R.color.normal_toptv));
        }
        // Numbers are joined with commas, e.g. 111 and 222 give "111,222": a comma goes before
        // every number after the first. An empty phone list leaves the text empty.
        holder.phone.setVisibility(View.VISIBLE);
        StringBuilder phoneSB=new StringBuilder();
        for (int i = 0; i <bean.getContactPhones().size() ; i++) {
            if (i!=0&&i!=bean.getContactPhones().size()){
                phoneSB.append(",");
            }
            phoneSB.append(bean.getContactPhones().get(i).getNumber());

        }
        holder.phone.setText(phoneSB.toString());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four row views once per inflated item, so binding doesn't search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView text,attention,phone;
        SimpleDraweeView head;
        public ViewHolder(View itemView) {
            super(itemView);
            text= (TextView) itemView.findViewById(R.id.list_item_name);
            attention= (TextView) itemView.findViewById(R.id.list_item_attention);
            phone= (TextView) itemView.findViewById(R.id.list_item_phone);
            head= (SimpleDraweeView) itemView.findViewById(R.id.list_item_head);

        }
    }
}
