/*
 * Edits the signed-in user's shelf. Delete is tried first with no book chosen, which must send
 * nothing; then one book is checked and delete removes it and closes with result code 113.
 */
package com.obdario.wisdomstudy.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.EditBookRackActivity_;
import com.obdario.wisdomstudy.adapter.bookrack.BookRackRVAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditShelfTest {

    /**
     * Editing my shelf shows one cell per ungrouped book; delete asks for a choice first, then
     * deletes the chosen book and closes with 113.
     */
    @Test
    public void deleteChosenBook() {
        Backend.use("shelf/edit");
        Actions.signIn();
        EditBookRackActivity_ a = Actions.start(EditBookRackActivity_.class, Actions.intent(EditBookRackActivity_.class)
                .putExtra("type", "0").putExtra("isEdit", true).putExtra("owner_id", 1001));
        RecyclerView cells = a.findViewById(R.id.activity_editbookrack_bookgv);
        // Two cells are expected, and the first holder must be laid out before its checkbox can be
        // clicked.
        Backend.await(() -> cells.getAdapter() != null && ((BookRackRVAdapter) cells.getAdapter()).getList().size() == 2
                && cells.findViewHolderForAdapterPosition(0) != null);

        a.findViewById(R.id.activity_editbookrack_delete).performClick();
        // With nothing chosen, delete shows a notice and sends nothing, so the single request is
        // the shelf load.
        assertTrue(Actions.dialog().contains("[请先选择需要操作的书]"));
        assertEquals(1, Backend.requests().size());

        // Checks the first cell, which holds book 5 in this scenario.
        cells.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adapter_bookrack_cb).performClick();
        a.findViewById(R.id.activity_editbookrack_delete).performClick();
        Backend.await(a::isFinishing);
        // The delete is the second recorded request, right after the load.
        assertTrue(Backend.requests().toString(), Backend.requests().get(1).equals("DELETE /user/bookshelf/deleteBook {\"book_id\":\"5\"}"));
        // 113 is the result code the screen sets after a delete.
        assertEquals(113, shadowOf((Activity) a).getResultCode());
    }
}
