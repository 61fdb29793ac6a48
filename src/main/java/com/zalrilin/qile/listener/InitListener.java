package com.zalrilin.qile.listener;

/**
 * The SDK reports the end of its initialisation.
 */
public interface InitListener {
    void initSuccess();

    void initFail();
}
