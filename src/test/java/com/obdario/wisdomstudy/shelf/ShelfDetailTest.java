package com.obdario.wisdomstudy.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookRackDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookRackForUserDetailActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShelfDetailTest {

    /** A reader's shelf shows its owner and books; collecting asks for the opposite of the stored flag each time. */
    @Test
    public void shelfAndCollect() {
        Backend.use("shelf/rack");
        BookRackDetailActivity_ a = Actions.start(BookRackDetailActivity_.class, Actions.intent(BookRackDetailActivity_.class)
                .putExtra("type", "0").putExtra("owner_id", 7));
        Backend.await(() -> Actions.texts(a).contains("[Sea room]"));
        assertTrue(Backend.requests().contains("GET /bookshelf?owner_id=7&page=1&type=0 "));
        a.findViewById(R.id.activity_bookrackdetail_collecting).performClick();
        Backend.await(() -> Backend.requests().size() == 2 && Actions.dialog().contains("[ok]"));
        a.findViewById(R.id.activity_bookrackdetail_collecting).performClick();
        Backend.await(() -> Backend.requests().size() == 3);
        assertEquals("POST /bookshelf/12/collect {\"is_collect\":\"1\"}", Backend.requests().get(1));
        assertEquals("POST /bookshelf/12/collect {\"is_collect\":\"0\"}", Backend.requests().get(2));
    }

    /** A bookstore's shelf (type 1) cannot be collected here: a notice, no request. */
    @Test
    public void storeShelfNotCollected() {
        Backend.use("shelf/rack");
        BookRackDetailActivity_ a = Actions.start(BookRackDetailActivity_.class, Actions.intent(BookRackDetailActivity_.class)
                .putExtra("type", "1").putExtra("owner_id", 7));
        Backend.await(() -> Actions.texts(a).contains("[Sea room]"));
        a.findViewById(R.id.activity_bookrackdetail_collecting).performClick();
        assertTrue(Actions.dialog().contains("[暂未开放分享功能]"));
        assertEquals(1, Backend.requests().size());
    }

    /** A reader's shelf opened from the home lists shows its header, and scrolled down, the row of three cells for its one book. */
    @Test
    public void userShelfRows() {
        Backend.use("shelf/rack");
        BookRackForUserDetailActivity_ a = Actions.start(BookRackForUserDetailActivity_.class,
                Actions.intent(BookRackForUserDetailActivity_.class).putExtra("type", "0").putExtra("owner_id", 7));
        RecyclerView list = a.findViewById(R.id.activity_bookrackuser_bookgv);
        Backend.await(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
        list.scrollToPosition(3);
        Backend.await(() -> Actions.texts(a).contains("[Walden]"));
    }

    /** The reader's dynamics tab lists the reader's posts, in the dynamic row that the own shelf uses too. */
    @Test
    public void userShelfDynamicsTab() {
        Backend.use("shelf/rack");
        BookRackForUserDetailActivity_ a = Actions.start(BookRackForUserDetailActivity_.class,
                Actions.intent(BookRackForUserDetailActivity_.class).putExtra("type", "0").putExtra("owner_id", 7));
        RecyclerView list = a.findViewById(R.id.activity_bookrackuser_bookgv);
        Backend.await(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.fragment_bookrack_dynamic_rb).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        list.scrollToPosition(1);
        Backend.await(() -> Actions.texts(a).contains("[Read it twice]"));
    }
}
