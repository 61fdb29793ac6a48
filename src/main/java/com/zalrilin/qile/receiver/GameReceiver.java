/*
 * Starts the push service for any broadcast whose action is non-null, booting or not, using the
 * application context. The context of the latest broadcast is also kept in a static field.
 */
package com.zalrilin.qile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrilin.qile.service.GamePushService;
import com.zalrilin.qile.util.LogUtil;

/**
 * 消息接收器
 */

public class GameReceiver extends BroadcastReceiver {

    private static final String TAG = "GameReceiver";
    /**
     * Overwritten on every onReceive, so it holds the context of the most recent broadcast, and is
     * null before the first one.
     */
    public static Context mContext;
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        LogUtil.i(TAG,"onReceive接收到广播 : " + intent.getAction());
        if (intent != null && intent.getAction() != null) {
            // Both branches make the same call, so the action only decides whether the service
            // starts at all.
            if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                GamePushService.startPushService(mContext.getApplicationContext());
            } else {
                GamePushService.startPushService(mContext.getApplicationContext());
            }
        }
    }
}
