/*
 * Shows the avatars of users who recently praised a review, capped at five. Items come from the
 * base class's mList; each row inflates item_reviewdetailhead and loads the avatar URL into a
 * SimpleDraweeView.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BookRack.CommentPraiseAndReplyBean;

public class ReviewDetailHeadAdapter extends BaseRecyclerViewAdapter<CommentPraiseAndReplyBean.DataBean.RecentPraiseUsersBean> {
    private LayoutInflater mInflater;

    public ReviewDetailHeadAdapter(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Caps the rows at five, so the extra entries are never bound; for example 8 users give 5
        // rows and 3 users give 3.
        if (mList.size() <= 5) {
            return mList.size();
        } else return 5;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_reviewdetailhead, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // When the avatar is empty, the view's image is cleared so a reused row does not keep
        // whatever image it already had.
        if(!TextUtils.isEmpty(mList.get(i).getAvatar())){
            Uri uri = Uri.parse(mList.get(i).getAvatar());
            holder.mImg.setImageURI(uri);
        } else {
            holder.mImg.setImageURI((Uri) null);
        }

    }

    /**
     * Looks up the avatar view once when the row is created and keeps it for every later bind.
     */
    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView mImg;

        public ViewHolder(View view) {
            super(view);
            mImg = (SimpleDraweeView)view.findViewById(R.id.item_reviewdetailhead_img);
        }
    }
}
