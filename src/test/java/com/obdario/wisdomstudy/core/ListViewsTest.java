/*
 * Exercises three custom views inside a bare Robolectric activity by driving them as the framework
 * would: touch events through dispatchTouchEvent, explicit measure and layout passes, and drawing
 * into a bitmap. The swipe test opens one row's menu and taps its button. The tag test checks the
 * wrapping offsets and that an adapter change rebuilds the children. The overlay test samples
 * pixel alpha at a target's center, and the last test checks a scroll row's width cap. touch idles
 * the main looper after each event so posted scroll and layout work runs before the next step.
 */
package com.obdario.wisdomstudy.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.view.AutoFitHorizontalScrollView;
import com.obdario.wisdomstudy.view.HighLightView;
import com.obdario.wisdomstudy.view.SwipeMenuListView.SwipeMenuItem;
import com.obdario.wisdomstudy.view.SwipeMenuListView.SwipeMenuListView;
import com.obdario.wisdomstudy.view.tagViewLayout.TagViewLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's own list views: the swipe-to-delete rows of the message lists, the tag rows of search;
 * and the guide overlay that cuts a hole at its target.
 */
@RunWith(RobolectricTestRunner.class)
public class ListViewsTest {

    /**
     * JUnit makes one instance per test method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event is recycled right after dispatch, so nothing may keep a reference to it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipedRowShowsItsMenuAndTheButtonReportsTheRow() {
        SwipeMenuListView list = new SwipeMenuListView(activity);
        list.setMenuCreator(menu -> {
            SwipeMenuItem delete = new SwipeMenuItem(activity);
            delete.setTitle("删除");
            // The 120 px width is the offset the open row is checked against below.
            delete.setWidth(120);
            menu.addMenuItem(delete);
        });
        List<String> clicked = new ArrayList<>();
        list.setOnMenuItemClickListener((position, menu, index) -> clicked.add(position + ":" + index));
        list.setAdapter(new ArrayAdapter<String>(activity, 0, Arrays.asList("a", "b", "c")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(activity);
                // Rows are 60 px tall, so y = 90 falls in the second row, position 1.
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
                row.setText(getItem(position));
                return row;
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        int width = list.getWidth();
        // Child 1 wraps the adapter's row; its child 0 is the content whose left edge moves when
        // the menu opens.
        ViewGroup row = (ViewGroup) list.getChildAt(1);

        // The swipe goes 150 px to the left in two moves, more than the 120 px menu.
        touch(list, MotionEvent.ACTION_DOWN, width - 20, 90);
        touch(list, MotionEvent.ACTION_MOVE, width - 80, 90);
        touch(list, MotionEvent.ACTION_MOVE, width - 170, 90);
        touch(list, MotionEvent.ACTION_UP, width - 170, 90);
        assertEquals(-120, row.getChildAt(0).getLeft()); // open: the row moved left by the menu's width

        // x = width − 60 lies inside the 120 px menu at the right edge, so the tap lands on the
        // delete item.
        touch(list, MotionEvent.ACTION_DOWN, width - 60, 90);
        touch(list, MotionEvent.ACTION_UP, width - 60, 90);
        // '1:0' is row position 1 and menu item index 0.
        assertEquals(Arrays.asList("1:0"), clicked);
        assertEquals(0, row.getChildAt(0).getLeft()); // closed again
    }

    @Test
    public void tagsWrapToTheNextLineAndFollowTheData() {
        List<String> tags = new ArrayList<>(Arrays.asList("t1", "t2", "t3"));
        // The adapter wraps the mutable tags list, so adding to it and notifying is enough for the
        // layout to see the new item.
        BaseAdapter adapter = new ArrayAdapter<String>(activity, 0, tags) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tag = new TextView(activity);
                // Every tag is 100 × 40 px, which makes the offsets below exact.
                tag.setLayoutParams(new ViewGroup.LayoutParams(100, 40));
                return tag;
            }
        };
        TagViewLayout layout = new TagViewLayout(activity);
        layout.setAdapter(adapter);
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 300, layout.getMeasuredHeight());
        // two tags of 100 with 8 between fit in 300; the third starts the next line
        assertEquals(108, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(2).getLeft());
        // 48 is the 40 px row plus the 8 px gap; the height of 88 is two rows of 40 plus one gap.
        assertEquals(48, layout.getChildAt(2).getTop());
        assertEquals(88, layout.getMeasuredHeight());

        tags.add("t4");
        adapter.notifyDataSetChanged();
        // The child count follows the adapter right after notifyDataSetChanged, with no new
        // measure or layout.
        assertEquals(4, layout.getChildCount());
    }

    /** The overlay's alpha at the target's center. */
    private static int holeAlpha(HighLightView overlay, View target) {
        // The window coordinates are used as bitmap coordinates, which holds when the overlay is
        // drawn from the window's origin.
        int[] at = new int[2];
        target.getLocationInWindow(at);
        Bitmap shot = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(shot));
        assertEquals(255, shot.getPixel(1, 1) >>> 24); // dimmed elsewhere
        // >>> 24 takes the alpha byte; 0 means the overlay is fully clear at that point.
        return shot.getPixel(at[0] + target.getWidth() / 2, at[1] + target.getHeight() / 2) >>> 24;
    }

    /**
     * Native graphics mode makes draw paint real pixels into the bitmap, which the alpha checks
     * read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void guideOverlayCutsItsHoleAtTheTargetOnceTheTargetHasASize() {
        FrameLayout root = new FrameLayout(activity);
        View target = new View(activity);
        root.addView(target, new FrameLayout.LayoutParams(0, 0)); // not laid out with a size yet
        activity.setContentView(root);
        HighLightView overlay = HighLightView.Builder.newInstance(activity).setTargetView(target).build();
        // show runs while the target is 0 × 0, and the target is sized only afterwards, so the
        // hole must follow the later layout.
        overlay.show();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout.LayoutParams sized = new FrameLayout.LayoutParams(200, 100);
        sized.setMargins(60, 80, 0, 0);
        // The margins place the 200 × 100 target at (60, 80), clear of the corner pixel (1, 1)
        // that must stay dimmed.
        target.setLayoutParams(sized);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, holeAlpha(overlay, target));

        // A center given by hand, with the target's own size.
        int[] at = new int[2];
        target.getLocationInWindow(at);
        HighLightView centered = HighLightView.Builder.newInstance(activity).setTargetView(target)
                .setCenter(at[0] + 100, at[1] + 50).build();
        centered.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, holeAlpha(centered, target));
    }

    @Test
    public void scrollRowBuiltInCodeIsCappedAtTheWidthItIsGiven() {
        AutoFitHorizontalScrollView row = new AutoFitHorizontalScrollView(activity);
        // The cap is in dp: the check compares the width with dip2px of 100.
        row.setMAX_WIDTH(100);
        row.addView(new View(activity));
        // AT_MOST 2000 leaves far more room than the cap, so the measured width shows the cap and
        // not the parent's limit.
        row.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(DensityUtil.dip2px(activity, 100), row.getMeasuredWidth());
    }
}
