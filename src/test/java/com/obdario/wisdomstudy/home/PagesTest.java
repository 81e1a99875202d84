/*
 * Drives the rule and user-protocol screens, the city picker, the web page screen and the two
 * image viewers under Robolectric, each started through Screens.start, which builds the activity
 * with its intent and runs setup. Screens that load data get their answers from Backend once
 * Backend.use has picked a data set. Each test waits on something visible with Backend.await
 * before it asserts, then reads the requests Backend recorded to check paths and parameters. The
 * web and image screens need no backend, so they are checked straight after start.
 */
package com.obdario.wisdomstudy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.AppRuleActivity_;
import com.obdario.wisdomstudy.activity.BigImageActivity_;
import com.obdario.wisdomstudy.activity.BigMoreImageActivity_;
import com.obdario.wisdomstudy.activity.Login.RegisterProtocolActivity_;
import com.obdario.wisdomstudy.activity.homepage.CityActivity_;
import com.obdario.wisdomstudy.activity.homepage.WebViewActivity_;
import com.obdario.wisdomstudy.bean.Home.CitysBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule and protocol pages, the city choice, the web view and the image viewers. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Reads a TextView's text by id. It throws ClassCastException if the id names a view of
     * another type.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rulePagesShowTheRuleOfTheirCode() {
        Backend.use("home/rules");
        AppRuleActivity_ rule = Screens.start(AppRuleActivity_.class, new Intent().putExtra("code", "A013"));
        // The rule arrives from the backend after start, so the test waits for the text instead of
        // asserting at once; trim allows whitespace around it.
        Backend.await(() -> text(rule, R.id.protocol_tv).trim().equals("借书满30天需还书"));
        assertEquals("规则说明", text(rule, R.id.public_title_text));
        // Index 0 is the first request recorded in this test, so the rule screen must put the code
        // from its "code" extra into the query.
        assertTrue(Backend.requests().get(0), Backend.requests().get(0).startsWith("GET /rule/getAppRuleInfoByCode?code=A013"));

        // This screen starts with no extras, yet its request (the second recorded, index 1) must
        // carry code=A004, so the protocol screen supplies its own code.
        RegisterProtocolActivity_ protocol = Screens.start(RegisterProtocolActivity_.class);
        Backend.await(() -> text(protocol, R.id.protocol_tv).trim().equals("借书满30天需还书"));
        assertEquals("用户协议", text(protocol, R.id.public_title_text));
        assertTrue(Backend.requests().get(1), Backend.requests().get(1).contains("code=A004"));

        // The data set changes mid-test, so the next screen gets the closed answers and shows a
        // notice instead of a rule.
        Backend.use("home/rules-closed");
        AppRuleActivity_ other = Screens.start(AppRuleActivity_.class, new Intent().putExtra("code", "A001"));
        // hud() returns "" while no overlay shows, so this waits until the notice actually
        // appears.
        Backend.await(() -> Screens.hud().equals("规则不存在"));
        // With no rule loaded, the text view stays empty and the title is not set to the rule
        // title.
        assertEquals("", text(other, R.id.protocol_tv));
        assertTrue(!text(other, R.id.public_title_text).equals("规则说明"));
    }

    @Test
    public void cityChoiceListsTheOpenCitiesAndReturnsThePickedOne() {
        Backend.use("home/rules");
        CityActivity_ city = Screens.start(CityActivity_.class);
        ExpandableListView list = city.findViewById(R.id.city_list);
        // The screen expands its single group once the city list arrives, so both conditions must
        // hold before rows can be read.
        Backend.await(() -> list.getExpandableListAdapter().getGroupCount() == 1 && list.isGroupExpanded(0));
        // Child 1 of group 0 is the second city row; texts returns a lone TextView's text
        // directly, so a row holding only the name yields just that name.
        assertEquals("苏州", Screens.texts(list.getExpandableListAdapter().getChildView(0, 1, true, null, list)));
        // performItemClick takes a flat list position: 0 is the group header, 1 is child 0 and 2
        // is child 1, so this picks the same row checked above.
        list.performItemClick(null, 2, 0);
        assertTrue(city.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        // The whole CitysBean.CityBean comes back as a Serializable extra under "city", not just
        // its name.
        assertEquals("苏州", ((CitysBean.CityBean) shadowOf(city).getResultIntent().getSerializableExtra("city")).getName());

        Backend.use("home/rules-closed");
        CityActivity_ closed = Screens.start(CityActivity_.class);
        Backend.await(() -> Screens.hud().equals("暂未开通城市"));
        // With no open cities the adapter has no groups at all, not an empty group.
        assertEquals(0, ((ExpandableListView) closed.findViewById(R.id.city_list)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void webViewAndImageViewersShowWhatTheyAreGiven() {
        WebViewActivity_ web = Screens.start(WebViewActivity_.class, new Intent().putExtra("url", "http://example.org/a.html"));
        WebView page = web.findViewById(R.id.activity_webview_wv);
        // The shadow records the URL handed to the WebView, so this proves the "url" extra is
        // loaded unchanged.
        assertEquals("http://example.org/a.html", shadowOf(page).getLastLoadedUrl());

        // Three images with position 1 should select the second one.
        BigMoreImageActivity_ images = Screens.start(BigMoreImageActivity_.class, new Intent()
                .putExtra("images", new ArrayList<>(Arrays.asList("res:///1", "res:///2", "res:///3")))
                .putExtra("position", 1));
        ViewPager pager = images.findViewById(R.id.activity_big_more_image_vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The dot row has one child per image, so three images give three dots.
        assertEquals(3, ((LinearLayout) images.findViewById(R.id.activity_big_more_image_dot_ll)).getChildCount());

        BigImageActivity_ image = Screens.start(BigImageActivity_.class, new Intent().putExtra("url", "res:///1"));
        // The cancel button alone closes the single-image viewer.
        image.findViewById(R.id.really_cancel_bt).performClick();
        assertTrue(image.isFinishing());
    }
}
