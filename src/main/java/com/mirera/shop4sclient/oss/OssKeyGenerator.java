/*
 * Builds object keys for uploads from a folder prefix, the current local date and a random suffix
 * from RandomUtils, ending in .jpg. The date is taken from the system clock on each call, so keys
 * made on different days land in different date folders.
 */
package com.mirera.shop4sclient.oss;

import com.mirera.shop4sclient.util.DateUtils;
import com.mirera.shop4sclient.util.RandomUtils;

public class OssKeyGenerator {

    public static String picPrefix(){
        return "picc/";
    }

    private static String formatDate(String formatString) {
        return DateUtils.formatDate(System.currentTimeMillis(), formatString);
    }

    /**
     * The result looks like order/yyMMdd/ followed by 20 random characters; newOrderKey appends
     * .jpg.
     */
    private static StringBuffer buildOrderKeyBuffer() {
        return new StringBuffer()
                .append("order/")
                .append(formatDate("yyMMdd"))
                .append("/")
                .append(randomString(20));
    }

    public static String newOrderKey() {
        return buildOrderKeyBuffer().append(".jpg").toString();
    }

    private static StringBuffer buildOrderInfoPrefix(String orderId) {
        return new StringBuffer()
                .append("orderInfo/")
                .append(formatDate("yyMMdd"))
                .append("/")
                .append(orderId)
                .append("/");
    }

    /**
     * Produces orderInfo/yyMMdd/orderId/pictureType_ followed by 8 random characters and .jpg.
     * orderId and pictureType are inserted unchanged, so any slash in them adds folder levels.
     */
    public static String orderInfoKey(String orderId, String pictureType) {
        return buildOrderInfoPrefix(orderId)
                .append(pictureType)
                .append("_")
                .append(randomString(8))
                .append(".jpg")
                .toString();
    }

    public static String licenseKey(String plateNumber) {
        return new StringBuffer()
                .append("license/")
                .append(formatDate("yyMMdd"))
                .append("/")
                .append(plateNumber)
                .append("_")
                .append(randomString(20))
                .append(".jpg")
                .toString();
    }

    /**
     * No slash separates the 14-digit yyyyMMddHHmmss timestamp from the 5 random characters, which
     * gives shop4s/ plus 19 characters plus .jpg.
     */
    public static String shop4sKey() {
        return new StringBuffer()
                .append("shop4s/")
                .append(formatDate("yyyyMMddHHmmss"))
                .append(randomString(5))
                .append(".jpg")
                .toString();
    }

    public static String lossKey() {
        return new StringBuffer()
                .append("loss/")
                .append(formatDate("yyMMdd"))
                .append("/")
                .append(randomString(20))
                .append(".jpg")
                .toString();
    }

    public static String dotKey() {
        return new StringBuffer()
                .append("dot/")
                .append(formatDate("yyMMdd"))
                .append("/")
                .append(randomString(20))
                .append(".jpg")
                .toString();
    }

    public static String randomString(int count) {
        return RandomUtils.randomString(count);
    }
}
