/*
 * Told when the splash view has finished; init then creates the channel proxy.
 */
package com.sybevio.app.sdk.framework;

public interface PoolSplashListener {
    void onFinish();
}
