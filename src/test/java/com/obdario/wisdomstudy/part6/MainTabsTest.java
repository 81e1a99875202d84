package com.obdario.wisdomstudy.part6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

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
    public void theTabsSwitchTheMainFragmentsAndShowTheirData() {
        Backend.use("part6/main");
        MainActivity_ main = Part6.start(MainActivity_.class);
        Backend.await(() -> shown(main, BRFragment_.class) != null);
        assertTrue(((RadioButton) main.findViewById(R.id.activity_main_boorack)).isChecked());
        // The guide mask shows on the first start until it is closed.
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_mask_rl).getVisibility());
        main.findViewById(R.id.activity_main_mask_complete).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.activity_mask_rl).getVisibility());

        int[] tabs = {R.id.activity_main_homepager_ll, R.id.activity_main_message_ll, R.id.activity_main_my_ll, R.id.activity_main_boorack_ll};
        int[] buttons = {R.id.activity_main_homepager, R.id.activity_main_message, R.id.activity_main_my, R.id.activity_main_boorack};
        Class<?>[] fragments = {BookCircleFragment_.class, MainBRFragment_.class, MyNewFragment_.class, BRFragment_.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Class<?> type = fragments[i];
            Backend.await(() -> shown(main, type) != null);
            for (int j = 0; j < buttons.length; j++) {
                assertEquals(type.getSimpleName() + " " + j, i == j, ((RadioButton) main.findViewById(buttons[j])).isChecked());
            }
            if (type == MainBRFragment_.class) {
                View study = shown(main, type).getView();
                Backend.await(() -> ((TextView) study.findViewById(R.id.fragment_main_br_collectbook_num)).getText().toString().equals("15"));
                assertEquals("2", ((TextView) study.findViewById(R.id.fragment_main_br_plan_num)).getText().toString());
            }
            if (type == MyNewFragment_.class) {
                View me = shown(main, type).getView();
                Backend.await(() -> ((TextView) me.findViewById(R.id.name_mine)).getText().toString().equals("小明"));
                assertEquals("3张", ((TextView) me.findViewById(R.id.coupon_num_mine)).getText().toString());
            }
        }
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("GET /user/userCenter"));
    }
}
