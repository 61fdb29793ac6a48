/*
 * Checks the default uncaught-exception handler installed at application start. The handler logs
 * the error, asks to exit with status 0, finishes its custom handling on another thread and keeps
 * the crash in preferences. The test then checks that a newer crash record replaces the stored
 * one.
 */
package com.zalrilin.qile.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zalrilin.qile.Host;
import com.zalrilin.qile.bean.BugBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/**
 * Job 22: crash handling after the Application start.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtExceptionIsHandledKeptAndEndsTheGame() throws Exception {
        Thread crashed = new Thread("crashed");
        // exitStatus refuses System.exit and returns the status requested, so the handler's exit
        // does not end the test JVM.
        Integer status = Host.exitStatus(() -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(crashed, new IllegalStateException("boom")));
        assertEquals(Integer.valueOf(0), status);
        assertTrue(Host.logged("CrashHandler", "game error = boom"));
        // The custom-handling line is logged from another thread, so the test polls up to 200
        // times at 10 ms, about 2 s.
        for (int i = 0; i < 200 && !Host.logged("CrashHandler", "执行了自定义处理异常"); i++) {
            Thread.sleep(10);
        }
        assertTrue(Host.logged("CrashHandler", "执行了自定义处理异常"));
        // The handling thread's message loop is left running: end it.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                looper.quit();
            }
        }

        CrashHandler handler = CrashHandler.getInstance();
        // The stored message holds the exception's class name and its message.
        assertTrue(handler.getBugPreferences().get("bugMsg").contains("IllegalStateException: boom"));
        BugBean latest = new BugBean();
        latest.bugMsg = "latest";
        latest.bugTime = "2026-12-17 09:00:00";
        // Saving a newer record overwrites both fields, so only the latest crash is kept.
        handler.setBugPreferences(latest);
        Map<String, String> kept = handler.getBugPreferences();
        assertEquals("latest", kept.get("bugMsg"));
        assertEquals("2026-12-17 09:00:00", kept.get("bugTime"));
    }
}
