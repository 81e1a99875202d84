/*
 * Shows the signed-in user's level detail: avatar, a progress ring toward the next level, the
 * current level badge, the next level's name and the points it needs, a task list split into three
 * tabs, and a grid of the current level's rights. doSomethingAfterViews sets up both lists and the
 * tab listener, then starts the level-detail and task requests. A successful level-detail response
 * starts a third request for the rights of the returned level. The three task lists are filled by
 * the task callback and read by the radio-group listener, and an indicator image slides under the
 * selected tab.
 */
package com.obdario.wisdomstudy.activity.me;

import android.graphics.Matrix;
import android.net.Uri;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.vipclub.GradeRulesActivity_;
import com.obdario.wisdomstudy.activity.vipclub.MyVipRightActivity_;
import com.obdario.wisdomstudy.activity.vipclub.VipGrowUpActivity_;
import com.obdario.wisdomstudy.adapter.me.GradeDetailAdapter;
import com.obdario.wisdomstudy.adapter.me.VipRightAdapter;
import com.obdario.wisdomstudy.bean.Me.LevelDetailBean;
import com.obdario.wisdomstudy.bean.Me.RightBean;
import com.obdario.wisdomstudy.bean.Me.UserTaskBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.MyBlurImageView;
import com.obdario.wisdomstudy.view.RecyclerSpace;
import com.obdario.wisdomstudy.view.roundprogressbar.RoundProgressBarWidthNumber;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_gradedetail)
public class GradeDetailActivity extends BaseActivity {


    @ViewById(R.id.activity_my_gradedetail_bg)
    MyBlurImageView bg;

    @ViewById(R.id.activity_my_gradedetail_percent)
    RoundProgressBarWidthNumber percent;
    @ViewById(R.id.activity_my_gradedetail_avatar)
    SimpleDraweeView avatar;
    @ViewById(R.id.activity_my_gradedetail_name)
    TextView name;
    @ViewById(R.id.activity_my_gradedetail_level)
    ImageView level;
    @ViewById(R.id.activity_my_gradedetail_nextlevel)
    TextView nextlevel;
    @ViewById(R.id.activity_my_gradedetail_nextlevel_value)
    TextView nextlevel_value;

    @ViewById(R.id.activity_my_gradedetail_newcomer)
    RadioButton newcomer;
    @ViewById(R.id.activity_my_gradedetail_daily)
    RadioButton daily;

    @ViewById(R.id.activity_my_gradedetail_recyclerview)
    RecyclerView recyclerview;

    @ViewById(R.id.activity_my_gradedetail_radio_group)
    RadioGroup radio_group;

    /**
     * Screen width in pixels; it sets the indicator's start offset and, through it, the distance
     * between tabs.
     */
    private int width;
    @ViewById(R.id.activity_my_gradedetail_img_index)
    ImageView img_index;
    /**
     * Left margin of the indicator inside one third of the screen; with a 1080 px screen it is
     * 1080 / 3 / 4 = 90.
     */
    private int int_img_offset = 0;
    private int int_img_width;
    /**
     * Tab index the indicator sits under now; it is the start point of the next slide animation.
     */
    private int int_current_index = 0;
    GradeDetailAdapter adapter;

    /**
     * Filled by UserTask from type 1 tasks; dailyTasks, newcomerTasks and weekTasks are kept
     * across tab switches and only swapped into the adapter.
     */
    List<UserTaskBean.DataBean> dailyTasks = new ArrayList<>();
    List<UserTaskBean.DataBean> newcomerTasks = new ArrayList<>();
    List<UserTaskBean.DataBean> weekTasks = new ArrayList<>();

    @ViewById(R.id.recyclerview_right)
    RecyclerView rightRv;
    VipRightAdapter vipRightAdapter;
    /**
     * Tab chosen by the last checked-change event: 0, 1 or 2.
     */
    int int_indexId = 0;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        width = DensityUtil.getScreenWidth(this);

