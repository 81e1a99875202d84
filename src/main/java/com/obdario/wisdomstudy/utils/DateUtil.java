/*
 * Turns durations and timestamps into Chinese-labelled text, and converts UTC timestamp strings
 * into local date strings. Every method is static and keeps no shared state. Each call builds its
 * own SimpleDateFormat. The duration formatters take a plain count: getDate, getDateForChart and
 * getDateForMap take seconds, and getDateTwo takes milliseconds. getDateThree and getDateFour
 * compare an epoch-millisecond time against the current clock. The string parsers return 0 or ""
 * when the input is empty or cannot be parsed, and print the stack trace.
 */
package com.obdario.wisdomstudy.utils;

import android.text.TextUtils;
import android.util.Log;

import com.obdario.wisdomstudy.bean.Me.MyWeekDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {


    /**
     * Splits a count of seconds into days, hours, minutes and seconds, padding each part below 10
     * with one zero. For example, 3725 gives "01:02:05" and 90061 gives "01天 01:01:01". The day
     * part appears only when it is nonzero, and 100 days stays "100".
     */
    public static String getDate(long currentTime) {

        long timeCount = currentTime;
        long day = timeCount / 24 / 3600;
        long hour = (timeCount - (day * 24 * 3600)) / 3600;
        long minute = (timeCount - (day * 24 * 3600) - (hour * 3600)) / 60;
        long second = timeCount - (day * 24 * 3600) - (hour * 3600) - (minute * 60);
        String day_s = day < 10 ? ("0" + String.valueOf(day)) : (String.valueOf(day));
        String hour_s = hour < 10 ? ("0" + String.valueOf(hour)) : (String.valueOf(hour));
        String minute_s = minute < 10 ? ("0" + String.valueOf(minute)) : (String.valueOf(minute));
        String second_s = second < 10 ? ("0" + String.valueOf(second)) : (String.valueOf(second));
        String time = "";
        if (day == 0) {

            time = hour_s + ":" + minute_s + ":" + second_s;
        } else {
            time = day_s + "天 " + hour_s + ":" + minute_s + ":" + second_s;
        }
        return time;
    }

    /**
     * Works like getDate but takes milliseconds and drops any leftover below one second. For
     * example, 3,725,000 ms gives "01小时02分05秒".
     */
    public static String getDateTwo(long currentTime) {

        long timeCount = currentTime;
        long day = timeCount / (24 * 60 * 60 * 1000);
        long hour = (timeCount - (day * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minute = (timeCount - (day * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000)) / (60 * 1000);
        long second = (timeCount - (day * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000) - (minute * 60 * 1000)) / 1000;
        String day_s = day < 10 ? ("0" + String.valueOf(day)) : (String.valueOf(day));
        String hour_s = hour < 10 ? ("0" + String.valueOf(hour)) : (String.valueOf(hour));
        String minute_s = minute < 10 ? ("0" + String.valueOf(minute)) : (String.valueOf(minute));
        String second_s = second < 10 ? ("0" + String.valueOf(second)) : (String.valueOf(second));
        String time = "";
        if (day == 0) {

            time = hour_s + "小时" + minute_s + "分" + second_s + "秒";
        } else {
            time = day_s + "天 " + hour_s + "小时" + minute_s + "分" + second_s + "秒";
        }
        return time;
    }


    /**
     * Describes how long ago a past epoch-millisecond time was, testing units from largest to
     * smallest. It uses 365-day years and 30-day months, and months are tested before days, so 40
     * days ago gives "1月前". Three or more days gives "N天前", two gives "前天", one gives "昨天", 90
     * minutes gives "1小时前", and under a minute gives "刚刚". A future time makes every count
     * negative, so it also gives "刚刚".
     */
    public static String getDateThree(long currentTime) {

        long timeCount = System.currentTimeMillis() - currentTime;
        long year = timeCount / 1000 / 60 / 60 / 24 / 365;
        long month = timeCount / 1000 / 60 / 60 / 24 / 30;
        long day = timeCount / 1000 / 60 / 60 / 24;
        long hour = timeCount / 1000 / 60 / 60;
        long minute = timeCount / 1000 / 60;

        return year > 0 ? (year + "年前") : month > 0 ? (month + "月前") : (day > 2 ? (day + "天前") : (day > 1 ? "前天" : (day > 0 ? "昨天" : (hour > 0 ? (hour + "小时前") : (minute > 0 ? (minute + "分钟前") : "刚刚")))));
    }

    /**
     * Shows the time left until a future epoch-millisecond time, using only the largest nonzero
     * unit, truncated. For example, 90 minutes left gives "1小时". A time in the past, or less than
     * one second ahead, gives "".
     */
    public static String getDateFour(long currentTime) {

        long timeCount = currentTime - System.currentTimeMillis();
        long day = timeCount / 1000 / 60 / 60 / 24;
        long hour = timeCount / 1000 / 60 / 60;
        long minute = timeCount / 1000 / 60;
        long second = timeCount / 1000;

        Log.d("mjm", "timeCount:" + timeCount);

        return day > 0 ? (day + "天") : hour > 0 ? (hour + "小时") : minute > 0 ? (minute + "分钟") : second > 0 ? (second+"秒钟") : "";
    }

    /**
     * Takes seconds like getDate, but without zero padding, and it leaves out leading units that
     * are zero. For example, 125 gives "2分5秒" and 3725 gives "1小时2分5秒". Once days are nonzero, a
     * zero hour is still shown.
     */
    public static String getDateForChart(long currentTime) {

        long timeCount = currentTime;
        long day = timeCount / 24 / 3600;
        long hour = (timeCount - (day * 24 * 3600)) / 3600;
        long minute = (timeCount - (day * 24 * 3600) - (hour * 3600)) / 60;
        long second = timeCount - (day * 24 * 3600) - (hour * 3600) - (minute * 60);
        String day_s = String.valueOf(day);
        String hour_s = String.valueOf(hour);
        String minute_s = String.valueOf(minute);
        String second_s = String.valueOf(second);
        String time = "";
        if (day == 0 && hour == 0) {
            time = minute_s + "分" + second_s + "秒";
        }else
        if (day == 0) {

            time = hour_s + "小时" + minute_s + "分" + second_s + "秒";
        } else {
            time = day_s + "天 " + hour_s + "小时" + minute_s + "分" + second_s + "秒";
        }


        return time;
    }

    /**
     * Takes seconds, discards the seconds part, and prefixes the result with "约". For example,
     * 3725 gives "约1小时2分钟", and anything under 60 gives "约0分钟".
     */
    public static String getDateForMap(long currentTime) {

        long timeCount = currentTime;
        long day = timeCount / 24 / 3600;
        long hour = (timeCount - (day * 24 * 3600)) / 3600;
        long minute = (timeCount - (day * 24 * 3600) - (hour * 3600)) / 60;
        String day_s = String.valueOf(day);
        String hour_s = String.valueOf(hour);
        String minute_s = String.valueOf(minute);
        String time = "";
        if (day == 0 && hour == 0) {
            time = "约" + minute_s + "分钟";
        }else
        if (day == 0) {

            time = "约" + hour_s + "小时" + minute_s + "分钟";
        } else {
            time = "约" + day_s + "天 " + hour_s + "小时" + minute_s + "分钟";
        }


        return time;
    }

    /**
     * Returns "MM月dd日-MM月dd日" for the Monday of the week containing the time and the Sunday ending
     * that week. The default Calendar's first day of week does not change which days are picked.
     */
    public static String getWeekDate(long currentTime) {
        // Both bounds are stored in myWeekDate as millis and as labels, but only the two labels
        // reach the caller.
        MyWeekDate myWeekDate = new MyWeekDate();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTime);
        // Uses the default locale and time zone, as the Calendar does, so the labels match the
        // computed days.
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日");

        // This steps back to the Monday of the same week whatever the Calendar's first day is.
        // Sunday (1) steps back (1+5)%7 = 6 days, Monday (2) steps back 0, and Saturday (7) steps
        // back 5.
        cal.add(Calendar.DATE, -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        // Clearing the time fields makes the stored begin the first millisecond of that Monday.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        myWeekDate.setmLong_begin(cal.getTimeInMillis());
        myWeekDate.setmStr_begin(df.format(cal.getTime()));
        // The Sunday ending that week is six days after that Monday.
        cal.add(Calendar.DATE, 6);//设置本周最后一天（周日为一周最后一天）
        // Sets the end to 23:59:59.999 so the range covers all of Sunday.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.MILLISECOND, 999);

        myWeekDate.setmLong_end(cal.getTimeInMillis());
        myWeekDate.setmStr_end(df.format(cal.getTime()));

        return myWeekDate.getmStr_begin() + "-" + myWeekDate.getmStr_end();


    }

    /**
     * Reads "yyyy-MM-dd'T'HH:mm:ss.SSS" as UTC and returns epoch milliseconds. It returns 0 for
     * empty text or text that fails to parse, so callers cannot tell a failure apart from the
     * epoch itself.
     */
    public static long DateTZForLong(String datetime) {
        long result = 0;

        if (!TextUtils.isEmpty(datetime)) {
            try {
                final SimpleDateFormat formatTZ = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                // The text is read as UTC. parse(String) ignores any characters after the
                // milliseconds, such as a trailing zone letter.
                formatTZ.setTimeZone(TimeZone.getTimeZone("GMT+0"));

                final Date TZDate = formatTZ.parse(datetime);
                result = TZDate.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Parses the UTC pattern and reformats the result in the device's default zone as "yyyy-MM-dd
     * HH:mm:ss". On a UTC+8 device, T08:00:00.000 becomes 16:00:00 on the same day. It returns ""
     * on empty or unparsable input.
     */
    public static String DateTZ2Normal(String datetime) {
        String result = "";
        if (TextUtils.isEmpty(datetime)) {
            result = "";
        } else {
            try {
                final SimpleDateFormat formatTZ = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                formatTZ.setTimeZone(TimeZone.getTimeZone("GMT+0"));

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                final Date TZDate = formatTZ.parse(datetime);
                result = format.format(TZDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same UTC-to-local conversion, keeping the output only down to the hour ("yyyy-MM-dd HH").
     */
    public static String DateTZ2NormalForH(String datetime) {
        String result = "";
        if (TextUtils.isEmpty(datetime)) {
            result = "";
        } else {
            try {
                final SimpleDateFormat formatTZ = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                formatTZ.setTimeZone(TimeZone.getTimeZone("GMT+0"));

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");
                final Date TZDate = formatTZ.parse(datetime);
                result = format.format(TZDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Same UTC-to-local conversion, with output down to the minute.
     */
    public static String DateTZ2NormalForM(String datetime) {
        String result = "";
        if (TextUtils.isEmpty(datetime)) {
            result = "";
        } else {
            try {
                final SimpleDateFormat formatTZ = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                formatTZ.setTimeZone(TimeZone.getTimeZone("GMT+0"));

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                final Date TZDate = formatTZ.parse(datetime);
                result = format.format(TZDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same conversion, reduced to a two-digit year and a month, joined by a dot ("yy.MM").
     */
    public static String DateTZ2NormalForHealth(String datetime) {
        String result = "";
        if (TextUtils.isEmpty(datetime)) {
            result = "";
        } else {
            try {
                final SimpleDateFormat formatTZ = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                formatTZ.setTimeZone(TimeZone.getTimeZone("GMT+0"));

                SimpleDateFormat format = new SimpleDateFormat("yy.MM");
                final Date TZDate = formatTZ.parse(datetime);
                result = format.format(TZDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Same conversion, keeping only the local calendar date, so a late-UTC time can fall on the
     * next local day.
     */
    public static String DateTZ2NormalTwo(String datetime) {
        String result = "";
        if (TextUtils.isEmpty(datetime)) {
            result = "";
        } else {
            try {
                final SimpleDateFormat formatTZ = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                formatTZ.setTimeZone(TimeZone.getTimeZone("GMT+0"));

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                final Date TZDate = formatTZ.parse(datetime);
                result = format.format(TZDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same conversion, with the date written as "yyyy年MM月dd日".
     */
    public static String DateTZ2NormalThree(String datetime) {
        String result = "";
        if (TextUtils.isEmpty(datetime)) {
            result = "";
        } else {
            try {
                final SimpleDateFormat formatTZ = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                formatTZ.setTimeZone(TimeZone.getTimeZone("GMT+0"));

                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                final Date TZDate = formatTZ.parse(datetime);
                result = format.format(TZDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same conversion, with the date written as "yyyy/MM/dd".
     */
    public static String DateTZ2NormalFour(String datetime) {
        String result = "";
        if (TextUtils.isEmpty(datetime)) {
            result = "";
        } else {
            try {
                final SimpleDateFormat formatTZ = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                formatTZ.setTimeZone(TimeZone.getTimeZone("GMT+0"));

                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                final Date TZDate = formatTZ.parse(datetime);
                result = format.format(TZDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Reads "yyyy-MM-dd HH:mm" as UTC and writes the local year and month. On a device behind UTC,
     * 00:30 on the first of a month in UTC falls in the previous local month.
     */
    public static String getMonth(String datetime) {
        String result = "";
        if (TextUtils.isEmpty(datetime)) {
            result = "";
        } else {
            try {
                final SimpleDateFormat formatTZ = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                formatTZ.setTimeZone(TimeZone.getTimeZone("GMT+0"));

                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
                final Date TZDate = formatTZ.parse(datetime);
                result = format.format(TZDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Formats the current clock in the default zone as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDate() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * type is a SimpleDateFormat pattern. An invalid pattern throws from the constructor and is
     * not caught here.
     */
    public static String getDateForType(long currentTime, String type) {

        SimpleDateFormat formatter = new SimpleDateFormat(type);

        Date curDate = new Date(currentTime);
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Parses time with the pattern, in Locale.CHINA and the default zone, and returns epoch
     * milliseconds. Any parse failure, including a null time, is caught and returns 0. An invalid
     * pattern throws before the try.
     */
    public static long getDateForLong(String time, String type) {
        SimpleDateFormat sdr = new SimpleDateFormat(type,
                Locale.CHINA);
        long lcc_time = 0;
        try {
            Date date = sdr.parse(time);
            lcc_time = date.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return lcc_time;
    }

}
