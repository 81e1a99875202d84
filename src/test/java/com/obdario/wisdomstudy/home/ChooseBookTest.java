/*
 * Drives the first-run book choice with Robolectric against the "home/choose-book" backend setup.
 * One test walks the whole flow. The list of two recommended books loads, and moving on with
 * nothing picked is refused with a notice. Picking the second row sends its book id and starts the
 * next screen. That next screen is then started on its own: it shows a reader's name and info, and
 * tapping the reader opens that reader's bookrack with the reader's id.
 */
package com.obdario.wisdomstudy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Login.ChooseBookActivity_;
import com.obdario.wisdomstudy.activity.Login.ChooseBookNextActivity_;
import com.obdario.wisdomstudy.activity.bookrack.ExampleBRActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recommended books a new user picks, then the reading radar beside an elite reader's. */
@RunWith(RobolectricTestRunner.class)
public class ChooseBookTest {

    @Test
    public void picksBooksThenShowsTheRadarAndTheEliteReader() {
        Backend.use("home/choose-book");
        ChooseBookActivity_ choose = Screens.start(ChooseBookActivity_.class);
        RecyclerView books = choose.findViewById(R.id.activity_choosebook_rv);
        // The list fills only after the reply arrives, so the wait comes before any tap on the
        // next button.
        Backend.await(() -> books.getAdapter().getItemCount() == 2);
        choose.findViewById(R.id.activity_choosebook_next).performClick();
        assertEquals("请选择你喜欢的书", Screens.hud());

        // Row 1 is bound by hand into a fresh holder of view type 0, so the check does not depend
        // on the list being laid out.
        RecyclerView.ViewHolder row = books.getAdapter().createViewHolder(books, 0);
        books.getAdapter().bindViewHolder(row, 1);
        assertEquals("围城", ((TextView) row.itemView.findViewById(R.id.item_activity_blchoosebook_name)).getText().toString());
        row.itemView.findViewById(R.id.item_activity_blchoosebook_cb).performClick();
        choose.findViewById(R.id.activity_choosebook_next).performClick();
        // The screen finishes only after the pick is sent, so the request log is read after this
        // wait.
        Backend.await(choose::isFinishing);
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("POST /bookshelf/addRecommendBook {\"book_id\":\"22\"}"));
        assertEquals(ChooseBookNextActivity_.class.getName(), Screens.nextName());

        ChooseBookNextActivity_ next = Screens.start(ChooseBookNextActivity_.class);
        TextView name = next.findViewById(R.id.activity_choosebook_next_name);
        Backend.await(() -> name.getText().toString().equals("书虫"));
        assertEquals("爱读小说", ((TextView) next.findViewById(R.id.activity_choosebook_next_user_info)).getText().toString());
        next.findViewById(R.id.activity_choosebook_next_userll).performClick();
        Intent elite = Screens.next();
        assertEquals(ExampleBRActivity_.class.getName(), elite.getComponent().getClassName());
        // An absent extra reads as the default 0, so only an elite_id of exactly 5 passes.
        assertEquals(5, elite.getIntExtra("elite_id", 0));
    }
}
