/*
 * Checks, under Robolectric, that the push service started by the boot broadcast posts the hour's
 * push on a time tick at 12:00 but none at 9:00, and that the default push shows the default
 * texts. The test moves the clock by changing the default time zone, not the time itself. close()
 * restores that zone and the Host state after each test.
 */
package com.zalrilin.qile.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zalrilin.qile.Host;
import com.zalrilin.qile.view.PushNotificationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/**
 * Job 19: the push service, started on boot, and its notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePushServiceTest {

    /**
     * JUnit makes a new instance for each test, so this captures the zone before itIs changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void close() {
        TimeZone.setDefault(zone);
        Host.close();
    }

    /**
     * The push, notification 0 (the service's own foreground notification has another id).
     */
    private Notification push() {
        return shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    /**
     * Moves the clock's zone so that it is hour:00 now.
     */
    private void itIs(int hour) throws InterruptedException {
        // Waits out the last ten seconds of a minute, so the minute read below does not roll over
        // before the tick is handled.
        while (System.currentTimeMillis() / 1000 % 60 > 50) {
            Thread.sleep(500);
        }
        int utcMinutes = (int) (System.currentTimeMillis() / 60000 % 1440);
        // Minutes to add to UTC to reach hour:00, wrapped into 0..1439 twice because Java's %
        // keeps a negative sign. For example, hour 12 at 10:30 UTC gives 720 - 630 = 90, so the
        // zone is GMT+01:30.
        int offset = ((hour * 60 - utcMinutes) % 1440 + 1440) % 1440;
        // Takes the shorter way round the clock: hour 9 at 10:00 UTC gives 1380, which becomes
        // -60, so the zone is GMT-01:00.
        if (offset > 720) {
            offset -= 1440;
        }
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    @Test
    public void onBootTheServiceShowsThePushOfTheHourOnTheTimeTick() throws Exception {
        Host.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(Host.app().getPackageName()));
        Host.runBackground();
        itIs(9);
        Host.app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Host.runBackground();
        assertNull("no push at 9", push());
        itIs(12);
        Host.app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Host.runBackground();
        Notification push = push();
        assertEquals("早安", push.tickerText.toString());
        assertEquals("午间福利", push.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("午间体力已发放，快来领取", push.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void theDefaultPushShowsTheDefaultTexts() {
        PushNotificationView.defaultPushNotification(Host.app());
        Notification push = push();
        assertEquals("奇乐", push.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("快回来看看吧，新的冒险在等着你", push.extras.getString(Notification.EXTRA_TEXT));
    }
}
