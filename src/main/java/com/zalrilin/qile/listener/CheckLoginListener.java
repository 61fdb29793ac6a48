/*
 * Callback for a login check: success carries the open id, link key, timestamp and raw data, while
 * an error carries a code and message.
 */
package com.zalrilin.qile.listener;

public interface CheckLoginListener {

    void checkLoginSuccess(int code, String msg, String sdkOpenId, String linkKey, String timeStamp, String data);

    void checkLoginError(int code, String msg, String data);
}
