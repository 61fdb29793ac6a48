/*
 * Stand-in for the Facebook SDK's entry point (the sign-in and ad SDK is not rebuilt here).
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static boolean initialized;

    public static void sdkInitialize(Context context) {
        initialized = true;
        System.out.println("[facebook] sdkInitialize " + context.getPackageName());
    }
}
