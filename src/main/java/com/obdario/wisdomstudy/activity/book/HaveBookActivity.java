/*
 * Sets up a screen with book header views and a vertical list of people, backed by haveBookBeen
 * through HaveBookAdapter. The list is wired first, and getData runs only after the adapter is
 * attached.
 */
package com.obdario.wisdomstudy.activity.book;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.book.HaveBookAdapter;
import com.obdario.wisdomstudy.bean.book.HaveBookBean;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_havebook)
public class HaveBookActivity extends BaseActivity {

    @ViewById(R.id.activity_havebook_book_icon)
    SimpleDraweeView icon;
    @ViewById(R.id.activity_havebook_book_name)
    TextView name;
    @ViewById(R.id.activity_havebook_book_author)
    TextView author;
    @ViewById(R.id.activity_havebook_book_publishing)
    TextView publishing;
    @ViewById(R.id.activity_havebook_book_publishingtime)
    TextView publishingtime;

    @ViewById(R.id.activity_havebook_recyclerview)
    RecyclerView recyclerview;

    HaveBookAdapter adapter;

    /**
     * Backing list given to the adapter; it starts empty, so no rows are shown until entries are
     * added to it.
     */
    List<HaveBookBean> haveBookBeen = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("有这本书的人");
        setNormalNavigationForWhite();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        adapter = new HaveBookAdapter(this);
        adapter.setList(haveBookBeen);
        recyclerview.setAdapter(adapter);

        // Runs after the adapter is attached, so anything added to haveBookBeen here has an
        // adapter to notify.
        getData();

    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    void getData() {

    }

}
