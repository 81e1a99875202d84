/*
 * Drives MyRecycleView's load-more footer with an adapter whose page size is 10. Each tapFooter
 * lays the view out tall enough for every row and clicks the last child, the footer. The listener
 * records each request as 'firstIn:pager'. stopLoad ends a load, and the next tap then decides
 * from the row count whether to ask for more.
 */
package com.obdario.wisdomstudy.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lists' paging: the footer asks for the next page until a page comes back short or empty. */
@RunWith(RobolectricTestRunner.class)
public class MyRecycleViewTest {

    /**
     * One entry per load request, in order.
     */
    private final List<String> asked = new ArrayList<>();
    private MyRecycleView view;

    private void tapFooter() {
        // The 4000 px height lets every row and the footer be laid out, so the last child is the
        // footer.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
        ViewGroup rows = view.getView();
        rows.getChildAt(rows.getChildCount() - 1).performClick();
    }

    private String footerText() {
        ViewGroup rows = view.getView();
        return ((TextView) rows.getChildAt(rows.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void pagingStopsOnShortOrEmptyPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerUniversalAdapter<String> adapter = new RecyclerUniversalAdapter<String>(activity,
                new ArrayList<>(Collections.nCopies(10, "row")), android.R.layout.simple_list_item_1) {
            @Override
            public void setDate(RecycleViewHolder holder, String item, int position) {
            }
        };
        adapter.setMaxNum(10);
        view = new MyRecycleView(activity);
        view.setNeedLoadingMore(true);
        view.setAdapter(adapter);
        view.setOnLoadingClick((firstIn, pager) -> asked.add(firstIn + ":" + pager));

        tapFooter(); // a full first page: page 2 is asked for
        assertEquals(Collections.singletonList("false:2"), asked);
        // Still 10 rows after page 2, so the next tap asks for nothing and the footer says there
        // is no more.
        view.stopLoad(); // page 2 added no rows
        tapFooter();
        assertEquals(1, asked.size());
        assertEquals("没有更多了", footerText());

        // onRefresh starts again with firstIn true and page 1.
        view.onRefresh(); // pulling down starts again at page 1
        assertEquals("true:1", asked.get(1));
        // 10 + 3 gives 13 rows; the last page brought 3 of 10, so it is short and the next tap
        // asks for nothing.
        adapter.addListMore(Collections.nCopies(3, "row")); // 13 rows: a short page
        view.stopLoad();
        tapFooter();
        assertEquals(2, asked.size());
        assertEquals("没有更多了", footerText());
    }
}
