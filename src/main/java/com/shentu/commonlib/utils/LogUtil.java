/*
 * Logs at debug level under one fixed tag, so all of this code's messages can be filtered
 * together.
 */
package com.shentu.commonlib.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "shentu";

    public static void print(String msg) {
        Log.d(TAG, msg);
    }
}
