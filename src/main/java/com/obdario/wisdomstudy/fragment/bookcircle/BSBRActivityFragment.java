/*
 * Shows one activity entry from a HomeActivityListBean.DataBean in a card: picture, name, store
 * name, address, time range, price, sign-up count, status badge, comment and collect counts, and a
 * horizontal row of labels. setDataBean must run before the views are bound, because
 * doSomethingAfterViews reads the bean once to fill every view. The picture and the
 * fragment_activity_rl area open ActivityDetailActivity_ with the activity id and a "from" extra.
 * Tapping the collect count sends a collect or uncollect request chosen by the bean's is_collect
 * flag, and on success flips the flag, the icon and the shown count.
 */
package com.obdario.wisdomstudy.fragment.bookcircle;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.activity.ActivityDetailActivity_;
import com.obdario.wisdomstudy.adapter.activity.ActivityTagsAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.HomeActivityListBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 图书角书店书房活动
 */
@EFragment(R.layout.fragment_bsbr_activity)
public class BSBRActivityFragment extends BaseFragment {

    /**
     * Source of every value on the card and null until setDataBean is called; the click handlers
     * read its id and flag, so it must be set before the card can be tapped.
     */
    HomeActivityListBean.DataBean dataBean;

    @ViewById(R.id.fragment_activity_pic)
    SimpleDraweeView pic;
    @ViewById(R.id.fragment_activity_status)
    ImageView status;
    @ViewById(R.id.fragment_activity_name)
    TextView name;
    @ViewById(R.id.fragment_activity_time)
    TextView time;
    @ViewById(R.id.fragment_activity_brname)
    TextView brname;
    @ViewById(R.id.fragment_activity_loc)
    TextView loc;
    @ViewById(R.id.fragment_activity_price)
    TextView price;
    @ViewById(R.id.fragment_activity_count_people)
    TextView count_people;
    @ViewById(R.id.fragment_activity_commentcount)
    TextView commentcount;
    @ViewById(R.id.fragment_activity_collectcount)
    TextView collectcount;
    //活动标签
    @ViewById(R.id.item_myactivity_tags)
    RecyclerView tags;

