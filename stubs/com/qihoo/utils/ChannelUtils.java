/*
 * Stand-in for the maker's channel reader (not served): this build is packaged for no channel.
 */
package com.qihoo.utils;

import android.content.Context;

public class ChannelUtils {
    public static String getChannel(Context context) {
        return "default";
    }
}
