/*
 * First step of the picker. It loads the provinces and opens ChooseCityActivity for the selected
 * one with request code 1. When the result returns, it adds the province id and name to the intent
 * that already holds the city and area fields and returns it with code 0, so its caller receives
 * all six extras in one intent.
 */
package com.obdario.wisdomstudy.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.me.UserinfoChooseAdapter;
import com.obdario.wisdomstudy.bean.Me.Base_Id_Name_Bean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_getprovince)
public class ChooseProvinceActivity extends BaseActivity {
    String province_id;
    /**
     * Filled only by getProvinceTask. Next and onResult both index it with adapter.getp().
     */
    List<Base_Id_Name_Bean.DataBean> mlist = new ArrayList<>();
    @ViewById(R.id.getprovince_lv)
    ListView province_lv;
    private UserinfoChooseAdapter adapter;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingOnClick(View view) {

    }
    @Override
    public void doSomethingAfterViews() {
        // Starts the province request; its callback appends to mlist and refreshes the adapter
        // that is created a few lines below.
        getProvinceTask();
        setNormalNavigationForWhite();
        setTitle("选择省份");
        rightTextView.setText("下一步");
        rightTextView.setVisibility(View.VISIBLE);
        adapter = new UserinfoChooseAdapter(this,mlist);
        province_lv.setAdapter(adapter);
    }
    @OnActivityResult(1)
    void onResult(int resultCode, Intent data) {
        // A back press in the city screen gives code 0 with null data, so only a non-null intent
        // is treated as a completed choice.
        if (resultCode == 0) {
            if(data!=null){
                // The province is read at return time and added beside the city and area extras
                // ChooseCityActivity already put in data.
                data.putExtra("province_id",mlist.get(adapter.getp()).getId());
                data.putExtra("province_name",mlist.get(adapter.getp()).getName());
                setResult(0,data);
                finish();
            }
        }
    }
    @Click(R.id.tv_rightMenu)
    void Next() {
        if (mlist.size()!=0){
            // Request code 1 routes the city screen's result to onResult above.
            ChooseCityActivity_.intent(this).extra("province_id",mlist.get(adapter.getp()).getId()).startForResult(1);
        }

    }

    /**
     * 获得省份列表
     */
    void getProvinceTask() {
        // A null result or a non-200 code shows a message and leaves mlist empty, so Next does
        // nothing.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.GetProvince(Base_Id_Name_Bean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo1) {
                mSVProgressHUD.dismissImmediately();
                if (demo1 == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    final Base_Id_Name_Bean demo = (Base_Id_Name_Bean) demo1;
                    if (demo.getCode() == 200) {
                        mlist.addAll(demo.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }
}
