package com.sybevio.app.sdk.application;

import android.app.Application;

import com.sybevio.app.sdk.framework.PoolSdkConfig;

/**
 * The framework's Application: loads its config before any channel code runs.
 */
public class PoolSDKApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PoolSdkConfig.loadConfig(this);
    }
}
