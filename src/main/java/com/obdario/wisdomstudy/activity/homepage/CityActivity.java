/*
 * Lets the user pick a city from the server's list of open cities and returns it to the caller.
 * The list is fetched once after the views are ready and shown in an ExpandableListView whose
 * groups are all expanded and cannot be collapsed. Tapping a child puts the chosen CityBean into
 * the result intent under "city" with RESULT_OK, then finishes.
 */
package com.obdario.wisdomstudy.activity.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.homepager.CityAdapter;
import com.obdario.wisdomstudy.bean.Home.CitysBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择城市界面
 */

@EActivity(R.layout.activity_city)
public class CityActivity extends BaseActivity {

    @ViewById(R.id.city_list)
    ExpandableListView cityList;

    CityAdapter adapter;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("选择城市");
        setNormalNavigationForWhite();
        adapter = new CityAdapter(this);
        cityList.setAdapter(adapter);
        cityList.setGroupIndicator(null);//去掉默认带的箭头
        cityList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //返回true，分组点击不展开也不收起
                return true;
            }
        });
        //设置子项点击事件监听器
        cityList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Taps are answered only after a response with at least one data entry has been
                // stored; the child is taken from the adapter at the same group and child
                // positions.
                if (citys != null && citys.getData() != null && citys.getData().size() > 0) {
                    CitysBean.CityBean c = adapter.getChild(groupPosition, childPosition);
                    Intent in = new Intent();
                    in.putExtra("city", c);
                    setResult(RESULT_OK, in);
                    finish();
                }
                return false;
            }
        });
        GetOpenCityTask();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * Last response received. It is stored even when its code is not 200, so onChildClick checks
     * its data rather than its code.
     */
    CitysBean citys;

    void GetOpenCityTask() {
        // The black mask blocks input while loading, and the callback dismisses it first, whatever
        // the outcome.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        JHttp.GetOpenCity(CitysBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                citys = (CitysBean) t;
                if (citys.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(citys.getMsg());
                    return;
                }
                adapter.setData(citys);
                // Expands every group because group clicks are consumed above, so without this the
                // cities would never be reachable.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    cityList.expandGroup(i);
                }
            }
        });
    }
}
