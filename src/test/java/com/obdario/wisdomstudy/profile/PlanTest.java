/*
 * Robolectric tests for the reading plan screens under the "profile/plan" Backend setup. The add
 * screen's publish button is pressed repeatedly: each press must show the next validation dialog,
 * until a simulated book-picker result lets it post the plan. The detail screen must show a plan,
 * delete it and finish. It must also delete the last book from the plan after Backend.use switches
 * to a second setup in the middle of the test. The choice labels have no ids, so withText finds
 * them by exact text.
 */
package com.obdario.wisdomstudy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.plan.AddPlanActivity_;
import com.obdario.wisdomstudy.activity.plan.MyPlanDetailActivity_;
import com.obdario.wisdomstudy.wallet.Screens;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlanTest {

    /** The view under root that shows exactly the text, or null. */
    static View withText(View root, String text) {
        // Depth-first search in child order that returns the first view whose text equals the
        // target. Text that merely contains the target does not match.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void addPlanChecksEachChoiceThenPublishes() {
        Backend.use("profile/plan");
        AddPlanActivity_ add = Screens.start(AddPlanActivity_.class);
        View root = add.getWindow().getDecorView();
        // The choice labels appear only after loading, so the test waits until both exist before
        // clicking them.
        Backend.await(() -> withText(root, "思维") != null && withText(root, "入门") != null);
        EditText title = add.findViewById(R.id.activity_add_readingplan_title_et);
        View publish = add.findViewById(R.id.public_right_tv);

        publish.performClick();
        assertEquals("[请输入名称]", Screens.dialog());
        // Twenty-one characters, one past the twenty-character limit.
        title.setText("一二三四五六七八九十一二三四五六七八九十一");
        publish.performClick();
        assertEquals("[计划名称不超过20字]", Screens.dialog());
        title.setText("暑期计划");
        publish.performClick();
        assertEquals("[请选择维度]", Screens.dialog());
        withText(root, "思维").performClick();
        publish.performClick();
        assertEquals("[请选择阶段]", Screens.dialog());
        withText(root, "入门").performClick();
        publish.performClick();
        assertEquals("[请选择书籍]", Screens.dialog());
        // None of the validation failures sends anything, so only the two requests made earlier
        // are recorded.
        assertEquals(2, Backend.requests().size());

        // Simulates the book picker returning with result code 100 and two books, which must be
        // sent as book ids "1,2".
        shadowOf(add).callOnActivityResult(0, 100, new Intent()
                .putExtra("data", new ArrayList<>(Arrays.asList(BooklistTest.book(1), BooklistTest.book(2)))));
        publish.performClick();
        Screens.awaitDialog("添加成功");
        String sent = Backend.requests().get(2);
        // The chosen labels must be posted as phases_id 4 and dimensionality_id 3.
        assertTrue(sent, sent.startsWith("POST /bookshelf/addReadPlan") && sent.contains("\"book_id\":\"1,2\"")
                && sent.contains("\"phases_id\":\"4\"") && sent.contains("\"dimensionality_id\":\"3\""));
    }

    @Test
    public void planDetailShowsThePlanAndDeletesIt() {
        Backend.use("profile/plan");
        // plan_id is passed as an int, and the first request must carry plan_id=6.
        MyPlanDetailActivity_ detail = Screens.start(MyPlanDetailActivity_.class, "plan_id", 6);
        Screens.awaitText(detail, "[暑期计划]");
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("[3人 已添加]") && shown.contains("[入门]") && shown.contains("[思维]")
                && shown.contains("[1/2]") && shown.contains("[活着]") && shown.contains("[已读]"));
        assertTrue(Backend.requests().get(0), Backend.requests().get(0).contains("plan_id=6"));

        detail.findViewById(R.id.public_right_iv2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_sure).performClick();
        Screens.awaitDialog("删除成功");
        assertTrue(Backend.requests().get(1), Backend.requests().get(1).startsWith("DELETE /bookshelf/deleteReadPlan"));
        // The screen is not required to finish until the main looper has been advanced one second
        // after the success dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void deletingTheLastBookEmptiesThePlansBookList() {
        Backend.use("profile/plan");
        MyPlanDetailActivity_ detail = Screens.start(MyPlanDetailActivity_.class, "plan_id", 6);
        Screens.awaitText(detail, "[活着]");

        // Switches the Backend setup after the plan has loaded, so the delete is answered by the
        // emptied setup.
        Backend.use("profile/plan-emptied");
        detail.findViewById(R.id.item_plandetail_reading_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_sure).performClick();
        Screens.awaitDialog("删除成功");
        // The counter must drop to 0/0 once the book list is empty.
        Backend.await(() -> Screens.texts(detail).contains("[0/0]"));
        assertTrue(Screens.texts(detail), !Screens.texts(detail).contains("[活着]"));
        // The delete must be the first request recorded after the second Backend.use.
        assertTrue(Backend.requests().get(0), Backend.requests().get(0).startsWith("DELETE /bookshelf/deleteReadPlanBook"));
    }
}
