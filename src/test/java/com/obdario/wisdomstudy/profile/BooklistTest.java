/*
 * Covers creating, showing, editing and deleting a book list against the "profile/booklist" data,
 * plus an error answer. The build screen checks title, intro and books in turn, takes books back
 * through onActivityResult and then publishes. The detail and edit screens load in a step delayed
 * by one second, so each test idles the main Looper before waiting for text. Others can collect a
 * list, while its owner sees an edit link that opens the edit screen; edit saves a new title, or
 * deletes after a confirm dialog and finishes with its own result code.
 */
package com.obdario.wisdomstudy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.booklist.BuildBLActivity_;
import com.obdario.wisdomstudy.activity.booklist.EditBooklistActivity_;
import com.obdario.wisdomstudy.activity.booklist.ShowBooklistDetailActivity_;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.wallet.Screens;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BooklistTest {

    /**
     * Builds a minimal book with only an id and the title 书 plus that id, e.g. book(2) is titled
     * 书2.
     */
    static BookParentBean book(int id) {
        BookParentBean b = new BookParentBean();
        b.setId(id);
        b.setTitle("书" + id);
        return b;
    }

    @Test
    public void buildBooklistChecksTheFormThenPublishes() {
        Backend.use("profile/booklist");
        BuildBLActivity_ build = Screens.start(BuildBLActivity_.class);
        // These are the checks in the order the form makes them; each round fills the field just
        // reported, so the next click reaches the next check.
        String[] notices = {"请输入标题", "请输入书单简介", "请添加书籍"};
        for (int i = 0; i < notices.length; i++) {
            build.findViewById(R.id.public_right_tv).performClick();
            assertEquals("[" + notices[i] + "]", Screens.dialog());
            if (i == 0) ((EditText) build.findViewById(R.id.title_build_booklist)).setText("夏日书单");
            if (i == 1) ((EditText) build.findViewById(R.id.intro_build_booklist)).setText("好读");
        }
        // No request leaves until every field passes.
        assertTrue(Backend.requests().isEmpty());

        // The search picker hands books back with 100; a book already listed is not added twice.
        for (int round = 0; round < 2; round++) {
            // Each round hands back the same two books with result code 100, as the search picker
            // does.
            shadowOf(build).callOnActivityResult(0, 100, new Intent()
                    .putExtra("data", new ArrayList<>(Arrays.asList(book(1), book(2)))));
        }
        // Two rounds of books 1 and 2 show 2 and not 4, so the second round added nothing.
        assertEquals("全部 2 本书", ((TextView) build.findViewById(R.id.intro_build_booklist_num)).getText().toString());

        build.findViewById(R.id.public_right_tv).performClick();
        Screens.awaitDialog("经验值+50");
        String sent = Backend.requests().get(0);
        // The publish body carries the title and the ids of the listed books.
        assertTrue(sent, sent.startsWith("POST /user/bookList") && sent.contains("夏日书单") && sent.contains("\"id\":2"));
        assertEquals("5", shadowOf(build).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void booklistDetailShowsBooksAndCollectsForOthersEditsForTheOwner() {
        Backend.use("profile/booklist");
        ShowBooklistDetailActivity_ detail = Screens.start(ShowBooklistDetailActivity_.class, "id", "9");
        // The detail loads in a delayed step, so the Looper is advanced a second before waiting
        // for the books.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.awaitText(detail, "[活着]");
        assertTrue(Screens.texts(detail), Screens.texts(detail).contains("[夏日书单]") && Screens.texts(detail).contains("[单主]"));
        TextView collect = detail.findViewById(R.id.activity_booklist_showbooklist_collect_tv);
        assertEquals("收藏书单", collect.getText().toString());
        collect.performClick();
        Backend.await(() -> collect.getText().toString().equals("取消收藏"));
        // The detail GET is request 0, so the collect request is index 1 and carries is_collect
        // "1".
        assertTrue(Backend.requests().get(1), Backend.requests().get(1).startsWith("POST /bookList/collect")
                && Backend.requests().get(1).contains("\"is_collect\":\"1\""));

        // With user id 77 the viewer owns this list in the data, so collect hides and the edit
        // link shows.
        WisdomStudyApp.getInstance().preferenceUtils.setUser_Id("77");
        ShowBooklistDetailActivity_ own = Screens.start(ShowBooklistDetailActivity_.class, "id", "9");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.await(() -> own.findViewById(R.id.activity_booklist_showbooklist_collect_tv).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, own.findViewById(R.id.activity_booklist_showbooklist_editbooklist_tv).getVisibility());
        own.findViewById(R.id.activity_booklist_showbooklist_editbooklist_tv).performClick();
        Intent edit = shadowOf(own).getNextStartedActivity();
        assertEquals(EditBooklistActivity_.class.getName(), edit.getComponent().getClassName());
        // The edit screen gets the list id as the "id" extra.
        assertEquals("9", edit.getStringExtra("id"));
    }

    @Test
    public void editBooklistSavesTheNewTitleOrDeletesTheList() {
        Backend.use("profile/booklist");
        EditBooklistActivity_ edit = Screens.start(EditBooklistActivity_.class, "id", "9");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.awaitText(edit, "[活着]");
        EditText title = edit.findViewById(R.id.head_booklist_editbooklist_title);
        assertEquals("夏日书单", title.getText().toString());
        title.setText("秋日书单");
        edit.findViewById(R.id.public_right_tv).performClick();
        Screens.awaitDialog("修改书单成功");
        String sent = Backend.requests().get(1);
        // Index 1 follows the load GET; the PUT carries the new title along with book id 1 from
        // the loaded list.
        assertTrue(sent, sent.startsWith("PUT /user/bookList/9") && sent.contains("秋日书单") && sent.contains("\"id\":1"));

        // The edit screen finishes in a step delayed by a second after saving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(edit.isFinishing());
        assertEquals(0, shadowOf(edit).getResultCode()); // ShowBooklistDetailActivity reloads on 0 with data

        EditBooklistActivity_ delete = Screens.start(EditBooklistActivity_.class, "id", "9");
        delete.findViewById(R.id.activity_edit_delete_booklist).performClick();
        // Confirms deletion in the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_sure).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.awaitDialog("删除成功");
        // List.contains compares whole elements, so the request line must equal "DELETE
        // /user/bookList/9 " exactly, trailing space included.
        assertTrue(Backend.requests().toString(), Backend.requests().contains("DELETE /user/bookList/9 "));
        // A deletion finishes with result code 99, apart from the 0 used after an edit.
        assertEquals(99, shadowOf(delete).getResultCode());
    }

    @Test
    public void booklistDetailWithAnErrorCodeShowsTheServersMessage() {
        Backend.use("profile/booklist-gone");
        ShowBooklistDetailActivity_ detail = Screens.start(ShowBooklistDetailActivity_.class, "id", "9");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.awaitDialog("书单已删除");
        assertTrue(Backend.requests().toString(), Backend.requests().get(0).startsWith("GET /user/bookList/9"));
        // An error answer shows the server's message but leaves the screen open.
        assertTrue(!detail.isFinishing());
    }
}
