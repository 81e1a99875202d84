/*
 * Drives the shelf screens of the signed-in reader, of another reader and of an elite reader, plus
 * a reader's post list, under Robolectric with a scripted Backend. Each test signs in and starts
 * the screen with the owner or elite id it needs. It waits with Backend.await for loaded text,
 * then taps views and reads the next started Intent or the dialog text. scrollAndTap scrolls views
 * below the first screen into view before tapping them. The last test rebinds a post row to
 * another item while its praise request is in flight, to check the answer lands on the praised
 * item.
 */
package com.obdario.wisdomstudy.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookrackSettingActivity_;
import com.obdario.wisdomstudy.activity.bookrack.DynamicForUserActivity_;
import com.obdario.wisdomstudy.activity.bookrack.ExampleBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.activity.plan.OtherPlanActivity_;
import com.obdario.wisdomstudy.adapter.bookrack.DynamicForUserAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

    /** My shelf shows my counts, intro and reading plans; its setting label opens the shelf settings. */
    @Test
    public void myShelf() {
        Backend.use("shelf/shelf");
        Actions.signIn();
        MyBRActivity_ a = Actions.start(MyBRActivity_.class);
        RecyclerView plans = a.findViewById(R.id.activity_my_br_rv);
        // Waiting for one plan row and the 31 count together ensures both the plan list and the
        // profile have loaded before the texts are read.
        Backend.await(() -> plans.getAdapter().getItemCount() == 1 && Actions.texts(a).contains("[31]"));
        String shown = Actions.texts(a);
        // The fan label keeps two spaces between the word and the number.
        assertTrue(shown, shown.contains("[粉丝  4]") && shown.contains("[31]") && shown.contains("[简介：Old maps]"));
        a.findViewById(R.id.activity_my_br_setting).performClick();
        assertEquals(BookrackSettingActivity_.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Another reader's shelf shows the owner's profile; following sends user/follow and counts one more fan;
     * the dynamics count opens the owner's dynamics.
     */
    @Test
    public void otherReadersShelfAndFollow() {
        Backend.use("shelf/shelf");
        Actions.signIn();
        // owner_id goes in as a String here, while the elite screen below takes an int elite_id.
        UserBRActivity_ a = Actions.start(UserBRActivity_.class,
                Actions.intent(UserBRActivity_.class).putExtra("owner_id", "7"));
        Backend.await(() -> Actions.texts(a).contains("[简介：Sea novels]"));
        assertTrue(Actions.texts(a).contains("[12]"));
        TextView follow = a.findViewById(R.id.activity_user_br_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // Waiting on the new label also gives the follow request time to be logged before it is
        // checked.
        Backend.await(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(Backend.requests().contains("POST /user/follow {\"to_user_id\":\"7\"}"));
        // Here the label and the count have no space between them, unlike the fan text on my own
        // shelf.
        assertEquals("粉丝10", ((TextView) a.findViewById(R.id.activity_user_br_fans)).getText().toString());
        a.findViewById(R.id.activity_user_br_dynamicnum_ll).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DynamicForUserActivity_.class.getName(), next.getComponent().getClassName());
        // owner_id is passed on as the same String "7" the shelf was opened with.
        assertEquals("7", next.getStringExtra("owner_id"));
    }

    /** Another reader's shelf with a plan: its "more" opens all the owner's plans; its tip explains the radar. */
    @Test
    public void otherReadersPlansAndTip() {
        Backend.use("shelf/shelf");
        Actions.signIn();
        UserBRActivity_ a = Actions.start(UserBRActivity_.class,
                Actions.intent(UserBRActivity_.class).putExtra("owner_id", "7"));
        RecyclerView plans = a.findViewById(R.id.activity_user_br_rv);
        // The plan row and the intro are both awaited so the plan section is filled before its
        // links are tapped.
        Backend.await(() -> plans.getAdapter().getItemCount() == 1 && Actions.texts(a).contains("[简介：Sea novels]"));
        scrollAndTap(a.findViewById(R.id.activity_user_br_plan_more));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OtherPlanActivity_.class.getName(), next.getComponent().getClassName());
        // user_id reaches the plans screen as the int 7, although the shelf got owner_id as a
        // String.
        assertEquals(7, next.getIntExtra("user_id", 0));
        scrollAndTap(a.findViewById(R.id.activity_user_br_tip));
        assertTrue(Actions.dialog(), Actions.dialog().contains("[我知道了]"));
    }

    /** Scrolls the screen until v shows, as a finger would, and taps it. */
    private static void scrollAndTap(View v) {
        // requestRectangleOnScreen with immediate true asks the scrolling parents to bring v into
        // view at once, so the tap lands on a visible view.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Actions.tap(v);
    }

    /** An elite reader's shelf, opened with the elite_id its callers pass, lists the reader's plans; its tip explains the radar. */
    @Test
    public void eliteShelfPlans() {
        Backend.use("shelf/shelf");
        Actions.signIn();
        ExampleBRActivity_ a = Actions.start(ExampleBRActivity_.class,
                Actions.intent(ExampleBRActivity_.class).putExtra("elite_id", 5));
        Backend.await(() -> Actions.texts(a).contains("[Old empires]") && Actions.texts(a).contains("[Sea tales]"));
        // Index 0 shows the elite detail is the first request and is sent by POST rather than GET.
        assertTrue(Backend.requests().toString(), Backend.requests().get(0).startsWith("POST /bookshelf/getEliteBookShelfDetail"));
        String shown = Actions.texts(a);
        // The book count, the added count and the fan count are checked in one shown string, so a
        // failure prints everything at once.
        assertTrue(shown, shown.contains("[3本]") && shown.contains("[7人 已添加]") && shown.contains("[粉丝  5]"));
        a.findViewById(R.id.activity_example_br_rc_tip).performClick();
        assertTrue(Actions.dialog(), Actions.dialog().contains("[我知道了]"));
    }

    /** The live button of an elite shelf whose profile did not load only leaves the notice shown; nothing opens. */
    @Test
    public void eliteShelfLiveWithoutProfile() {
        // The busy set makes the profile load fail with a busy dialog.
        Backend.use("shelf/shelf-busy");
        Actions.signIn();
        ExampleBRActivity_ a = Actions.start(ExampleBRActivity_.class,
                Actions.intent(ExampleBRActivity_.class).putExtra("elite_id", 5));
        Backend.await(() -> Actions.dialog().contains("[busy]"));
        // With no profile loaded, the player button must start no activity.
        a.findViewById(R.id.activity_example_br_player).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // The busy dialog is still the one shown, so the tap put up no other notice.
        assertTrue(Actions.dialog(), Actions.dialog().contains("[busy]"));
    }

    /** A praise answered after its row was rebound to another post counts on the praised post, not on the shown one. */
    @Test
    public void dynamicPraiseAfterRebind() {
        Backend.use("shelf/dyn-praise");
        Actions.signIn();
        DynamicForUserActivity_ a = Actions.start(DynamicForUserActivity_.class,
                Actions.intent(DynamicForUserActivity_.class).putExtra("owner_id", "7"));
        RecyclerView list = a.findViewById(R.id.activity_dynamic_two_rv);
        // The holder for position 0 must exist before its praise view is clicked.
        Backend.await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // The praise goes out for item 0 while the holder is still bound to it.
        holder.itemView.findViewById(R.id.light_iv).performClick();
        // Rebinding the same holder to item 1 before the praise answer arrives is the case under
        // test.
        list.getAdapter().bindViewHolder(holder, 1);
        // Item 0's praise_count reaching 3 shows the answer was applied to the praised post.
        Backend.await(() -> ((DynamicForUserAdapter) list.getAdapter()).getList().get(0).getPraise_count() == 3);
        // The holder now shows item 1, whose count 5 must stay unchanged, and its praise view
        // stays enabled for that post.
        assertEquals("5", ((TextView) holder.itemView.findViewById(R.id.light_num)).getText().toString());
        assertTrue(holder.itemView.findViewById(R.id.light_iv).isEnabled());
    }
}
