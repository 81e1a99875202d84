/*
 * Searches within a single bookstore. It types a title, fires the keyboard's search action, lets
 * delayed work run, and checks the result list, the empty view and the query sent.
 */
package com.obdario.wisdomstudy.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookstore.BookStoreSearchActivity_;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookStoreSearchTest {

    /** Searching in one bookstore asks for that store's books by title, best scored first, and lists them. */
    @Test
    public void searchInStore() {
        Backend.use("shelf/storesearch");
        // The store id goes in as a string extra, together with the store's name.
        BookStoreSearchActivity_ a = Actions.start(BookStoreSearchActivity_.class, Actions.intent(BookStoreSearchActivity_.class)
                .putExtra("book_store_id", "3").putExtra("bs_name", "Harbor Books"));
        EditText et = a.findViewById(R.id.activity_bookstore_search_et);
        et.setText("Sea");
        // The search is fired the same way the keyboard's search key fires it.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Advances the main looper's clock by 500 ms so that work the search posted with a delay
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView rows = a.findViewById(R.id.activity_bookstore_search_result_rv);
        Backend.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.activity_bookstore_search_result_ll).getVisibility());
        // The empty-state view stays hidden when there are results.
        assertEquals(View.GONE, a.findViewById(R.id.public_data_empty).getVisibility());
        // Each parameter is checked on its own, so the order of parameters in the query does not
        // matter.
        assertTrue(Backend.requests().toString(), Backend.requests().stream().anyMatch(r -> r.startsWith("GET /bookStore/searchBookStoreBook?")
                && r.contains("book_store_id=3") && r.contains("title=Sea") && r.contains("order_type=score")));
    }
}
