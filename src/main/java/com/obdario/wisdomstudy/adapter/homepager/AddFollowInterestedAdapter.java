/*
 * Lists recommended users with each one's avatar, username and book count, and lets the viewer
 * follow a user from the row. Binding reads the item at the position from the inherited mList.
 * Tapping the avatar opens that user's bookshelf detail screen with type "0" and the user's id.
 * Tapping the check box sends a follow request, and a successful reply marks both the row and the
 * stored item as added, so later rebinds keep the added state.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookRackForUserDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Home.DiscoverBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

public class AddFollowInterestedAdapter extends BaseRecyclerViewAdapter<DiscoverBean.DataBeanX.DiscoveryBean.DataBean> {
    private LayoutInflater mInflater;

    public AddFollowInterestedAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_allfollow_interest, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder h, final int i) {
        final ViewHolder holder = (ViewHolder) h;
        if (!TextUtils.isEmpty(mList.get(i).getAvatar())) {
            Uri uri = Uri.parse(mList.get(i).getAvatar());
            holder.mImg.setImageURI(uri);
        } else {
            holder.mImg.setImageURI(Uri.parse("res:///" + R.mipmap.follow_default_avatar));
        }
        holder.name.setText(mList.get(i).getUsername());
        holder.cause.setText("藏书量:" + mList.get(i).getBook_count() + "本");
        // The checked state and label are reset from the item's ischoose flag on every bind
        // because holders are reused. An unchosen row gets back addText, the label the layout gave
        // the box when the holder was built.
        boolean chosen = mList.get(i).getIschoose();
        holder.add.setChecked(chosen);
        holder.add.setText(chosen ? "已添加" : holder.addText);
        // The position i is captured at bind time, so this listener opens the shelf of the user
        // who was at that index when the row was bound.
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookRackForUserDetailActivity_.intent(mContext).extra("type", "0").extra("owner_id", mList.get(i).getId()).start();
            }
        });
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is sent as a string. The reply comes back on the listener, which
                // still refers to this holder and position i.
                SelfUseHttp.FollowOther(String.valueOf(mList.get(i).getId()), BaseBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        // A null result shows nothing. Only code 200 updates the box, the label
                        // and the stored flag; any other code just shows the server's message as
                        // an error.
                        if (t != null) {
                            BaseBean demo = (BaseBean) t;
                            if (demo.getCode() == 200) {
                                mSVProgressHUD.showSuccessWithStatus(demo.getMsg());
                                holder.add.setChecked(true);
                                holder.add.setText("已添加");
                                // Writing the flag back to the item is what makes the next bind of
                                // this position show it as added instead of restoring addText.
                                mList.get(i).setIschoose(true);
                            } else {
                                mSVProgressHUD.showErrorWithStatus(demo.getMsg());
                            }
                        }
                    }
                });

            }
        });

    }

    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView mImg;
        TextView name;
        ImageView delete;
        TextView cause;
        CheckBox add;
        CharSequence addText;

        public ViewHolder(View v) {
            super(v);
            mImg = (SimpleDraweeView) v.findViewById(R.id.item_allfollow_interest_head);
            name = (TextView) v.findViewById(R.id.item_allfollow_interest_name);
            delete = (ImageView) v.findViewById(R.id.item_allfollow_interest_delete);
            cause = (TextView) v.findViewById(R.id.item_allfollow_interest_cause);
            add = (CheckBox) v.findViewById(R.id.item_allfollow_interest_add);
            // Read once here, before any bind changes the text, so it keeps the layout's original
            // label for rows that are not yet chosen.
            addText = add.getText();
        }
    }
}
