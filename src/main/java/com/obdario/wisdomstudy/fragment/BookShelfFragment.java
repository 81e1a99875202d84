/*
 * Bookshelf screen. Once its views are bound, it sets up the header, requests the bookshelf data
 * and fills the hot and elite lists from the response. The request callback passes the data to
 * setdata only when the result is non-null and its code is 200. setdata keeps a copy of the hot
 * entries in HotLists, so onItemClick can map a tapped position back to an owner id and type.
 * Header and entry taps go through onClick, which starts the matching screen.
 */
package com.obdario.wisdomstudy.fragment;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.SearchByUsernameActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BRRankListActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookStoreBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.LocalEliteActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.NearbyBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.BRRankListAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.LocalBookstoreAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.LocalEliteAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BRBean;
import com.obdario.wisdomstudy.bean.BookRack.BookShelfBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_bookshelf)
public class BookShelfFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {
    @ViewById(R.id.fragment_bookshelf_nearby)
    TextView nearby_tv;//就近书房
    @ViewById(R.id.fragment_bookshelf_my)
    TextView my_tv;//我的书房

    @ViewById(R.id.fragment_bookshelf_hot_rv)
    RecyclerView hotrecyclerView;//热门书房
    @ViewById(R.id.fragment_bookshelf_special_rv)
    RecyclerView specialrecyclerView;//特色书房
    @ViewById(R.id.fragment_bookshelf_elite_rv)
    RecyclerView eliterecyclerView;//精英榜

    BRRankListAdapter hotAdapter;
    LocalEliteAdapter eliteAdapter;
    LocalBookstoreAdapter specialAdapter;

    /**
     * Filled only by setdata, in the same order as the rows given to hotAdapter. onItemClick reads
     * entry pos from this list.
     */
    List<BRBean> HotLists = new ArrayList<>();



    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("书房");
        // rightImageView1 becomes the search button; onClick handles its id in the
        // public_right_iv1 case.
        rightImageView1.setVisibility(View.VISIBLE);
        rightImageView1.setImageDrawable(getResources().getDrawable(R.drawable.sousuo));
        leftTextView.setVisibility(View.GONE);
        // A new request is made each time this runs. setdata then replaces the adapters rather
        // than adding to them.
        getBookShelfTask();

    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Click({R.id.fragment_bookshelf_nearby, R.id.fragment_bookshelf_my,
            R.id.fragment_bookshelf_all_hot, R.id.fragment_bookshelf_all_elite, R.id.public_right_iv1})
    void onClick(View view) {
        // Each case starts one screen. Any other id reaches default and does nothing.
        switch (view.getId()) {
            case R.id.fragment_bookshelf_nearby://就近书房
                NearbyBRActivity_.intent(getActivity()).start();
                break;
            case R.id.fragment_bookshelf_my://我的书房
                MyBRActivity_.intent(getActivity()).start();
                break;
            case R.id.fragment_bookshelf_all_hot://热门全部书房
                BRRankListActivity_.intent(getActivity()).start();
                break;
            case R.id.fragment_bookshelf_all_elite://精英全部书房
                LocalEliteActivity_.intent(getActivity()).start();
                break;
            case R.id.public_right_iv1://搜索
                // Unlike the other cases, this builds the intent from the fragment itself and
                // passes 1 as the "type" extra.
                SearchByUsernameActivity_.intent(this).extra("type",1).start();
                break;
            default:
                break;
        }
    }



    void getBookShelfTask() {
        SelfUseHttp.getBookshelf(BookShelfBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // A null result or a code other than 200 is dropped silently, leaving the lists as
                // they were.
                if(result != null){
                    BookShelfBean bookShelfBean = (BookShelfBean) result;
                    if(bookShelfBean.getCode() == 200){
                        setdata(bookShelfBean.getData());
                    }
                }
            }
        });
    }

    void setdata(final BookShelfBean.DataBean dataBean) {
        // The response can arrive after the view is destroyed. The bound fields are null at that
        // point, and returning here avoids touching views that no longer exist.
        if (getActivity() == null || hotrecyclerView == null || eliterecyclerView == null) {
            return;
        }
        FullyLinearLayoutManager hotlinearLayoutManager = new FullyLinearLayoutManager(getActivity());
        hotrecyclerView.setLayoutManager(hotlinearLayoutManager);
        hotAdapter = new BRRankListAdapter(getActivity());
        // Clearing first makes a repeated response replace the entries instead of appending. For
        // example, two responses of 3 entries leave 3 items, not 6.
        HotLists.clear();
        HotLists.addAll(dataBean.getHot_bookshelf());
        hotAdapter.setList(dataBean.getHot_bookshelf());
        // Taps on hot rows come back to onItemClick. eliteAdapter gets no item listener, so elite
        // rows never reach it.
        hotAdapter.setOnItemClickListener(this);
        hotrecyclerView.setAdapter(hotAdapter);



        FullyLinearLayoutManager eliteinearLayoutManage = new FullyLinearLayoutManager(getActivity());
        eliterecyclerView.setLayoutManager(eliteinearLayoutManage);
        eliteAdapter = new LocalEliteAdapter(getActivity());
        eliteAdapter.setData(dataBean.getRecommend_user());
        eliterecyclerView.setAdapter(eliteAdapter);
    }

    @Override
    public void onItemClick(View v, int pos) {
        Log.e("lxy","dianjishijianchufa");
        // pos indexes HotLists. For example, tapping the third row (pos 2) sends that entry's
        // owner id as "id" and its type as "type" to the bookstore screen.
        BookStoreBRActivity_.intent(this).extra("id",HotLists.get(pos).getOwner_id()).extra("type",HotLists.get(pos).getType()).start();
    }
}
