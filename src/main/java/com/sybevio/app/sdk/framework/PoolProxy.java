/*
 * Abstract base that each channel implementation extends. PoolSdkHelper writes the listener fields
 * directly before calling the matching method. It sets loginListener before login, payListenter
 * before pay, and exitDialogListener before showExitDialog. It also forwards the activity
 * lifecycle to the abstract hooks. The pool server addresses come from PoolSdkConfig.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.io.IOException;

/**
 * The base of a channel proxy. PoolSdkHelper hands the listeners in and calls the channel through
 * these methods.
 */
public abstract class PoolProxy {

    /**
     * Set in PoolSdkHelper.init before onCreate runs.
     */
    protected PoolSDKCallBackListener callBackListener;
    protected PoolLoginListener loginListener;
    /**
     * Replaced on each PoolSdkHelper.pay call, so only the latest payment's listener is held.
     */
    protected PoolPayListener payListenter;
    protected PoolLogoutListener logoutListener;
    protected PoolExitDialogListener exitDialogListener;
    protected String loginCustomString;
    /**
     * The pool user of the last accepted login; orders are made for it.
     */
    protected String sdkUserId = "";

    protected PoolLoginInfo createLoginInfo() {
        return new PoolLoginInfo();
    }

    /**
     * The pool server's pay check, where owned purchases are verified.
     */
    protected String createPayUrl() throws IOException {
        String url = PoolSdkConfig.getConfigByKey("payCheckUrl");
        // PoolSdkConfig returns "" for an absent key, so a missing setting fails here as an
        // IOException.
        if (url.length() == 0) {
            throw new IOException("payCheckUrl is not configured");
        }
        return url;
    }

    protected String createPayCreateOrderUrl() {
        // Unlike createPayUrl, this returns "" when createOrderUrl is not configured.
        return PoolSdkConfig.getConfigByKey("createOrderUrl");
    }

    public abstract void onCreate(Activity activity);

    public abstract void login(Activity activity, String custom);

    public abstract void pay(Activity activity, PoolPayInfo poolPayInfo);

    public abstract boolean hasChannelCenter(Activity activity);

    public abstract void openChannelCenter(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onRestart(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract boolean hasExitDialog();

    public abstract void showExitDialog(Activity activity);

    public abstract void getChannelParams();

    public abstract boolean hasLogout();

    public abstract void logout(Activity activity);

    public abstract boolean hasSwitchAccount();

    public abstract void switchAccount(Activity activity);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void submitRoleData(Activity activity, PoolRoleInfo poolRoleInfo);
}
