/*
 * Drives the login calls that the script makes through JsPlatform, and checks what goes back to
 * the script, which Cocos2dxJavascriptJavaBridge.scripts records in order. Each test starts with
 * no Facebook token and a fresh launch, and Host.close ends it. Logins either go through the
 * dialog that platformLogin opens, with a button clicked by its id name, or skip the dialog with a
 * cached token. Results are read from the saved-login script line, the dialog state, and the
 * AppsFlyer and Facebook event lists. The last test calls sdkLoginSign on the AsPlatformSDK
 * directly, against the login check path of the local server.
 */
package com.zalrilin.qile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.zalrilin.qile.Host;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.SdkLoginListener;

import org.cocos2dx.javascript.JsPlatform;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

/**
 * Jobs 3 to 6 and 21: login through the channel, logout, change account, account bind and the
 * game-server login check.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts;
    private GameActivity game;

    @Before
    public void launch() throws Exception {
        // A token left over from an earlier test would make platformLogin skip the dialog, as the
        // cached-token test shows, so it is cleared before the launch.
        AccessToken.setCurrentAccessToken(null);
        game = Host.launch();
    }

    @After
    public void close() {
        Host.close();
    }

    /**
     * Opens the login dialog from the script side and returns it; the tests then click its buttons
     * or check that it was closed.
     */
    private Dialog loginDialog() {
        JsPlatform.platformLogin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void facebookLoginIsCheckedByThePoolAndSavedForTheScript() {
        Dialog dialog = loginDialog();
        Host.click("facebook_login_bt");
        assertTrue(Host.waitFor(() -> !scripts.isEmpty()));
        // The saved line carries pool_10 followed by digits for Facebook, then a hex string, a
        // digit string and a flag of 0 or 1.
        assertTrue(scripts.get(0), scripts.get(0).matches("gg\\.sdkMgr\\.JSSaveLoginInfo\\(\"pool_10\\d+\",\"[0-9a-f]+\",\"\\d+\",\"[01]\"\\);"));
        assertFalse(dialog.isShowing());
        // A successful login also logs a registration event to both AppsFlyer and Facebook.
        assertTrue(AppsFlyerLib.getInstance().events.contains("af_registration"));
        assertTrue(AppEventsLogger.events.contains("Complete Registration"));
    }

    @Test
    public void googleLoginIsCheckedByThePoolAndSavedForTheScript() {
        loginDialog();
        Host.click("sign_in_button");
        assertTrue(Host.waitFor(() -> !scripts.isEmpty()));
        // Google logins give ids that start with pool_11 instead of pool_10; the other fields have
        // the same form.
        assertTrue(scripts.get(0), scripts.get(0).matches("gg\\.sdkMgr\\.JSSaveLoginInfo\\(\"pool_11\\d+\",\"[0-9a-f]+\",\"\\d+\",\"[01]\"\\);"));
    }

    @Test
    public void aCancelledSignInOnlyClosesTheDialog() {
        Dialog dialog = loginDialog();
        Host.click("sign_in_button");
        // Answers the sign-in activity with RESULT_CANCELED; after background work runs, the
        // dialog is closed and no script line is sent.
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        Host.runBackground();
        assertFalse(dialog.isShowing());
        assertTrue(scripts.isEmpty());
    }

    @Test
    public void aCachedTokenSkipsTheDialogAndARefusedCheckSavesEmptyInfo() {
        // A cached token that has not expired skips the dialog; this token is refused by the
        // check, so the script gets four empty fields.
        AccessToken.setCurrentAccessToken(new AccessToken("", "1234", System.currentTimeMillis() + 3600000));
        JsPlatform.platformLogin();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Host.waitFor(() -> !scripts.isEmpty()));
        assertEquals("gg.sdkMgr.JSSaveLoginInfo(\"\",\"\",\"\",\"\");", scripts.get(0));
    }

    @Test
    public void logoutClearsTheSessionAndReturnsTheScriptToLogin() {
        AccessToken.setCurrentAccessToken(new AccessToken("EAAtoken", "1234", System.currentTimeMillis() + 3600000));
        JsPlatform.platformLogout();
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals("gg.sdkMgr.JSReturnLogin();", scripts.get(0));
    }

    @Test
    public void changeAccountAndAccountBindDoNothingOnThisChannel() {
        // Counts the events logged so far, so that the final check compares against the launch's
        // own events; neither call adds an event, shows a dialog or sends a script line.
        int events = AppsFlyerLib.getInstance().events.size();
        JsPlatform.changeAccount();
        JsPlatform.platformAccountBind("google", "1234", "gp");
        Host.runBackground();
        assertTrue(scripts.isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(events, AppsFlyerLib.getInstance().events.size());
    }

    @Test
    public void gameServerLoginCheck() {
        AsPlatformSDK sdk = (AsPlatformSDK) GameActivity.platfomSDK;
        StringBuilder answers = new StringBuilder();
        SdkLoginListener listener = new SdkLoginListener() {
            @Override
            public void sdkLoginSuccess() {
                answers.append("success ");
            }

            @Override
            public void sdkLoginError() {
                answers.append("error ");
            }
        };
        // A successful check stores the link key (LK plus hex) and the timestamp 1700 for the
        // script, in a line with two fields.
        sdk.sdkLoginSign(HttpURL.BASE_URL + "/qfgn/login/check", "o1", "t1", "1700", new HashMap<>(), listener);
        assertTrue(Host.waitFor(() -> answers.length() > 0));
        assertEquals("success ", answers.toString());
        assertTrue(scripts.get(0), scripts.get(0).matches("gg\\.sdkMgr\\.JSSaveLoginInfo\\(\"LK[0-9a-f]+\",\"1700\"\\);"));

        // An empty address answers error at once, with no wait and no script line.
        sdk.sdkLoginSign("", "o1", "t1", "1700", new HashMap<>(), listener);
        assertEquals("an empty address: error only", "success error ", answers.toString());
        // With the token empty the check fails later, not at once: the test waits for a second
        // script line, and that line holds two empty fields.
        sdk.sdkLoginSign(HttpURL.BASE_URL + "/qfgn/login/check", "o1", "", "1700", new HashMap<>(), listener);
        assertTrue(Host.waitFor(() -> scripts.size() == 2));
        assertEquals("success error error ", answers.toString());
        assertEquals("gg.sdkMgr.JSSaveLoginInfo(\"\",\"\");", scripts.get(1));
    }
}
