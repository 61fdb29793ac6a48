/*
 * Receives the login outcome: the checked PoolLoginInfo, or an error message.
 */
package com.sybevio.app.sdk.framework;

public interface PoolLoginListener {
    void onLoginSuccess(PoolLoginInfo info);

    void onLoginFailed(String errorMsg);
}
