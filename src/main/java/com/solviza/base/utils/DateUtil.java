/*
 * Static helpers that format epoch milliseconds, given as a long, a Date or a decimal string, into
 * fixed patterns, parse "yyyy-MM-dd HH:mm:ss" text back to milliseconds, and step "yyyy-MM"
 * strings by one month. Every call builds its own SimpleDateFormat, so no state is shared between
 * calls, and the device's default time zone applies except in getYMDW. The string-input formatters
 * go through Long.valueOf, so null or non-numeric text throws NumberFormatException.
 * getYMD(String) is the only one that returns "" for empty input first. The parsing methods catch
 * ParseException and return null or 0.
 */
package com.solviza.base.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

    public static String getStringDate(String format) {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    public static String getDate(String format, String time) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The string must hold epoch milliseconds; the boxed Long is accepted because
        // Format.format takes any Number.
        String times = sdf.format(Long.valueOf(time));

        return times;
    }

    public static String getDate(String format, long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String times = sdf.format(time);

        return times;
    }

    public static String getSimpleDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String times = sdf.format(new Long(Long.valueOf(time)));

        return times;
    }

    public static String getYMD(String time) {
        // This empty check exists only in this overload; the other string-input formatters throw
        // on empty input.
        if (TextUtils.isEmpty(time)) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String times = sdf.format(new Long(Long.valueOf(time)));

        return times;
    }

    public static String getYMD(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String times = sdf.format(time);
        return times;
    }

    public static String getNYR(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String times = sdf.format(new Long(Long.valueOf(time)));

        return times;
    }

    public static String getYMD(Date time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String times = sdf.format(time);

        return times;
    }

    public static String getEYMD(Date time) {
        // Locale.ENGLISH makes MMM produce English abbreviated month names whatever the device
        // language.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM/dd/yyyy", Locale.ENGLISH);
        String times = sdf.format(time);

        return times;
    }

    public static String getYM(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String times = sdf.format(new Long(Long.valueOf(time)));

        return times;
    }

    public static String getNY(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        String times = sdf.format(new Long(Long.valueOf(time)));

        return times;
    }

    public static String getY(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String times = sdf.format(new Long(Long.valueOf(time)));

        return times;
    }

    public static String getYNow() {
        // Turns the current milliseconds into a string only to reuse getY's parsing path.
        return DateUtil.getY("" + System.currentTimeMillis());
    }

    public static String getN(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年");
        String times = sdf.format(new Long(Long.valueOf(time)));

        return times;
    }

    public static String getHMS(String time) {
        // HH is the 24-hour clock, so afternoon hours come out as 12 to 23.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String times = sdf.format(new Long(Long.valueOf(time)));

        return times;
    }

    public static String getHM(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String times = sdf.format(Long.valueOf(time));

        return times;
    }

    public static String getSimpleTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String times = sdf.format(new Long(Long.valueOf(time)));

        return times;
    }

    // 将字符串转为时间戳
    public static String getTimestampFromDate(String user_time) {
        // Uses the default lenient parser and returns the milliseconds as a decimal string, or
        // null when the text does not match the pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            String str = "" + l;
            return str;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 将字符串转为时间毫秒数
    public static long getTimeMillisFromDate(String user_time) {
        // Returns 0 on a parse failure, which callers cannot tell apart from the epoch instant
        // itself.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            return l;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 将字符串转为时间毫秒数
    public static long getTimeMillisFromDate(String format, String user_time) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            return l;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String matchTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting and reparsing "now" truncates it to whole seconds, the same precision as the
        // parsed input.
        String tempTime = sdf.format(new Date());
        Log.i("time", tempTime);
        long days = 0;
        long hours = 0;
        long mins = 0;
        long secs = 0;
        Date d1;
        try {
            d1 = sdf.parse(tempTime);
            // The difference is split into whole days, hours, minutes and seconds. The input is
            // returned unchanged if it is at least one day old, as "N小时以前" if it is at least one
            // hour old, and as "N分钟以前" if it is at least one minute old. Otherwise, including
            // future times with a negative difference or a parse failure, null is returned. For
            // example, a difference of 7,500,000 ms gives days 0 and hours 2, so the result is
            // "2小时以前".
            Date d2 = sdf.parse(time);
            //毫秒ms
            long diff = d1.getTime() - d2.getTime();

            // 1000*60*60*24 is 86,400,000, which fits in int; dividing the long difference keeps
            // the result long.
            days = diff / (1000 * 60 * 60 * 24);

            // Total hours minus those already counted in days, so hours stays within 0 to 23 for
            // positive differences.
            hours = (diff / (1000 * 60 * 60) - days * 24);

            mins = (diff / (1000 * 60) - days * 24 * 60 - hours * 60);

            secs = (diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - mins * 60);

            Log.i("time", days + "天" + hours + "小时" + mins + "分" + secs + "秒");
            if (days > 0)
                return time;

            if (hours > 0)
                return hours + "小时以前";

            if (mins > 0)
                return mins + "分钟以前";

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取格式化时间
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static String formatDateYMD(int year, int month, int day) {
        // The month argument is zero-based, as with Calendar.MONTH, hence the +1;
        // formatDateYMD(year, 0, 5) gives "year-01-05".
        String date = year + "-" + addZero("" + (month + 1)) + "-" + addZero("" + day);
        return date;
    }

    /**
     * 补0操作
     *
     * @param date
     * @return
     */
    public static String addZero(String date) {
        // Pads only one-character strings: "7" becomes "07", while "12" and "" are returned
        // unchanged.
        if (date.length() == 1) {
            date = "0" + date;
        }
        return date;
    }

    /**
     * 格式化时分秒
     *
     * @param s
     * @return
     */
    public static String formatHMS(int s) {
        // Zero components are left out, e.g. 3725 gives hour 1, minute 125/60=2, second 5, so
        // "1时2分5秒", and 3600 gives just "1时".
        if (s == 0) return "0秒";

        int hour = s / (3600);
        int minute = s % 3600 / 60;
        int second = s % 60;
        return (hour > 0 ? hour + "时" : "") + (minute > 0 ? minute + "分" : "") + (second > 0 ? second + "秒" : "");
    }

    public static String getYMDW() {
        Calendar c = Calendar.getInstance();
        //创建一个TimeZone对象，获取GMT+8的时间
        TimeZone gmt8TimeZone = TimeZone.getTimeZone("GMT+8:00");
        //设置时区
        c.setTimeZone(gmt8TimeZone);

        String year = String.valueOf(c.get(Calendar.YEAR));
        String month = String.valueOf(c.get(Calendar.MONTH) + 1);//获取月份，0表示1月份
        String day = String.valueOf(c.get(Calendar.DATE));//获取当前天数
        String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));//获取星期，1表示周日
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }

        return year + "/" + month + "/" + day + " 周" + mWay;
    }

    public static String addOneMonth(String var) {
        // Splits on '-' and uses only the first two fields, so a "yyyy-MM-dd" input also works but
        // loses the day; month 12 rolls to 01 of the next year.
        String[] vars = var.split("-");
        int year = Integer.valueOf(vars[0]);
        int month = Integer.valueOf(vars[1]);
        ++month;
        if (month == 13) {
            month = 1;
            ++year;
        }
        return year + "-" + addZero("" + month);
    }

    public static String minusOneMonth(String var) {
        String[] vars = var.split("-");
        int year = Integer.valueOf(vars[0]);
        int month = Integer.valueOf(vars[1]);
        // Mirror of addOneMonth: month 01 rolls back to 12 of the previous year; the month is
        // zero-padded, the year is not.
        --month;
        if (month == 0) {
            month = 12;
            --year;
        }
        return year + "-" + addZero("" + month);
    }
}
