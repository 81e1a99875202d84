/*
 * Runs the main screen and its four tab fragments against the "home/main" setup and two variants.
 * Fragments are found by a tag equal to their class name and count as shown only while visible.
 * tab() opens one tab, waits for it and drains screens already started. opens() taps entries given
 * in pairs with their expected screens. The tests cover tab switching with each tab's data, a
 * tapped push, the home tab's entries and its emptied borrowed list, the study room and me
 * entries, scrolling to the orders entry, and a book-circle post.
 */
package com.obdario.wisdomstudy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.DynamicsActivity_;
import com.obdario.wisdomstudy.activity.MainActivity_;
import com.obdario.wisdomstudy.activity.bookrack.ExampleBRRecommendListActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MainSearchActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.borrow.BorrowDetailActivity_;
import com.obdario.wisdomstudy.activity.borrow.BorrowScanActivity_;
import com.obdario.wisdomstudy.activity.health.HealthCornerActivity_;
import com.obdario.wisdomstudy.activity.homepage.MessageAllActivity_;
import com.obdario.wisdomstudy.activity.me.CollectActivity_;
import com.obdario.wisdomstudy.activity.me.MembershipCardActivity_;
import com.obdario.wisdomstudy.activity.me.MyOrderlistActivity_;
import com.obdario.wisdomstudy.activity.orderform.MyCouponActivity_;
import com.obdario.wisdomstudy.activity.plan.AddPlanActivity_;
import com.obdario.wisdomstudy.activity.userinfo.MyFansAndFollowsActivity_;
import com.obdario.wisdomstudy.activity.wallet.MyWalletNewActivity_;
import com.obdario.wisdomstudy.fragment.BRFragment_;
import com.obdario.wisdomstudy.fragment.BookCircleFragment_;
import com.obdario.wisdomstudy.fragment.MainBRFragment_;
import com.obdario.wisdomstudy.fragment.MyNewFragment_;
import com.obdario.wisdomstudy.shelf.Actions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Returns null both when no fragment holds the tag and when it exists but is hidden, so
     * callers can wait on non-null.
     */
    private static Fragment shown(MainActivity_ main, Class<?> type) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(type.getName());
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    @Test
    public void theTabsSwitchTheMainFragmentsAndShowTheirData() {
        Backend.use("home/main");
        MainActivity_ main = Screens.start(MainActivity_.class);
        // The bookrack fragment is the one shown on start, with its radio button checked.
        Backend.await(() -> shown(main, BRFragment_.class) != null);
        assertTrue(((RadioButton) main.findViewById(R.id.activity_main_boorack)).isChecked());
        // The guide mask shows on the first start until it is closed.
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_mask_rl).getVisibility());
        // Closing the mask must remove it from layout (GONE), not just hide it.
        main.findViewById(R.id.activity_main_mask_complete).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.activity_mask_rl).getVisibility());

        // The three arrays are parallel: index i pairs a tab's tap area, its radio button and its
        // fragment. The bookrack comes last, so the loop ends back on the starting tab.
        int[] tabs = {R.id.activity_main_homepager_ll, R.id.activity_main_message_ll, R.id.activity_main_my_ll, R.id.activity_main_boorack_ll};
        int[] buttons = {R.id.activity_main_homepager, R.id.activity_main_message, R.id.activity_main_my, R.id.activity_main_boorack};
        Class<?>[] fragments = {BookCircleFragment_.class, MainBRFragment_.class, MyNewFragment_.class, BRFragment_.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The class is copied into a local first, because the lambda below cannot capture the
            // changing loop index.
            Class<?> type = fragments[i];
            Backend.await(() -> shown(main, type) != null);
            for (int j = 0; j < buttons.length; j++) {
                // Only the button at the tab's own index may be checked; on failure, the message
                // names the fragment and the button index.
                assertEquals(type.getSimpleName() + " " + j, i == j, ((RadioButton) main.findViewById(buttons[j])).isChecked());
            }
            if (type == MainBRFragment_.class) {
                View study = shown(main, type).getView();
                // Each tab's numbers arrive with its own reply, so the first value is awaited and
                // the second is read directly.
                Backend.await(() -> ((TextView) study.findViewById(R.id.fragment_main_br_collectbook_num)).getText().toString().equals("15"));
                assertEquals("2", ((TextView) study.findViewById(R.id.fragment_main_br_plan_num)).getText().toString());
            }
            if (type == MyNewFragment_.class) {
                View me = shown(main, type).getView();
                Backend.await(() -> ((TextView) me.findViewById(R.id.name_mine)).getText().toString().equals("小明"));
                assertEquals("3张", ((TextView) me.findViewById(R.id.coupon_num_mine)).getText().toString());
            }
        }
        // Opening the me tab during the loop must have fetched the user center.
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("GET /user/userCenter"));
    }

    @Test
    public void aTappedPushWithoutExtrasOpensTheMainScreen() {
        Backend.use("home/main");
        // The push carries only JSON text as its Uri data and no extras; the test passes as long
        // as the main fragment still comes up.
        Intent push = new Intent().setData(Uri.parse("{\"msg_id\":\"7\",\"rom_type\":2}"));
        MainActivity_ main = Screens.start(MainActivity_.class, push);
        Backend.await(() -> shown(main, BRFragment_.class) != null);
    }

    /** Opens the tab, waits for its fragment and returns its view, with no started activity left over. */
    private static View tab(MainActivity_ main, int tab, Class<?> type) {
        main.findViewById(tab).performClick();
        Backend.await(() -> shown(main, type) != null);
        // Drains every screen started by earlier steps, so the next nextName() sees only what a
        // later tap starts.
        while (Screens.next() != null) {
        }
        return shown(main, type).getView();
    }

    /** Taps each entry and checks the screen that it starts. */
    private static void opens(View tabView, Object... idsAndScreens) {
        // Arguments come in pairs, an id then a screen class; an odd count fails on the last
        // index.
        for (int i = 0; i < idsAndScreens.length; i += 2) {
            int id = (Integer) idsAndScreens[i];
            String screen = ((Class<?>) idsAndScreens[i + 1]).getName();
            tabView.findViewById(id).performClick();
            // Some entries start their screen only after a reply, so the start is awaited before
            // it is read.
            Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            // The entry's resource name is the failure message, naming which entry started the
            // wrong screen.
            assertEquals(tabView.getResources().getResourceEntryName(id), screen, Screens.nextName());
        }
    }

    @Test
    public void theHomeTabShowsTheBorrowedBooksAndItsEntriesStartTheirScreens() {
        Backend.use("home/main");
        // Camera and coarse-location permissions are granted before start; only this test taps the
        // scan entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity_ main = Screens.start(MainActivity_.class);
        View home = tab(main, R.id.activity_main_boorack_ll, BRFragment_.class);
        RecyclerView reading = home.findViewById(R.id.fragment_br_reading_rv);
        // Both the adapter count and the child count must reach 2, so the rows read next are laid
        // out.
        Backend.await(() -> reading.getAdapter().getItemCount() == 2 && reading.getChildCount() == 2);
        assertTrue(Screens.texts(reading), Screens.texts(reading).contains("《围城》"));
        assertTrue(Screens.texts(reading), Screens.texts(reading).contains("《活着》"));

        opens(home, R.id.fragment_br_title_searchll, MainSearchActivity_.class,
                R.id.fragment_br_head_search2, MainSearchActivity_.class,
                R.id.public_back_img2, MessageAllActivity_.class,
                R.id.fragment_br_head_return_book2, BorrowDetailActivity_.class,
                R.id.fragment_br_head_health2, HealthCornerActivity_.class,
                R.id.fragment_br_head_bookrack2, MyBRActivity_.class,
                R.id.fragment_br_head_wallet2, MyWalletNewActivity_.class,
                R.id.hp_scan, BorrowScanActivity_.class);
    }

    @Test
    public void theHomeTabsReturnEntryOpensNothingOnceTheBorrowedListReloadsEmpty() {
        Backend.use("home/main");
        MainActivity_ main = Screens.start(MainActivity_.class);
        View home = tab(main, R.id.activity_main_boorack_ll, BRFragment_.class);
        RecyclerView reading = home.findViewById(R.id.fragment_br_reading_rv);
        Backend.await(() -> reading.getAdapter().getItemCount() == 2);
        // All books are returned: the next load of the borrowed list is empty.
        Backend.use("home/main-returned");
        ((BRFragment_) shown(main, BRFragment_.class)).onRefresh();
        // Waits for both the reload request and the empty-list view, so the count checked next is
        // the reloaded one.
        Backend.await(() -> Backend.requests().toString().contains("getCanReturnBookOrderList")
                && home.findViewById(R.id.fragment_br_reading_notdata).getVisibility() == View.VISIBLE);
        assertEquals(0, reading.getAdapter().getItemCount());
        home.findViewById(R.id.fragment_br_head_return_book2).performClick();
        // With nothing borrowed, the return entry starts no screen and shows a notice instead.
        assertEquals(null, Screens.nextName());
        assertEquals("暂无借书", Screens.hud());
    }

    @Test
    public void theStudyRoomTabsUserCenterAndPlanEntriesStartTheirScreens() {
        Backend.use("home/main");
        MainActivity_ main = Screens.start(MainActivity_.class);
        View study = tab(main, R.id.activity_main_message_ll, MainBRFragment_.class);
        opens(study, R.id.fragment_main_br_usercenter, MyBRActivity_.class,
                R.id.fragment_main_br_recommend_plan, ExampleBRRecommendListActivity_.class,
                R.id.fragment_main_br_new_plan, AddPlanActivity_.class);
    }

    @Test
    public void theMeTabsCouponsAndListsStartTheirScreens() {
        Backend.use("home/main");
        MainActivity_ main = Screens.start(MainActivity_.class);
        View me = tab(main, R.id.activity_main_my_ll, MyNewFragment_.class);
        opens(me, R.id.coupon_ll, MyCouponActivity_.class,
                R.id.fragment_my_new_collect_booklist_ll, CollectActivity_.class,
                R.id.fragment_my_new_friends_ll, MyFansAndFollowsActivity_.class,
                R.id.fragment_my_new_bookreview_ll, DynamicsActivity_.class,
                R.id.orderform_ll, MyOrderlistActivity_.class,
                R.id.membershipcardll, MembershipCardActivity_.class);
    }

    @Test
    public void theMeTabsOrdersEntryHasAHeightWhenScrolledToAndATapStartsTheOrderList() {
        Backend.use("home/main");
        MainActivity_ main = Screens.start(MainActivity_.class);
        // The guide mask is closed first, since it is shown on start.
        main.findViewById(R.id.activity_main_mask_complete).performClick();
        View orders = tab(main, R.id.activity_main_my_ll, MyNewFragment_.class).findViewById(R.id.orderform_ll);
        // Asks the scrolling parents to bring the whole entry into view immediately.
        orders.requestRectangleOnScreen(new Rect(0, 0, orders.getWidth(), orders.getHeight()), true);
        // Waits until no layout is pending, so the height read next comes from a finished layout.
        Backend.await(() -> !orders.isLayoutRequested());
        assertTrue("orderform_ll height " + orders.getHeight(), orders.getHeight() > 0);
        Actions.tap(orders);
        assertEquals(MyOrderlistActivity_.class.getName(), Screens.nextName());
    }

    @Test
    public void theBookCircleTabShowsAPhotoPostWhoseBookHasNoAuthors() {
        Backend.use("home/bookcircle");
        MainActivity_ main = Screens.start(MainActivity_.class);
        View circle = tab(main, R.id.activity_main_homepager_ll, BookCircleFragment_.class);
        // The recycler view is awaited before use, since the fragment's view may not hold it right
        // away.
        Backend.await(() -> circle.findViewById(R.id.fragment_discover_recyclerview) != null);
        RecyclerView discover = circle.findViewById(R.id.fragment_discover_recyclerview);
        Backend.await(() -> discover.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder row = discover.getAdapter().createViewHolder(discover, discover.getAdapter().getItemViewType(1));
        // Row 1 is bound with its own view type; its texts must hold the book name and the post
        // text even though the book has no authors.
        discover.getAdapter().bindViewHolder(row, 1);
        String shown = Screens.texts(row.itemView);
        assertTrue(shown, shown.contains("无名之书") && shown.contains("晒一本书"));
    }
}
