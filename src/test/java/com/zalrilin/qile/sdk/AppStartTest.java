/*
 * Checks the application start and the game launch under Robolectric, reading results from static
 * fields of the SDK classes and the config, and from shadows of dialogs, toasts and receivers.
 * Host drives the app: launch brings up GameActivity, withAssets gives a context whose assets hold
 * a given file, and close tears the launch down after each test. The permission tests call
 * launch(false), which leaves PermissionActivity on top; they refuse its request, follow the tip
 * to the app-details settings screen, then return with or without the permissions granted. The
 * server test starts StandInServer on its default port and passes sdk.txt lists to
 * HttpURL.initSdkTxt.
 */
package com.zalrilin.qile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.ViewGroup;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.zalrilin.qile.Host;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.bean.SdkTxtBean;
import com.zalrilin.qile.dialog.BaseDialog;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.model.ConfigPublic;
import com.zalrilin.qile.model.CrashHandler;
import com.zalrilin.qile.permission.PermissionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * Jobs 1 and 2: the Application start and the game launch, with the config and permission rules
 * they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void close() {
        Host.close();
    }

    @Test
    public void startReadsTheConfigInstallsTheCrashHandlerAndStartsTheSdks() {
        // The application the runner created has already read app_af_key from the config; the same
        // key reaches AppsFlyer, which is tracking, and the Facebook SDK is initialized.
        assertEquals("qileAfDevKey2026", GameApplication.app_af_key);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertEquals("qileAfDevKey2026", AppsFlyerLib.getInstance().devKey);
        assertTrue(AppsFlyerLib.getInstance().tracking);
        assertTrue(FacebookSdk.initialized);
    }

    @Test
    public void withTheKeyEmptyNeitherSdkStarts() throws Exception {
        // Both SDK flags are reset first, because the runner's own application already set them;
        // without the reset the later checks could not show that a fresh start leaves them
        // untouched.
        AppsFlyerLib.getInstance().devKey = null;
        FacebookSdk.initialized = false;
        GameApplication app = new GameApplication();
        // attachBaseContext is protected on ContextWrapper, so reflection calls it to give the new
        // application a context whose properties file has app_af_key empty.
        java.lang.reflect.Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, Host.withAssets("qfgn_public.properties", "app_af_key=\n"));
        app.onCreate();
        // An empty key shows the channel-parameter toast, and neither SDK is started, so both stay
        // as they were reset.
        assertEquals("请检查渠道参数", ShadowToast.getTextOfLatestToast());
        assertNull(AppsFlyerLib.getInstance().devKey);
        assertFalse(FacebookSdk.initialized);
    }

    @Test
    public void configKeepsItsListWhenAFileIsMissingAndAnswersEmptyForAnAbsentKey() {
        // Keeps the list reference so assertSame can prove that the failed read of a missing file
        // did not replace the list; this checks that it is the same object, not that the contents
        // match.
        List<Map<String, String>> loaded = ConfigPublic.listConfig;
        ConfigPublic.getInstance(Host.app()).getSDKconfig("missing.properties");
        assertEquals("读取配置文件失败，请检查配置", ShadowToast.getTextOfLatestToast());
        assertSame(loaded, ConfigPublic.listConfig);
        // An absent key answers "" rather than null, while a present key still answers from the
        // list loaded at start.
        assertEquals("", ConfigPublic.getParam("no_such_key"));
        assertEquals("http://127.0.0.1:18090", ConfigPublic.getParam("app_pay_test_url"));
    }

    @Test
    public void launchGoesThroughSplashLogoEngineAndLoading() throws Exception {
        GameActivity game = Host.launch();
        // After launch the base URL, and the link-key URL built from it by adding
        // /service/link_key, point at the local server on port 18090.
        assertEquals("http://127.0.0.1:18090", HttpURL.BASE_URL);
        assertEquals("http://127.0.0.1:18090/service/link_key", HttpURL.GET_LINK_KEY);
        assertTrue(GameActivity.platfomSDK instanceof PlatformSDK);
        assertTrue(PoolSdkHelper.hasInit);
        // Counts every BaseDialog shown during launch; each must have been dismissed again by the
        // end, and there must be exactly two.
        int baseDialogs = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BaseDialog) {
                baseDialogs++;
                assertFalse(dialog.isShowing());
            }
        }
        assertEquals("the logo, then the loading dialog", 2, baseDialogs);
        assertEquals("the engine's game view", 1, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount());
        // A receiver for ACTION_TIME_TICK registered on the application marks the push service as
        // started.
        assertTrue("push service's time tick receiver", shadowOf(Host.app()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.getIntentFilter().hasAction(Intent.ACTION_TIME_TICK)));
    }

    @Test
    public void theFirstReachableServerOfAnOpenEntryWins() throws Exception {
        StandInServer.start(StandInServer.DEFAULT_PORT);
        // The closed entry and its server are skipped, so only the open entry's two servers are
        // stored, in their listed order.
        HttpURL.initSdkTxt(Host.withAssets("sdk.txt", "[{\"open\":false,\"servers\":[\"http://127.0.0.1:2\"]},"
                + "{\"open\":true,\"servers\":[\"http://127.0.0.1:1\",\"http://127.0.0.1:18090\"]}]"));
        assertEquals(Arrays.asList("http://127.0.0.1:1", "http://127.0.0.1:18090"), SdkTxtBean.getInstance().servers);
        // BASE_URL changes later rather than when initSdkTxt returns, so the test waits until it
        // names the second server, after the first gives no answer.
        assertTrue(Host.waitFor(() -> HttpURL.BASE_URL.equals("http://127.0.0.1:18090")));
        assertEquals("http://127.0.0.1:18090/service/link_key", HttpURL.GET_LINK_KEY);
        // With only one server listed and none answering, the link-key URL is still built from
        // that first server, and it is checked at once without waiting.
        HttpURL.initSdkTxt(Host.withAssets("sdk.txt", "[{\"open\":true,\"servers\":[\"http://127.0.0.1:1\"]}]"));
        assertEquals("none answers: the link key follows the first server", "http://127.0.0.1:1/service/link_key", HttpURL.GET_LINK_KEY);
    }

    /**
     * Refuses what PermissionActivity asks for and taps 设置 on the tip; the settings intent.
     */
    private Intent refuseThenOpenSettings(PermissionActivity ask) {
        // Reads the permissions PermissionActivity actually requested and denies them with request
        // code 1001; the result array has two entries, the two permissions that the grant test
        // later allows.
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        ask.onRequestPermissionsResult(1001, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("帮助", shadowOf(tip).getTitle().toString());
        // The positive button leads to settings; runBackground lets queued work start the
        // activity, which is then the last intent in Host.started.
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.runBackground();
        Intent settings = Host.started.get(Host.started.size() - 1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        return settings;
    }

    @Test
    public void deniedPermissionsShowTheTipAgainAfterSettingsAndItsExitEndsTheGame() throws Exception {
        GameActivity game = Host.launch(false);
        PermissionActivity ask = (PermissionActivity) Host.top();
        Intent settings = refuseThenOpenSettings(ask);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        // Returning from settings makes PermissionActivity check again; with the permissions still
        // missing, a new tip dialog is shown.
        shadowOf(ask).receiveResult(settings, Activity.RESULT_CANCELED, null);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame("still missing: the tip again", tip, again);
        assertTrue(again.isShowing());
        // exitStatus captures the status given to a process exit; the main looper must be idled
        // after the click for the queued exit to run, and the status is 0.
        Integer status = Host.exitStatus(() -> {
            again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowMainLooper().idle();
        });
        assertEquals(Integer.valueOf(0), status);
        assertTrue(game.isFinishing());
        Host.game = null; // the process has ended: nothing is destroyed after it
    }

    @Test
    public void permissionsGrantedInTheSettingsLetTheLaunchGoOn() throws Exception {
        GameActivity game = Host.launch(false);
        PermissionActivity ask = (PermissionActivity) Host.top();
        Intent settings = refuseThenOpenSettings(ask);
        // Granting both permissions before the return lets the new check pass; settle(7000) then
        // runs the delayed launch steps, which finish PermissionActivity and leave the engine view
        // in place.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        shadowOf(ask).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Host.settle(7000);
        assertTrue(ask.isFinishing());
        assertEquals("the engine's game view", 1, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount());
    }
}
