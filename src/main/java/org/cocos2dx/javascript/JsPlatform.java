/*
 * Static bridge between the Cocos2d-x JavaScript layer and the game activity. Most methods log the
 * call and forward their arguments, and any return value, unchanged to gameActivity. Each of them
 * therefore needs that static field to be non-null and to refer to the live activity. returnLogin
 * and both saveLoginInfo overloads work the other way: they post a Runnable to the GL thread that
 * evaluates a gg.sdkMgr function in the JS engine. The overloads build that call's string literals
 * by escaping their arguments.
 */
package org.cocos2dx.javascript;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.util.LogUtil;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JsPlatform {
    private static final String TAG = "JsPlatform";
	/**
	 * GameActivity.SDKInit sets this to each new game activity, as it sets
	 * GameActivity.gameActivity.
	 */
	public static GameActivity gameActivity = GameActivity.gameActivity;

    public static boolean useSDK() {
        LogUtil.i(TAG, "执行了useSDK");
        // Returns the activity's answer directly. If gameActivity is null, this and every other
        // forwarding method throws a NullPointerException.
        return gameActivity.useSDK();
    }

    public static void gameControl(String controlString) {
        LogUtil.i(TAG, "执行了gameControl");
        gameActivity.gameControl(controlString);
    }

    public static void platformLogin() {
        LogUtil.i(TAG, "执行了platformLogin");
        gameActivity.platformLogin();
    }

    public static void platformLogout() {
        LogUtil.i(TAG, "执行了platformLogout");
        gameActivity.platformLogout();
    }

    public static void platformAccountBind(String bindAccountKey, String bindTimeKey, String flag) {
        LogUtil.i(TAG, "执行了platformAccountBind");
        gameActivity.platformAccountBind(bindAccountKey, bindTimeKey, flag);
    }

    public static void platformLoginServer(String openId) {
        LogUtil.i(TAG, "执行了platformLoginServer");
        gameActivity.platformLoginServer(openId);
    }

    public static void rechargeGoods(String goodsJsonArray) {
        LogUtil.i(TAG, "执行了rechargeGoods");
        // The JSON text is handed on without parsing or validation here.
        gameActivity.rechargeGoods(goodsJsonArray);
    }

    public static void rechargeResultCallback(int retCode, String payInfo, int initOrderId) {
        LogUtil.i(TAG, "执行了rechargeResultCallback");
        // The three values are passed in the same order they arrive, with no checks.
        gameActivity.rechargeResultCallback(retCode, payInfo, initOrderId);
    }

    public static void platformLevelUp(int level) {
        LogUtil.i(TAG, "执行了platformLevelUp");
        gameActivity.platformLevelUp(level);
    }

    public static void changeAccount() {
        LogUtil.i(TAG, "执行了changeAccount");
        gameActivity.changeAccount();
    }

    public static int exitGameView() {
        LogUtil.i(TAG, "执行了exitGameView");
        // The int result is returned to the caller unchanged; its meaning is decided by the
        // activity.
        return gameActivity.exitGameView();
    }

    public static void exitGameControl(int exitFlag) {
        LogUtil.i(TAG, "执行了exitGameControl");
        gameActivity.exitGameControl(exitFlag);
    }

    public static int getPackageVersionCode() {
        LogUtil.i(TAG, "执行了getPackageVersionCode");
        return gameActivity.getPackageVersionCode();
    }

    public static String getPackageVersionName() {
        LogUtil.i(TAG, "执行了getPackageVersionName");
        return gameActivity.getPackageVersionName();
    }

    public static String getGameName() {
        LogUtil.i(TAG, "执行了getGameName");
        return gameActivity.getGameName();
    }

    public static String getDevices() {
        LogUtil.i(TAG, "执行了getDevices");
        return gameActivity.getDevices();
    }

    public static void installAPK(String installFile) {
        LogUtil.i(TAG, "执行了installAPK");
        // The file argument is passed as given; no existence check is made here.
        gameActivity.installAPK(installFile);
    }

    public static void userGameData(int gameData) {
        LogUtil.i(TAG, "执行了userGameData");
        gameActivity.userGameData(gameData);
    }

    public static void returnLogin() {
        // Only the Runnable is queued, so this method returns before the JS call runs.
        gameActivity.runOnGLThread(new Runnable() {
            public void run() {
                LogUtil.i(TAG, "执行了returnLogin");
                // The script text is fixed, so no escaping is needed here, unlike the
                // saveLoginInfo overloads.
                Cocos2dxJavascriptJavaBridge.evalString("gg.sdkMgr.JSReturnLogin();");
            }
        });
    }

    public static void saveLoginInfo(final String openID, final String timestamp) {
        gameActivity.runOnGLThread(new Runnable() {
            public void run() {
                LogUtil.i(TAG, "执行了saveLoginInfo(final String openID, final String timestamp)");
                // 转义反斜杠和引号，避免拼接出的JS被篡改
                final String vOpenID = "\"" + String.valueOf(openID).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                // Same escaping as openID, so a null timestamp also becomes "null".
                final String vTimestamp = "\"" + String.valueOf(timestamp).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                Cocos2dxJavascriptJavaBridge.evalString("gg.sdkMgr.JSSaveLoginInfo(" + vOpenID + "," + vTimestamp + ");");
            }
        });
    }

    /**
     * Every argument must be non-null: replace is called on each one directly, and a null would
     * throw inside the Runnable on the GL thread.
     */
    public static void saveLoginInfo(
            final String openID,
            final String token,
            final String timestamp,
            final String extra
    ) {
        gameActivity.runOnGLThread(new Runnable() {
            public void run() {
                LogUtil.i(TAG, "执行了saveLoginInfo(final String openID, final String token, final String timestamp, final String extra)");
                // Same backslash-then-quote escaping as the two-argument overload, applied in the
                // same way to all four values.
                final String vOpenID = "\"" + openID.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                final String vToken = "\"" + token.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                final String vTimestamp = "\"" + timestamp.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                final String vExtra = "\"" + extra.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                // 日志中不输出token
                LogUtil.i(TAG, "gg.sdkMgr.JSSaveLoginInfo(" + vOpenID + ",\"***\"," + vTimestamp + "," + vExtra + ");");
                // The JS function receives openID, token, timestamp and extra in that order, each
                // as a quoted string literal.
                Cocos2dxJavascriptJavaBridge.evalString("gg.sdkMgr.JSSaveLoginInfo(" + vOpenID + "," + vToken + "," + vTimestamp + "," + vExtra + ");");
            }
        });
    }
}
