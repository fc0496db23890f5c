/*
 * Stand-in for the maker's Holmes SDK configuration (not served).
 */
package com.qihoo.antispam.holmes.config;

public class HolmesConfig {
    public boolean mDebugMode;
    public String mAppkey;
    public String mChannel;
}
