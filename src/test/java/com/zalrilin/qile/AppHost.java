package com.zalrilin.qile;

import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;

/**
 * The start: launches the app on Robolectric, then reads the script side's calls from standard
 * input, one a line (see Host.exec), and prints what each returns; scripts handed to the engine
 * and toasts are printed as they come. Not a test: surefire's patterns skip it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        Host.launch();
        System.out.println("[host] ready: NAME ARGS calls JsPlatform.NAME; also back, click ID_NAME, quit");
        int toasts = printToasts(0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                String result = Host.exec(line);
                if (result != null) {
                    System.out.println("[return] " + result);
                }
            } catch (InvocationTargetException e) {
                System.out.println("[error] " + e.getCause());
            } catch (Exception e) {
                System.out.println("[error] " + e);
            }
            Host.runBackground();
            shadowMainLooper().runToEndOfTasks();
            Host.runBackground();
            toasts = printToasts(toasts);
        }
        Host.close();
    }

    private static int printToasts(int seen) {
        if (ShadowToast.shownToastCount() > seen) {
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        return ShadowToast.shownToastCount();
    }
}
