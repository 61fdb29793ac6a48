/*
 * A thin wrapper over android.util.Log. Every level method drops its message when the static DEBUG
 * flag is false. DEBUG starts as true, so logging stays on until debug(false) is called, and the
 * setting applies to the whole process.
 */
package com.zalrilin.qile.util;

import android.util.Log;

public class LogUtil {
    public static boolean DEBUG = true;

    public static void debug(boolean exist){
        DEBUG = exist;
    }

    public static void i(String tag, String msg) {
        if(DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if(DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if(DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if(DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if(DEBUG) {
            Log.w(tag, msg);
        }
    }

}
