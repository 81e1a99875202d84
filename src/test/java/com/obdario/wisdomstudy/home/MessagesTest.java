/*
 * Covers the message screens against the "home/messages" setup and the empty "home/no-messages"
 * one. The message home lists notifications and replies, opens each by its id and links to the
 * full lists. The tabbed screen opens at the tab passed as "position". The notification list, the
 * detail and the reply list load and open their targets. With no data, the empty hints show, the
 * mark-read tap only shows a notice, and a detail that did not load ignores a tap.
 */
package com.obdario.wisdomstudy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity_;
import com.obdario.wisdomstudy.activity.homepage.EssayDetailActivity_;
import com.obdario.wisdomstudy.activity.homepage.MessageActivity_;
import com.obdario.wisdomstudy.activity.homepage.MessageAllActivity_;
import com.obdario.wisdomstudy.activity.homepage.MessageAllCommentActivity_;
import com.obdario.wisdomstudy.activity.notification.NotificationDetailActivity_;
import com.obdario.wisdomstudy.activity.notification.NotificationListActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message home, the notification list and detail, and the list of replies. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Builds each item's view with no recycled view and joins their texts, one line per item; an
     * empty adapter gives an empty string.
     */
    private static String rows(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            all.append(Screens.texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return all.toString();
    }

    /**
     * Creates a holder of the position's own view type and binds it, so mixed row types render
     * with the right layout and no list layout is needed.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void messageHomeShowsNotificationsAndRepliesAndOpensThem() {
        Backend.use("home/messages");
        MessageAllActivity_ home = Screens.start(MessageAllActivity_.class);
        ListView notifications = home.findViewById(R.id.activity_message_all_sys_rv);
        // Three notifications are awaited; after that the "more" link must show and the empty hint
        // must stay hidden.
        Backend.await(() -> notifications.getAdapter().getCount() == 3);
        assertTrue(rows(notifications), rows(notifications).contains("借书成功"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_message_all_sys_more).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.activity_message_all_sys_notdata).getVisibility());
        RecyclerView replies = home.findViewById(R.id.activity_message_all_comment_rv);
        assertTrue(Screens.texts(row(replies, 0)).contains("写得真好"));

        // No row view exists, so null is passed; position 1 must start the detail with the String
        // id "6".
        notifications.performItemClick(null, 1, 0);
        Intent detail = Screens.next();
        assertEquals(NotificationDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("6", detail.getStringExtra("id"));
        // A freshly bound row for reply 0 is tapped, and comment id 31 must follow as an int
        // extra.
        row(replies, 0).performClick();
        Intent dynamic = Screens.next();
        assertEquals(BSBRDynamicDetailActivity_.class.getName(), dynamic.getComponent().getClassName());
        assertEquals(31, dynamic.getIntExtra("comment_id", 0));
        home.findViewById(R.id.activity_message_all_sys_more).performClick();
        assertEquals(NotificationListActivity_.class.getName(), Screens.nextName());
        home.findViewById(R.id.activity_message_all_comment_more).performClick();
        assertEquals(MessageAllCommentActivity_.class.getName(), Screens.nextName());
    }

    @Test
    public void messageTabsOpenAtTheGivenPositionAndLoadTheirLists() {
        Backend.use("home/messages");
        // Position 2 must land on the tab whose radio button is bean_activity, listing two
        // reminders.
        MessageActivity_ messages = Screens.start(MessageActivity_.class, new Intent().putExtra("position", 2));
        ListView reminders = Screens.find(messages.findViewById(R.id.message_fragment_framelayout), ListView.class);
        Backend.await(() -> reminders.getAdapter() != null && reminders.getAdapter().getCount() == 2);
        assertTrue(rows(reminders), rows(reminders).contains("借书成功"));
        assertTrue(((RadioButton) messages.findViewById(R.id.bean_activity)).isChecked());

        messages.findViewById(R.id.bean_unuse).performClick();
        // Switching to the bean_unuse tab must request the first page of replies.
        Backend.await(() -> Backend.requests().toString().contains("GET /user/comment/reply?page=1"));
    }

    @Test
    public void noMessagesShowsTheEmptyHintsAndNothingToMarkRead() {
        Backend.use("home/no-messages");
        MessageAllActivity_ home = Screens.start(MessageAllActivity_.class);
        Backend.await(() -> home.findViewById(R.id.activity_message_all_sys_notdata).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_message_all_comment_notdata).getVisibility());
        home.findViewById(R.id.activity_message_all_sys_readed).performClick();
        // With no notifications loaded, the mark-read tap must show this notice.
        assertEquals("暂无通知内容", Screens.hud());
    }

    @Test
    public void notificationListDetailAndReplies() {
        Backend.use("home/messages");
        NotificationListActivity_ list = Screens.start(NotificationListActivity_.class);
        ListView rows = list.findViewById(R.id.activity_notification_list_rv);
        Backend.await(() -> rows.getAdapter().getCount() == 2);
        assertTrue(rows(rows), rows(rows).contains("还书提醒"));

        // The detail takes its id as a String extra, while the essay it opens takes an int.
        NotificationDetailActivity_ detail = Screens.start(NotificationDetailActivity_.class, new Intent().putExtra("id", "7"));
        // The whole content view's text is searched rather than one field.
        Backend.await(() -> Screens.texts(detail.findViewById(android.R.id.content)).contains("今日美文已更新"));
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("POST /user/getNotificationDetail"));
        // Once the detail has loaded, this button must open essay 12.
        detail.findViewById(R.id.activity_notification_detail_borrow_delete).performClick();
        Intent essay = Screens.next();
        assertEquals(EssayDetailActivity_.class.getName(), essay.getComponent().getClassName());
        assertEquals(12, essay.getIntExtra("id", 0));

        MessageAllCommentActivity_ replies = Screens.start(MessageAllCommentActivity_.class);
        RecyclerView replyRows = Screens.find(replies.findViewById(R.id.activity_message_all_comment_rv), RecyclerView.class);
        // Replies on this screen open the review detail with comment id 41, not the dynamic detail
        // that the message home opens.
        Backend.await(() -> replyRows.getAdapter().getItemCount() == 1);
        row(replyRows, 0).performClick();
        Intent review = Screens.next();
        assertEquals(ReviewDetailActivity_.class.getName(), review.getComponent().getClassName());
        assertEquals(41, review.getIntExtra("comment_id", 0));
    }

    @Test
    public void notificationDetailThatDidNotLoadIgnoresTheTap() {
        Backend.use("home/no-messages");
        NotificationDetailActivity_ detail = Screens.start(NotificationDetailActivity_.class, new Intent().putExtra("id", "7"));
        Backend.await(() -> Backend.requests().toString().contains("POST /user/getNotificationDetail"));
        detail.findViewById(R.id.activity_notification_detail_borrow_delete).performClick();
        // The detail loaded nothing, so the same button must start no screen.
        assertNull(Screens.next());
    }
}
