/*
 * Covers the exchange area against the "profile/exchange" data and variants where one request
 * fails or answers differently. Tests go through the review detail with replies, reply and praise,
 * the user search, the today tab hosted in a bare FragmentActivity, the follow buttons of the
 * phone-book and registered-contact adapters, replies of a reply, and choosing a shelf book.
 * Several tests bind a row again after a praise or follow to check the new state comes from the
 * data, or let an answer fail and check the view is unchanged and nothing was thrown. Text is sent
 * through IME actions on the EditTexts rather than buttons.
 */
package com.obdario.wisdomstudy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.ChooseBookActivity_;
import com.obdario.wisdomstudy.activity.Exchange.ReplyOfReplyActivity_;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.Exchange.SearchAllBookActivity_;
import com.obdario.wisdomstudy.activity.Exchange.SearchByUsernameActivity_;
import com.obdario.wisdomstudy.activity.bookrack.SettingReadingBookActivity_;
import com.obdario.wisdomstudy.adapter.Exchange.ContactsAdapter;
import com.obdario.wisdomstudy.adapter.Exchange.RegisterAdapter;
import com.obdario.wisdomstudy.bean.BookRack.CommentPraiseAndReplyBean;
import com.obdario.wisdomstudy.bean.Exchange.ContactData;
import com.obdario.wisdomstudy.fragment.Exchange.TodayFragment_;
import com.obdario.wisdomstudy.shelf.Actions;
import com.obdario.wisdomstudy.wallet.Screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ExchangeTest {

    @Test
    public void reviewDetailShowsRepliesAndSendsReplyAndPraise() {
        Backend.use("profile/exchange");
        // comment_id is passed as an int extra.
        ReviewDetailActivity_ review = Screens.start(ReviewDetailActivity_.class, "comment_id", 5);
        Screens.awaitText(review, "[同意]");
        assertTrue(Screens.texts(review).contains("[好书一本]"));
        EditText input = review.findViewById(R.id.review_detail_review_et);
        // Sending with an empty field shows a notice and does not post.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("[请输入评论内容]", Screens.dialog());

        // Tapping a reply answers it: "@name:" shows and the reply's id goes along as parent_id.
        review.findViewById(R.id.item_exchange_detail_ll).performClick();
        assertEquals("@回复者:", ((TextView) review.findViewById(R.id.review_detail_review_at)).getText().toString());
        input.setText("我也是");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Screens.awaitDialog("评论成功");
        // Request 0 loads the review, so the reply is index 1.
        String sent = Backend.requests().get(1);
        assertTrue(sent, sent.startsWith("POST /book/comment/5/reply") && sent.contains("我也是") && sent.contains("\"parent_id\":\"8\""));
        // The field is cleared after a successful reply.
        assertEquals("", input.getText().toString());

        review.findViewById(R.id.review_detail_review_praise).performClick();
        // A successful praise disables the button, so a review is praised only once.
        Backend.await(() -> !review.findViewById(R.id.review_detail_review_praise).isEnabled());
        assertTrue(Backend.requests().toString(), Backend.requests().stream().anyMatch(r -> r.startsWith("POST /book/comment/5/praise")));
    }

    /** The praise button works while the review is not loaded (here its details failed), and leaving reports it. */
    @Test
    public void praiseBeforeTheReviewLoadsIsKeptAndReported() {
        Backend.use("profile/review-unloaded");
        // The position extra is only carried so the result can report it back.
        ReviewDetailActivity_ review = Screens.start(ReviewDetailActivity_.class, "comment_id", 5, "position", 2);
        Screens.awaitDialog("服务器内部错误");
        review.findViewById(R.id.review_detail_review_praise).performClick();
        Backend.await(() -> !review.findViewById(R.id.review_detail_review_praise).isEnabled());
        // The menu control leaves the screen and sets the result checked below.
        review.findViewById(R.id.menu).performClick();
        assertTrue(review.isFinishing());
        // Result 100 returns the given position and ispraise 1, because the praise succeeded.
        assertEquals(100, shadowOf(review).getResultCode());
        assertEquals(2, shadowOf(review).getResultIntent().getIntExtra("position", -1));
        assertEquals(1, shadowOf(review).getResultIntent().getIntExtra("ispraise", -1));
    }

    @Test
    public void searchByUsernameListsTheUsersFound() {
        Backend.use("profile/exchange");
        SearchByUsernameActivity_ search = Screens.start(SearchByUsernameActivity_.class, "type", 0);
        EditText name = search.findViewById(R.id.search_username_et);
        name.setText("找");
        // The search action key starts the search.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.awaitText(search, "[找到的人]");
        assertTrue(Screens.texts(search).contains("[7粉丝]"));
        // A new search asks for page 1.
        assertTrue(Backend.requests().get(0), Backend.requests().get(0).startsWith("GET /user/search?")
                && Backend.requests().get(0).contains("page=1"));

        // The clear mark empties the field and hides the results.
        Actions.tap(search.findViewById(R.id.search_cha));
        assertEquals("", name.getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.search_user_result_ll).getVisibility());

        search.findViewById(R.id.search_username_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    /** The today tab on a bare host, with the backend answering from the given data. */
    private static FragmentActivity today(String data) {
        // The data set is chosen before the fragment exists, so its first load already uses it.
        Backend.use(data);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist under the content root
        // when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TodayFragment_()).commitNow();
        return host;
    }

    @Test
    public void todayShowsTheReadingBookAndItsReviewsWhichOpenTheDetail() {
        FragmentActivity host = today("profile/exchange");
        Screens.awaitText(host, "[今日书评]");
        String shown = Screens.texts(host);
        assertTrue(shown, shown.contains("[在读之书]") && shown.contains("[作者甲]") && shown.contains("[书评(5)条]") && shown.contains("[评者]"));
        host.findViewById(R.id.item_exchange_review_tv).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ReviewDetailActivity_.class.getName(), next.getComponent().getClassName());
        // The review row opens the detail with comment_id 5 as an int extra.
        assertEquals(5, next.getIntExtra("comment_id", 0));
        host.findViewById(R.id.fragment_exchange_change_tv).performClick();
        assertEquals(SettingReadingBookActivity_.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void todayShowsTheNewReadingBookOnceItIsChanged() {
        FragmentActivity host = today("profile/exchange");
        Screens.awaitText(host, "[在读之书]");
        host.findViewById(R.id.fragment_exchange_change_tv).performClick();
        // The change screen is started for a result, so the for-result record is read to get the
        // intent back.
        Intent change = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(SettingReadingBookActivity_.class.getName(), change.getComponent().getClassName());
        // The data set changes before the result returns, so the reload that follows gets the
        // changed book.
        Backend.use("profile/exchange-changed");
        shadowOf(host).receiveResult(change, 0, new Intent().putExtra("meiyong", "防止闪退并且能够正常刷新"));
        Screens.awaitText(host, "[新读之书]");
    }

    @Test
    public void todayPraiseThatTheServerFailsLeavesTheReviewAsItWas() {
        FragmentActivity host = today("profile/exchange-nopraise");
        Screens.awaitText(host, "[今日书评]");
        // an exception in the answer's callback goes to the main thread's uncaught handler
        List<Throwable> crashes = new ArrayList<>();
        // The current handler is saved so the finally block can put it back.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Collects exceptions from the answer's callback instead of letting them end the test run.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            host.findViewById(R.id.light_iv).performClick();
            Backend.await(() -> Backend.requests().stream().anyMatch(r -> r.startsWith("POST /book/comment/5/praise")));
            // Gives the failing answer a further second of wall-clock time to arrive.
            long answered = System.currentTimeMillis() + 1000;
            Backend.await(() -> System.currentTimeMillis() > answered);
            // Runs the main-thread tasks the answer posted, so its callback has run before the
            // checks.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restored in finally so a failed wait can't leave the collecting handler installed.
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertTrue(host.findViewById(R.id.light_iv).isEnabled());
        // The count stays at 2 and the button stays enabled, as before the failed praise.
        assertEquals("2", ((TextView) host.findViewById(R.id.light_num)).getText().toString());
    }

    @Test
    public void todayPraiseStaysWhenTheReviewIsBoundAgain() {
        FragmentActivity host = today("profile/exchange");
        Screens.awaitText(host, "[今日书评]");
        host.findViewById(R.id.light_iv).performClick();
        // A successful praise disables the button.
        Backend.await(() -> !host.findViewById(R.id.light_iv).isEnabled());
        ListView reviews = host.findViewById(R.id.fragment_exchange_today_review_lv);
        ((BaseAdapter) reviews.getAdapter()).notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // 3 is the starting 2 plus this praise, so the rebound row kept the praise.
        assertEquals("3", ((TextView) host.findViewById(R.id.light_num)).getText().toString());
    }

    /** A followed contact shows as followed when its row is bound again, in the phone book and the registered list. */
    @Test
    public void followedContactStaysFollowedWhenItsRowIsBoundAgain() {
        Backend.use("profile/exchange");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactsAdapter book = new ContactsAdapter(host, new ContactData[] {contact()});
        ListView rows = new ListView(host);
        // A fresh row with no convertView; following from it sends the first follow request.
        book.getView(0, null, rows).findViewById(R.id.list_item_attention).performClick();
        RegisterAdapter registered = new RegisterAdapter(host);
        registered.setData(Collections.singletonList(contact()));
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> bound = (RecyclerView.Adapter) registered;
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // createViewHolder then bindViewHolder reproduce what the RecyclerView does when it shows
        // a row.
        RecyclerView.ViewHolder row = bound.createViewHolder(list, 0);
        bound.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.list_item_attention).performClick();
        // Two follow requests, one per adapter, and the registered row disabled once its answer is
        // handled.
        Backend.await(() -> Backend.requests().stream().filter(r -> r.startsWith("POST /user/follow")).count() == 2
                && !row.itemView.findViewById(R.id.list_item_attention).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();

        // getView with a null convertView builds a brand-new row, so the followed state must come
        // from the adapter's data, not from the old view.
        TextView again = book.getView(0, null, rows).findViewById(R.id.list_item_attention);
        assertEquals("已关注", again.getText().toString());
        assertFalse(again.isEnabled());
        RecyclerView.ViewHolder rebound = bound.createViewHolder(list, 0);
        bound.bindViewHolder(rebound, 0);
        again = rebound.itemView.findViewById(R.id.list_item_attention);
        assertEquals("已关注", again.getText().toString());
        assertFalse(again.isEnabled());
    }

    /**
     * A contact with user id 21 and an empty phone list; both adapters get a fresh copy.
     */
    private static ContactData contact() {
        ContactData contact = new ContactData();
        contact.setContactName("阿明");
        contact.setPyContactName("阿明");
        contact.setUserId("21");
        contact.setContactPhones(new ArrayList<>());
        return contact;
    }

    @Test
    public void repliesOfAReplyShowAndAnswerIt() {
        Backend.use("profile/exchange");
        CommentPraiseAndReplyBean.DataBean.RepliesBean reply = new CommentPraiseAndReplyBean.DataBean.RepliesBean();
        reply.setUsername("回复者");
        reply.setContent("同意");
        // The reply bean is shown at the top, "id" 8 is the reply being answered, "count" 1 the
        // reply count and "commentId" 5 the review it belongs to.
        ReplyOfReplyActivity_ replies = Screens.start(ReplyOfReplyActivity_.class, "bean", reply, "id", 8, "count", 1, "commentId", 5);
        Screens.awaitText(replies, "再回");
        assertTrue(Screens.texts(replies), Screens.texts(replies).contains("[同意]") && Screens.texts(replies).contains("[1条回复]"));
        EditText input = replies.findViewById(R.id.reply_of_reply_et);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("[请输入回复内容]", Screens.dialog());
        // isChange is static and outlives each test, so it is reset first to prove that this send
        // sets it.
        ReplyOfReplyActivity_.isChange = false;
        input.setText("好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Screens.awaitDialog("评论成功");
        assertTrue(ReplyOfReplyActivity_.isChange);
        String sent = Backend.requests().get(1);
        // The reply posts under the review's commentId 5, with the "id" extra 8 as parent_id.
        assertTrue(sent, sent.startsWith("POST /book/comment/5/reply") && sent.contains("\"parent_id\":\"8\""));
    }

    @Test
    public void chooseBookHandsBackTheShelfBookOrLeadsToSearch() {
        Backend.use("profile/exchange");
        ChooseBookActivity_ choose = Screens.start(ChooseBookActivity_.class);
        Screens.awaitText(choose, "[架上之书]");
        choose.findViewById(R.id.activity_choose_mybook_search).performClick();
        Intent search = shadowOf(choose).getNextStartedActivity();
        assertEquals(SearchAllBookActivity_.class.getName(), search.getComponent().getClassName());
        // The search screen is told through "from" that it was opened to choose a book.
        assertEquals("choosebook", search.getStringExtra("from"));

        // Tapping a shelf book finishes at once with its id, title and author as string extras.
        choose.findViewById(R.id.item_choose_book_rl).performClick();
        assertTrue(choose.isFinishing());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("12", result.getStringExtra("id"));
        assertEquals("架上之书", result.getStringExtra("title"));
        assertEquals("作者乙", result.getStringExtra("author"));
    }
}
