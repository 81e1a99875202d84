/*
 * Binds each activity comment from the mList of BaseRecyclerViewAdapter into a row and wires its
 * taps; mContext and mSVProgressHUD also come from that base class. onCreateViewHolder inflates
 * item_activity_history into a ViewHolder that looks up the child views once. onBindViewHolder
 * fills those views and attaches listeners for the image grid, praise, avatar and delete. A praise
 * posts to the server and, on code 200, plays a floating "+1" and updates the bean in place. A
 * delete asks for confirmation, posts the delete and then only calls OnDeleteItemClickListener, so
 * the owner must refresh the list itself.
 */
package com.obdario.wisdomstudy.adapter.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ufreedom.floatingview.Floating;
import com.ufreedom.floatingview.FloatingBuilder;
import com.ufreedom.floatingview.FloatingElement;
import com.ufreedom.floatingview.effect.TranslateFloatingTransition;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.BigMoreImageActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.activity.ActivityHistoryBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageViewForThree;

import java.io.Serializable;

public class ActivityHistoryAdapter extends BaseRecyclerViewAdapter<ActivityHistoryBean.DataBean> {

    /**
     * Receives a call after the server confirms a delete. It may be null, and it is checked before
     * use.
     */
    OnDeleteItemClickListener onDeleteItemClickListener;

