/*
 * Stand-in for the maker's safe-mode check (not served): safe mode lasts until SAFE_MODE is set
 * false, which the app does when the user agrees.
 */
package com.qihoo.utils;

public class SafeModeChecker {
    public static boolean isSafeMode() {
        return PreferenceUtils.getBoolean("SAFE_MODE", true);
    }
}
