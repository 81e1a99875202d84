/*
 * Lists a book's readers, each with an avatar, name, books read and collected, a reading-status
 * badge and a follow button. onBindViewHolder fills a row from mList. The follow button calls
 * FollowTask or DisFollowTask depending on the item's current follow flag. Each request shows a
 * loading dialog and, on success, updates the flag in mList and refreshes the whole list so the
 * button redraws. The current user's id from the app preferences hides the follow button on the
 * user's own row. It also sends an avatar tap to MyBRActivity_ instead of UserBRActivity_.
 */
package com.obdario.wisdomstudy.adapter.book;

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
import com.obdario.wisdomstudy.bean.book.ReadingTogetherBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

public class ReadingTogetherAdapter extends BaseRecyclerViewAdapter<ReadingTogetherBean.DataBean.BookUserListBean> {

    private LayoutInflater mInflater;
    /**
     * Declaring mContext here hides the inherited field of the same name within this class. The
     * constructor sets it to the same context it passes to super.
     */
    Context mContext;

    public ReadingTogetherAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);

        mContext = context;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = mInflater.inflate(R.layout.item_readingtogether, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        final ViewHolder holder = (ViewHolder) viewHolder;
        final ReadingTogetherBean.DataBean.BookUserListBean bean = mList.get(position);

        if (!TextUtils.isEmpty(bean.getAvatar())) {

            holder.avatar.setImageURI(Uri.parse(bean.getAvatar()));
        } else {
            holder.avatar.setImageURI(Uri.parse("res:///" + R.drawable.default_head));
        }

        holder.name.setText(bean.getUsername());
        // For example, 12 books read and 30 collected give "读书12本 | 藏书30本".
        holder.tag.setText("读书" + bean.getRead_book_count() + "本 | 藏书" + bean.getCollection_book_count() + "本");
        // A status of "borrow" shows pic_zaidu; any other status shows pic_yidu.
        if (bean.getStatus().equals("borrow")) {
            holder.level.setImageResource(R.drawable.pic_zaidu);
        } else {
            holder.level.setImageResource(R.drawable.pic_yidu);
        }

        //是自己就不显示关注按钮
        if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(bean.getUser_id()))) {
            holder.follow.setVisibility(View.VISIBLE);
        } else {
            holder.follow.setVisibility(View.GONE);
        }

        // A follow flag of 0 means not followed, and the button offers "+ 关注" in blue. Any other
        // value shows "取消关注" in the price color. Text, color and background are all set on every
        // bind so that recycled rows never mix the two styles.
        if (bean.getIs_following() == 0) {
            holder.follow.setText("+ 关注");
            holder.follow.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.follow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_conner_blue_line));
        } else {
            holder.follow.setText("取消关注");
            holder.follow.setTextColor(mContext.getResources().getColor(R.color.text_color_price));
            holder.follow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_line_orange));
        }

        // The flag is read again at click time, so after a successful request and refresh the same
        // button sends the opposite request. The position captured at this bind tells the task
        // which mList item to update.
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getIs_following() == 0) {

                    FollowTask(bean.getUser_id() + "", position);

                } else {

                    DisFollowTask(bean.getUser_id() + "", position);
                }

            }
        });

        // Uses the same id comparison as the follow button. Another user's avatar opens
        // UserBRActivity_ with owner_id set to that user's id; the user's own avatar opens
        // MyBRActivity_ with no extras.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(bean.getUser_id()))) {

                    UserBRActivity_.intent(mContext)
                            .extra("owner_id", String.valueOf(bean.getUser_id()))
                            .start();
                } else {

                    MyBRActivity_.intent(mContext).start();
                }
            }
        });


    }

    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar_reader_item);
        TextView name = (TextView) itemView.findViewById(R.id.name_reader_item);
        TextView tag = (TextView) itemView.findViewById(R.id.tag_reader_item);
        ImageView level = (ImageView) itemView.findViewById(R.id.level_image_reader_item);
        LinearLayout bookLy = (LinearLayout) itemView.findViewById(R.id.book_ly_reader_item);
        Button follow = (Button) itemView.findViewById(R.id.follow_reader_item);

        public ViewHolder(View view) {

            super(view);

        }
    }

    /**
     * Sends a follow request for the given user id. The shared mSVProgressHUD is dismissed first
     * on every result, and a null result is shown as a server error. Code 200 shows "已关注" and sets
     * the flag at p to 1; any other code shows the server's message and leaves the flag unchanged.
     */
    void FollowTask(String params, final int p) {


        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);


        SelfUseHttp.FollowOther(params, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo) {

                mSVProgressHUD.dismissImmediately();
                if (demo == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }

                BaseBean bean = (BaseBean) demo;

                if (bean.getCode() == 200) {
                    mSVProgressHUD.showSuccessWithStatus("已关注");

                    // The bean is updated in place, and notifyDataSetChanged rebinds every row,
                    // which redraws this row's button in the followed style.
                    mList.get(p).setIs_following(1);
                    notifyDataSetChanged();
                } else {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                }


            }
        });

    }

    /**
     * Mirrors FollowTask for unfollowing. Code 200 sets the flag at p to 0 and refreshes without a
     * success message; other codes show the server message in the error style.
     */
    void DisFollowTask(String params, final int p) {


        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);


        SelfUseHttp.DisFollowOther(params, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo) {

                mSVProgressHUD.dismissImmediately();
                if (demo == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }

                BaseBean bean = (BaseBean) demo;

                if (bean.getCode() == 200) {


                    // Resetting the flag to 0 makes the next bind show "+ 关注" again, and the next
                    // click send a follow request.
                    mList.get(p).setIs_following(0);
                    notifyDataSetChanged();
                } else {
                    mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                }

            }
        });

    }
}
