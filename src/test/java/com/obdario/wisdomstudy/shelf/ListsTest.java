/*
 * Drives the bookshelf list screens under Robolectric against a scripted Backend and checks both
 * what they show and the requests they send. Each test picks a Backend set with Backend.use and
 * starts a screen with Actions.start. It then blocks in Backend.await on a text or request
 * condition, so the asserts run only after that condition has appeared. The location lists need a
 * signed-in user and location access, and each start is followed by Actions.locate before the
 * request carrying latitude=31.230000 is awaited. The borrow tests switch Backend sets mid-test
 * and use scrollToEnd to set off paging, so that one page fails and the same page is then asked
 * again.
 */
package com.obdario.wisdomstudy.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BorrowRankListActivity_;
import com.obdario.wisdomstudy.activity.bookrack.HotBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.LocalEliteActivity_;
import com.obdario.wisdomstudy.activity.bookrack.NearbyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.RecommendBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.utils.LocationUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /** Hot, nearby and recommended shelf lists ask near the location fix; the hot list shows its stores. */
    @Test
    public void shelfListsNearTheFix() {
        Actions.signIn();
        // Both location permissions are granted before the screen starts, unlike the next test,
        // which starts without them and answers the screen's own request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Backend.use("shelf/lists");
        HotBRActivity_ hot = Actions.start(HotBRActivity_.class);
        // Locating comes after start, and the hot list request checked below carries latitude
        // 31.230000, so it is awaited only after this call.
        Actions.locate();
        Backend.await(() -> Actions.texts(hot).contains("[Harbor Books]"));
        // The request itself is the failure message, so a failing run shows what was actually sent
        // first.
        assertTrue(Backend.requests().get(0),
                Backend.requests().get(0).startsWith("GET /bookShelf/getHotBookStoreList?latitude=31.230000&page=1"));
        Actions.start(NearbyBRActivity_.class);
        Actions.locate();
        // toString() of the whole log is searched, since other requests may come before this one;
        // the path here is matched with lower-case bookshelf exactly as written.
        Backend.await(() -> Backend.requests().toString().contains("GET /bookshelf/nearBy?latitude=31.230000&page=1"));
        Actions.start(RecommendBRActivity_.class);
        Actions.locate();
        // The recommended list request adds order=0 after page=1.
        Backend.await(() -> Backend.requests().toString().contains(
                "GET /bookShelf/recommendNearBookStoreList?latitude=31.230000&page=1&order=0"));
    }

    /** Granting the location permission that the recommended list asks for on first use starts locating, and the list is asked for near the fix. */
    @Test
    public void recommendedListAfterGrantingLocation() {
        Actions.signIn();
        LocationUtil.getInstance().destroyLocation();
        Backend.use("shelf/lists");
        RecommendBRActivity_ a = Actions.start(RecommendBRActivity_.class);
        // The screen is expected to ask for permission with code 101, the same code passed back to
        // onRequestPermissionsResult below.
        assertEquals(101, shadowOf(a).getLastRequestedPermission().requestCode);
        // The shadow application is granted coarse location first, so the permission state matches
        // the PERMISSION_GRANTED result delivered next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Robolectric only records the permission request, so the answer is delivered by calling
        // the callback directly.
        a.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Actions.locate();
        Backend.await(() -> Backend.requests().toString().contains(
                "GET /bookShelf/recommendNearBookStoreList?latitude=31.230000&page=1&order=0"));
    }

    /** The borrow ranking lists the most borrowed books with their authors joined by "/" and their count. */
    @Test
    public void borrowRanking() {
        // The borrow ranking runs without Actions.signIn, unlike the location lists.
        Backend.use("shelf/lists");
        BorrowRankListActivity_ a = Actions.start(BorrowRankListActivity_.class);
        Backend.await(() -> Actions.texts(a).contains("[Moby Dick]"));
        String shown = Actions.texts(a);
        // Each expected text is wrapped in brackets in the string Actions.texts returns;
        // Melville/Ed checks the author join and 42 the borrow count.
        assertTrue(shown, shown.contains("[Melville/Ed]") && shown.contains("[42]"));
    }

    /** A next page of the borrow ranking that fails to load is asked for again on the next scroll to the end. */
    @Test
    public void borrowRankingRetriesFailedPage() {
        Backend.use("shelf/borrow-more");
        BorrowRankListActivity_ a = Actions.start(BorrowRankListActivity_.class);
        RecyclerView list = a.findViewById(R.id.borrow_recyclerview);
        // The first page fills 20 rows; a loaded second page makes it 40 below.
        Backend.await(() -> list.getAdapter().getItemCount() == 20);
        // Switching to the busy set before scrolling makes the page-2 request fail and show the
        // busy dialog.
        Backend.use("shelf/borrow-busy");
        scrollToEnd(list);
        Backend.await(() -> Actions.dialog().contains("[busy]"));
        // Index 0 must name page 2, so the log read here holds no page-1 request from the first
        // load.
        assertTrue(Backend.requests().toString(), Backend.requests().get(0).contains("page=2&"));
        // With the answering set back, the next scroll should ask for page 2 again rather than
        // page 3.
        Backend.use("shelf/borrow-more");
        scrollToEnd(list);
        Backend.await(() -> list.getAdapter().getItemCount() == 40);
        // The count of 40 shows the retried page loaded, and page=2 at index 0 shows no later page
        // was asked in its place.
        assertTrue(Backend.requests().toString(), Backend.requests().get(0).contains("page=2&"));
    }

    /**
     * Scrolls to the top and drains the main looper, then smooth-scrolls to the last item and
     * advances the looper 3 seconds so the animation and any end-of-list loading it sets off can
     * run. Starting from position 0 lets a second call move the list again even when it already
     * rests at the end.
     */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The more-elite list shows each reader with the count of books; a tap on the row opens that reader's shelf. */
    @Test
    public void eliteRowOpensShelf() {
        Backend.use("shelf/lists");
        LocalEliteActivity_ a = Actions.start(LocalEliteActivity_.class);
        RecyclerView list = a.findViewById(R.id.local_elite_recyclerview);
        // One child view means the single reader row has been laid out and can be tapped.
        Backend.await(() -> list.getChildCount() == 1);
        assertTrue(Actions.texts(a), Actions.texts(a).contains("[Bob]") && Actions.texts(a).contains("[12本藏书]"));
        Actions.tap(list.getChildAt(0));
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UserBRActivity_.class.getName(), next.intent.getComponent().getClassName());
        // owner_id goes as the String "7", so getStringExtra is used; an int extra would read back
        // as null.
        assertEquals("7", next.intent.getStringExtra("owner_id"));
        assertEquals(111, next.requestCode);
    }
}
