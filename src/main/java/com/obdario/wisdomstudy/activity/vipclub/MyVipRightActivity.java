/*
 * Shows the member-rights center: avatar, current and next level, progress toward the next level,
 * and one tab page per level. doSomethingAfterViews links the tab strip to the pager and then
 * requests the data. The callback creates one fragment per level, each given its level number as
 * an argument, and hands them with the level list to the pager adapter. The progress bar and the
 * points label's left margin both derive from the same percentage.
 */
package com.obdario.wisdomstudy.activity.vipclub;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.me.TabFragmentAdapter;
import com.obdario.wisdomstudy.bean.Me.MyVipRightBean;
import com.obdario.wisdomstudy.fragment.me.VipRightFragment_;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Description:会员权益
 */
@EActivity(R.layout.activity_vip_club)
public class MyVipRightActivity extends BaseActivity {

    @ViewById(R.id.avatar_vipclub)
    SimpleDraweeView avatar;
    @ViewById(R.id.next_level)
    TextView nextLevl;
    @ViewById(R.id.now_level)
    TextView nowLevel;
    @ViewById(R.id.tablayout)
    TabLayout tablayout;
    @ViewById(R.id.viewpager)
    ViewPager viewPager;
    @ViewById(R.id.progress_level)
    RoundCornerProgressBar progressBar;
    @ViewById(R.id.level_image)
    ImageView levelImage;
    @ViewById(R.id.level_bp)
    TextView level_bp;
    /**
     * Filled in response order, so fragment i matches entry i of the level list passed to the
     * adapter.
     */
    List<Fragment> fragments;


    @Override
    public void doSomethingAfterViews() {
        setTitle("我的会员权益");
        setNormalNavigationForBlue();
        fragments = new ArrayList<>();
        // Linked before any adapter exists; tabs appear once the callback sets the adapter.
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabTextColors(getResources().getColor(R.color.text_color_normal), getResources().getColor(R.color.blue));
        MemberRightsCenterTask();
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    /**
     * Any click routed here opens the grade rules page, whatever the view.
     */
    @Click(R.id.btn_gradeRules)
    @Override
    public void doSomethingOnClick(View v) {
        GradeRulesActivity_.intent(this).start();
    }


    public void MemberRightsCenterTask() {
        JHttp.memberRightsCenter(MyVipRightBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T entity) {
                if (entity == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    MyVipRightBean bean = (MyVipRightBean) entity;
                    // A code other than 200 shows the server's message and builds no pages.
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        for (int i = 0; i < bean.getData().getLevelList().size(); i++) {
                            Fragment fragment = new VipRightFragment_();
                            Bundle bundle = new Bundle();
                            // Each page reads its level from the "level" argument.
                            bundle.putInt("level", bean.getData().getLevelList().get(i).getLevel());
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                        viewPager.setAdapter(new TabFragmentAdapter(fragments, bean.getData().getLevelList(),
                                getSupportFragmentManager(), MyVipRightActivity.this));
                        // Maps the current level number to a drawable resource.
                        levelImage.setBackground(getResources().getDrawable(SystemUtils.getLevelImage(bean.getData().getCurrent_level())));
                        avatar.setImageURI(Uri.parse(bean.getData().getAvatar()));
                        // The percentage is a fraction scaled by 100, so 0.35 becomes 35.
                        progressBar.setProgress((float) bean.getData().getPercentage() * 100);
                        nowLevel.setText(bean.getData().getCurrent_level_name());
                        nextLevl.setText(bean.getData().getNext_level_name());
                        level_bp.setText(bean.getData().getUser_already_bp() + "");
                        LinearLayout.LayoutParams levelParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Places the points label over the bar's filled end, shifted 10 px left; a
                        // 600 px bar at 0.5 gives a left margin of 290.
                        levelParams.setMargins((int) (progressBar.getWidth() * bean.getData().getPercentage() - 10), 0, 0, 10);
                        level_bp.setLayoutParams(levelParams);
                    }
                }
            }
        });
    }
}
