/*
 * Shows one activity card from the DataBean handed in through setDataBean. Once the views are
 * bound, it loads the activity image, join count, title and a status badge. A tap on the card
 * opens the detail screen for that activity's id. setDataBean must be called before the views are
 * filled; with no bean, the views stay as the layout defines them and a tap does nothing.
 */
package com.obdario.wisdomstudy.fragment;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.activity.ActivityDetailActivity_;
import com.obdario.wisdomstudy.bean.activity.ActivityListBean;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_bractivity)
public class BRActivityFragment extends BaseFragment {

    @ViewById(R.id.fragment_bractivity_pic)
    SimpleDraweeView pic;

    @ViewById(R.id.fragment_bractivity_title)
    TextView mTitle;

    @ViewById(R.id.fragment_bractivity_status)
    ImageView status;

    @ViewById(R.id.fragment_bractivity_applynum)
    TextView applynum;

    ActivityListBean.DataBean dataBean;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        if (dataBean!=null){
            // The image is requested at full screen width by 0.67 of it, cut to int. For example,
            // a 1080-pixel-wide screen gives 1080 by 723, since 723.6 is truncated.
            FrescoUtils.load(Uri.parse(dataBean.getImg()),pic,null, DensityUtil.getScreenWidth(getActivity()),(int)(DensityUtil.getScreenWidth(getActivity())*0.67),null);
            applynum.setText(dataBean.getJoin_user_count()+"人报名");
            mTitle.setText(dataBean.getName());
            // Statuses 0 to 3 each pick their own badge; any other value leaves the badge image
            // unchanged.
            if (dataBean.getStatus()==0){
                status.setImageResource(R.drawable.baomingzhong);
            }else if (dataBean.getStatus()==1){
                status.setImageResource(R.drawable.jiezhi);
            }else if (dataBean.getStatus()==2){
                status.setImageResource(R.drawable.jinxingzhong);
            }else if (dataBean.getStatus()==3){
                status.setImageResource(R.drawable.yijieshu);
            }
        }
    }

    @Click(R.id.fragment_bractivity_rl)
    void activityDetailAction(){
        if (dataBean!=null){
            // Passes the activity id and a fixed source label as extras to the detail screen.
            ActivityDetailActivity_.intent(this).extra("id",dataBean.getId()).extra("from","首页活动推荐").start();
        }
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    public void setDataBean(ActivityListBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
