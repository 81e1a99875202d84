/*
 * Checks three shared utilities under Robolectric: the contact comparator's ordering, the
 * countdown helper's control of a button's text and clickability as the main looper's clock is
 * advanced, and the date picker's limit on the date it reports. Each test builds its inputs
 * directly and reads the result back from the same objects or views, with no backend calls.
 */
package com.obdario.wisdomstudy.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.Dialog.datepicker.DatePickerDialog;
import com.obdario.wisdomstudy.bean.Exchange.ContactData;
import com.obdario.wisdomstudy.utils.CountDownTimerUtils;
import com.obdario.wisdomstudy.utils.PinyinComparator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shared rules: the contact list's order, the "get code" button's countdown, the date picker's limit. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void contactsSortByPinyinWithLettersFirst() {
        List<ContactData> contacts = new ArrayList<>();
        // The names are given in scrambled order and mix lowercase, capitalised, empty and
        // symbol-led values, so the sort has to place each kind.
        for (String name : new String[]{"zhang", "#hash", "", "Li", "an"}) {
            ContactData contact = new ContactData();
            contact.setPyContactName(name);
            contacts.add(contact);
        }
        Collections.sort(contacts, new PinyinComparator());
        List<String> order = new ArrayList<>();
        for (ContactData contact : contacts) {
            order.add(contact.getPyContactName());
        }
        // Letter-led names come first, ordered without regard to case: "Li" falls between "an" and
        // "zhang", although a plain character comparison would put it first because 'L' sorts
        // before 'a'. The empty name follows, and "#hash" is last.
        assertEquals(java.util.Arrays.asList("an", "Li", "zhang", "", "#hash"), order);
    }

    @Test
    public void codeButtonCountsDownThenCanBeTappedAgain() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        button.setClickable(true);
        // A 60000 ms total with 1000 ms ticks gives a 60-second countdown that updates the text
        // once per second.
        new CountDownTimerUtils(button, 60000, 1000).start();
        // By 10.5 s the ticks at each whole second up to 10 have run, so the text reads 60 - 10 =
        // 50 seconds; the extra 500 ms keeps the check between two ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        assertEquals("50s", button.getText().toString());
        // The button stays unclickable while the countdown runs, so a new code cannot be requested
        // mid-count.
        assertFalse(button.isClickable());
        // Another 51 s brings the total to 61.5 s, past the 60 s end, so the finish step has reset
        // the text and restored clickability.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isClickable());
    }

    @Test
    public void datePickerOpensOnTheGivenDateButNotPastTheMaximum() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A one-slot array lets the anonymous listener store its result, because a local captured
        // by an inner class must be effectively final.
        int[][] picked = new int[1][];
        // The first date lies before the maximum set below; the second lies after it.
        int[][] given = {{2019, 3, 12}, {2020, 6, 20}};
        for (int[] date : given) {
            // as the book screens call it: year, month and day less one; the maximum is "today"
            DatePickerDialog dialog = new DatePickerDialog.Builder(activity)
                    .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(int[] dates) {
                            picked[0] = dates;
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).setSelectYear(date[0] - 1).setSelectMonth(date[1] - 1).setSelectDay(date[2] - 1)
                    .setMaxYear(2020).setMaxMonth(5).setMaxDay(10).create();
            // The confirm button is found by its label in the dialog's view tree and clicked, and
            // the listener result is asserted straight after with no looper idling.
            findText(dialog.getWindow().getDecorView(), "确定").performClick();
            // The first date comes back as given, so the less-one selections are reported one
            // higher. The second, past the maximum, comes back as [2020, 5, 10], the values passed
            // to the max setters.
            assertEquals(date == given[0] ? "[2019, 3, 12]" : "[2020, 5, 10]", java.util.Arrays.toString(picked[0]));
        }
    }

    /**
     * Depth-first search that returns the first TextView, subclasses included, whose text equals
     * the given string, or null if none matches; contentEquals compares against any CharSequence,
     * so styled text also matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The ViewGroup test is part of the loop condition, so a leaf view skips the loop and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
