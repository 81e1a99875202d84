/*
 * Declares an activity shown with the activity_search_more layout; its three BaseActivity hooks
 * are all empty, so it adds no behaviour of its own.
 */
package com.obdario.wisdomstudy.activity.plan;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_search_more)
public class SearchMoreActivity extends BaseActivity {
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

    }

    @Override
    public void doSomethingOnClick(View view) {

    }
}
