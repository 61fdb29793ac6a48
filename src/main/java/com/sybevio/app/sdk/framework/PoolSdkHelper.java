/*
 * Static facade the game calls. init shows the splash, then takes the channel proxy from
 * PoolProxyChannel, wires in the callback and logout listeners, and runs its onCreate. Most other
 * calls set a listener on the proxy and forward to it, using the activity saved by init. login
 * wraps the game's listener so an accepted check also stores the pool user id and the real-name
 * flag. submitRoleData and paymentSuccess post to the pool server with that user id. login, pay,
 * logout, switchAccount, hasLogout, hasSwitchAccount, showExitDialog, submitRoleData and
 * paymentSuccess read proxy directly, so they need init's splash to have finished.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.appsflyer.AppsFlyerLib;
import com.squareup.okhttp.Request;
import com.sybevio.app.sdk.PoolProxyChannel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The game's entry to the pool framework: it starts the channel proxy and hands the game's calls
 * and listeners on to it.
 */
public class PoolSdkHelper {

    /**
     * Set by the channel proxy once its onCreate has run.
     */
    public static boolean hasInit = false;

    /**
     * Saved by init; used for the channel id and for every forwarded call that is not given an
     * activity of its own.
     */
    private static Activity mActivity;
    private static PoolProxy proxy;
    /**
     * Holds a logout callback set before the proxy exists, so init can still hand it over.
     */
    private static PoolLogoutListener logoutListener;
    /**
     * Set only by an accepted login; false until then.
     */
    private static boolean realName;

    /**
     * Shows the splash images, then creates the channel proxy, which answers the callback (11 on
     * success).
     */
    public static void init(final Activity activity, final PoolSDKCallBackListener callBackListener) {
        mActivity = activity;
        // The proxy is created only when the splash finishes, so proxy stays null until then.
        new PoolSplashView().showSplashView(activity, new PoolSplashListener() {
            @Override
            public void onFinish() {
                // Listeners are written before onCreate so the proxy can report through them from
                // its first call.
                proxy = PoolProxyChannel.getInstance();
                proxy.callBackListener = callBackListener;
                proxy.logoutListener = logoutListener;
                proxy.onCreate(activity);
            }
        });
    }

    public static void setLogoutCallback(PoolLogoutListener listener) {
        logoutListener = listener;
        // Also updates a proxy that already exists, so the callback can be set before or after
        // init.
        if (proxy != null) {
            proxy.logoutListener = listener;
        }
    }

    /**
     * The channel code from the manifest, "" when it has none.
     */
    public static String getGameChannelId() {
        // Returns "" before init has stored an activity, so a request built that early carries an
        // empty channel.
        String channel = mActivity == null ? null : PoolUtils.getChannel(mActivity);
        return channel == null ? "" : channel;
    }

    public static void login(String custom, final PoolLoginListener listener) {
        // A new wrapper on each call replaces any earlier loginListener, so only the latest
        // login's listener is told.
        proxy.loginListener = new PoolLoginListener() {
            @Override
            public void onLoginSuccess(PoolLoginInfo info) {
                // Stored before the game's listener runs, so role or order posts made inside
                // onLoginSuccess already carry the new user id. A failed login keeps the previous
                // user id and flag.
                proxy.sdkUserId = info.getSdkUserId();
                realName = info.isRealName();
                listener.onLoginSuccess(info);
            }

            @Override
            public void onLoginFailed(String errorMsg) {
                listener.onLoginFailed(errorMsg);
            }
        };
        proxy.login(mActivity, custom);
    }

    /**
     * Whether the last accepted login is real-name verified, as the login check answered.
     */
    public static boolean verifyRealName(Activity activity) {
        // Returns the flag stored by the last accepted login, false before any.
        return realName;
    }

    public static boolean hasLogout() {
        return proxy.hasLogout();
    }

    public static void logout(Activity activity) {
        proxy.logout(activity);
    }

    public static boolean hasSwitchAccount() {
        return proxy.hasSwitchAccount();
    }

    public static void switchAccount(Activity activity) {
        proxy.switchAccount(activity);
    }

    public static boolean hasExitDialog() {
        // The only non-lifecycle query that checks proxy, so it gives false before the splash
        // ends.
        return proxy != null && proxy.hasExitDialog();
    }

