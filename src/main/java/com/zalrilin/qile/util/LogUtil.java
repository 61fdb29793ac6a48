package com.zalrilin.qile.util;

import android.util.Log;

public class LogUtil {
    public static boolean DEBUG = true;

    public static void debug(boolean exist){
        DEBUG = exist;
    }

    public static void i(String log1, String log2) {
        if(DEBUG) {
            Log.i(log1, log2);
        }
    }

    public static void e(String log1, String log2) {
        if(DEBUG) {
            Log.e(log1, log2);
        }
    }

    public static void d(String log1, String log2) {
        if(DEBUG) {
            Log.d(log1, log2);
        }
    }

    public static void v(String log1, String log2) {
        if(DEBUG) {
            Log.v(log1, log2);
        }
    }

    public static void w(String log1, String log2) {
        if(DEBUG) {
            Log.w(log1, log2);
        }
    }

}
