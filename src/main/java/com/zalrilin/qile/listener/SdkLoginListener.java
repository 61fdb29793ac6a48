/*
 * Callback with no arguments that reports whether the channel SDK login succeeded or failed.
 */
package com.zalrilin.qile.listener;

//登录渠道SDK
public interface SdkLoginListener {
    void sdkLoginSuccess();
    void sdkLoginError();

}
