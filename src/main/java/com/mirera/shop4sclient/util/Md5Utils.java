/*
 * Computes the MD5 digest of a string's bytes in the platform default charset and renders it as 32
 * lowercase hex characters.
 */
package com.mirera.shop4sclient.util;

import java.security.MessageDigest;

public class Md5Utils {

    private static final String hexDigits[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String md5(String origin){
        String resultStr = null;
        try {
            resultStr = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] results = md.digest(resultStr.getBytes());
            resultStr = toHexString(results);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultStr.toLowerCase();
    }

    private static String toHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHex(b[i]));
        }
        return resultSb.toString();
    }

    private static String byteToHex(byte b) {
        int n = b;
        // Java bytes are signed, so negatives are shifted into 0..255 first: byte -1 becomes 255
        // and renders as ff, while 10 renders as 0a, always two characters.
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }
}
