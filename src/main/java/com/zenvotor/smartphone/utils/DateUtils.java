package com.zenvotor.smartphone.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class DateUtils {
    private static DateUtils instance;

    /**
     * 21st-century constants of the 24 solar terms, from Xiaohan (early January) to Dongzhi.
     */
    private static final double[] TERM_C = {5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1,
            5.52, 21.04, 5.678, 21.37, 7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438,
            7.438, 22.36, 7.18, 21.94};

    public static DateUtils getInstance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }

    /**
     * The 24 solar-term dates of the year as "MMDD", in calendar order (index 2 is the start of
     * spring, early February).
     */
    public List<String> getSolarDate(int year, Context context) {
        List<String> dates = new ArrayList<>();
        int y = year % 100;
        for (int i = 0; i < 24; i++) {
            int month = i / 2 + 1;
            // Xiaohan, Dahan, Lichun and Yushui use the previous year's leap count.
            int leaps = i < 4 ? (y - 1) / 4 : y / 4;
            int day = (int) (y * 0.2422 + TERM_C[i]) - leaps;
            dates.add(CommonUtils.addZero(2, String.valueOf(month)) + CommonUtils.addZero(2, String.valueOf(day)));
        }
        return dates;
    }

    /**
     * Days in the month (1-12) of the year.
     */
    public int monthDays(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
