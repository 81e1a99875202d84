/*
 * Shows one eye report as two circular gauges, one per eye, each with a number label, plus the
 * user name and a formatted creation time. A caller passes the data in through setType and
 * setData, and doSomethingAfterViews reads both once the views are bound, so both setters must run
 * before the view is created. Type 1 shows the initial readings with a different background
 * shading. Any other type shows the current readings.
 */
package com.obdario.wisdomstudy.fragment.health;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.health.HealthEyesReportBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.utils.DateUtil;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_healtheye)
public class HealthEyeFragment extends BaseFragment {
    /**
     * Chooses which pair of readings to show; only the value 1 is handled differently.
     */
    int type;
    HealthEyesReportBean.DataBean.NormalBean bean;

    @ViewById(R.id.leftview)
    View leftview;
    @ViewById(R.id.rightview)
    View rightview;
    @ViewById(R.id.eye_info)
    TextView eye_info;
    @ViewById(R.id.leftprogress)
    MagicProgressCircle leftprogress;
    @ViewById(R.id.rightprogress)
    MagicProgressCircle rightprogress;
    @ViewById(R.id.leftprogress_num)
    TextView leftprogress_num;
    @ViewById(R.id.rightprogress_num)
    TextView rightprogress_num;
    @ViewById(R.id.name_healtheyereport)
    TextView name;
    @ViewById(R.id.time_healtheyereport)
    TextView time;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // bean is read here with no null check, so setData must have been called before the views
        // are bound.
        if (type == 1) {
            leftview.setBackgroundColor(Color.parseColor("#99F2F2F2"));
            rightview.setBackgroundColor(Color.parseColor("#F2F2F2"));
            eye_info.setText("初始视力值");
            leftprogress_num.setText(String.valueOf(bean.getFirst_left()));
            rightprogress_num.setText(String.valueOf(bean.getFirst_right()));
            // Each gauge's fill is the reading divided by 5.3, while the label shows the unscaled
            // reading; for example, a reading of 5.0 gives a fill of 5.0 / 5.3 ≈ 0.943.
            leftprogress.setPercent((float) (bean.getFirst_left() / 5.3));
            rightprogress.setPercent((float) (bean.getFirst_right() / 5.3));
        } else {
            leftprogress_num.setText(String.valueOf(bean.getLeft()));
            rightprogress_num.setText(String.valueOf(bean.getRight()));
            leftprogress.setPercent((float) (bean.getLeft() / 5.3));
            rightprogress.setPercent((float) (bean.getRight() / 5.3));
        }
        name.setText(bean.getUsername());
        time.setText(DateUtil.DateTZ2NormalForM(bean.getCreated_at()));

    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(HealthEyesReportBean.DataBean.NormalBean bean) {
        this.bean = bean;
    }
}
