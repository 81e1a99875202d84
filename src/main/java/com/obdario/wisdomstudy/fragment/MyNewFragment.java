/*
 * Builds a user "me" screen: it loads the profile from the server and fills in the avatar,
 * counters, level progress and medal, then opens other screens when the user taps a row.
 * doSomethingAfterViews wires the pull-to-refresh and scroll listeners and sends the first profile
 * request. Each later refresh, and each successful return from the profile editor, repeats that
 * request. onResume fetches the wallet balance separately every time the fragment becomes visible.
 * The last profile reply is kept in user and achieve_medal_id so the medal click can pass it on.
 * Health-feature taps first ask the server whether the feature is open before choosing which
 * screen to launch.
 */
package com.obdario.wisdomstudy.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.DynamicsActivity_;
import com.obdario.wisdomstudy.activity.EditUserinfoActivity_;
import com.obdario.wisdomstudy.activity.Exchange.AddFollowActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.borrow.MyBorrowActivity_;
import com.obdario.wisdomstudy.activity.health.HealthFilesNewActivity_;
import com.obdario.wisdomstudy.activity.me.CallCenterActivity_;
import com.obdario.wisdomstudy.activity.me.CollectActivity_;
import com.obdario.wisdomstudy.activity.me.GradeDetailActivity_;
import com.obdario.wisdomstudy.activity.me.MembershipCardActivity_;
import com.obdario.wisdomstudy.activity.me.MyOrderlistActivity_;
import com.obdario.wisdomstudy.activity.me.RulesActivity_;
import com.obdario.wisdomstudy.activity.me.SystemSettingActivity_;
import com.obdario.wisdomstudy.activity.orderform.MyCouponActivity_;
import com.obdario.wisdomstudy.activity.userinfo.ActivityMyJoinActivity_;
import com.obdario.wisdomstudy.activity.userinfo.MyFansAndFollowsActivity_;
import com.obdario.wisdomstudy.activity.vipclub.MyVipHonorActivity_;
import com.obdario.wisdomstudy.activity.wallet.MyWalletNewActivity_;
import com.obdario.wisdomstudy.activity.wallet.ScholarshipPlanWebActivity_;
import com.obdario.wisdomstudy.bean.Me.UserCenterBean;
import com.obdario.wisdomstudy.bean.health.HealthAngleIsOpen;
import com.obdario.wisdomstudy.bean.wallet.WalletBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.ScreenUtils;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.view.MyScrollview;
import com.obdario.wisdomstudy.view.roundprogressbar.RoundProgressBarWidthNumber;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_my_new)
public class MyNewFragment extends BaseFragment implements MyScrollview.OnMyScrolViewScrollBottmLinstener,SwipeRefreshLayout.OnRefreshListener {

    /**
     * The server callbacks below write straight into these views. They only check avatar for null
     * before touching the others, so all of them must come from the same inflated layout.
     */
    @ViewById(R.id.name_mine)
    TextView name;

    @ViewById(R.id.avatar_mine)
    SimpleDraweeView avatar;

    @ViewById(R.id.rl_bg)
    SimpleDraweeView bg;
    @ViewById(R.id.my_medal)
    SimpleDraweeView my_medal;
    @ViewById(R.id.coupon_num_mine)
    TextView couponNum;

    @ViewById(R.id.order_num_mine)
    TextView orderNum;

    @ViewById(R.id.activity_num_mine)
    TextView activityNum;

    @ViewById(R.id.fragment_my_new_invite_num)
    TextView inviteNum;

    @ViewById(R.id.friend_num_mine)
    TextView firendNum;

    @ViewById(R.id.comment_num_mine)
    TextView commentNum;

    @ViewById(R.id.booklist_num_mine)
    TextView booklistNum;

