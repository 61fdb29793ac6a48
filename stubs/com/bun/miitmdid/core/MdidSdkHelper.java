/*
 * Stand-in for the MSA OAID SDK: there is no OAID provider on this machine, so every device is
 * unsupported.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    /**
     * Not 0: the device has no OAID provider.
     */
    static final int NO_PROVIDER = 1;

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return NO_PROVIDER;
    }
}
