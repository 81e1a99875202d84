/*
 * Binds each comment bean from the inherited list into a comment row, filling in the avatar, name,
 * formatted time, text and praise and reply counts, and hiding the row's book preview parts.
 * Tapping the unlit praise icon posts a praise request through the book-rack HTTP helper. On a 200
 * code it plays a floating "+1" animation, bumps the bean in place and rebinds. Rows whose user id
 * matches the id stored in the app preferences show a delete control: after confirmation in a
 * dialog, it asks the server to delete the comment and then drops the row from the list. Taps on
 * the avatar, the reply icon or the row open a user's rack or the review-detail screen.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ufreedom.floatingview.Floating;
import com.ufreedom.floatingview.FloatingBuilder;
import com.ufreedom.floatingview.FloatingElement;
import com.ufreedom.floatingview.effect.TranslateFloatingTransition;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.CommentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TimeUtils;

public class BookDetailCommentMoreAdapter extends BaseRecyclerViewAdapter<CommentBean.DataBean> {

    /**
     * Used for inflation, resources, intents and the floating animation. The animation casts it to
     * Activity, so any other Context here throws ClassCastException on a successful praise.
     */
    private Context mContext;

    public BookDetailCommentMoreAdapter(Context context) {
        super(context);
        this.mContext = context;
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params while the RecyclerView attaches it itself.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bookdetailcomment, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final ViewHolder mViewHolder = (ViewHolder) holder;
        if(!TextUtils.isEmpty(mList.get(position).getAvatar())){
            Uri uri = Uri.parse(mList.get(position).getAvatar());
            mViewHolder.avatar.setImageURI(uri);
        }else{
            // default avatar
            mViewHolder.avatar.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
        }
        mViewHolder.name.setText(mList.get(position).getUsername());
        // The raw created_at string is first converted by DateUtil.DateTZ2Normal, and that result
        // is then formatted by TimeUtils.checkDateWithOutMin2 for display.
        mViewHolder.time.setText(TimeUtils.checkDateWithOutMin2(DateUtil.DateTZ2Normal(mList.get(position).getCreated_at())));
        mViewHolder.comment.setText(mList.get(position).getContent());
        // The shared comment layout is used without its book preview, so the book picture, book
        // detail, ll block and "look" view are hidden and only the divider shows. All of them are
        // set on every bind because holders are recycled.
        mViewHolder.bookpic.setVisibility(View.GONE);
        mViewHolder.bookdetail.setVisibility(View.GONE);
        mViewHolder.ll.setVisibility(View.GONE);
        mViewHolder.line.setVisibility(View.VISIBLE);
        mViewHolder.look.setVisibility(View.GONE);
        // Appending an empty string turns each count into its decimal text, for example a praise
        // count of 12 shows as "12".
        mViewHolder.praisenum.setText(mList.get(position).getPraise_count()+"");
        mViewHolder.commentnum.setText(mList.get(position).getReply_count()+"");


        // Any non-zero is_praised counts as already praised. The icon is disabled and lit, so a
        // recycled holder's old click listener cannot fire on it.
        if(mList.get(position).getIs_praised()!=0){
            mViewHolder.light_iv.setEnabled(false);
            mViewHolder.light_iv.setImageResource(R.drawable.ic_dianzan_on);
        }else {
            // Re-enabling matters because this holder may last have shown a praised row and been
            // disabled.
            mViewHolder.light_iv.setEnabled(true);
            mViewHolder.light_iv.setImageResource(R.drawable.ic_dianzan);
            mViewHolder.light_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The bean is fetched at click time and held final so the success callback
                    // updates the exact object that was tapped.
                    final CommentBean.DataBean bean = mList.get(position);
                    BookRackHttp.addBookCommentPraise(bean.getComment_id() + "", BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T data) {
                            BaseBean baseBean = (BaseBean) data;
                            // A null result ends silently. A code other than 200 shows the server
                            // message in the HUD inherited from the base adapter and leaves the
                            // count unchanged.
                            if (baseBean == null) {
                                return;
                            }
                            if (baseBean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                                return;
                            }
                            // The pop view is sized to the tapped icon's measured size and carries
                            // the lit praise drawable on its left. setBounds is needed because
                            // setCompoundDrawables draws a drawable only within the bounds it
                            // already has.
                            TextView popView = new TextView(mContext);
                            popView.setLayoutParams(new ViewGroup.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight()));
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            popView.setCompoundDrawables(drawable, null, null, null);
                            popView.setText(" +1");
                            popView.setTextColor(mContext.getResources().getColor(R.color.text_color_normal));
                            // The floating element starts at the tapped icon and moves the pop
                            // view with a translate transition. The Floating host is built from
                            // mContext cast to Activity.
                            FloatingElement element = new FloatingBuilder()
                                    .anchorView(view)
                                    .targetView(popView)
                                    .floatingTransition(new TranslateFloatingTransition())
                                    .build();
                            Floating floating = new Floating((Activity) mContext);
                            floating.startFloating(element);
                            // The tapped comment's bean is bumped, e.g. 5 becomes 6, and
                            // is_praised is set to 1. A rebind then shows the praised state
                            // without refetching.
                            bean.setPraise_count(bean.getPraise_count() + 1);
                            bean.setIs_praised(1);
                            notifyDataSetChanged();
                        }
                    });
                }
            });
        }
        mViewHolder.comment_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reply icon opens review detail with the comment id plus an "iswrite" extra.
                // The whole-row tap below opens the same screen without that extra.
                ReviewDetailActivity_.intent(mContext).extra("comment_id",mList.get(position).getComment_id()).extra("iswrite","iswrite").start();
            }
        });
        mViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored id string is compared as text with the comment's user id, for example
                // "42" against String.valueOf(42). A match opens the user's own rack; anything
                // else opens that user's rack with owner_id.
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mList.get(position).getUser_id()))) {
                    UserBRActivity_.intent(mContext).extra("owner_id", String.valueOf(mList.get(position).getUser_id())).start();
                } else {
                    MyBRActivity_.intent(mContext).start();
                }
            }
        });
        mViewHolder.item_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviewDetailActivity_.intent(mContext).extra("comment_id",mList.get(position).getComment_id()).start();
            }
        });

        // Only rows written by the current user get the delete control. The stored id is parsed
        // with Integer.valueOf here, so a non-numeric stored value throws NumberFormatException
        // during bind.
        if (mList.get(position).getUser_id() == Integer.valueOf(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id())) {
            mViewHolder.delete.setVisibility(View.VISIBLE);
            // One dialog builder is made per bind. The click sets the confirm listener, applies
            // deleteBookRS() to the builder and shows the dialog.
            final BookRackAlertDialog.Builder deleteDialog = new BookRackAlertDialog.Builder(mContext);
            mViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                        @Override
                        public void onClick(BookRackAlertDialog dialog, String type) {
                            // On confirm, deletion is requested for the bound comment's id. On a
                            // 200 code the entry at the bound position is removed and the whole
                            // list rebinds; any other code shows the server message and keeps the
                            // row.
                            BookRackHttp.deleteBookRS(mList.get(position).getComment_id()+"", BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T data) {
                                    BaseBean baseBean = (BaseBean) data;
                                    if (baseBean.getCode() != 200) {
                                        mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                                        return;
                                    }
                                    mList.remove(position);
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }).deleteBookRS().show();
                }
            });
        } else {
            // Reset on every bind so a recycled holder that showed the user's own comment does not
            // keep the delete control visible.
            mViewHolder.delete.setVisibility(View.GONE);
        }
    }
    /**
     * Looks up every view of the comment row once when the holder is created, so each bind only
     * sets values and listeners.
     */
    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        TextView time;
        LinearLayout ll;
        TextView look;
        TextView comment;
        TextView delete;
        SimpleDraweeView bookpic;
        TextView bookdetail;
        TextView praisenum;
        TextView commentnum;
        ImageView light_iv;
        View line;
        ImageView comment_iv;
        RelativeLayout item_rl;
        public ViewHolder(View view) {
            super(view);
            avatar= (SimpleDraweeView) view.findViewById(R.id.item_bookdetailcomment_avatar);
            name= (TextView) view.findViewById(R.id.item_bookdetailcomment_nickname_tv);
            time= (TextView) view.findViewById(R.id.item_bookdetailcomment_time_tv);
            ll= (LinearLayout) view.findViewById(R.id.item_bookdetailcomment_ll);
            look= (TextView) view.findViewById(R.id.item_bookdetailcomment_look);
            comment= (TextView) view.findViewById(R.id.item_bookdetailcomment_review_tv);
            delete= (TextView) view.findViewById(R.id.item_bookdetailcomment_delete);
            bookpic= (SimpleDraweeView) view.findViewById(R.id.item_bookdetailcomment_book_iv);
            bookdetail= (TextView) view.findViewById(R.id.item_bookdetailcomment_book_detail);
            praisenum= (TextView) view.findViewById(R.id.light_num);
            commentnum= (TextView) view.findViewById(R.id.comment_num);
            light_iv = (ImageView) view.findViewById(R.id.light_iv);
            line = view.findViewById(R.id.item_bookdetailcomment_book_line);
            comment_iv = (ImageView) view.findViewById(R.id.comment_iv);
            item_rl = (RelativeLayout) view.findViewById(R.id.item_rl);
        }
    }
}
