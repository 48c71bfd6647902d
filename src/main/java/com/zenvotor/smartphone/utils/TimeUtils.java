/*
 * Date helpers: counting days between two formatted time strings or two Dates, and turning a
 * comma-separated list of weekday numbers 1 to 7 into a Chinese label. covertTimeStr fills a
 * shared static weekday map on its first use. The day-count methods don't use that map.
 */
package com.zenvotor.smartphone.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TimeUtils {
    /**
     * Maps "1" to "7" to a weekday character, Monday first. It stays empty until covertTimeStr
     * first runs.
     */
    private static Map<String, String> weekDayMap = new HashMap<String, String>();
    /**
     * 计算日期之间的天数
     */
    public static long dateDiff(String startTime, String endTime,
                                String format) {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(format);
        // Both strings are parsed with the same pattern. The hour, minute and second values below
        // are only printed and never change the result.
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nh = 1000 * 60 * 60;// 一小时的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        long ns = 1000;// 一秒钟的毫秒数
        long diff;
        long day;
        try {
            // 获得两个时间的毫秒时间差异
            diff = sd.parse(endTime).getTime()
                    - sd.parse(startTime).getTime();
            // Long division truncates toward zero: 36 hours gives 1, 23 hours gives 0, and minus
            // 23 hours also gives 0.
            day = diff / nd;// 计算差多少天
            long hour = diff % nd / nh;// 计算差多少小时
            long min = diff % nd % nh / nm;// 计算差多少分钟
            long sec = diff % nd % nh % nm / ns;// 计算差多少秒
            // 输出结果
            System.out.println("时间相差：" + day + "天" + hour + "小时" + min
                    + "分钟" + sec + "秒。");
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        // Clamps the day count. A gap of one or more whole days returns the count. Anything within
        // a day either way returns 1, for example minus 23 hours. A full day or more backwards
        // returns 0, for example minus 25 hours gives -1 and then 0.
        if (day >= 1) {
            return day;
        } else if (day == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 相差的天数
     */
    public static int getGapCount(Date startDate, Date endDate) {
        // Both dates are moved to local midnight first, so only the calendar date counts: 23:00 to
        // 01:00 the next day gives 1.
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        // Divides by 86,400,000 ms and truncates. The result is negative when endDate falls on an
        // earlier day.
        return (int) ((toCalendar.getTime().getTime() - fromCalendar.getTime()
                .getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * 将时间d转换成周几显示
     */
    public static String covertTimeStr(String singtime) {
        String singTimeStr = "";
        try {

            // Filled only on the first call, then reused by later calls.
            if (weekDayMap.isEmpty()) {
                weekDayMap.put("1", "一");
                weekDayMap.put("2", "二");
                weekDayMap.put("3", "三");
                weekDayMap.put("4", "四");
                weekDayMap.put("5", "五");
                weekDayMap.put("6", "六");
                weekDayMap.put("7", "日");
            }

            // Only exact strings match these labels. "1,2,3,4,5" becomes 工作日, while "5,1,2,3,4" or
            // a list with spaces falls through to the per-day branch.
            if ("1,2,3,4,5".equals(singtime)) {
                singTimeStr = "工作日";

            } else if ("6,7".equals(singtime)) {
                singTimeStr = "周末";

            } else if ("1,2,3,4,5,6,7".equals(singtime)) {
                singTimeStr = "每天";

            } else {
                String days = "";
                String[] daysArray = singtime.split(",");
                // One day gives 周 plus its character, so "3" becomes 周三. Several days are joined
                // with "/" and the leading slash is cut off, so "1,3" becomes 一/三. A number
                // missing from the map appears as the text null.
                if (daysArray.length == 1) {
                    days = "周" + weekDayMap.get(daysArray[0]);

                } else {
                    for (int i = 0; i < daysArray.length; i++) {
                        String cday = weekDayMap.get(daysArray[i]);
                        days += "/" + cday;
                    }
                    if (!TextUtils.isEmpty(days)) {
                        days = days.substring(1);
                    }
                }
                singTimeStr = days;
            }

        } catch (Exception e) {
            // A null singtime throws on split, which is caught here, so the method returns the
            // empty string.
            e.printStackTrace();
        }
        return singTimeStr;
    }
}