    /**
     * Made anew each time doSomethingAfterViews finds labels, and only then attached to tags.
     */
    ActivityTagsAdapter tagsAdapter;



    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // With no bean nothing below runs, and every view keeps what the layout gives it.
        if (dataBean != null){
            //标签
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tags.setLayoutManager(linearLayoutManager);

            if (!TextUtils.isEmpty(dataBean.getImg())) {
                Uri avauri = Uri.parse(dataBean.getImg());
                pic.setImageURI(avauri);
            }else {
                pic.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
            }
            name.setText(dataBean.getName());
            brname.setText(dataBean.getBook_store_name());
            loc.setText(dataBean.getAddress());
            // Counts are shown as bare integers because activityCollectAction parses the collect
            // count back from this text to add or subtract one.
            commentcount.setText(String.valueOf(dataBean.getActivit_comment_count()));
            collectcount.setText(String.valueOf(dataBean.getUser_collect_count()));
            //设置价格
            if (dataBean.getDues() == 0) {
                price.setText("免费");
            } else {
                // Dues are read as hundredths of a yuan: 1500 divides evenly and prints 15元
                // through integer division, while 1550 uses division by 100d and prints 15.5元;
                // zero was already shown as 免费.
                if (dataBean.getDues() % 100 == 0) {
                    price.setText(dataBean.getDues() / 100 + "元");
                } else {
                    price.setText(dataBean.getDues() / 100d + "元");
                }
            }
            // Each end of the range is formatted by DateUtil.DateTZ2NormalFour and the two are
            // joined with a hyphen.
            time.setText(DateUtil.DateTZ2NormalFour(dataBean.getBegin_time()) + "-" + DateUtil.DateTZ2NormalFour(dataBean.getEnd_time()));
            // Shows joined count over the limit, e.g. 12 joined of 30 reads 报名人数：12人/30.
            count_people.setText("报名人数：" + dataBean.getJoin_user_count() + "人/" + dataBean.getUser_limit_number());
            // Statuses 0 to 3 pick baomingzhong, jiezhi, jinxingzhong and yijieshu; any other
            // value leaves the badge as the layout set it.
            if (dataBean.getStatus() == 0) {
                status.setImageDrawable(getResources().getDrawable(R.drawable.baomingzhong));
            } else if (dataBean.getStatus() == 1) {
                status.setImageDrawable(getResources().getDrawable(R.drawable.jiezhi));
            } else if (dataBean.getStatus() == 2) {
                status.setImageDrawable(getResources().getDrawable(R.drawable.jinxingzhong));
            } else if (dataBean.getStatus() == 3) {
                status.setImageDrawable(getResources().getDrawable(R.drawable.yijieshu));
            }
            // Same target and extras as activityDetailAction, so the picture and the card area
            // behave alike.
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityDetailActivity_
                            .intent(BSBRActivityFragment.this)
                            .extra("id", dataBean.getId())
                            .extra("from","书店书房")
                            .start();
                }
            });
            //收藏设置
            if (dataBean.getIs_collect() == 0) {//未收藏
                // is_collect 0 uses ic_shoucangguanzhu_hei and any other value its _on variant;
                // setBounds is needed because setCompoundDrawables draws a drawable only within
                // the bounds it already has.
                Drawable drawable = getResources().getDrawable(R.drawable.ic_shoucangguanzhu_hei);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                collectcount.setCompoundDrawables(drawable, null, null, null);
            } else {//已收藏
                Drawable drawable = getResources().getDrawable(R.drawable.ic_shoucangguanzhu_hei_on);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                collectcount.setCompoundDrawables(drawable, null, null, null);
            }

            // A non-empty label list is copied into a fresh list for a new ActivityTagsAdapter and
            // the row is shown; an empty list hides the row with GONE so it takes no space.
            if (dataBean.getLabel().size() != 0){
                tags.setVisibility(View.VISIBLE);
                List<String> tagList = new ArrayList<>();
                tagList.addAll(dataBean.getLabel());
                tagsAdapter = new ActivityTagsAdapter(getActivity());
                tagsAdapter.setList(tagList);
                tags.setAdapter(tagsAdapter);
                tagsAdapter.notifyDataSetChanged();
            }else {
                tags.setVisibility(View.GONE);
            }

        }


    }

    @Override
    public void doSomethingOnClick(View v) {
    }

    @Click(R.id.fragment_activity_rl)
    void activityDetailAction() {
        // Passes the activity id and the fixed source label 书店书房 to the detail screen.
        ActivityDetailActivity_.intent(this).extra("id", dataBean.getId()).extra("from","书店书房").start();
    }

    @Click(R.id.fragment_activity_collectcount)
    void activityCollectAction() {
        // Any non-zero is_collect counts as collected and sends "0"; zero sends "1". Because the
        // flag changes only in the success callback, a second tap before the reply arrives sends
        // the same request again.
        if (dataBean.getIs_collect() != 0) {//已收藏，发送取消收藏
            BookRackHttp.collectActivity(dataBean.getId(), "0", BaseBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T t) {
                    // A null result is reported as a server error and nothing else changes.
                    if (t == null) {
                        mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    } else {
                        BaseBean baseBean = (BaseBean) t;
                        if (baseBean.getCode() == 200) {
                            // The flag is updated only after success, so the next tap sends the
                            // opposite request. A reply after the page has left the screen
                            // changes only the flag.
                            dataBean.setIs_collect(0);
                            // getActivity() is null once the fragment is detached and collectcount
                            // is null after the views are destroyed; the check must come before
                            // getResources, which fails on a detached fragment.
                            if (getActivity() == null || collectcount == null) {
                                return;
                            }
                            mSVProgressHUD.showInfoWithStatus("已取消收藏");
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_huodong_shoucang);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            collectcount.setCompoundDrawables(drawable, null, null, null);
                            // The new count comes from the number on screen, e.g. 8 becomes 7.
                            collectcount.setText(String.valueOf(Integer.valueOf(collectcount.getText().toString()) - 1));
                        } else {
                            // Any code other than 200 shows the server's message and leaves the
                            // flag, icon and count as they were.
                            mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                        }
                    }
                }
            });
        } else {//未收藏，发送收藏
            BookRackHttp.collectActivity(dataBean.getId(), "1", BaseBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T t) {
                    if (t == null) {
                        mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    } else {
                        BaseBean baseBean = (BaseBean) t;
                        if (baseBean.getCode() == 200) {
                            dataBean.setIs_collect(1);
                            if (getActivity() == null || collectcount == null) {
                                return;
                            }
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_huodong_yishoucang);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            collectcount.setCompoundDrawables(drawable, null, null, null);
                            mSVProgressHUD.showInfoWithStatus("已收藏");
                            // Adds one to the number on screen, e.g. 7 becomes 8.
                            collectcount.setText(String.valueOf(Integer.valueOf(collectcount.getText().toString()) + 1));
                        } else {
                            mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Only stores the reference; views already filled are not refreshed by a later call.
     */
    public void setDataBean(HomeActivityListBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

}
