/*
 * Stand-in for the maker's report client (not served): plugins hand their stat events to the
 * listener that the host sets.
 */
package com.qihoo360.mobilesafe.report;

import java.util.Map;

public class ReportClient {
    public static NewsStatListener iNewsStat;

    public interface NewsStatListener {
        void onEvent(String event, Map<String, String> map);
    }
}
