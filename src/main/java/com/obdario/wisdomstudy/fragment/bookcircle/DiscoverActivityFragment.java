/*
 * Shows one activity entry from a DiscoverBean activity-list bean in the fragment_bsbr_activity
 * layout: picture, name, store name, address, date range, price, sign-up count, status badge,
 * comment and collect counts. setDataBean must run before the views are bound, since
 * doSomethingAfterViews fills everything from the bean in one pass. The picture and the
 * fragment_activity_rl area open ActivityDetailActivity_ with only the id extra. Tapping the
 * collect count sends a collect or uncollect request chosen by is_collect and, on success, updates
 * the flag, icon and shown count.
 */
package com.obdario.wisdomstudy.fragment.bookcircle;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.activity.ActivityDetailActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Home.DiscoverBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 图书角书店书房活动
 */
@EFragment(R.layout.fragment_bsbr_activity)
public class DiscoverActivityFragment extends BaseFragment {

    /**
     * Null until setDataBean; the click handlers read its id and flag, so it must be set before
     * the card can be tapped.
     */
    DiscoverBean.DataBeanX.DiscoveryBean.ActivityListDataBean dataBean;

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
    @ViewById(R.id.lineline)
    View lineline;
    @ViewById(R.id.bom_view)
    LinearLayout bom_view;
    @ViewById(R.id.bom_line_view)
    View bom_line_view;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // Without a bean the views keep their layout content; unlike BSBRActivityFragment, no
        // label row is filled here.
        if (dataBean != null){
            if (!TextUtils.isEmpty(dataBean.getImg())) {
                Uri avauri = Uri.parse(dataBean.getImg());
                pic.setImageURI(avauri);
            }else {
                pic.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
            }
            name.setText(dataBean.getName());
            brname.setText(dataBean.getBook_store_name());
            loc.setText(dataBean.getAddress());
            commentcount.setText(String.valueOf(dataBean.getActivit_comment_count()));
            // Shown as a bare integer because activityCollectAction parses it back to add or
            // subtract one.
            collectcount.setText(String.valueOf(dataBean.getUser_collect_count()));
            //设置价格
            if (dataBean.getDues() == 0) {
                price.setText("免费");
            } else {
                // Dues are read as hundredths of a yuan: 2000 prints 20元 through integer division,
                // 2050 prints 20.5元 through division by 100d, and 0 was already shown as 免费.
                if (dataBean.getDues() % 100 == 0) {
                    price.setText(dataBean.getDues() / 100 + "元");
                } else {
                    price.setText(dataBean.getDues() / 100d + "元");
                }
            }
            // Dates are shown as the bean gives them, joined by 至, with no reformatting.
            time.setText(dataBean.getBegin_date() + "至" + dataBean.getEnd_date());
            // Uses join_count, e.g. 5 joined of 20 reads 报名人数：5人/20.
            count_people.setText("报名人数：" + dataBean.getJoin_count() + "人/" + dataBean.getUser_limit_number());

            // Only status 1 gets the baomingzhong badge; every other value, 0 included, shows
            // yijieshu.
            if (dataBean.getStatus() == 1) {//报名状态
                status.setImageDrawable(getResources().getDrawable(R.drawable.baomingzhong));
            } else {
                status.setImageDrawable(getResources().getDrawable(R.drawable.yijieshu));
            }
            // Same target as activityDetailAction; neither passes a "from" extra.
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityDetailActivity_
                            .intent(DiscoverActivityFragment.this)
                            .extra("id", dataBean.getId())
                            .start();
                }
            });
            //收藏设置
            if (dataBean.getIs_collect() == 0) {//未收藏
                // is_collect 0 uses ic_shoucangguanzhu_hei and any other value its _on variant;
                // bounds come from the minimum size because setCompoundDrawables draws with the
                // bounds as given.
                Drawable drawable = getResources().getDrawable(R.drawable.ic_shoucangguanzhu_hei);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                collectcount.setCompoundDrawables(drawable, null, null, null);
            } else {//已收藏
                Drawable drawable = getResources().getDrawable(R.drawable.ic_shoucangguanzhu_hei_on);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                collectcount.setCompoundDrawables(drawable, null, null, null);
            }

        }



    }

    @Override
    public void doSomethingOnClick(View v) {
    }

    @Click(R.id.fragment_activity_rl)
    void activityDetailAction() {
        ActivityDetailActivity_.intent(this).extra("id", dataBean.getId()).start();
    }

    @Click(R.id.fragment_activity_collectcount)
    void activityCollectAction() {
        // A non-zero flag sends "0" and zero sends "1"; the flag flips only after a 200 reply, so
        // a second tap before then repeats the same request.
        if (dataBean.getIs_collect() != 0) {//已收藏，发送取消收藏
            BookRackHttp.collectActivity(dataBean.getId(), "0", BaseBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T t) {
                    // A null result is reported as a server error and nothing changes.
                    if (t == null) {
                        mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    } else {
                        BaseBean baseBean = (BaseBean) t;
                        if (baseBean.getCode() == 200) {
                            // The flag is updated only after success, so the next tap sends the
                            // opposite request. A reply after the page has left the screen
                            // changes only the flag.
                            dataBean.setIs_collect(0);
                            // The check must precede getResources, which fails once the fragment
                            // is detached.
                            if (getActivity() == null || collectcount == null) {
                                return;
                            }
                            mSVProgressHUD.showInfoWithStatus("已取消收藏");
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_huodong_shoucang);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            collectcount.setCompoundDrawables(drawable, null, null, null);
                            // The count is derived from the number on screen, e.g. 3 becomes 2.
                            collectcount.setText(String.valueOf(Integer.valueOf(collectcount.getText().toString()) - 1));
                        } else {
                            // Non-200 replies show the server message and leave the flag, icon and
                            // count unchanged.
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
                            // Adds one to the number on screen, e.g. 2 becomes 3.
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
    public void setDataBean(DiscoverBean.DataBeanX.DiscoveryBean.ActivityListDataBean dataBean) {
        this.dataBean = dataBean;
    }

}
