package com.obdario.wisdomstudy.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.obdario.wisdomstudy.bean.Exchange.ContactData;
import com.obdario.wisdomstudy.utils.CountDownTimerUtils;
import com.obdario.wisdomstudy.utils.PinyinComparator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shared rules of the contact list's order and of the "get code" button's countdown. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void contactsSortByPinyinWithLettersFirst() {
        List<ContactData> contacts = new ArrayList<>();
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
        assertEquals(java.util.Arrays.asList("an", "Li", "zhang", "", "#hash"), order);
    }

    @Test
    public void codeButtonCountsDownThenCanBeTappedAgain() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        button.setClickable(true);
        new CountDownTimerUtils(button, 60000, 1000).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        assertTrue(button.getText().toString(), button.getText().toString().matches("4[89]s"));
        assertFalse(button.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isClickable());
    }
}
