/*
 * Stand-in for the maker's file utilities (not served).
 */
package com.qihoo.utils;

import java.io.File;

public class FileUtils {
    public static boolean delete(File file) {
        return file.delete();
    }
}
