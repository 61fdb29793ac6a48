/*
 * Callback pair that reports only whether an account bind succeeded or failed.
 */
package com.zalrilin.qile.listener;

public interface AccountBindListener {
    void accountBindSuccess();
    void accountBindFail();
}
