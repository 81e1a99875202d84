/*
 * Binds a list of book comments into rows of the item_bookdetailcomment layout, showing avatar,
 * name, date, text and praise and reply counts while hiding the layout's book-related views.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up each view once; onBindViewHolder
 * then fills the row from mList and attaches click handlers. A praise click sends a request and,
 * on a 200 code, floats a "+1" label, updates the bean and, if the holder still shows that
 * position, the row. Only rows whose user id matches the stored one show a delete action, which
 * confirms through a dialog, sends the delete request and reports success to the listener given to
 * the constructor.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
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
import com.obdario.wisdomstudy.bean.BookRack.BookBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TimeUtils;

public class BookCommentAdapter extends BaseRecyclerViewAdapter<BookBean.DataBean.CommentBean> {
    private Context mContext;
    /**
     * Called after a delete request returns code 200; it may be null, which the bind code checks
     * before calling it.
     */
    OnDeleteItemClickListener onDeleteItemClickListener;
    /**
     * The callback carries no argument, so the receiver is not told which comment went; the
     * adapter leaves mList unchanged and relies on the receiver to refresh the list.
     */
    public interface OnDeleteItemClickListener{
        void onDeleteClick();
    }
    public BookCommentAdapter(Context context,OnDeleteItemClickListener onDeleteItemClickListener) {
        super(context);
        // Used to inflate rows, load resources and start screens; the praise animation casts it to
        // Activity, so the adapter must be built with an Activity for that path to work.
        this.mContext=context;
        this.onDeleteItemClickListener = onDeleteItemClickListener;
    }

    /**
     * Looks up each view of a row once when the row is inflated, so later binds reuse them;
     * because rows are reused, every bind must set the delete and book views again.
     */
    public class ViewHolder extends BaseViewHolder{
        SimpleDraweeView avatar;
        TextView name;
        TextView time;
        TextView comment;
        SimpleDraweeView bookpic;
        TextView bookdetail;
        LinearLayout ll;
        View line;
        ImageView light_iv;
        ImageView comment_iv;
        TextView praisenum;
        TextView commentnum;
        TextView look;
        RelativeLayout item_rl;
        TextView delete_tv;

        public ViewHolder(View view){
            super(view);
            avatar= (SimpleDraweeView) view.findViewById(R.id.item_bookdetailcomment_avatar);
            name= (TextView) view.findViewById(R.id.item_bookdetailcomment_nickname_tv);
            time= (TextView) view.findViewById(R.id.item_bookdetailcomment_time_tv);
            ll= (LinearLayout) view.findViewById(R.id.item_bookdetailcomment_ll);
            look= (TextView) view.findViewById(R.id.item_bookdetailcomment_look);
            comment= (TextView) view.findViewById(R.id.item_bookdetailcomment_review_tv);
            bookpic= (SimpleDraweeView) view.findViewById(R.id.item_bookdetailcomment_book_iv);
            bookdetail= (TextView) view.findViewById(R.id.item_bookdetailcomment_book_detail);
            praisenum = (TextView) view.findViewById(R.id.light_num);
            commentnum = (TextView) view.findViewById(R.id.comment_num);
            light_iv = (ImageView) view.findViewById(R.id.light_iv);
            line= view.findViewById(R.id.item_bookdetailcomment_book_line);
            comment_iv = (ImageView) view.findViewById(R.id.comment_iv);
            item_rl = (RelativeLayout) view.findViewById(R.id.item_rl);
            delete_tv = (TextView) view.findViewById(R.id.item_bookdetailcomment_delete);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder=new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bookdetailcomment,parent,false));
        return holder;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder mViewHolder = (ViewHolder)holder;
        if (!TextUtils.isEmpty(mList.get(position).getAvatar())) {
            Uri uri = Uri.parse(mList.get(position).getAvatar());
            mViewHolder.avatar.setImageURI(uri);
        } else {
            mViewHolder.avatar.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
        }

        mViewHolder.name.setText(mList.get(position).getUsername());
        // The creation time is normalised by DateUtil.DateTZ2Normal and then reformatted by
        // TimeUtils.checkDateWithOutMin2 before it is shown.
        mViewHolder.time.setText(TimeUtils.checkDateWithOutMin2(DateUtil.DateTZ2Normal(mList.get(position).getCreated_at())));
        mViewHolder.comment.setText(mList.get(position).getContent());
        // The shared row layout also holds a book picture, book details and extra links; this list
        // hides them and shows the separator on every bind, so no state from a reused row carries
        // over.
        mViewHolder. bookpic.setVisibility(View.GONE);
        mViewHolder. bookdetail.setVisibility(View.GONE);
        mViewHolder.ll.setVisibility(View.GONE);
        mViewHolder.line.setVisibility(View.VISIBLE);
        mViewHolder.look.setVisibility(View.GONE);
        // Appending "" turns each numeric count into a String, so setText shows the digits instead
        // of treating the number as a resource id.
        mViewHolder.praisenum.setText(mList.get(position).getPraise_count()+"");
        mViewHolder.commentnum.setText(mList.get(position).getReply_count()+"");

        // A non-zero is_praised marks a comment this user already praised: the icon is shown lit
        // and disabled, so it takes no clicks and no listener is needed.
        if (mList.get(position).getIs_praised() != 0) {
            mViewHolder.light_iv.setEnabled(false);
            mViewHolder.light_iv.setImageResource(R.drawable.ic_dianzan_on);
        } else {

            mViewHolder.light_iv.setEnabled(true);
            mViewHolder.light_iv.setImageResource(R.drawable.ic_dianzan);
            mViewHolder.light_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    // The comment id is sent as a String; position is the one captured at bind
                    // time and is used again when the response arrives.
                    BookRackHttp.addBookCommentPraise(mList.get(position).getComment_id()+"", BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            BaseBean baseBean = (BaseBean)t;
                            // A null result ends the callback with no message and no change to the
                            // row.
                            if (baseBean == null) {
                                return;
                            }
                            // Any code other than 200 counts as failure and shows the server's
                            // message in the progress HUD from the base adapter.
                            if (baseBean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                            } else {
                                // float a "+1" label up from the praise icon
                                TextView textView = new TextView(mContext);
                                // The floating label is sized to the measured size of the clicked
                                // icon, which is its anchor.
                                textView.setLayoutParams(new ViewGroup.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight()));
                                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
                                // setCompoundDrawables draws a drawable only at bounds already
                                // set, so the bounds are set to the drawable's own minimum size
                                // first.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                textView.setCompoundDrawables(drawable, null, null, null);
                                textView.setText(" +1");
                                textView.setTextColor(mContext.getResources().getColor(R.color.text_color_normal));
                                FloatingElement floatingElement = new FloatingBuilder().anchorView(view).targetView(textView).floatingTransition(new TranslateFloatingTransition()).build();
                                // Floating takes an Activity, hence the cast of mContext.
                                Floating floating = new Floating((Activity)mContext);
                                floating.startFloating(floatingElement);
                                // Updating the bean makes later binds show the praised state: a
                                // count of 5 becomes 6 and is_praised 1 sends the next bind to the
                                // disabled branch.
                                mList.get(position).setPraise_count(mList.get(position).getPraise_count()+1);
                                mList.get(position).setIs_praised(1);
                                // The response can arrive after the holder is recycled for another
                                // row; the views change only if the holder still sits at the
                                // clicked position, and otherwise the updated bean is shown on the
                                // next bind.
                                if (mViewHolder.getAdapterPosition() == position) {
                                    mViewHolder.praisenum.setText(mList.get(position).getPraise_count()+"");
                                    mViewHolder.light_iv.setImageResource(R.drawable.ic_dianzan_on);
                                    mViewHolder.light_iv.setEnabled(false);
                                }

                            }
                        }
                    });
                }
            });
        }

            Log.e("lxy", "id=" + mList.get(position).getUser_id());
            Log.e("lxy", "widappid=" + WisdomStudyApp.getInstance().preferenceUtils.getUser_Id());
            // only the comment's author may delete it
            if (mList.get(position).getUser_id() == Integer.valueOf(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id())) {

                mViewHolder.delete_tv.setVisibility(View.VISIBLE);
                // One dialog builder is made per bind and reused for each click on this row's
                // delete view.
                final BookRackAlertDialog.Builder deleteDialog = new BookRackAlertDialog.Builder(mContext);
                mViewHolder.delete_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                            @Override
                            public void onClick(BookRackAlertDialog dialog, String message) {
                                // Runs only after the user confirms in the dialog, and sends the
                                // comment id as a String.
                                BookRackHttp.deleteBookRS(mList.get(position).getComment_id()+"", BaseBean.class, new NovateHttp.HttpResultListener() {
                                    @Override
                                    public <T> void httpResult(T t) {
                                        BaseBean baseBean = (BaseBean)t;
                                        if (baseBean.getCode() != 200) {
                                            mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                                        } else {
                                            // Success is reported to the listener only; removing
                                            // or reloading the row is up to the receiver.
                                            if (onDeleteItemClickListener != null) {
                                                onDeleteItemClickListener.onDeleteClick();
                                            }
                                        }
                                    }
                                });
                            }
                        }).deleteBookRS().show();

                    }
                });
            } else {

                mViewHolder.delete_tv.setVisibility(View.GONE);
            }
        // The comment icon opens the detail screen with the extra iswrite, which the whole-row
        // click below leaves out.
        mViewHolder.comment_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is what the starting screen receives back in its result
                // callback.
                ReviewDetailActivity_.intent(mContext).extra("comment_id", mList.get(position).getComment_id()).
                        extra("iswrite", "iswrite").
                        startForResult(100);
            }
        });

        mViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping one's own avatar opens MyBRActivity_; any other author's avatar opens
                // UserBRActivity_ with that author's id as owner_id.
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
                // Tapping the row itself opens the same detail screen with request code 100 but
                // without the iswrite extra.
                ReviewDetailActivity_.intent(mContext)
                        .extra("comment_id", mList.get(position).getComment_id())
                        .
                        startForResult(100);


            }
        });

    }
}
