package com.mirera.shop4sclient.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {
    /**
     *
     * @param date format 为需要的日期格式，例如：yyyy-MM-dd， yyyy年MM月dd日，yyyy.MM.dd
     */
    public static String formatDate(Date date,String format){
        // A new formatter on every call, so no SimpleDateFormat instance is shared between
        // threads. Month and day names follow the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return  dateFormat.format(date);
    }
}
