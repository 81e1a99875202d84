/*
 * Pins the strings DateUtil and TimeUtils produce for fixed inputs, with worked expectations.
 * Relative-time checks are built from the current clock. Checks that depend on the zone set the
 * JVM default TimeZone and restore it in a finally block, so the other tests keep their zone.
 */
package com.obdario.wisdomstudy.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TimeUtils;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date and time rules the lists and countdowns show (DateUtil, TimeUtils). */
@RunWith(RobolectricTestRunner.class)
public class DateRulesTest {

    /**
     * One hour in milliseconds, the unit the relative-time checks are built from.
     */
    private static final long HOUR = 3600_000L;

    @Test
    public void durationsAndRelativeTimes() {
        // 90061 s is 86400 s (1 day) plus 3661 s (1 h 1 min 1 s), and 3725 s is 1 h 2 min 5 s;
        // getDateTwo takes milliseconds, and the 500 ms of 3661500 are dropped.
        assertEquals("01天 01:01:01", DateUtil.getDate(90061));
        assertEquals("01:02:05", DateUtil.getDate(3725));
        assertEquals("01小时01分01秒", DateUtil.getDateTwo(3661500));
        assertEquals("2分5秒", DateUtil.getDateForChart(125));
        assertEquals("约1小时1分钟", DateUtil.getDateForMap(3661));

        long now = System.currentTimeMillis();
        // A time in the future still reads as just now.
        assertEquals("刚刚", DateUtil.getDateThree(now + HOUR));
        assertEquals("1小时前", DateUtil.getDateThree(now - 90 * 60_000L));
        assertEquals("昨天", DateUtil.getDateThree(now - 30 * HOUR));
        assertEquals("前天", DateUtil.getDateThree(now - 50 * HOUR));
        // 30, 50 and 73 hours back give yesterday, the day before, and three days ago.
        assertEquals("3天前", DateUtil.getDateThree(now - 73 * HOUR));
        assertEquals("1天", DateUtil.getDateFour(now + 25 * HOUR + 60_000L));
        // A time already past gives an empty string.
        assertEquals("", DateUtil.getDateFour(now - HOUR));
    }

    @Test
    public void backendUtcTimesShowInTheLocalZone() {
        TimeZone before = TimeZone.getDefault();
        // Shanghai is UTC+8, so 03:04:05Z reads as 11:04:05 local.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("2020-01-02 11:04:05", DateUtil.DateTZ2Normal("2020-01-02T03:04:05.000Z"));
            // Epoch milliseconds do not depend on the zone: 2020-01-02T03:04:05Z is 1577934245000.
            assertEquals(1577934245000L, DateUtil.DateTZForLong("2020-01-02T03:04:05.000Z"));
            // Unparsable or empty input gives an empty string or 0, not an exception.
            assertEquals("", DateUtil.DateTZ2Normal("not a date"));
            assertEquals(0L, DateUtil.DateTZForLong(""));
            assertTrue(TimeUtils.compareTimeWithNow("2999-01-01T00:00:00.000Z"));
            assertFalse(TimeUtils.compareTimeWithNow("2001-01-01T00:00:00.000Z"));
            assertFalse(TimeUtils.compareTimeWithNow(null));
            // another year: the full date; a date alone counts from midnight; seconds-since-epoch strings too
            assertEquals("2001年02月03日 04:05", TimeUtils.checkDate("2001-02-03 04:05"));
            assertEquals("2001年02月03日 00:00", TimeUtils.checkDateWithOutMin2("2001-02-03"));
            // 981144300 seconds since the epoch is 2001-02-02 20:05 UTC, which is 04:05 on the 3rd
            // in Shanghai.
            assertEquals("2001年02月03日 04:05", TimeUtils.checkDate("981144300"));
        } finally {
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void twoMinutesAgoAcrossTheHourIsTwoMinutesAgo() {
        TimeZone before = TimeZone.getDefault();
        try {
            long now = System.currentTimeMillis();
            // a zone where it is 12:01 now, so two minutes ago was 11:59
            TimeZone.setDefault(new SimpleTimeZone((int) (12 * HOUR + 60_000L - now % (24 * HOUR)), "test"));
            // The two minutes cross an hour boundary, and both methods must still count minutes,
            // not an hour.
            assertEquals("2分钟前", TimeUtils.checkDate(now - 2 * 60_000L, true));
            assertEquals("2分钟前", TimeUtils.checkDateForActivity(now - 2 * 60_000L, true));
        } finally {
            TimeZone.setDefault(before);
        }
    }
}
