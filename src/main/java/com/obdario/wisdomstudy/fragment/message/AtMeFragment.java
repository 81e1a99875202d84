/*
 * Binds the fragment_atme layout through AndroidAnnotations and leaves the three overridden
 * BaseFragment hooks empty, so this screen shows only its static layout.
 */
package com.obdario.wisdomstudy.fragment.message;

import android.view.View;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.fragment.BaseFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_atme)
public class AtMeFragment extends BaseFragment {
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

    }

    @Override
    public void doSomethingOnClick(View v) {

    }
}
