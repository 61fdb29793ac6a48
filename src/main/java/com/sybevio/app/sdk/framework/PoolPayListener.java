/*
 * Receives the channel's payment result: a result string, or a code with a message.
 */
package com.sybevio.app.sdk.framework;

public interface PoolPayListener {
    void onPaySuccess(String result);

    void onPayFailed(String code, String errorMsg);
}
