/*
 * Finds resources by name at runtime in the app's own package through Resources.getIdentifier,
 * with one method per type: string, drawable, style, anim, layout and id. getIdentifier returns 0
 * when nothing matches. Each id method then logs the name and returns that 0, and
 * getResourceString logs and returns an empty string instead of text. Callers therefore receive 0
 * or "" rather than an exception, and must check for them where a missing resource matters.
 */
package com.zalrilin.qile.util;

import android.content.Context;

public class GetResource {
    private static final String TAG = "GetResource";

    public static int getResourceStringID(Context context, String str) {
        // Only 0 marks a missing resource here; the check also covers any negative value.
        int resource = context.getResources().getIdentifier(str, "string", context.getPackageName());
        if(resource <= 0) {
            LogUtil.i(TAG, "getResourceStringID找不到资源id : 资源名 = " + str);
        }

        return resource;
    }

    public static String getResourceString(Context context, String str) {
        // Starts as "" so a missing name yields empty text; the text is read only after a valid id
        // is found.
        String result = "";
        int resource = context.getResources().getIdentifier(str, "string", context.getPackageName());
        if(resource > 0) {
            result = context.getResources().getString(resource);
        } else {
            LogUtil.i(TAG, "getResourceString找不到资源id : 资源名 = " + str);
        }

        return result;
    }


    public static int getResourceDrawableID(Context context, String str) {
        int resource = context.getResources().getIdentifier(str, "drawable", context.getPackageName());
        if(resource <= 0) {
            LogUtil.i(TAG, "getResourceDrawableID找不到资源id : 资源名 = " + str);
        }

        return resource;
    }

    public static int getResourceStyleID(Context context, String str) {
        int resource = context.getResources().getIdentifier(str, "style", context.getPackageName());
        if(resource <= 0) {
            LogUtil.i(TAG, "getResourceStyleID找不到资源id : 资源名 = " + str);
        }

        return resource;
    }

    public static int getResourceAnimID(Context context, String str) {
        int resource = context.getResources().getIdentifier(str, "anim", context.getPackageName());
        if(resource <= 0) {
            LogUtil.i(TAG, "getResourceAnimID找不到资源id : 资源名 = " + str);
        }

        return resource;
    }

    public static int getResourceLayoutID(Context context, String str) {
        int resource = context.getResources().getIdentifier(str, "layout", context.getPackageName());
        if(resource <= 0) {
            LogUtil.i(TAG, "getResourceLayoutID找不到资源id : 资源名 = " + str);
        }

        return resource;
    }


    public static int getResourceID(Context context, String str) {
        int resource = context.getResources().getIdentifier(str, "id", context.getPackageName());
        if(resource <= 0) {
            LogUtil.i(TAG, "getResourceID找不到资源id : 资源名 = " + str);
        }

        return resource;
    }

}
