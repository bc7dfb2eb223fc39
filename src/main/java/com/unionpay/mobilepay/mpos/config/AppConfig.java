/*
 * Holds four mutable static settings shared across the process, with no synchronization or
 * validation.
 */
package com.unionpay.mobilepay.mpos.config;

public class AppConfig {

    public static boolean enabled = false;

    public static long longDelay = 600000;

    public static String label = "";

    public static long shortDelay = 5000;
}
