/*
 * Shows the details of an appointment that was just made: store, detection items, phone and time.
 * The data arrives as a sticky EventBus event of type MakeAnAppointmentBean.DataBean, so it is
 * delivered when this screen registers even if it was posted earlier. onStop removes that sticky
 * event and unregisters, so the same data is not replayed to a later subscriber.
 */
package com.obdario.wisdomstudy.activity.health;

import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.health.MakeAnAppointmentBean;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_healthcorner_enter_success)
public class HealthEnterSuccessActivity extends BaseActivity {

    @ViewById(R.id.activity_health_enter_success_bookstore)
    TextView bookstore_name;
    @ViewById(R.id.activity_health_enter_success_detection)
    TextView detection;
    @ViewById(R.id.activity_health_enter_success_phone)
    TextView phone;
    @ViewById(R.id.activity_health_enter_success_time)
    TextView time;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // Registering here triggers immediate delivery of any pending sticky event to onEvent.
        EventBus.getDefault().register(this);
    }

    @Click(R.id.activity_health_enter_success_finish)
    @Override
    public void doSomethingOnClick(View view) {
        switch (view.getId()){
            case R.id.activity_health_enter_success_finish:
                //关闭当前页面
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread so the text views can be set directly; a null payload leaves the
     * four fields as the layout defines them.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MakeAnAppointmentBean.DataBean dataBean) {
        if (dataBean != null) {

            bookstore_name.setText("检测门店："+dataBean.getBook_store_name());
            detection.setText("检测项："+dataBean.getDetection_names());
            phone.setText("我的电话："+dataBean.getMobile());
            time.setText("预定时间："+dataBean.getAppointment_time());

        }
    }

    @Override
    public void onStop() {

        // 如果已注册
        if (EventBus.getDefault().isRegistered(this)) {
            //移除粘性事件并注销
            EventBus.getDefault().removeStickyEvent(MakeAnAppointmentBean.DataBean.class);
            EventBus.getDefault().unregister(this);
        }

        super.onStop();
    }

}
