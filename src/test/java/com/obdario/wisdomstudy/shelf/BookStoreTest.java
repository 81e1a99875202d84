/*
 * Drives the bookstore page, its entries to search, map, posting and expecting an event, and the
 * comment list of a store dynamic. The store info is requested only after a location fix, which
 * Actions.locate hands to the listener the screen registered. Tests therefore wait for the score,
 * which shows earlier, and then call locate. List rows are checked by creating and binding view
 * holders directly through the adapter, the way the list itself does.
 */
package com.obdario.wisdomstudy.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.ReplyOfReplyActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSSendDynamicActivity_;
import com.obdario.wisdomstudy.activity.bookstore.BookStoreSearchActivity_;
import com.obdario.wisdomstudy.activity.map.PathForMapActivity_;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BookStoreTest {

    /** The bookstore page shows the store (read once the location answers) and its score. */
    @Test
    public void storePage() {
        Backend.use("shelf/store");
        // The store id goes in as an int extra, while the screens this page starts get it as the
        // string "3".
        BSBRActivity_ a = Actions.start(BSBRActivity_.class, Actions.intent(BSBRActivity_.class).putExtra("id", 3));
        // The score appears before any fix, so waiting for it shows the page is running before
        // locate is called.
        Backend.await(() -> Actions.texts(a).contains("[80%]"));
        Actions.locate();
        Backend.await(() -> Actions.texts(a).contains("[Harbor Books]"));
        String shown = Actions.texts(a);
        // The distance, the address shown with a leading slash, and the opening hours all come
        // from the store info answer.
        assertTrue(shown, shown.contains("[By the sea]") && shown.contains("[距您2km]")
                && shown.contains("[/1 Quay St]") && shown.contains("[9-21]"));
        // The latitude is sent with six decimals, so 31.23 becomes 31.230000.
        assertTrue(Backend.requests().toString(), Backend.requests().stream().anyMatch(r -> r.startsWith("GET /bookStore/bookStoreInfo?")
                && r.contains("latitude=31.230000") && r.contains("book_store_id=3")));
    }

    /** The store's search, address and expect-an-event entries start what their handlers name; back closes the page. */
    @Test
    public void storeEntries() {
        Backend.use("shelf/store");
        BSBRActivity_ a = Actions.start(BSBRActivity_.class, Actions.intent(BSBRActivity_.class).putExtra("id", 3));
        Backend.await(() -> Actions.texts(a).contains("[80%]"));
        Actions.locate();
        Backend.await(() -> Actions.texts(a).contains("[Harbor Books]"));
        a.findViewById(R.id.activity_bsbr_searchll).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(BookStoreSearchActivity_.class.getName(), search.getComponent().getClassName());
        // The search entry passes on the store's id and name as strings.
        assertEquals("3", search.getStringExtra("book_store_id"));
        assertEquals("Harbor Books", search.getStringExtra("bs_name"));
        a.findViewById(R.id.activity_bsbr_addressll).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(PathForMapActivity_.class.getName(), map.getComponent().getClassName());
        // The map receives the address without the slash the page displays.
        assertEquals("1 Quay St", map.getStringExtra("address"));
        a.findViewById(R.id.expect_hold).performClick();
        // The thanks dialog appears once the expect request is answered.
        Backend.await(() -> Actions.dialog().contains("[感谢你的反馈，本书店会尽快规划活动!]"));
        assertTrue(Backend.requests().toString(), Backend.requests().stream().anyMatch(r -> r.startsWith("POST /bookStore/userExpectActivity ")
                && r.contains("\"bookstore_id\":\"3\"")));
        a.findViewById(R.id.activity_bsbr_back).performClick();
        assertTrue(a.isFinishing());
    }

    /** "Send dynamic" tapped while the store info still waits for the location opens the post screen for the store. */
    @Test
    public void sendDynamicBeforeStoreInfo() {
        Backend.use("shelf/store");
        BSBRActivity_ a = Actions.start(BSBRActivity_.class, Actions.intent(BSBRActivity_.class).putExtra("id", 3));
        // Only the score is awaited and locate is never called, so the store info has not loaded
        // when send is tapped.
        Backend.await(() -> Actions.texts(a).contains("[80%]"));
        a.findViewById(R.id.activity_bsbr_send_dynamic).performClick();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BSSendDynamicActivity_.class.getName(), next.intent.getComponent().getClassName());
        // Even without the store info, the post screen gets the store id, as the string "3".
        assertEquals("3", next.intent.getStringExtra("book_store_id"));
    }

    /** The reply row of the dynamic's list whose text is the given one, bound as the list binds it. */
    private static View reply(RecyclerView list, String text) {
        // Builds each row fresh with createViewHolder and bindViewHolder rather than reading
        // laid-out rows, so rows off screen are found as well; returns the matching text view, or
        // null if no row has that text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            TextView content = holder.itemView.findViewById(R.id.item_exchange_detail_review_tv);
            if (content != null && text.equals(content.getText().toString())) return content;
        }
        return null;
    }

    /**
     * On a store dynamic, text sent after a tap in the box comments on the dynamic; text sent after picking a
     * reader's reply and then tapping the box answers that reply.
     */
    @Test
    public void dynamicCommentAndReply() {
        Backend.use("shelf/store");
        Actions.signIn();
        // isChange is a static field that keeps its value across tests in the same run, so it is
        // set to false before the screen starts.
        ReplyOfReplyActivity_.isChange = false;
        BSBRDynamicDetailActivity_ a = Actions.start(BSBRDynamicDetailActivity_.class,
                Actions.intent(BSBRDynamicDetailActivity_.class).putExtra("comment_id", 31));
        // MyRecycleView wraps the RecyclerView that getView returns.
        RecyclerView list = ((MyRecycleView) a.findViewById(R.id.review_detail_review_commentrecyclerview)).getView();
        Backend.await(() -> list.getAdapter() != null && reply(list, "Nice shelf") != null);
        EditText box = a.findViewById(R.id.review_detail_review_et);
        // Tapping the box before typing, with no reply picked, makes the text a comment on the
        // dynamic.
        box.performClick();
        box.setText("First!");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Backend.await(() -> Backend.requests().stream().anyMatch(r -> r.contains("First!")));
        String comment = Backend.requests().stream().filter(r -> r.contains("First!")).findFirst().get();
        // A comment goes to the dynamic's addReply endpoint with no parent_id.
        assertTrue(comment, comment.startsWith("POST /bookStore/commentReply/31/addReply ") && !comment.contains("parent_id"));

        // Waiting for six recorded requests lets the reload after the comment finish, so the row
        // tapped next belongs to the current list.
        Backend.await(() -> Backend.requests().size() == 6 && reply(list, "Nice shelf") != null);
        // Picking the reply and then tapping the box makes the next text an answer to that reply.
        reply(list, "Nice shelf").performClick();
        box.performClick();
        box.setText("Agreed");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Backend.await(() -> Backend.requests().stream().anyMatch(r -> r.contains("Agreed")));
        String reply = Backend.requests().stream().filter(r -> r.contains("Agreed")).findFirst().get();
        // 5 is the picked reply's id in this scenario, sent as the string parent_id.
        assertTrue(reply, reply.startsWith("POST /bookStore/commentReply/31/addReply ") && reply.contains("\"parent_id\":\"5\""));
    }

    /** A reply row first bound to a reply with answers, then to one without, shows no stale answers. */
    @Test
    public void replyRowReboundWithoutAnswers() {
        Backend.use("shelf/store-replies");
        Actions.signIn();
        BSBRDynamicDetailActivity_ a = Actions.start(BSBRDynamicDetailActivity_.class,
                Actions.intent(BSBRDynamicDetailActivity_.class).putExtra("comment_id", 31));
        RecyclerView list = ((MyRecycleView) a.findViewById(R.id.review_detail_review_commentrecyclerview)).getView();
        Backend.await(() -> list.getAdapter() != null && reply(list, "Too small") != null);
        // Looks for a holder bound to "Nice shelf", which has answers, and the position of "Too
        // small", which has none.
        RecyclerView.ViewHolder holder = null;
        int without = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(h, i);
            TextView content = h.itemView.findViewById(R.id.item_exchange_detail_review_tv);
            if (content != null && "Nice shelf".equals(content.getText().toString())) holder = h;
            if (content != null && "Too small".equals(content.getText().toString())) without = i;
        }
        // The answers area is shown for the reply that has answers.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.reply_ly_item_review).getVisibility());
        // Binding the same holder at another position mimics the list reusing a row.
        list.getAdapter().bindViewHolder(holder, without);
        // Binding has to hide the answers area again; otherwise the row would keep answers from
        // its earlier reply.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.reply_ly_item_review).getVisibility());
    }
}