        // Must run before MyOnCheckedChangeListener is created, because its int_one_width is
        // computed from these values when it is built.
        int_img_width = img_index.getDrawable().getIntrinsicWidth();
        int_img_offset = width / 3 / 4;
        Matrix matrix = new Matrix();
        matrix.postTranslate(int_img_offset, 0);
        img_index.setImageMatrix(matrix);


        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getApplicationContext());
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(manager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new GradeDetailAdapter(GradeDetailActivity.this);
        // The list is still empty here, so the task list shows nothing until UserTask's response
        // arrives.
        adapter.setList(dailyTasks);
        recyclerview.setAdapter(adapter);

        // 权益adapter
        FullyGridLayoutManager gm = new FullyGridLayoutManager(this, 4);
        rightRv.addItemDecoration(new RecyclerSpace(5));
        rightRv.setLayoutManager(gm);
        vipRightAdapter = new VipRightAdapter(this);
        rightRv.setAdapter(vipRightAdapter);

        radio_group.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        ((RadioButton) radio_group.getChildAt(0)).performClick();

        // Both requests start together; GradeTask fills the header and then loads rights, and
        // UserTask fills the task lists.
        GradeTask();

        UserTask();
    }

    /**
     * Each branch logs an analytics event before opening its page; other ids do nothing.
     */
    @Override
    @Click({R.id.growup_ly, R.id.vip_next})
    public void doSomethingOnClick(View v) {
        switch (v.getId()) {
            case R.id.growup_ly:
                ZhugeSDK.getInstance().track(getApplicationContext(),"进入等级规则页面");
                GradeRulesActivity_.intent(this).start();
                break;
            case R.id.vip_next:
                ZhugeSDK.getInstance().track(getApplicationContext(),"进入成长体系页面");
                VipGrowUpActivity_.intent(this).start();
                break;
            default:
                break;
        }
    }

    @Click({R.id.basic_back})
    void backAction() {
        this.finish();
    }

    /**
     * Logs an analytics event, then opens the growth-detail page.
     */
    @Click({R.id.activity_my_gradedetail_detail})
    void rightAction() {
        ZhugeSDK.getInstance().track(getApplicationContext(),"进入成长明细页面");
        EXPDetailActicity_.intent(this).start();
    }

    /**
     * Logs an analytics event, then opens the member-rights page.
     */
    @Click(R.id.login_forget)
    void ruleAction() {
        ZhugeSDK.getInstance().track(getApplicationContext(),"进入我的会员权益页面");
        MyVipRightActivity_.intent(this).start();

    }

    /**
     * Swaps the task list shown and slides the indicator when the checked radio button changes.
     */
    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        /**
         * Distance between tab positions, fixed when the listener is built: offset 90 and image
         * width 180 give 2 * 90 + 180 = 360 px.
         */
        int int_one_width = 2 * int_img_offset + int_img_width;

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // An id not listed here leaves int_indexId unchanged, so the previous tab's list is
            // set again.
            switch (checkedId) {
                case R.id.activity_my_gradedetail_newcomer:
                    int_indexId = 0;
                    break;
                case R.id.activity_my_gradedetail_daily:
                    int_indexId = 1;
                    break;
                case R.id.activity_my_gradedetail_everyweek:
                    int_indexId = 2;
                    break;
            }
            if (int_indexId == 0) {
                adapter.setList(newcomerTasks);
            }
            if (int_indexId == 1) {
                adapter.setList(dailyTasks);
            }
            if (int_indexId == 2) {
                adapter.setList(weekTasks);
            }
            // The adapter is only given a new list reference, so a full refresh is needed.
            adapter.notifyDataSetChanged();
            // Moves from the old tab's x to the new one's; with int_one_width 360, going from tab
            // 0 to tab 2 slides from 0 to 720 px.
            Animation animation = new TranslateAnimation(
                    int_one_width * int_current_index,
                    int_one_width * int_indexId, 0, 0);
            // Saved after the start x is taken, so the next switch starts from where this
            // animation ends.
            int_current_index = int_indexId;
            // Keeps the image at the end position; without it the indicator jumps back to its
            // start when the animation ends.
            animation.setFillAfter(true);
            animation.setDuration(300);
            img_index.startAnimation(animation);
        }

    }


    /**
     * Loads the level detail: a null result shows a generic server error, a code other than 200
     * shows the server's message, and only code 200 updates the header.
     */
    public void GradeTask() {
        JHttp.levelDetail(
                LevelDetailBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T result) {
                        if (result == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            LevelDetailBean bean = (LevelDetailBean) result;
                            if (bean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            } else {
                                if (TextUtils.isEmpty(bean.getData().getAvatar())) {
                                    avatar.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
                                } else {
                                    avatar.setImageURI(bean.getData().getAvatar());
                                }
                                //获取当前用户用户名
                                name.setText(WisdomStudyApp.getInstance().preferenceUtils.getNickName());
                                // The percentage is a fraction, scaled and truncated: 0.456
                                // becomes 45.
                                percent.setProgress((int) (bean.getData().getPercentage() * 100));
                                percent.setReachedBarColor(getResources().getColor(SystemUtils.getLevelColor(bean.getData().getCurrent_level())));
                                level.setImageDrawable(getResources().getDrawable(SystemUtils.getLevelImage(bean.getData().getCurrent_level())));
                                // The name shown is for current_level + 1, the level the user is
                                // working toward.
                                nextlevel.setText(SystemUtils.getLevelName(bean.getData().getCurrent_level() + 1));
                                // Appending "" turns the number into text, so setText does not
                                // treat it as a resource id.
                                nextlevel_value.setText(bean.getData().getUpgrade_bp() + "");
                                //加载会员权益
                                GetLevelRightsListTask(bean.getData().getCurrent_level());
                            }
                        }
                    }
                }

        );
    }


    /**
     * Sets the blurred background image from the given URL.
     */
    void makeImage(String path) {
        bg.setBlurImageByUrl(path);
    }

    /**
     * Loads all tasks in one response and sorts them by type: 1 into dailyTasks, 2 into
     * newcomerTasks, 3 into weekTasks; other types are dropped.
     */
    public void UserTask() {
        JHttp.userTask(
                UserTaskBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T result) {
                        if (result == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            UserTaskBean bean = (UserTaskBean) result;
                            if (bean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            } else {
                                for (UserTaskBean.DataBean b : bean.getData()) {
                                    if (b.getType() == 1) {
                                        dailyTasks.add(b);
                                    }
                                    if (b.getType() == 2) {
                                        newcomerTasks.add(b);
                                    }
                                    if (b.getType() == 3) {
                                        weekTasks.add(b);
                                    }
                                }
                                // After sorting, the adapter shows newcomerTasks, whichever tab is
                                // selected.
                                adapter.setList(newcomerTasks);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

        );
    }

    /**
     * Fetches the rights for the given level, sent as a string, and fills the rights grid on code
     * 200; errors show in the progress HUD like the other requests.
     */
    public void GetLevelRightsListTask(int level) {
        JHttp.getLevelRightsList(String.valueOf(level),
                RightBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T result) {
                        if (result == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            RightBean bean = (RightBean) result;
                            if (bean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            } else {
                                vipRightAdapter.setList(bean.getData());
                                vipRightAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

        );
    }
}
