/*
 * Checks the plain JsPlatform calls that the script makes: device info, app name and version, game
 * control, SDK use and the exit view, the back key, and APK install. Each test starts from
 * Host.launch and ends with Host.close. Values are read back from the returned JSON or strings,
 * from GameBean, from Robolectric's log and toast shadows, and from Host.started for the intents
 * that were started.
 */
package com.zalrilin.qile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.zalrilin.qile.Host;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.bean.GameBean;
import com.zalrilin.qile.model.PlatformHander;

import org.cocos2dx.javascript.JsPlatform;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Jobs 12 to 18: the script side's plain calls, the back key and the install.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptCallsTest {

    private GameActivity game;

    @Before
    public void launch() throws Exception {
        game = Host.launch();
    }

    @After
    public void close() {
        Host.close();
    }

    @Test
    public void devicesAnswersTheDeviceAsJson() throws Exception {
        JSONObject devices = new JSONObject(JsPlatform.getDevices());
        // The MAC field joins an address and the device id with an underscore, and IMEI answers
        // "unkown" exactly as spelled there.
        assertEquals("02:00:00:00:00:02_a1b2c3d4e5f60718", devices.getString("MAC"));
        assertEquals("unkown", devices.getString("IMEI"));
        assertEquals(2, devices.getInt("NETWORK"));
        assertEquals("robolectric", devices.getString("PHONE_MODEL"));
        assertEquals("robolectric", devices.getString("PHONE_BRAND"));
        assertEquals("android", devices.getString("PHONE_PLATFORM"));
        assertEquals("15", devices.getString("PHONE_VERSION"));
        assertEquals("a1b2c3d4e5f60718", devices.getString("PHONE_DEVICE_ID"));
    }

    @Test
    public void nameAndVersionAreTheApps() {
        assertEquals("奇乐", JsPlatform.getGameName());
        assertEquals("1.0", JsPlatform.getPackageVersionName());
        assertEquals(1, JsPlatform.getPackageVersionCode());
    }

    @Test
    public void gameControlFillsGameBeanAndLogsAMissingKey() {
        // A later call that has only a channel changes gameChannel alone, keeps the earlier
        // version, and logs the missing-key error under the AsPlatformSDK tag.
        JsPlatform.gameControl("{\"channel\":\"gp\",\"version\":\"1.2\",\"server\":\"s1\"}");
        GameBean bean = GameBean.getInstance();
        assertEquals("gp", bean.gameChannel);
        assertEquals("1.2", bean.gameVersion);
        assertEquals("s1", bean.gameServer);
        JsPlatform.gameControl("{\"channel\":\"ios\"}");
        assertEquals("ios", bean.gameChannel);
        assertEquals("1.2", bean.gameVersion);
        assertTrue(ShadowLog.getLogsForTag("AsPlatformSDK").stream().anyMatch(log -> log.msg.equals("获取gameControl error")));
    }

    @Test
    public void aRecreatedGameActivityTakesTheScriptCalls() throws Exception {
        // Closing and launching again must point JsPlatform.gameActivity at the new activity, so
        // script calls stop reaching the closed one.
        Host.close();
        GameActivity again = Host.launch();
        assertNotSame(game, again);
        assertSame(again, JsPlatform.gameActivity);
    }

    @Test
    public void useSdkAndExitView() {
        assertTrue(JsPlatform.useSDK());
        // exitGameView answers the hide value, and GameActivity logs that value as control = 0.
        assertEquals(AsPlatformSDK.GAME_EXIT_VIEW_HIDE, JsPlatform.exitGameView());
        assertTrue(ShadowLog.getLogsForTag("GameActivity").stream().anyMatch(log -> log.msg.equals("执行了exitGameControl,control = 0")));
    }

    @Test
    public void backToastsThenASecondPressWithinThreeSecondsEndsTheGame() {
        // With backTime at 0 the first press is far from any earlier press, so it only toasts and
        // no exit happens.
        PlatformHander.backTime = 0;
        assertNull(Host.exitStatus(Host::back));
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        // A press 3500 ms after the last one is outside the 3 s window, so it toasts again; the
        // third press comes right after the second, inside the window, and exits with status 0.
        PlatformHander.backTime = System.currentTimeMillis() - 3500;
        assertNull("3.5 s after the last press: only the toast again", Host.exitStatus(Host::back));
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(game.isFinishing());
        assertEquals(Integer.valueOf(0), Host.exitStatus(Host::back));
        assertTrue(game.isFinishing());
    }

    @Test
    public void installOpensTheInstallerWithAFileProviderUri() throws Exception {
        // A file that does not exist starts nothing; a written file opens ACTION_VIEW with the APK
        // MIME type and a FileProvider content URI under the files path.
        JsPlatform.installAPK(new File(game.getFilesDir(), "none.apk").getPath());
        Host.runBackground();
        assertTrue(Host.started.isEmpty());
        File apk = new File(game.getFilesDir(), "update.apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        JsPlatform.installAPK(apk.getPath());
        Host.runBackground();
        Intent install = Host.started.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.parse("content://com.alnenor.qfgn_base_jar.fileprovider/files/update.apk"), install.getData());
    }
}
