/*
 * Stand-in for the MSA OAID SDK: there is no OAID provider on this machine, so every device is
 * unsupported.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    /**
     * The SDK's "device not supported" code.
     */
    static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
