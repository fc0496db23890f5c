/*
 * Stand-in for the plugin framework's IHostBinderFetcher (the maker's code, not served): what the
 * framework asks for the binder that the host serves under a module name.
 */
package com.qihoo360.replugin;

import android.os.IBinder;

public interface IHostBinderFetcher {
    IBinder query(String module);
}
