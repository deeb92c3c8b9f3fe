/*
 * Stand-in for xUtils' LogUtils, which no registry here serves: writes to android.util.Log.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void d(String content) {
        Log.d("LogUtils", String.valueOf(content));
    }
}
