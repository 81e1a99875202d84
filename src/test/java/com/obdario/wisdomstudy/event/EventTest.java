/*
 * Runs the event screens end to end: the bookstore's event list, event detail, entry confirmation,
 * route to the store, history reviews, writing a review, and collecting an event. Each test picks
 * a Backend scenario by name, opens a screen with intent extras through Screens.start, and waits
 * for known text to appear. It then clicks controls and checks the next started activity's class
 * and extras, any dialogs, and the requests Backend has recorded. Screens.texts joins the visible
 * texts with each one in brackets, which is why the expected fragments below are bracketed.
 */
package com.obdario.wisdomstudy.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.activity.ActivityAddReviewActivity_;
import com.obdario.wisdomstudy.activity.activity.ActivityDetailActivity_;
import com.obdario.wisdomstudy.activity.activity.ActivityHistoryActivity_;
import com.obdario.wisdomstudy.activity.activity.BookshopActivityActivity_;
import com.obdario.wisdomstudy.activity.activity.ConfirmEnterActivity_;
import com.obdario.wisdomstudy.activity.map.PathForMapActivity_;
import com.obdario.wisdomstudy.bean.BookRack.HomeActivityListBean;
import com.obdario.wisdomstudy.bean.Home.DiscoverBean;
import com.obdario.wisdomstudy.fragment.bookcircle.BSBRActivityFragment_;
import com.obdario.wisdomstudy.fragment.bookcircle.DiscoverActivityFragment_;
import com.obdario.wisdomstudy.shelf.Actions;
import com.obdario.wisdomstudy.wallet.Screens;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The h2000dp qualifier gives a 2000dp-tall screen, so lists lay out many rows at once and rows
 * can be reached as children without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EventTest {

    @Test
    public void bookstoreEventListShowsItsEvents() {
        // Coarse location is granted before the screen starts, and Actions.locate() is called
        // before waiting for the events.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Backend.use("event/event");
        // As the bookstore screen opens it.
        BookshopActivityActivity_ list = Screens.start(BookshopActivityActivity_.class, "br_name", "一号书店", "id", 7);
        Actions.locate();
        Screens.awaitText(list, "诗歌之夜");
        String shown = Screens.texts(list);
        // One row shows a capped sign-up count of 12 out of 30, another an uncapped count of 3, so
        // both count formats are covered.
        assertTrue(shown, shown.contains("[周末读书会]") && shown.contains("[报名人数：12人/30人]")
                && shown.contains("[报名人数：3人/不限]") && shown.contains("[15元]") && shown.contains("[亲子]"));
        // The "id" extra of 7 reaches the server as the book_store_id parameter.
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("book_store_id=7"));

        // The MyRecycleView is unwrapped with getView so that its laid-out rows can be read as
        // children.
        ViewGroup rows = ((MyRecycleView) list.findViewById(R.id.bookshop_activity_mrv)).getView();
        rows.getChildAt(0).findViewById(R.id.activity_myactivity_rl).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityDetailActivity_.class.getName(), next.getComponent().getClassName());
        // The first row is event 3, the same id the later tests open directly.
        assertEquals(3, next.getIntExtra("id", 0));
    }

    @Test
    public void eventDetailLeadsToEntry() {
        Backend.use("event/event");
        ActivityDetailActivity_ detail = Screens.start(ActivityDetailActivity_.class, "id", 3, "from", "首页活动推荐");
        Screens.awaitText(detail, "好活动");
        Screens.awaitText(detail, "读书会");
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("[书店二楼]") && shown.contains("[免费]") && shown.contains("[立刻报名]")
                && shown.contains("[共有1条评论]"));
        detail.findViewById(R.id.activity_my_activitydetail_apply).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmEnterActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("id", 0));

        // The activity is built from the captured intent, so the event id passed on by the detail
        // screen carries over.
        ConfirmEnterActivity_ enter = Robolectric.buildActivity(ConfirmEnterActivity_.class, next).setup().get();
        Screens.awaitText(enter, "小红");
        Screens.awaitText(enter, "微信支付");
        enter.findViewById(R.id.confirm_enter).performClick();
        // The join request completes asynchronously, so the test waits for the screen to finish
        // before reading its result code.
        Backend.await(enter::isFinishing);
        // The screen finishes with result code 101 set.
        assertEquals(101, shadowOf(enter).getResultCode());
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("POST /user/joinActivity"));
    }

    @Test
    public void routeToTheEventStoreStarts() {
        Backend.use("event/event");
        ActivityDetailActivity_ detail = Screens.start(ActivityDetailActivity_.class, "id", 3);
        Screens.awaitText(detail, "读书会");
        detail.findViewById(R.id.fragment_childactivity_br_daohang).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PathForMapActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("中山路1号", next.getStringExtra("address"));
        // A delta of 0 requires the latitude to match exactly.
        assertEquals(39.9, next.getDoubleExtra("lat", 0), 0);

        PathForMapActivity_ route = Robolectric.buildActivity(PathForMapActivity_.class, next).setup().get();
        assertFalse(route.isFinishing());
        // The route screen stays open and its pager is shown, so the address and coordinates were
        // accepted.
        assertTrue(route.findViewById(R.id.activity_pathformap_viewpager).isShown());
    }

    @Test
    public void fullEventAndEntryWithoutName() {
        Backend.use("event/full");
        ActivityDetailActivity_ detail = Screens.start(ActivityDetailActivity_.class, "id", 4);
        Screens.awaitText(detail, "报名已满");
        // In the "full" scenario the apply button is disabled once the full-event label appears.
        assertFalse(detail.findViewById(R.id.activity_my_activitydetail_apply).isEnabled());
        assertTrue(Screens.texts(detail), Screens.texts(detail).contains("[5元]"));

        // The server knows no name for this user.
        ConfirmEnterActivity_ enter = Screens.start(ConfirmEnterActivity_.class, "id", 4, "dues", 500);
        Screens.awaitText(enter, "13900000000");
        Screens.awaitText(enter, "微信支付");
        enter.findViewById(R.id.confirm_enter).performClick();
        // Confirming without a name stops at the name prompt.
        Screens.awaitDialog("请输入姓名");
        // No join request may have been sent before the name is entered.
        assertFalse(Backend.requests().toString().contains("joinActivity"));
    }

    @Test
    public void historyReviewsAndWritingOne() {
        Backend.use("event/event");
        ActivityHistoryActivity_ history = Screens.start(ActivityHistoryActivity_.class, "id", 3);
        Screens.awaitText(history, "很有收获");
        history.findViewById(R.id.public_right_tv).performClick();
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(ActivityAddReviewActivity_.class.getName(), next.getComponent().getClassName());

        ActivityAddReviewActivity_ review = Robolectric.buildActivity(ActivityAddReviewActivity_.class, next).setup().get();
        EditText text = review.findViewById(R.id.activity_add_review_edittext);
        // Two characters, below the 15-character minimum, so submitting must be refused.
        text.setText("太短");
        review.findViewById(R.id.public_right_tv).performClick();
        Screens.awaitDialog("不能少于15字！");
        // Twenty characters including punctuation, which meets the minimum.
        text.setText("这次读书会办得非常好，收获很多，下次还来");
        review.findViewById(R.id.public_right_tv).performClick();
        Screens.awaitDialog("评论成功");
        // One second of main-looper time lets the screen finish after the success dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(review.isFinishing());
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("POST /activity/3/comment"));
    }

    @Test
    public void historyReviewsLoadTheNextPageAtTheEnd() {
        Backend.use("event/history-more");
        ActivityHistoryActivity_ history = Screens.start(ActivityHistoryActivity_.class, "id", 3);
        // The review list sits inside the activity's first fragment rather than in the activity's
        // own layout.
        RecyclerView list = history.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.fragment_activity_history_rv);
        // The first page holds 11 reviews.
        Backend.await(() -> list.getAdapter().getItemCount() == 11);
        // The scenario is switched before scrolling, so the page-2 request is answered from
        // history-more2.
        Backend.use("event/history-more2");
        list.scrollToPosition(0);
        // Idling after the jump to the top lets layout settle, so the smooth scroll below starts
        // from a laid-out list.
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Backend.await(() -> Backend.requests().toString().contains("page=2"));
        // 11 reviews from page 1 plus 2 from page 2 gives 13.
        Backend.await(() -> list.getAdapter().getItemCount() == 13);
    }

    /**
     * A collect that the server confirms after its event page has left the screen marks the event
     * collected; the page's views are gone, and the answer is not turned into a server error.
     */
    @Test
    public void collectConfirmedAfterTheEventPageIsGoneMarksTheEvent() {
        Backend.use("event/event");
        HomeActivityListBean.DataBean storeEvent = new HomeActivityListBean.DataBean();
        storeEvent.setId(3);
        storeEvent.setLabel(new ArrayList<>());
        BSBRActivityFragment_ storePage = new BSBRActivityFragment_();
        storePage.setDataBean(storeEvent);
        DiscoverBean.DataBeanX.DiscoveryBean.ActivityListDataBean foundEvent = new DiscoverBean.DataBeanX.DiscoveryBean.ActivityListDataBean();
        foundEvent.setId(3);
        DiscoverActivityFragment_ foundPage = new DiscoverActivityFragment_();
        foundPage.setDataBean(foundEvent);
        // Both fragment types go through the same steps, each in a fresh host activity.
        for (Fragment page : new Fragment[] {storePage, foundPage}) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            // The collect is clicked and the fragment is removed at once, before the server's
            // answer can arrive.
            host.findViewById(R.id.fragment_activity_collectcount).performClick();
            host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
            long answered = System.currentTimeMillis() + 1000;
            // This waits one second of wall-clock time so the answer lands after the page's views
            // are gone.
            Backend.await(() -> System.currentTimeMillis() > answered);
            assertFalse(Screens.dialog(), Screens.dialog().contains("服务器内部错误"));
        }
        // One collect POST per page gives exactly two.
        assertEquals(Backend.requests().toString(), 2, Backend.requests().stream().filter(r -> r.startsWith("POST /activity/3/collect")).count());
        // Both beans are marked as collected even though their pages were removed before the
        // answer came.
        assertEquals(1, storeEvent.getIs_collect());
        assertEquals(1, foundEvent.getIs_collect());
    }
}
