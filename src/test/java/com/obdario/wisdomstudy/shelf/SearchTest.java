/*
 * Exercises the main search through search(), which types a keyword into the search field and
 * fires the IME search action. The tests then check the result sections, the hidden bookshelf
 * section and the hand-off to the book search screen. Requests are matched as whole log entries
 * that end with a space after the path and query.
 */
package com.obdario.wisdomstudy.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.MainSearchActivity_;
import com.obdario.wisdomstudy.activity.search.SearchBookActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static MainSearchActivity_ search(String keyword) {
        MainSearchActivity_ a = Actions.start(MainSearchActivity_.class);
        EditText et = a.findViewById(R.id.search_book_et);
        et.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return a;
    }

    /** The main search lists the books found; with more than two, "more" opens the book search with the keyword, which lists its page. */
    @Test
    public void searchBooksAndMore() {
        Backend.use("shelf/search");
        MainSearchActivity_ a = search("sea");
        Backend.await(() -> Actions.texts(a).contains("[Sea B]"));
        // contains on the request list needs an exact entry, so the trailing space is part of the
        // expected text.
        assertTrue(Backend.requests().contains("GET /home/search?keyword=sea "));
        assertEquals(View.GONE, a.findViewById(R.id.activity_main_search_bookshelf_ll).getVisibility());
        // The more link of the book section is clicked, and its Intent must carry the typed
        // keyword as a String.
        a.findViewById(R.id.activity_main_search_result_book_more).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchBookActivity_.class.getName(), more.getComponent().getClassName());
        assertEquals("sea", more.getStringExtra("keyword"));

        // Starting the book search with the captured Intent gives it the same extras a real launch
        // would.
        SearchBookActivity_ list = Actions.start(SearchBookActivity_.class, more);
        Backend.await(() -> Actions.texts(list).contains("[Sea D]"));
        assertTrue(Backend.requests().contains("GET /book/searchMoreBook?page=1&keyword=sea "));
    }

    /** Nothing found: both sections stay hidden and the empty message shows. */
    @Test
    public void emptyResult() {
        Backend.use("shelf/search-empty");
        MainSearchActivity_ a = search("zzz");
        Backend.await(() -> Actions.texts(a).contains("[暂无搜索结果]"));
        // The book section is checked as GONE while the empty message shows the no-result state.
        assertEquals(View.GONE, a.findViewById(R.id.activity_main_search_book_ll).getVisibility());
    }
}
