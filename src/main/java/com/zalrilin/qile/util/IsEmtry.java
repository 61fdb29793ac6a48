package com.zalrilin.qile.util;

public class IsEmtry {

    /**
     * True for null and for "".
     */
    public static boolean isEmtry(String str) {
        return str == null || str.length() == 0;
    }
}
