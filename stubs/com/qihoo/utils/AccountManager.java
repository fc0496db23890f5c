/*
 * Sign-in stand-in for the maker's account service (not served): nobody is logged in unless a
 * test says so.
 */
package com.qihoo.utils;

public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private boolean loggedIn;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** For tests only. */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
