/*
 * Binds review rows that show the reviewer's avatar, name, comment text, star rating, praise count
 * and up to three tags, and wires two actions per row. Tapping the avatar opens either the current
 * user's own bookrack or the reviewer's, chosen by comparing the stored user id with the row's.
 * Tapping an unpraised count posts a praise request; on a 200 reply it floats a "+1" view from the
 * tapped count, then updates the row's bean and, if the holder still shows that row, the count
 * view. The beans in mList are the shared state, because the praise flag and count written there
 * decide how any later bind draws the row.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ufreedom.floatingview.Floating;
import com.ufreedom.floatingview.FloatingBuilder;
import com.ufreedom.floatingview.FloatingElement;
import com.ufreedom.floatingview.effect.TranslateFloatingTransition;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Home.GradeBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

public class GradeAdapter extends BaseRecyclerViewAdapter<GradeBean> {
    /**
     * Holds the constructor's context, which is used for inflation, resources and intents. It is
     * also cast to Activity for the floating animation, so the adapter must be built with an
     * Activity.
     */
    private Context mContext;

    public GradeAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gradeadapter, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder mViewHolder = (ViewHolder) holder;

        if (!TextUtils.isEmpty(mList.get(position).getAvatar())) {
            Uri avatarUri = Uri.parse(mList.get(position).getAvatar());
            mViewHolder.head.setImageURI(avatarUri);
        } else {
            mViewHolder.head.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
        }

        mViewHolder.name.setText(mList.get(position).getUsername());
        mViewHolder.content.setText(mList.get(position).getContent());
        mViewHolder.praiseNum.setText(String.valueOf(mList.get(position).getPraise_count()));
        // Scores are halved for the star bar, and the cast to float comes first so halves are
        // kept: a score of 7 shows 3.5 stars.
        mViewHolder.ratingBar.setRating((float) mList.get(position).getScore() / 2);
        // Each handled count sets the text of the tags it shows and hides the rest, so a recycled
        // holder does not keep tags from an earlier row. Only counts from zero to three are
        // handled.
        if (mList.get(position).getTags().size() == 0) {
            mViewHolder.tag1.setVisibility(View.GONE);
            mViewHolder.tag2.setVisibility(View.GONE);
            mViewHolder.tag3.setVisibility(View.GONE);
        } else if (mList.get(position).getTags().size() == 1) {
            mViewHolder.tag1.setText(mList.get(position).getTags().get(0).getName());
            mViewHolder.tag1.setVisibility(View.VISIBLE);
            mViewHolder.tag2.setVisibility(View.GONE);
            mViewHolder.tag3.setVisibility(View.GONE);
        } else if (mList.get(position).getTags().size() == 2) {
            mViewHolder.tag1.setText(mList.get(position).getTags().get(0).getName());
            mViewHolder.tag2.setText(mList.get(position).getTags().get(1).getName());
            mViewHolder.tag1.setVisibility(View.VISIBLE);
            mViewHolder.tag2.setVisibility(View.VISIBLE);
            mViewHolder.tag3.setVisibility(View.GONE);
        } else if (mList.get(position).getTags().size() == 3) {
            mViewHolder.tag1.setText(mList.get(position).getTags().get(0).getName());
            mViewHolder.tag2.setText(mList.get(position).getTags().get(1).getName());
            mViewHolder.tag3.setText(mList.get(position).getTags().get(2).getName());
            mViewHolder.tag1.setVisibility(View.VISIBLE);
            mViewHolder.tag2.setVisibility(View.VISIBLE);
            mViewHolder.tag3.setVisibility(View.VISIBLE);
        }
        mViewHolder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are compared as strings, so the row's numeric user id is converted before
                // the check. Equal ids open the own-bookrack screen; any other id opens the other
                // user's screen with owner_id set.
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(mList.get(position).getUser_id()))) {
                    UserBRActivity_.intent(mContext).extra("owner_id", String.valueOf(mList.get(position).getUser_id())).start();
                } else {
                    MyBRActivity_.intent(mContext).start();
                }
            }
        });
        // A value of 0 means not yet praised, so the count stays enabled, shows the outline icon
        // and gets the click handler.
        if (mList.get(position).getIs_praised() == 0) {
            mViewHolder.praiseNum.setEnabled(true);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_dianzan);
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // set to its minimum size first or the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mViewHolder.praiseNum.setCompoundDrawables(drawable, null, null, null);
            mViewHolder.praiseNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The request is keyed by the review's id, and the listener receives the
                    // parsed BaseBean.
                    BookRackHttp.addBookScorePraise(String.valueOf(mList.get(position).getId()), BaseBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            BaseBean baseBean = (BaseBean) t;
                            // A null result ends the callback with no feedback and no change of
                            // state.
                            if (baseBean == null) {
                                return;
                            }
                            if (baseBean.getCode() != 200) {
                                // Any code other than 200 only shows the server's message. The
                                // bean and views stay as they were, so the user can tap again.
                                mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                            } else {
                                TextView tv = new TextView(mContext);
                                // The floating view takes the tapped count's measured size, so the
                                // "+1" starts with the same footprint as the anchor.
                                tv.setLayoutParams(new ViewGroup.LayoutParams(v.getMeasuredWidth(), v.getMeasuredHeight()));
                                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv.setCompoundDrawables(drawable, null, null, null);
                                tv.setText(" +1");
                                tv.setTextColor(mContext.getResources().getColor(R.color.text_color_normal));
                                FloatingElement builder = new FloatingBuilder()
                                        .anchorView(v)
                                        .targetView(tv)
                                        .floatingTransition(new TranslateFloatingTransition())
                                        .build();
                                // This cast needs the adapter's context to be an Activity; any
                                // other context throws here after a successful request.
                                Floating floating = new Floating((Activity) mContext);
                                floating.startFloating(builder);
                                // The bean is updated, and the view too while it still shows
                                // this row, so a later rebind shows the same count. For example,
                                // 4 becomes 5 in both. Marking the bean praised makes any rebind
                                // take the disabled branch below.
                                mList.get(position).setPraise_count(mList.get(position).getPraise_count() + 1);
                                mList.get(position).setIs_praised(1);
                                if (mViewHolder.getAdapterPosition() == position) {
                                    mViewHolder.praiseNum.setText(String.valueOf(mList.get(position).getPraise_count()));
                                    // Reuses the filled icon built for the floating view, whose
                                    // bounds are already set.
                                    mViewHolder.praiseNum.setCompoundDrawables(drawable, null, null, null);
                                    mViewHolder.praiseNum.setEnabled(false);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            // Disabling the view stops a click listener left over from an earlier bind of this
            // holder from firing on a row that is already praised.
            mViewHolder.praiseNum.setEnabled(false);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_dianzan_on);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mViewHolder.praiseNum.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView head;
        TextView name;
        RatingBar ratingBar;
        TextView praiseNum;
        TextView content;
        TextView tag1;
        TextView tag2;
        TextView tag3;

        public ViewHolder(View view) {
            super(view);
            // Each view is looked up once per holder so that binds skip findViewById.
            head = (SimpleDraweeView) view.findViewById(R.id.item_gradeadapter_head);
            name = (TextView) view.findViewById(R.id.item_gradeadapter_name);
            ratingBar = (RatingBar) view.findViewById(R.id.item_gradeadapter_grade);
            praiseNum = (TextView) view.findViewById(R.id.item_gradeadapter_praisenum);
            content = (TextView) view.findViewById(R.id.item_gradeadapter_content);
            tag1 = (TextView) view.findViewById(R.id.item_gradeadapter_tag1);
            tag2 = (TextView) view.findViewById(R.id.item_gradeadapter_tag2);
            tag3 = (TextView) view.findViewById(R.id.item_gradeadapter_tag3);
        }
    }

}
