/*
 * Renders a capped list of reader rows, each showing an avatar, a name, read and collected book
 * counts, a level badge and a follow toggle. onCreateViewHolder inflates the row and ViewHolder
 * caches its views. onBindViewHolder fills them from the DataBean at that position in mList and
 * wires the clicks. A follow click goes to FollowTask or DisFollowTask, which call the server
 * through SelfUseHttp behind the shared mSVProgressHUD and, on code 200, change is_following in
 * mList and redraw every row. getItemCount limits the list to its first 30 entries.
 */
package com.obdario.wisdomstudy.adapter.bookracknew;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.bookracknew.ReaderFristBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.SystemUtils;

public class LeaderReaderAdapter extends BaseRecyclerViewAdapter<ReaderFristBean.DataBean> {
    private LayoutInflater mInflater;
    /**
     * Context used to resolve colors and drawables and to start activities from the click
     * handlers.
     */
    Context mContext;

    public LeaderReaderAdapter(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView can attach and lay out the row
        // itself.
        View view = mInflater.inflate(R.layout.item_reader_leader, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Looks up each row view once, so binding a recycled row does no view lookups.
     */
    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        TextView tag;
        ImageView level;
        LinearLayout bookLy;
        Button follow;


        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar_reader_item);
            name = (TextView) itemView.findViewById(R.id.name_reader_item);
            tag = (TextView) itemView.findViewById(R.id.tag_reader_item);
            level = (ImageView) itemView.findViewById(R.id.level_image_reader_item);
            bookLy = (LinearLayout) itemView.findViewById(R.id.book_ly_reader_item);
            follow = (Button) itemView.findViewById(R.id.follow_reader_item);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holderT, int position) {
        super.onBindViewHolder(holderT, position);
        ViewHolder holder = (ViewHolder) holderT;
        ReaderFristBean.DataBean bean = mList.get(position);


        if (!TextUtils.isEmpty(bean.getAvatar())) {
            holder.avatar.setImageURI(Uri.parse(bean.getAvatar()));
        } else {
            holder.avatar.setImageURI(Uri.parse("res:///" + R.drawable.default_head));
        }


        holder.name.setText(bean.getUsername());

        // Puts return_count as books read and collection_book_count as books collected, so values
        // 12 and 40 read as 读书12本 | 藏书40本.
        holder.tag.setText("读书" + bean.getReturn_count() + "本 | 藏书" + bean.getCollection_book_count() + "本");

        // SystemUtils maps current_level to a drawable resource id, which is then resolved into
        // the badge image.
        holder.level.setImageDrawable(mContext.getResources().getDrawable(SystemUtils.getLevelImage(bean.getCurrent_level())));




        // Compares the stored user id string with the row's id as text, so the follow button is
        // hidden on the signed-in user's own row.
        if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(bean.getId()))) {
            holder.follow.setVisibility(View.VISIBLE);
        } else {
            holder.follow.setVisibility(View.GONE);
        }

        // is_following 0 draws the blue follow style; any other value draws the orange unfollow
        // style.
        if (bean.getIs_following()==0){
            holder.follow.setText("+ 关注");
            holder.follow.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.follow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_conner_blue_line));
        }else{
            holder.follow.setText("取消关注");
            holder.follow.setTextColor(mContext.getResources().getColor(R.color.text_color_price));
            holder.follow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_line_orange));
        }


        // The listener is set again on every bind, so a recycled row never keeps a previous row's
        // id or position.
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read at click time, not bind time, so the choice follows the latest
                // value stored on this bean.
                if (bean.getIs_following()==0){
                    FollowTask(""+bean.getId(),position);
                }else{
                    DisFollowTask(""+bean.getId(),position);
                }

            }
        });
        // Opens another user's bookrack with their id as owner_id, or the signed-in user's own
        // bookrack when the row is theirs.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(bean.getId()))) {
                    UserBRActivity_.intent(mContext)
                            .extra("owner_id", String.valueOf(bean.getId()))
                            .start();
                } else {
                    MyBRActivity_.intent(mContext)
                            .start();
                }
            }
        });
    }



    /**
     * Follows the user with the given id; position is the index in mList whose flag is set on
     * success.
     */
    void FollowTask(String id, final int position) {
        // Shows a loading indicator with a black mask while the request runs.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.FollowOther(id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // Hides the loading indicator before any result message, so the two never show
                // together.
                mSVProgressHUD.dismissImmediately();
                // A null result is reported as a server error; any other result is read as a
                // BaseBean.
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean demo = (BaseBean) result;
                    if (demo.getCode() == 200) {
                        mSVProgressHUD.showSuccessWithStatus("已关注");
                        // Marks the row as followed and redraws all rows, which rebinds this
                        // button in its unfollow style.
                        mList.get(position).setIs_following(1);
                        notifyDataSetChanged();

                    } else {
                        // Any code other than 200 shows the server's message as info and leaves
                        // the flag unchanged.
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Unfollows with the same loading and null handling as FollowTask; on code 200 it sets the
     * flag back to 0, so the button returns to its follow style, and any other code shows the
     * server message as an error.
     */
    void DisFollowTask(String id, final int position) {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.DisFollowOther(id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean demo = (BaseBean) result;
                    if (demo.getCode() == 200) {
                        mList.get(position).setIs_following(0);
                        notifyDataSetChanged();

                    } else {
                        mSVProgressHUD.showErrorWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        // Caps the rows at 30: a null list gives 0, 12 entries give 12, and 45 entries give 30, so
        // entries past index 29 are never bound.
        int count;
        if (mList == null) {
            count = 0;
        } else if (mList.size() <= 30) {
            count = mList.size();
        } else {
            count = 30;
        }
        return count;
    }

}
