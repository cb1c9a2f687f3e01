/*
 * Date helpers built on SimpleDateFormat and Calendar, using the default locale and time zone.
 * Each call creates a new formatter. The millisecond and current-date formatters return null on a
 * bad pattern, while formatDate(Date, String) lets the exception through. getDayDiff counts
 * calendar days between two instants using day-of-year.
 */
package com.mirera.shop4sclient.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

    public static Date parseDate(String date, String format){
        // Returns null when the text cannot be parsed; the default time zone fixes the resulting
        // instant.
        Date dateFormated = null;
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            dateFormated = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateFormated;
    }

    public static String formatDate(long long_date, String pattern){
        String dateString = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            // The millisecond value is boxed to a Long, which SimpleDateFormat formats as epoch
            // milliseconds.
            dateString = dateFormat.format(long_date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     *
     * @param date format 为需要的日期格式，例如：yyyy-MM-dd， yyyy年MM月dd日，yyyy.MM.dd
     */
    public static String formatDate(Date date,String format){
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return  dateFormat.format(date);
    }

    public static String getCurrentDate(String patten) {
        Logger.logClassDebug(DateUtils.class, "getCurrentDate:" + patten);
        Date currentDate = new GregorianCalendar().getTime();
        SimpleDateFormat dateFormat = null;
        String dateString = null;
        try {
            dateFormat = new SimpleDateFormat(patten, Locale.getDefault());
            dateString = dateFormat.format(currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 功能:获得时间差
     */
    public static int getDayDiff(long from, long to) {
        // Returns from minus to in calendar days, counting day boundaries rather than 24-hour
        // spans, so the result is positive when from is later. Example: from day 33 of 2016 to day
        // 355 of 2015 gives 33 - 355 = -322, and the loop then adds the 365 days of 2015 for 43.
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTimeInMillis(from);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTimeInMillis(to);

        int newYear = fromCalendar.get(Calendar.YEAR);
        int oldYear = toCalendar.get(Calendar.YEAR);

        int newDay = fromCalendar.get(Calendar.DAY_OF_YEAR);
        int oldDay = toCalendar.get(Calendar.DAY_OF_YEAR);

        int diff;
        if (newYear - oldYear > 0) {
            diff = newDay - oldDay; // 比如2016-2015 = 1年 (365 - 10 + 33)
            while (toCalendar.get(Calendar.YEAR) < newYear) {
                diff += toCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                toCalendar.add(Calendar.YEAR, 1);
            }
        } else if (newYear - oldYear < 0) {
            // When from is in an earlier year, each year from there up to to's year subtracts its
            // own length, which accounts for leap years. Example: from day 300 of 2014 to day 10
            // of 2015 gives 290 - 365 = -75.
            diff = newDay - oldDay; // 比如 2014-2015  = -1年 (12 - 365)
            while (fromCalendar.get(Calendar.YEAR) < oldYear) {
                diff -= fromCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                fromCalendar.add(Calendar.YEAR, 1);
            }
        } else {
            diff = newDay - oldDay; // 同年
        }
        return diff;
    }

    public static int getCurrentYear(){
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR);
    }
}
