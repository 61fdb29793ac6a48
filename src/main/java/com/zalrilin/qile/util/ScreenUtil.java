/*
 * Copies the default display's pixel size once, when the instance is built. Each getInstance call
 * takes a new snapshot, so after a rotation the caller needs a new instance.
 */
package com.zalrilin.qile.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtil {

    private final DisplayMetrics metrics = new DisplayMetrics();

    private ScreenUtil(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public static ScreenUtil getInstance(Activity activity) {
        return new ScreenUtil(activity);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }
}
