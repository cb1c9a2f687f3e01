/*
 * Builds random strings by drawing each character independently from a fixed pool with one shared
 * java.util.Random.
 */
package com.mirera.shop4sclient.util;

import java.util.Random;

public class RandomUtils {
    /**
     * Created once at class load and reused by every call.
     */
    private static Random random = new Random();
    private static String ALPHANUMERIC_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static String LOWERCASE_CHARS = "abcdefghijklmnopqrstuvwxyz";

    public static String randomString(int length){
        StringBuilder builder = new StringBuilder();

        // A zero or negative length yields an empty string.
        for(int i=0;i<length;i++){
            int randomIndex = random.nextInt(ALPHANUMERIC_CHARS.length());
            char randomChar = ALPHANUMERIC_CHARS.charAt(randomIndex);
            builder.append(randomChar);
        }

        return builder.toString();
    }
}
