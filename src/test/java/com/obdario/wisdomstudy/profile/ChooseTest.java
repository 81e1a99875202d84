/*
 * Checks the trade and province pickers against the "profile/choose" data. Rows are found by text
 * with PlanTest.withText and tapped through their parent view, then the right-hand menu confirms.
 * The trade picker finishes with the tapped trade's id and name; the province picker opens the
 * city picker with the province id and, once a city comes back through receiveResult, finishes
 * with both names.
 */
package com.obdario.wisdomstudy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.me.ChooseCityActivity_;
import com.obdario.wisdomstudy.activity.me.ChooseProvinceActivity_;
import com.obdario.wisdomstudy.activity.me.ChooseTradeActivity_;
import com.obdario.wisdomstudy.wallet.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile's trade and city pickers, as EditUserinfoActivity starts them. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTest {

    @Test
    public void tradeHandsBackTheTappedTrade() {
        Backend.use("profile/choose");
        // The picker starts with trade_id "1", yet the result must be "2", so the tap replaces the
        // starting choice.
        ChooseTradeActivity_ trade = Screens.start(ChooseTradeActivity_.class, "trade_id", "1");
        Screens.awaitText(trade, "[教育]");
        ((View) PlanTest.withText(trade.getWindow().getDecorView(), "教育").getParent()).performClick(); // the row
        // Nothing is returned until the right-hand menu confirms the choice.
        trade.findViewById(R.id.tv_rightMenu).performClick();
        assertTrue(trade.isFinishing());
        Intent result = shadowOf(trade).getResultIntent();
        assertEquals("2", result.getStringExtra("trade_id"));
        assertEquals("教育", result.getStringExtra("trade_name"));
    }

    @Test
    public void provinceLeadsToItsCitiesAndPassesTheCityBack() {
        Backend.use("profile/choose");
        ChooseProvinceActivity_ province = Screens.start(ChooseProvinceActivity_.class);
        Screens.awaitText(province, "[浙江]");
        ((View) PlanTest.withText(province.getWindow().getDecorView(), "浙江").getParent()).performClick(); // the row
        province.findViewById(R.id.tv_rightMenu).performClick();
        Intent city = shadowOf(province).getNextStartedActivity();
        assertEquals(ChooseCityActivity_.class.getName(), city.getComponent().getClassName());
        // The city picker is told which province to list through "province_id".
        assertEquals("33", city.getStringExtra("province_id"));

        // Feeds the city picker's answer back as if it had finished with result code 0.
        shadowOf(province).receiveResult(city, 0, new Intent().putExtra("city_name", "杭州"));
        assertTrue(province.isFinishing());
        Intent result = shadowOf(province).getResultIntent();
        assertEquals("浙江", result.getStringExtra("province_name"));
        // The province screen passes the returned city name on with its own province name.
        assertEquals("杭州", result.getStringExtra("city_name"));
    }
}
