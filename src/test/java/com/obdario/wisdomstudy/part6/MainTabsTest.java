package com.obdario.wisdomstudy.part6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.MainActivity_;
import com.obdario.wisdomstudy.fragment.BRFragment_;
import com.obdario.wisdomstudy.fragment.BookCircleFragment_;
import com.obdario.wisdomstudy.fragment.MainBRFragment_;
import com.obdario.wisdomstudy.fragment.MyNewFragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private static Fragment shown(MainActivity_ main, Class<?> type) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(type.getName());
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    @Test
    public void theTabsSwitchTheMainFragments() {
        Backend.use("part6/main");
        MainActivity_ main = Part6.start(MainActivity_.class);
        Backend.await(() -> shown(main, BRFragment_.class) != null);
        System.out.println("REQ0 " + Backend.requests());
        int[] tabs = {R.id.activity_main_homepager_ll, R.id.activity_main_message_ll, R.id.activity_main_my_ll, R.id.activity_main_boorack_ll};
        Class<?>[] fragments = {BookCircleFragment_.class, MainBRFragment_.class, MyNewFragment_.class, BRFragment_.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Class<?> type = fragments[i];
            Backend.await(() -> shown(main, type) != null);
            System.out.println("REQ" + i + " " + Backend.requests());
            System.out.println("TEXT" + i + " " + Part6.texts(shown(main, type).getView()));
        }
    }
}