    public ActivityHistoryAdapter(Context context, OnDeleteItemClickListener onDeleteItemClickListener) {
        super(context);
        this.onDeleteItemClickListener=onDeleteItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false applies the RecyclerView's layout params
        // without adding the view, which the RecyclerView does itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activity_history, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Lets the base adapter do its own binding before this row is filled.
        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // An empty or null avatar sets a null URI, so a recycled row does not keep the previous
        // user's picture.
        if (!TextUtils.isEmpty(mList.get(position).getAvatar())) {
            viewHolder.avatar.setImageURI(mList.get(position).getAvatar());
        } else {
            viewHolder.avatar.setImageURI((String) null);
        }
        viewHolder.name.setText(mList.get(position).getUsername());
        viewHolder.time.setText(DateUtil.DateTZ2Normal(mList.get(position).getCreated_at()));
        viewHolder.content.setText(mList.get(position).getContent());
        viewHolder.praiseNum.setText(String.valueOf(mList.get(position).getPraise_count()));
        // The grid is reset on every bind, so a recycled row shows only this comment's images.
        viewHolder.imgs.setList(mList.get(position).getImgs());
        viewHolder.imgs.setOnItemClickListener(new MultiImageViewForThree.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position2) {
                // Opens the large-image viewer at the tapped index position2 with the whole image
                // list. The cast to Serializable is needed to put the list into an intent extra.
                BigMoreImageActivity_.intent(mContext).extra("position", position2).extra("images", (Serializable) mList.get(position).getImgs()).start();
            }
        });
        // The tag records which bean this row shows now. The praise callback compares it with the
        // praised bean, because the row may be rebound to another comment before the reply
        // arrives.
        viewHolder.praise.setTag(mList.get(position));
        // An is_praised value of 1 shows the filled icon and removes the click listener, so a
        // recycled row cannot keep a listener from its previous item.
        if (mList.get(position).getIs_praised() == 1) {
            viewHolder.praise.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_dianzan_on));
            viewHolder.praise.setOnClickListener(null);
        }else {
            viewHolder.praise.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_dianzan));
            viewHolder.praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Captures the bean at click time, so the reply updates the comment that was
                    // tapped.
                    final ActivityHistoryBean.DataBean item = mList.get(position);
                    // Ignores a tap if the bean was marked praised after this listener was
                    // attached.
                    if (mList.get(position).getIs_praised() == 1) {
                        return;
                    }
                    BookRackHttp.addActivityCommentPraise(mList.get(position).getId()+"",BaseBean.class, new NovateHttp.HttpResultListener() {

                        @Override
                        public <T> void httpResult(T response) {

                            BaseBean bean =(BaseBean) response;
                            // A null response is dropped, and the bean stays unpraised.
                            if (bean == null) {
                                return;
                            }
                            // For any code other than 200, the server message is shown and the
                            // bean is left as it was, so the user can tap again.
                            if (bean.getCode()!= 200){
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            }else {

                                // Builds a throwaway TextView the size of the tapped icon, with
                                // the filled praise icon on its left and the text " +1", to be the
                                // floating element.
                                TextView textView = new TextView(mContext);
                                textView.setLayoutParams(new ViewGroup.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight()));
                                Drawable drawable= mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
                                // setCompoundDrawables draws the drawable within its bounds, so
                                // the bounds must be set here or the icon would not show.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
                                textView.setCompoundDrawables(drawable, null, null, null);
                                textView.setText(" +1");
                                FloatingElement element  = new FloatingBuilder()
                                        .anchorView(view)           //设置开始view
                                        .targetView(textView)
                                        .floatingTransition( new TranslateFloatingTransition())
                                        .build();
                                // Floating needs an Activity, so this adapter must be created with
                                // an Activity context, or the cast throws.
                                Floating floating = new Floating((Activity) mContext);
                                floating.startFloating(element);

                                // The praised bean stores the old count plus one, so a later rebind
                                // shows the same value, and the row shows it if it still holds
                                // that bean. For example, 4 becomes 5 and is_praised becomes 1.
                                item.setPraise_count(item.getPraise_count()+1);
                                item.setIs_praised(1);
                                // Touches the views only when this holder still shows the praised
                                // bean. Otherwise the updated bean is shown by its next bind.
                                if (viewHolder.praise.getTag() == item) {
                                    viewHolder.praiseNum.setText(String.valueOf(item.getPraise_count()));
                                    viewHolder.praise.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_dianzan_on));
                                }
                            }
                        }
                    });
                }
            });
        }
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored user id string is compared with the comment's numeric user_id turned
                // into a string. A stored "12" and a user_id of 12 match and open MyBRActivity_.
                // Any other id opens UserBRActivity_ with that id as owner_id.
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mList.get(position).getUser_id()))) {
                    UserBRActivity_.intent(mContext).extra("owner_id",String.valueOf(mList.get(position).getUser_id())).start();
                }else {
                    MyBRActivity_.intent(mContext).start();
                }
            }
        });

        if (WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mList.get(position).getUser_id()))){
            viewHolder.delete.setVisibility(View.VISIBLE);
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookRackAlertDialog.Builder deletedialog=new BookRackAlertDialog.Builder(mContext);
                    deletedialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {

                        @Override
                        public void onClick(BookRackAlertDialog dialog, String datacontent) {
                            // Sends the delete for this comment's id only after the dialog's
                            // positive button is pressed.
                            SelfUseHttp.deleteActivityReview(mList.get(position).getId()+"", BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T response) {
                                    BaseBean bean=(BaseBean)response;
                                    if (bean.getCode()!=200){
                                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                    }else {
                                        // The adapter never removes the row itself. The listener
                                        // is the only way the list learns of the delete.
                                        if (onDeleteItemClickListener!=null){
                                            onDeleteItemClickListener.onDeleteClick();
                                        }
                                    }
                                }
                            });
                        }
                    }).deleteBookRS().show();
                }
            });
        }else {
            viewHolder.delete.setVisibility(View.GONE);
        }

    }


    /**
     * Called with no arguments after a delete succeeds on the server.
     */
    public interface OnDeleteItemClickListener{
        void onDeleteClick();
    }

    /**
     * Holds the row's views, found once when the holder is created and then reused by every bind.
     */
    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView avatar;
        TextView name, time, content,praiseNum,delete;
        MultiImageViewForThree imgs;
        ImageView praise;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar=(SimpleDraweeView)itemView.findViewById(R.id.item_activity_history_avatar);
            name=(TextView)itemView.findViewById(R.id.item_activity_history_nickname_tv);
            time=(TextView)itemView.findViewById(R.id.item_activity_history_time_tv);
            content=(TextView)itemView.findViewById(R.id.item_activity_history_content_tv);
            praise=(ImageView)itemView.findViewById(R.id.light_iv);
            praiseNum=(TextView)itemView.findViewById(R.id.light_num);
            imgs=(MultiImageViewForThree)itemView.findViewById(R.id.item_activity_history_miv);
            delete=(TextView)itemView.findViewById(R.id.item_activity_history_delete_tv);

        }
    }

}
