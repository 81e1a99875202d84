/*
 * Turns timestamps, given as epoch milliseconds or date strings, into short Chinese labels
 * relative to the current time, such as minutes ago, hours ago, yesterday or a formatted date. The
 * string entry points parse through changeDateType or changeDateTypeWithS and then call checkDate,
 * while checkDateForDay and checkDateForActivity count calendar days with daysBetween. Every
 * method reads "now" from Calendar.getInstance or the system clock, so results follow the device
 * clock and default time zone. No state is kept between calls.
 */
package com.obdario.wisdomstudy.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Compares calendar fields: a different year gives the full date, a different month gives
     * month and day, and only an earlier instant in the same month reaches the day checks; a
     * same-month input not before now keeps "刚刚".
     */
    public static String checkDate(long date, boolean isShowMin) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINESE);
        String str = "刚刚";
        Calendar cal_now = Calendar.getInstance();
        Calendar cal_in = Calendar.getInstance();
        cal_in.setTime(new Date(date));

        if (Math.abs(cal_now.get(Calendar.YEAR) - cal_in.get(Calendar.YEAR)) > 0) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINESE);
            str = sdf1.format(cal_in.getTimeInMillis());
        } else if (Math.abs(cal_now.get(Calendar.MONTH) - cal_in.get(Calendar.MONTH)) > 0) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINESE);
            str = sdf1.format(cal_in.getTimeInMillis());
        } else if (cal_in.before(cal_now)) {
            // 将两个年份，月份相同的日期比较 小的 就是之前的日期

            int date_before = Math.abs(cal_now.get(Calendar.DAY_OF_MONTH) - cal_in.get(Calendar.DAY_OF_MONTH));

            // With isShowMin false a same-day input is moved to -1, so it skips the minutes and
            // hours labels and lands in the dated default case.
            if (!isShowMin && date_before == 0) {
                // 只精确到天
                date_before = -1;
            }
            switch (date_before) {
                // Traced with now at 14:30: input 11:10 gives 200 minutes, 3 whole hours, "3小时前";
                // input 14:05 gives 0 hours and 25 minutes, "25分钟前"; a gap under two minutes stays
                // "刚刚".
                case 0:
                    // 相同天 比较时长
                    int hours_before = (int) ((cal_now.getTimeInMillis() - cal_in.getTimeInMillis()) / (60 * 60 * 1000));

                    // 判断 具体时长描述
                    if (hours_before < 1) {
                        // 小于一小时 判断分钟
                        int minute_before = (int) ((cal_now.getTimeInMillis() - cal_in.getTimeInMillis()) / (60 * 1000));
                        // 具体分钟描述
                        if (minute_before <= 1) {
                            str = "刚刚";
                        } else if (minute_before > 1 && minute_before <= 59) {
                            str = minute_before + "分钟前";
                        } else {
                            str = sdf.format(cal_in.getTimeInMillis());
                        }
                    } else {
                        // 大于一小时 直接显示多少小时前
                        str = hours_before + "小时前";
                    }
                    break;

                // The gap is the difference of day-of-month numbers, so 23:50 on the previous day
                // counts as 1 and shows as "昨天23:50".
                case 1:
                    // 昨天
                    str = "昨天" + sdf.format(cal_in.getTimeInMillis());
                    break;

                case 2:
                    // 前天
                    str = "前天" + sdf.format(cal_in.getTimeInMillis());
                    break;

                // A gap of three or more days, or the -1 from day-only mode, shows the date with
                // its time.
                default:
                    // 其余按日期显示
                    if (cal_in.get(Calendar.YEAR) - cal_now.get(Calendar.YEAR) > 0) {
                        sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINESE);
                    } else {
                        sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINESE);
                    }

                    str = sdf.format(cal_in.getTimeInMillis());
                    break;
            }
        }

        return str;
    }
    
    /**
     * Same today, yesterday and day-before labels as checkDate, but the gap comes from
     * daysBetween, so it holds across month and year boundaries; larger gaps read "N天前", e.g.
     * "5天前". Inputs not before now return "刚刚".
     */
    public static String checkDateForDay(long date, boolean isShowMin) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINESE);
        String str = "刚刚";
        Calendar cal_now = Calendar.getInstance();
        Calendar cal_in = Calendar.getInstance();
        cal_in.setTime(new Date(date));
        if (cal_in.before(cal_now)) {
            int date_before = daysBetween(cal_in, cal_now);

            if (!isShowMin && date_before == 0) {
                // 只精确到天
                date_before = -1;
            }
            switch (date_before) {
                case 0:
                    // 相同天 比较时长
                    int hours_before = (int) ((cal_now.getTimeInMillis() - cal_in.getTimeInMillis()) / (60 * 60 * 1000));

                    // 判断 具体时长描述
                    if (hours_before < 1) {
                        // 小于一小时 判断分钟
                        int minute_before = (int) ((cal_now.getTimeInMillis() - cal_in.getTimeInMillis()) / (60 * 1000));
                        // 具体分钟描述
                        if (minute_before <= 1) {
                            str = "刚刚";
                        } else if (minute_before > 1 && minute_before <= 59) {
                            str = minute_before + "分钟前";
                        } else {
                            str = sdf.format(cal_in.getTimeInMillis());
                        }
                    } else {
                        // 大于一小时 直接显示多少小时前
                        str = hours_before + "小时前";
                    }
                    break;
                case 1:
                    // 昨天
                    str = "昨天" + sdf.format(cal_in.getTimeInMillis());
                    break;
                case 2:
                    // 前天
                    str = "前天" + sdf.format(cal_in.getTimeInMillis());
                    break;
                default:
                    str = date_before + "天前";
                    break;
            }
        }
        return str;
    }
    /**
     * Like checkDateForDay without the yesterday labels: any gap of one day or more reads "N天前",
     * so the previous day gives "1天前".
     */
    public static String checkDateForActivity(long date, boolean isShowMin) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINESE);
        String str = "刚刚";
        Calendar cal_now = Calendar.getInstance();
        Calendar cal_in = Calendar.getInstance();
        cal_in.setTime(new Date(date));
        if (cal_in.before(cal_now)) {
            int date_before = daysBetween(cal_in, cal_now);
            if (!isShowMin && date_before == 0) {
                // 只精确到天
                date_before = -1;
            }
            switch (date_before) {
                case 0:
                    // 相同天 比较时长
                    int hours_before = (int) ((cal_now.getTimeInMillis() - cal_in.getTimeInMillis()) / (60 * 60 * 1000));
                    // 判断 具体时长描述
                    if (hours_before < 1) {
                        // 小于一小时 判断分钟
                        int minute_before = (int) ((cal_now.getTimeInMillis() - cal_in.getTimeInMillis()) / (60 * 1000));
                        // 具体分钟描述
                        if (minute_before <= 1) {
                            str = "刚刚";
                        } else if (minute_before > 1 && minute_before <= 59) {
                            str = minute_before + "分钟前";
                        } else {
                            str = sdf.format(cal_in.getTimeInMillis());
                        }
                    } else {
                        // 大于一小时 直接显示多少小时前
                        str = hours_before + "小时前";
                    }
                    break;
                default:
                    str = date_before + "天前";
                    break;
            }
        }
        return str;
    }

    public static String checkDate(String date) {
        String msg = "";
        msg = checkDate(changeDateType(date), true);
        return msg;
    }

    public static String checkDateWithOutMin(String date) {
        String msg = "";
        msg = checkDate(changeDateType(date), false);
        return msg;
    }

    public static String checkDateWithOutMin2(String date) {
        String msg = "";

        if (TextUtils.isEmpty(date)) {
            return msg;
        }

        // Values shorter than 15 characters, such as the 10-character yyyy-MM-dd form, get "
        // 00:00" appended to fit the parser pattern and are labelled without minutes; longer
        // values keep their time.
        if (date.length() < 15) {
            msg = checkDate(changeDateType(date + " 00:00"), false);
        } else {
            msg = checkDate(changeDateType(date), true);
        }
        return msg;
    }

    /**
     * A string containing '-' is parsed as "yyyy-MM-dd HH:mm" in local time, returning 0 after
     * printing the trace if parsing fails. Otherwise it is read as a number, and 11 or fewer
     * characters get "000" appended, so a 10-digit seconds value becomes 13 digits of
     * milliseconds; non-numeric text throws NumberFormatException and null throws
     * NullPointerException.
     */
    private static Long changeDateType(String date) {

        Long times = (long) 0;

        if (date.contains("-")) {

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);

                Date d = sdf.parse(date);
                times = d.getTime();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            if (date.length() <= 11) {
                date = date + "000";
            }
            times = Long.parseLong(date);
        }
        return times;
    }

    // 带有‘－－‘含有秒
    private static Long changeDateTypeWithS(String date) {
        // Same rules as changeDateType, except the dashed form must include seconds.
        Long times = (long) 0;
        if (date.contains("-")) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
                Date d = sdf.parse(date);
                times = d.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            if (date.length() <= 11) {
                date = date + "000";
            }
            times = Long.parseLong(date);
        }
        return times;
    }

    public static String checkDateWithSWithMin(String date) {
        String msg = "";
        // Null or empty input returns an empty string before any parsing.
        if (TextUtils.isEmpty(date)) {
            return msg;
        }

        msg = checkDate(changeDateTypeWithS(date), true);// 精度到日期H:i
        return msg;
    }

    // 同一天内相差超过4小时返回true
    public static boolean checkLocationDate(String date) {
        // Expects epoch milliseconds as a decimal string; anything else makes Long.valueOf throw
        // NumberFormatException.
        boolean msg = false;

        Calendar cal_now = Calendar.getInstance();
        Calendar cal_in = Calendar.getInstance();
        cal_in.setTime(new Date(Long.valueOf(date)));

        if (cal_in.before(cal_now)) {
            int date_before = daysBetween(cal_in, cal_now);

            switch (date_before) {
                case 0:
                    // Compares hour-of-day fields, not elapsed time: 09:59 against now 14:00 gives
                    // 5 and returns true, while 10:00 against 14:59 gives 4 and returns false;
                    // only earlier inputs on the same calendar day can return true.
                    int hours_before = Math.abs(cal_now.get(Calendar.HOUR_OF_DAY) - cal_in.get(Calendar.HOUR_OF_DAY));
                    if (hours_before > 4) {
                        msg = true;
                    }
                    break;
                default:
                    break;
            }
        }

        return msg;

    }

    /**
     * True only when the time lies after now; if dateToStamp cannot parse the string from
     * DateUtil.DateTZ2Normal, the empty stamp counts as 0 and the result is false.
     */
    public static boolean compareTimeWithNow(String time) {
        String t = DateUtil.DateTZ2Normal(time);
        String stamp = dateToStamp(t);
        long stnow = System.currentTimeMillis();
        long tst = TextUtils.isEmpty(stamp) ? 0 : Long.valueOf(stamp);
        return stnow < tst;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default locale and time zone, returning epoch
     * milliseconds as a decimal string, or "" if parsing fails.
     */
    public static String dateToStamp(String s) {
        String res = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(s);
            long ts = date.getTime();
            res = String.valueOf(ts);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Works on clones so the caller's calendars keep their times; both copies are cut back to
     * midnight before subtracting.
     */
    private static int daysBetween(Calendar from, Calendar to) {
        Calendar start = (Calendar) from.clone();
        Calendar end = (Calendar) to.clone();
        Calendar[] cals = {start, end};
        for (Calendar c : cals) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Dividing by 86,400,000 and rounding absorbs 23- or 25-hour days at daylight-saving
        // changes; 23:50 one day to 00:10 the next counts as 1 although only 20 minutes apart.
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / 86400000.0);
    }
}
