/*
 * Checks the screen listing all the scores of a book: the first page is requested for the book id
 * from the intent, and the rows are filled from the reply. A second test clicks a row's praise
 * button and reuses that row's view for another score before the reply arrives. It then checks
 * that the reply updates the first score's data and leaves the reused view alone.
 */
package com.obdario.wisdomstudy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.homepage.AllGradeActivity_;
import com.obdario.wisdomstudy.adapter.bookrack.GradeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** All the scores of a book, opened from the book's detail with its id. */
@RunWith(RobolectricTestRunner.class)
public class AllGradeTest {

    @Test
    public void listsTheScoresOfTheBook() {
        Backend.use("home/grades");
        // The book id of 5 must appear in the request path, with the first page asked for.
        AllGradeActivity_ grades = Screens.start(AllGradeActivity_.class, new Intent().putExtra("book_id", 5));
        RecyclerView list = grades.findViewById(R.id.activity_allgrade_recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(Backend.requests().get(0), Backend.requests().get(0).startsWith("GET /book/5/score?page=1"));
        // A holder is created and bound by hand, so the row's text is checked without depending on
        // laid-out children.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        String text = Screens.texts(row.itemView);
        assertTrue(text, text.contains("读者甲") && text.contains("值得一读") && text.contains("经典"));
    }

    @Test
    public void praiseReplyLeavesARowThatReusedTheViewAlone() {
        Backend.use("home/grades-praise");
        AllGradeActivity_ grades = Screens.start(AllGradeActivity_.class, new Intent().putExtra("book_id", 6));
        RecyclerView list = grades.findViewById(R.id.activity_allgrade_recyclerview);
        // The test waits until both rows are in the adapter and laid out, so the first child is a
        // real on-screen row.
        Backend.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(0));
        TextView praise = row.itemView.findViewById(R.id.item_gradeadapter_praisenum);
        praise.performClick();
        list.getAdapter().bindViewHolder(row, 1); // the view is reused for the second score before the reply
        GradeAdapter adapter = (GradeAdapter) list.getAdapter();
        // The reply marks score 0 as praised, although its view now shows score 1.
        Backend.await(() -> adapter.getList().get(0).getIs_praised() == 1);
        // Score 0's praise count is 7 after the reply.
        assertEquals(7, adapter.getList().get(0).getPraise_count());
        // The view still shows 9, the second score's count from the rebinding, so the reply did
        // not write into the reused view.
        assertEquals("9", praise.getText().toString());
        assertTrue(praise.isEnabled());
    }
}
