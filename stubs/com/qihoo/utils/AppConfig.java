/*
 * Stand-in for the maker's app configuration holder (not served): the values the app sets.
 */
package com.qihoo.utils;

public class AppConfig {
    public static boolean DEBUG_MODE;
    public static String APP_PACKAGE;
    public static String BUILD_TYPE;
    public static String APP_NAME;
    public static int APP_ID;
    public static String VERSION_NAME;
}