    @ViewById(R.id.my_sl)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.rootview)
    ViewGroup rootview;
    @ViewById(R.id.my_scrollview)
    MyScrollview scrollView;

    @ViewById(R.id.title_view)
    RelativeLayout title_view;

    @ViewById(R.id.level_mine)
    RoundProgressBarWidthNumber level;

    @ViewById(R.id.image_level_mine)
    ImageView levelImage;

    @ViewById(R.id.max_level)
    TextView max_level;

    @ViewById(R.id.level_info)
    TextView level_info;

    @ViewById(R.id.level_value)
    TextView level_value;

    @ViewById(R.id.level_go)
    LinearLayout level_go;
    @ViewById(R.id.mywallet_num)
    TextView mywallet_num;

    @ViewById(R.id.member)
    TextView member;
    /**
     * Latest profile data from userCenterTask. It is null until the first successful reply and is
     * replaced by each one after that.
     */
    UserCenterBean.DataBean user;
    @Override
    public void doSomethingAfterInjection() {
    }

    /**
     * Configures the refresh spinner and scroll listener, then sends the first profile request.
     * The wallet balance is not fetched here but in onResume.
     */
    @Override
    public void doSomethingAfterViews() {

        setRightImageView1(R.drawable.btn_set);
        setRightImageView2(R.drawable.ic_wode_kefu);
        setNormalNavigationForBlue();
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // The spinner moves from offset 0 to 24dp, converted to pixels. For example, at a display
        // density of 3.0 it stops 72px down.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);
        scrollView.setOnMyScrolViewScrollBottmLinstener(this);

        ZhugeSDK.getInstance().track(getActivity().getApplicationContext(),"(我的)进入");
        userCenterTask();
    }

    @Override
    public void onRefresh() {
        // The request is asynchronous, so the spinner below is cleared as soon as the call is
        // issued, before the reply arrives.
        userCenterTask();
        if(swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * One handler serves all the listed ids. Several ids lead to the same screen: rootview and
     * my_member open grade detail, setting_my and public_right_iv1 open settings, and kefu_my and
     * public_right_iv2 open the call center.
     */
    @Override
    @Click({R.id.public_right_iv2,R.id.public_right_iv1,R.id.setting_my,R.id.rootview,R.id.fragment_my_new_invite
            ,R.id.avatar_mine,R.id.my_member,R.id.kefu_my,R.id.my_medal,R.id.my_jiankangjiao
            ,R.id.mywallet,R.id.my_jiangxuejin,R.id.mybookbrack,R.id.my_jon_activity,R.id.my_borrowread})
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.rootview:
                ZhugeSDK.getInstance().track(getActivity().getApplicationContext(),"进入会员俱乐部页面");
                GradeDetailActivity_.intent(getActivity()).start();
                break;
            case R.id.avatar_mine:
                // Request code 666 matches the case in onActivityResult, so a successful edit
                // reloads the profile.
                EditUserinfoActivity_.intent(getActivity()).startForResult(666);
                break;
            case R.id.setting_my:
                SystemSettingActivity_.intent(getActivity()).start();
                break;
            case R.id.kefu_my:
                CallCenterActivity_.intent(getActivity()).start();
                break;
            case R.id.my_medal:
                ZhugeSDK.getInstance().track(getActivity().getApplicationContext(),"点击我的勋章");
                // Passes achieve_medal_id, which is still -1 if no profile reply has arrived yet.
                MyVipHonorActivity_.intent(getActivity()).extra("achieveId",achieve_medal_id).extra("notfinish",true).start();
                break;
            case R.id.mywallet:
                MyWalletNewActivity_.intent(getActivity()).start();
                break;
            case R.id.my_borrowread:
                ZhugeSDK.getInstance().track(getActivity().getApplicationContext(),"扫码订单页面");
                MyBorrowActivity_.intent(getActivity()).start();
                break;
            case R.id.my_jiangxuejin:
                ZhugeSDK.getInstance().track(getActivity(),"访问奖学金计划");
                ScholarshipPlanWebActivity_.intent(getActivity()).start();
                break;
            case R.id.my_jiankangjiao:
                // Opens nothing directly: getHealthAngleIsOpen decides the destination after
                // asking the server.
                getHealthAngleIsOpen();
                break;
            case R.id.mybookbrack:
                ZhugeSDK.getInstance().track(getActivity().getApplicationContext(),"（我的）我的进入个人主页展示");
                MyBRActivity_.intent(getActivity()).start();
                break;
            case R.id.my_jon_activity:
                ActivityMyJoinActivity_.intent(getActivity()).start();
                break;
            case R.id.my_member:
                ZhugeSDK.getInstance().track(getActivity().getApplicationContext(),"进入会员俱乐部页面");
                GradeDetailActivity_.intent(getActivity()).start();
                break;
            case R.id.fragment_my_new_invite:
                // Launched from the fragment itself rather than from its activity.
                AddFollowActivity_.intent(this).start();
                break;
            case R.id.public_right_iv1:
                SystemSettingActivity_.intent(getActivity()).start();
                break;
            case R.id.public_right_iv2:
                CallCenterActivity_.intent(getActivity()).start();
                break;
            default:
                break;
        }
    }

    /**
     * -1 until userCenterTask delivers a user; read by the my_medal click.
     */
    int achieve_medal_id = -1;
    /**
     * Requests the user-center data as a UserCenterBean and fills the screen in the callback. A
     * null reply, missing views or a code other than 200 leaves every view and preference
     * unchanged.
     */
    void userCenterTask() {
        JHttp.userCenter(UserCenterBean.class, new NovateHttp.HttpResultListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public <T> void httpResult(T t) {
                // A null avatar means the views are not injected, so this branch skips the update
                // instead of writing to missing views.
                if (t == null || avatar == null) {
                } else {
                    UserCenterBean result = (UserCenterBean) t;
                    if (result.getCode() != 200) {
                        return;
                    }
                    user = result.getData();
                    if (user != null) {
                        // One avatar URL drives both the round avatar and the background image,
                        // and is also cached in preferences. An empty URL keeps whatever images
                        // were shown before.
                        if (!TextUtils.isEmpty(user.getAvatar())) {
                            avatar.setImageURI(user.getAvatar());
                            WisdomStudyApp.getInstance().preferenceUtils.setAvatar(user.getAvatar());
                            bg.setImageURI(user.getAvatar());
                        }
                        // The username goes to the label, the title bar and preferences, so the
                        // other screens that read the stored nickname see the same value.
                        name.setText(user.getUsername());
                        setTitle(user.getUsername());
                        WisdomStudyApp.getInstance().preferenceUtils.setNickName(user.getUsername());
                        StringBuffer s = new StringBuffer();
                        if (!TextUtils.isEmpty(user.getCity())) {
                            s.append(user.getCity() + "    ");
                        }
                        if (!TextUtils.isEmpty(user.getTrade_name())) {
                            s.append(user.getAge() + "后" + "    ");
                        }
                        if (!TextUtils.isEmpty(user.getCareer())) {
                            s.append(user.getCareer() + "    ");
                        }
                        if (!TextUtils.isEmpty(user.getTrade_name())) {
                            s.append(user.getTrade_name() + "    ");
                        }
                        // Counters are shown with a unit suffix appended to the raw number. For
                        // example, a coupon count of 3 is shown as 3 followed by the suffix.
                        couponNum.setText(user.getCoupon_count() + "张");
                        orderNum.setText(user.getOrder_count() + "笔");
                        activityNum.setText(String.valueOf(user.getActivity_count()) + "项");
                        inviteNum.setText(String.valueOf(user.getInvite_user_count()) + "人");
                        firendNum.setText(user.getFollower_count() + "人关注了我");
                        commentNum.setText(user.getComment_count() + "条");
                        booklistNum.setVisibility(View.GONE);
                        // SystemUtils maps the current level to a color resource and an image
                        // resource. Both must return valid resource ids for every level the server
                        // can send.
                        level.setReachedBarColor(getResources().getColor(SystemUtils.getLevelColor(user.getCurrent_level())));
                        // The fraction is scaled to a 0–100 progress value and truncated by the
                        // int cast. For example, 0.375 becomes 37.
                        level.setProgress((int) (user.getPercentage() * 100));
                        levelImage.setBackground(getResources().getDrawable(SystemUtils.getLevelImage(user.getCurrent_level())));
                        // level 11 is the highest level
                        if (user.getCurrent_level() == 11) {
                            max_level.setText("已达到最高学位大学士");
                            max_level.setVisibility(View.VISIBLE);
                        } else {
                            // Shows the points still needed as diff_bp minus already_bp. For
                            // example, 500 − 320 shows 180.
                            level_value.setText(String.valueOf(user.getDiff_bp() - user.getAlready_bp()));
                            level_info.setText(user.getNext_level_name());
                        }
                        // The id is stored on every reply, but the medal view is only updated and
                        // shown when an icon URL is present. Otherwise its visibility stays as it
                        // was.
                        achieve_medal_id = user.getAchieve_medal_id();
                        if(!TextUtils.isEmpty(user.getAchieve_medal_icon())){
                            my_medal.setImageURI(user.getAchieve_medal_icon());
                            my_medal.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is refetched after coming back from the wallet or
        // any other screen.
        WalletTask();
    }
    @Click(R.id.my_group)
    void collectBooklist(){
        CollectActivity_.intent(getActivity()).start();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 666:
                // Only request 666 with RESULT_OK reloads the profile. A cancelled edit keeps the
                // current data on screen.
                if (getActivity().RESULT_OK == resultCode) {
                    userCenterTask();
                }
                break;
        }
    }
    @Click(R.id.my_friend)
    void myFriends(){
        MyFansAndFollowsActivity_.intent(getActivity()).start();
    }
    @Click(R.id.my_bookReview)
    void BookReview(){
        DynamicsActivity_.intent(getActivity()).start();
    }
    @Click(R.id.coupon_rel_layout)
    void couponAction() {
        ZhugeSDK.getInstance().track(getActivity().getApplicationContext(),"(我的)优惠券点击");
        // Opens the coupon list from the fragment with the "type" extras set on its intent.
        MyCouponActivity_.intent(this).extra("type",true).extra("type",1).start();
    }

    @Click(R.id.orderform_linlayout)
    void orderformAction() {
        ZhugeSDK.getInstance().track(getActivity(),"访问我的订单");
        MyOrderlistActivity_.intent(this).start();
    }
    @Click(R.id.membershipcard_linlayout)
    void membershipcardAction() {
        ZhugeSDK.getInstance().track(getActivity().getApplicationContext(),"(我的)会员卡点击");
        MembershipCardActivity_.intent(this).start();
    }

   /**
    * Requests the wallet balance as a WalletBean. The progress HUD is dismissed first, then an
    * error is shown on a null reply. A non-200 code leaves the amount text unchanged.
    */
   void WalletTask() {
        JHttp.checkBalance(WalletBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    WalletBean bean = (WalletBean) t;
                    if (bean.getCode() == 200) {
                        // show whole amounts without a decimal part
                        int b = bean.getData().getTotalAssets();
                        if(bean.getData().getTotalAssets() ==b){
                            // The amount is shown with the currency suffix appended.
                            mywallet_num.setText(b+"元");
                        }else {
                            mywallet_num.setText(bean.getData().getTotalAssets()+"元");
                        }
                    }
                }
            }
        });
    }


    /**
     * Reaching the bottom of the scroll view needs no action on this screen.
     */
    @Override
    public void onBottom() {
    }

    /**
     * The yy argument is not used; the position is read from scrollView.getScrollY() instead.
     */
    @Override
    public void onScroll(int yy) {
        // show the title bar once scrolled past 48dp
        if (scrollView.getScrollY() >= ScreenUtils.dpToPx(getActivity(), 48)) {
            title_view.setVisibility(View.VISIBLE);
        } else {
            title_view.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server whether the health feature is open. Flag "Y" opens the health files screen;
     * any other flag opens a web page with a fixed title.
     */
    void getHealthAngleIsOpen() {
        BookRackHttp.getHealthAngleIsOpen(HealthAngleIsOpen.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    // The error is only shown when the HUD is not already visible, so repeated
                    // taps while a message is showing do not queue more of them.
                    if (!mSVProgressHUD.isShowing()) {
                        mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    }
                } else {
                    HealthAngleIsOpen bean = (HealthAngleIsOpen) t;

                    // The check is an exact, case-sensitive comparison with "Y". It is called on
                    // the flag itself, so the reply's data and flag must not be null.
                    if (bean.getData().getFlag().equals("Y")) {
                        HealthFilesNewActivity_.intent(getActivity()).start();
                    } else {
                        RulesActivity_.intent(getActivity()).extra("url", "https://www.readhub.example/comming.html").extra("title", "健康小屋").start();
                    }


                }
            }
        });
    }
}
