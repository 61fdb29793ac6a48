/*
 * Static on/off logging switch that sends info and error messages to Android's Log under one fixed
 * tag; until setIsShowLog(true) is called, every log call is dropped.
 */
package com.sybevio.app.sdk.framework;

import android.util.Log;

public class PoolSdkLog {

    private static boolean isShowLog = false;

    private static String LOG_TAG = "PoolSDK";

    public static void logInfo(String msg) {
        if (isShowLog)
            Log.i(LOG_TAG, msg);
    }

    public static void logError(String msg) {
        if (isShowLog)
            Log.e(LOG_TAG, msg);
    }

    public static void logError(String msg, Throwable e) {
        if (isShowLog)
            Log.e(LOG_TAG, msg, e);
    }

    public static void setIsShowLog(boolean isShowLog) {
        PoolSdkLog.isShowLog = isShowLog;
    }

}
