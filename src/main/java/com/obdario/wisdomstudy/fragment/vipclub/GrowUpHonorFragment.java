/*
 * Shows one category of grow-up honor entries in a three-column grid. doSomethingAfterViews sets
 * up the grid and adapter and starts the request. The callback keeps only entries whose getType
 * equals the fragment's type field and appends them to mList, the list the adapter was given.
 * setType must be called before the response arrives, because type is read only inside the
 * callback.
 */
package com.obdario.wisdomstudy.fragment.vipclub;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.vipclub.GrowUpHonorAdapter;
import com.obdario.wisdomstudy.bean.vipclub.GrowUpHonorBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_growup_honor)
public class GrowUpHonorFragment extends BaseFragment{

    /*type type==0徽章 1称号*/
    int type;
    FullyGridLayoutManager glayoutManager;
    GrowUpHonorAdapter adapter;
    @ViewById(R.id.fragment_growup_honor_rv)
    RecyclerView recyclerView;
    List<GrowUpHonorBean.DataBean> mList = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // Three columns, laid out vertically.
        glayoutManager = new FullyGridLayoutManager(getActivity(),3);
        glayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new GrowUpHonorAdapter(getActivity());
        // Nested scrolling is turned off, so the grid does not scroll on its own inside a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(glayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setList(mList);
        getGrowUpHonorTask();
    }

    public void setType(int type){
        this.type = type;
    }

    @Override
    public void doSomethingOnClick(View view) {

    }


    /**
     * A null result changes nothing; a type other than 0 or 1 matches neither branch, so no
     * entries are added but the adapter is still notified.
     */
    public void getGrowUpHonorTask(){
        SelfUseHttp.getGrowUpHonor(GrowUpHonorBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    GrowUpHonorBean bean = (GrowUpHonorBean) t;
                    if(type == 0){
                        for (int i = 0;i<bean.getData().size();i++){
                            // Example: entries with types [0, 1, 0] and type 0 add the first and
                            // third entries in that order.
                            if(bean.getData().get(i).getType() == 0){
                                mList.add(bean.getData().get(i));
                            }
                        }
                    }
                    if(type == 1){
                        for (int i = 0;i<bean.getData().size();i++){
                            if(bean.getData().get(i).getType() == 1){
                                mList.add(bean.getData().get(i));
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

}
