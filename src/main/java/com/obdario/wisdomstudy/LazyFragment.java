package com.obdario.wisdomstudy;

import android.support.v4.app.Fragment;

/**
 * The base of the fragments that are built inside a ViewPager (see BaseLazyFragment).
 */
public abstract class LazyFragment extends Fragment {
}
