/*
 * Lists partner users with an avatar and a username, and opens a bookrack screen when an avatar is
 * tapped. onCreateViewHolder inflates the row, ViewHolder caches its two views, and
 * onBindViewHolder fills them from mList and attaches the click handler. The handler compares the
 * row's numeric id with the current user id stored in the app's preferences: a match opens the
 * user's own bookrack, and any other id opens that user's bookrack with the id passed as owner_id.
 */
package com.obdario.wisdomstudy.adapter.activity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.activity.PartnerBean;

public class PartnerAdapter extends BaseRecyclerViewAdapter<PartnerBean.DataBean>{

    public PartnerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_partner, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The avatar URI is set when the avatar string is non-null and non-empty, and cleared otherwise.
        if (!TextUtils.isEmpty(mList.get(position).getAvatar())) {
            viewHolder.avatar.setImageURI(mList.get(position).getAvatar());
        } else {
            // The cast picks the Uri overload of setImageURI, since a bare null would match both
            // the String and Uri versions; clearing it stops a recycled row from showing another
            // user's avatar.
            viewHolder.avatar.setImageURI((Uri) null);
        }
        viewHolder.name.setText(mList.get(position).getUsername());
        //图书架界面跳转
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored id is a String and the row id is numeric, so the row id goes through
                // String.valueOf first; for example, a stored "42" and a row id of 42 count as
                // equal and open MyBRActivity_.
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id()
                        .equals(String.valueOf(mList.get(position).getId())))
                {

                    UserBRActivity_.intent(mContext)
                            .extra("owner_id",String.valueOf(mList.get(position).getId()))
                            .start();

                } else {
                    MyBRActivity_.intent(mContext).start();
                }
            }
        });
    }

    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView avatar;
        TextView name;

        /**
         * Looks the two views up once so each bind can reuse them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
         avatar = (SimpleDraweeView) itemView.findViewById(R.id.item_partner_avatar);
         name = (TextView) itemView.findViewById(R.id.item_partner_name);
        }
    }
}
