/*
 * Binds an activity's comments to rows showing author, text, time, avatar and a nested list of
 * replies. Avatar taps open the author's bookrack or the user's own. The comment icon and the
 * reply rows pass ids to listeners the host registers through the two setters, so the host handles
 * writing replies. On the logged-in user's own comments, a delete button replaces the comment
 * icon. After confirmation it calls BookRackHttp.deleteActivityComment, and on code 200 it drops
 * the item from mList and redraws.
 */
package com.obdario.wisdomstudy.adapter.activity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.activity.ActivityCommentListBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TimeUtils;
import com.obdario.wisdomstudy.view.ListviewForScrollview;

public class ActivityCommentAdapter extends BaseRecyclerViewAdapter<ActivityCommentListBean.DataBean.CommentListBean> {
    /**
     * Optional host callbacks; while null, the matching taps are ignored.
     */
    private  ActivityCommentAdapter.OnCommentClickListener onCommentClickListener;
    private  ActivityCommentAdapter.OnReplyClickListener onReplyClickListener;
    public ActivityCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_exchange_review_detail, parent, false);
        return new ActivityCommentAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final ActivityCommentListBean.DataBean.CommentListBean bean = mList.get(position);
        ActivityCommentAdapter.ViewHolder mViewHolder = (ActivityCommentAdapter.ViewHolder) holder;

        mViewHolder.name.setText(bean.getUsername());
        mViewHolder.content.setText(bean.getContent());
        // The literal "刚刚" is shown as sent. Only other values are parsed by
        // DateUtil.DateTZForLong and formatted by TimeUtils.checkDate.
        if(bean.getCreated_at().equals("刚刚")){
            mViewHolder.date.setText(bean.getCreated_at());
        }else {
            mViewHolder.date.setText(TimeUtils.checkDate(DateUtil.DateTZForLong(bean.getCreated_at()),true));
        }
        if (!TextUtils.isEmpty(bean.getAvatar())) {

            // Uses the SimpleDraweeView overload that takes the URL string directly.
            mViewHolder.avatar.setImageURI(bean.getAvatar());
        } else {
            mViewHolder.avatar.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
        }

        // Ids are compared as strings, the stored user id against String.valueOf of the comment
        // author id.
        mViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击头像进入用户书架
                if(!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(bean.getUser_id()))){
                    UserBRActivity_.intent(mContext).extra("owner_id",String.valueOf(bean.getUser_id())).start();
                }else{
                    MyBRActivity_.intent(mContext).start();
                }
            }
        });

        mViewHolder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCommentClickListener != null) {
                    // Passes the row position, the author's id and name, and the comment id, so
                    // the host can address a reply to this comment's author.
                    onCommentClickListener.onCommentClick(position,bean.getUser_id(),bean.getUsername(),bean.getId());
                }
            }
        });

        // Each bind builds a fresh ReplyForActivityAdapter tied to this comment's id. Rows with no
        // replies, or a null reply list, hide the whole reply area.
        if(bean.getReplyList() !=null && bean.getReplyList().size()>0){
            mViewHolder.replyLy.setVisibility(View.VISIBLE);
            Log.d("mjm","getReplyList"+bean.getReplyList().size());
            ReplyForActivityAdapter adapter = new ReplyForActivityAdapter(mContext,bean.getId());
            adapter.setdata(bean.getReplyList());
            mViewHolder.listview.setAdapter(adapter);
        }else {
            mViewHolder.replyLy.setVisibility(View.GONE);
        }

        // The reply is read from the comment's list at the tapped index. The listener receives the
        // outer row position, the reply index, the reply author's id and name, the comment id and
        // the reply id.
        mViewHolder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
                ActivityCommentListBean.DataBean.CommentListBean.ReplyListBean replyBean = bean.getReplyList().get(mPosition);
                if (onReplyClickListener != null) {
                    onReplyClickListener.onReplyClick(position,mPosition ,replyBean.getUser_id(),replyBean.getUsername(),bean.getId(),replyBean.getId());
                }
            }
        });

        //当前登录用户自己的评论显示“删除”按钮
        if (WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mList.get(position).getUser_id()))){
            // Both branches set both visibilities because holders are reused. Own comments show
            // only delete, and others show only the comment icon.
            mViewHolder.delete.setVisibility(View.VISIBLE);
            mViewHolder.comment.setVisibility(View.GONE);
            mViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookRackAlertDialog.Builder deleteDialog=new BookRackAlertDialog.Builder(mContext);
                    deleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {

                        @Override
                        public void onClick(BookRackAlertDialog dialog, String string) {
                            // The comment id is turned into a string by concatenation. The
                            // position used on success is the one captured when this row was
                            // bound.
                            BookRackHttp.deleteActivityComment(bean.getId()+"", BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public  <T> void httpResult(T t) {

                                    // Here bean is the server response, shadowing the comment bean
                                    // of the enclosing scope.
                                    BaseBean bean= (BaseBean) t;
                                    if(bean.getCode()!=200){
                                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                    }
                                    else {
                                        mList.remove(position);
                                        notifyDataSetChanged();
                                    }

                                }
                            });
                        }
                    })
                            .deleteBookRS()
                            .show();
                }
            });
        }else {
            mViewHolder.delete.setVisibility(View.GONE);
            mViewHolder.comment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {

        // Counts straight from mList, so the list must be set before RecyclerView asks for a
        // count.
        return mList.size();

    }

    class ViewHolder extends BaseViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        TextView content;
        TextView date;
        ImageView comment;
        TextView delete;
        LinearLayout deletell;
        ListviewForScrollview listview;
        LinearLayout replyLy;
        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.item_exchange_detail_avatar);
            name = (TextView) itemView.findViewById(R.id.item_exchange_detail_nickname_tv);
            content = (TextView) itemView.findViewById(R.id.item_exchange_detail_review_tv);
            date = (TextView) itemView.findViewById(R.id.item_exchange_detail_time_tv);
            comment = (ImageView) itemView.findViewById(R.id.delete_tv_item_exchange_comment);
            delete = (TextView) itemView.findViewById(R.id.delete_tv_item_exchange);
            deletell = (LinearLayout) itemView.findViewById(R.id.item_exchange_detail_ll);
            listview = (ListviewForScrollview) itemView.findViewById(R.id.review_comment_recycleview);
            replyLy = (LinearLayout) itemView.findViewById(R.id.reply_ly_item_review);
        }
    }


    /**
     * The listeners are read at click time, so one set after rows are bound still takes effect.
     */
    public  void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }
    public  void setOnReplyClickListener(OnReplyClickListener onReplyClickListener) {
        this.onReplyClickListener =onReplyClickListener;
    }
    public interface OnCommentClickListener{
        /**
         * to_user_id and name identify the comment author; comment_id identifies the comment
         * itself.
         */
        void onCommentClick(int position,int to_user_id,String name,int comment_id);
    }
    public interface OnReplyClickListener{
        /**
         * mPosition is the reply's index within the comment's reply list; reply_id identifies that
         * reply.
         */
        void onReplyClick(int position,int mPosition,int to_user_id,String name,int comment_id,int reply_id);

    }


}
