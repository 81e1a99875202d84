/*
 * Checks the reading-interest screen shown after registration: it loads tags from the "home/tags"
 * data into CheckBoxes inside the label pager, refuses to save while none is checked, then saves
 * the checked tag's id and, a second later, opens the main screen. The label helper finds a
 * CheckBox by its text anywhere in the pager's view tree.
 */
package com.obdario.wisdomstudy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.MainActivity_;
import com.obdario.wisdomstudy.activity.ReadingDemandActivity_;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reading interests asked for right after registration. */
@RunWith(RobolectricTestRunner.class)
public class ReadingDemandTest {

    /**
     * Depth-first search of the tree for a CheckBox whose text equals name; it returns the first
     * match in child order, or null, which callers read as "labels not loaded yet".
     */
    private static CheckBox label(View view, String name) {
        if (view instanceof CheckBox && ((CheckBox) view).getText().toString().equals(name)) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = label(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void savesThePickedLabelsThenOpensMain() {
        Backend.use("home/tags");
        ReadingDemandActivity_ demand = Screens.start(ReadingDemandActivity_.class, new Intent().putExtra("type", "0"));
        View pager = demand.findViewById(R.id.lable_viewpager);
        Backend.await(() -> label(pager, "历史") != null);
        demand.findViewById(R.id.save_lable).performClick();
        // Saving with nothing checked only shows a notice.
        assertEquals("请选择！", Screens.hud());

        label(pager, "历史").performClick();
        demand.findViewById(R.id.save_lable).performClick();
        Backend.await(() -> Screens.hud().equals("已保存"));
        // Checking 历史 makes the save send its tag_id "3" as the JSON body.
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("POST /user/tag {\"tag_id\":\"3\"}"));
        // Runs the step delayed by one second after the save, which starts the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent main = Screens.next();
        assertEquals(MainActivity_.class.getName(), main.getComponent().getClassName());
        // The main screen learns the user came from registration through the "isregister" extra.
        assertEquals("isregister", main.getStringExtra("isregister"));
    }
}