    public static void showExitDialog(PoolExitDialogListener listener) {
        proxy.exitDialogListener = listener;
        proxy.showExitDialog(mActivity);
    }

    public static void pay(PoolPayInfo info, PoolPayListener listener) {
        proxy.payListenter = listener;
        proxy.pay(mActivity, info);
    }

    public static void submitRoleData(PoolRoleInfo info, PoolRoleListener listener) {
        PoolSdkLog.logInfo("submitRoleData callType:" + info.getCallType());
        // The channel gets the role data first, then the pool server; a JSON error stops only the
        // pool post.
        proxy.submitRoleData(mActivity, info);
        try {
            postToPool("roleDataUrl", info.toJson(), listener);
        } catch (JSONException e) {
            PoolSdkLog.logError("submitRoleData error", e);
        }
    }

    /**
     * The game has delivered the goods of these pool orders (comma-separated ids).
     */
    public static void paymentSuccess(Activity activity, String orderIds) {
        PoolSdkLog.logInfo("paymentSuccess orderIds:" + orderIds);
        try {
            // No listener is passed, so the answer only goes to the log.
            postToPool("paymentSuccessUrl", new JSONObject().put("order_ids", orderIds), null);
        } catch (JSONException e) {
            PoolSdkLog.logError("paymentSuccess error", e);
        }
    }

    /**
     * Posts body, with the channel and the pool user of the last login, to the pool server address
     * of that config key. An accepted answer goes to the listener, when there is one, and the log.
     */
    private static void postToPool(final String urlKey, JSONObject body, final PoolRoleListener listener) throws JSONException {
        // Adds to the caller's object, overwriting any channel or sdk_user_id it had;
        // proxy.sdkUserId is "" before any accepted login.
        body.put("channel", getGameChannelId()).put("sdk_user_id", proxy.sdkUserId);
        OkHttpClientManager.getInstance().post(PoolSdkConfig.getConfigByKey(urlKey), body.toString(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // getString, unlike the optString used elsewhere, throws when status
                            // is absent, so such an answer is logged as an answer error rather
                            // than a refusal.
                            if (!"0".equals(new JSONObject(response).getString("status"))) {
                                PoolSdkLog.logError(urlKey + " refused: " + response);
                                return;
                            }
                        } catch (JSONException e) {
                            PoolSdkLog.logError(urlKey + " answer error: " + response, e);
                            return;
                        }
                        PoolSdkLog.logInfo(urlKey + " answer: " + response);
                        // listener is null for paymentSuccess, so that answer reaches only the
                        // log.
                        if (listener != null) {
                            listener.onRoleDataSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // OkHttpClientManager has logged it.
                    }
                });
    }

    public static void trackEvent(Context context, String eventName, Map<String, Object> eventValue) {
        // Goes straight to the AppsFlyer SDK; no proxy is needed.
        AppsFlyerLib.getInstance().trackEvent(context, eventName, eventValue);
    }

    public static void onStart() {
        // Each lifecycle forward is skipped while proxy is null, so the game may call these before
        // the splash ends.
        if (proxy != null) {
            proxy.onStart(mActivity);
        }
    }

    public static void onStop() {
        if (proxy != null) {
            proxy.onStop(mActivity);
        }
    }

    public static void onDestroy() {
        if (proxy != null) {
            proxy.onDestroy(mActivity);
        }
    }

    public static void onResume() {
        if (proxy != null) {
            proxy.onResume(mActivity);
        }
    }

    public static void onPause() {
        if (proxy != null) {
            proxy.onPause(mActivity);
        }
    }

    public static void onRestart() {
        if (proxy != null) {
            proxy.onRestart(mActivity);
        }
    }

    public static void onNewIntent(Intent intent) {
        if (proxy != null) {
            proxy.onNewIntent(mActivity, intent);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (proxy != null) {
            // Unlike the other forwards, this passes on no activity.
            proxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        if (proxy != null) {
            proxy.onConfigurationChanged(newConfig);
        }
    }

    // The proxy has no hooks for the calls below.
    public static void onSaveInstanceState(Bundle outState) {
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
    }

    public static void onWindowAttributesChanged(WindowManager.LayoutParams params) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
