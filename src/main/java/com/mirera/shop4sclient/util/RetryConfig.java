/*
 * Process-wide retry settings in static fields, both 0 until assigned.
 */
package com.mirera.shop4sclient.util;

public class RetryConfig {
    public static int retryCount;
    public static int retryDelay;
}
