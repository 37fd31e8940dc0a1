/*
 * Holds a single shared static string; being non-final, any caller can reassign it.
 */
package com.solnovio.discover.util;

public class DiscoverContantUtil {

    // 点击方式
    public static String mEventType = "探索";

}
