package com.zalrilin.qile;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.squareup.okhttp.OkHttpClient;
import com.sybevio.app.sdk.framework.OkHttpClientManager;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.util.ThreadPoolUtil;

import org.cocos2dx.javascript.JsPlatform;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.StandInServer;

/**
 * Android's part, played on Robolectric for the tests and the start: it grants what a user grants,
 * launches the activities and services that the app starts, answers the stand-in Google sign-in,
 * and runs background work and the main looper.
 */
public class Host {

    public static ActivityController<GameActivity> game;
    public static final Deque<Activity> activities = new ArrayDeque<>();
    /** Intents the app started that the host does not run (installer, settings, ...). */
    public static final List<Intent> started = new ArrayList<>();
    private static final List<ActivityController<?>> controllers = new ArrayList<>();
    private static final Map<String, ServiceController<?>> services = new HashMap<>();
    private static int startId;

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Grants the permissions as a user would, launches GameActivity and runs it through the pool
     * splash, the logo and the loading dialog.
     */
    public static GameActivity launch() throws Exception {
        return launch(true);
    }

    public static GameActivity launch(boolean grant) throws Exception {
        StandInServer.start(StandInServer.DEFAULT_PORT);
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        AppsFlyerLib.getInstance().events.clear();
        AppEventsLogger.events.clear();
        if (grant) {
            shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        }
        // The device's id, which a real device has from its first boot.
        Settings.System.putString(app().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3d4e5f60718");
        game = Robolectric.buildActivity(GameActivity.class).setup();
        activities.clear();
        activities.push(game.get());
        settle(7000);
        return game.get();
    }

    /**
     * Ends what launch started, so the next test begins as a new process would.
     */
    public static void close() {
        runBackground();
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
        if (game != null && !game.get().isDestroyed()) {
            game.pause().stop().destroy();
        }
        game = null;
        activities.clear();
        for (ServiceController<?> service : services.values()) {
            service.destroy();
        }
        services.clear();
        started.clear();
        runBackground();
    }

    public static Activity top() {
        return activities.peek();
    }

    /**
     * Runs background work and the main looper, moving the clock on by millis.
     */
    public static void settle(long millis) {
        for (long done = 0; done < millis; done += 100) {
            runBackground();
            shadowMainLooper().idleFor(Duration.ofMillis(Math.min(100, millis - done)));
        }
        runBackground();
    }

    /**
     * Runs background work and the main looper until condition holds, at most 20 s.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            runBackground();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(20);
        }
        return false;
    }

    /**
     * Until the pool, OkHttp and the main looper are all quiet.
     */
    public static void runBackground() {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowMainLooper().idle();
            hostWork();
            if (busy()) {
                quiet = 0;
            } else {
                quiet++;
            }
            sleep(5);
        }
    }

    private static boolean busy() {
        return ((ThreadPoolExecutor) ThreadPoolUtil.threadCachedPool()).getActiveCount() > 0
                || okHttp().getDispatcher().getRunningCallCount() > 0
                || !shadowMainLooper().isIdle();
    }

    private static OkHttpClient okHttp() {
        try {
            Field client = OkHttpClientManager.class.getDeclaredField("client");
            client.setAccessible(true);
            return (OkHttpClient) client.get(OkHttpClientManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Launches what the app started: its own activities and services; the stand-in Google
     * sign-in is answered with its account.
     */
    private static void hostWork() {
        while (activities.size() > 1 && top().isFinishing()) {
            activities.pop();
        }
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            startService(intent);
        }
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            ComponentName component = intent.getComponent();
            if (GoogleSignInClient.ACTION_SIGN_IN.equals(intent.getAction())) {
                // Unless a test has answered it already.
                ShadowActivity.IntentForResult signIn = shadowOf(game.get()).getNextStartedActivityForResult();
                if (signIn != null) {
                    shadowOf(game.get()).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
                }
            } else if (component != null && component.getPackageName().equals(app().getPackageName())) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                    controllers.add(controller);
                    activities.push(controller.get());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                started.add(intent);
                System.out.println("[host] started " + intent);
            }
        }
    }

    private static void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<?> service = services.get(name);
        try {
            if (service == null) {
                @SuppressWarnings("unchecked")
                Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(name);
                service = Robolectric.buildService(type, intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The back key on the activity on top: down, then up.
     */
    public static void back() {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Taps the view of that id name (the app's, else Android's) in the dialog or activity on top.
     */
    public static void click(String name) {
        int id = app().getResources().getIdentifier(name, "id", app().getPackageName());
        if (id == 0) {
            id = app().getResources().getIdentifier(name, "id", "android");
        }
        View view = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            view = dialog.findViewById(id);
        }
        if (view == null) {
            view = top().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on top");
        }
        view.performClick();
    }

    /**
     * One line of the script side: "name args" calls JsPlatform's static method of that name (one
     * argument is the rest of the line, several are split on spaces); "back"; "click NAME".
     * Returns what the method returns, or null.
     */
    public static String exec(String line) throws Exception {
        String[] parts = line.trim().split(" ", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        if (parts[0].equals("back")) {
            back();
            return null;
        }
        if (parts[0].equals("click")) {
            click(rest.trim());
            return null;
        }
        for (Method method : JsPlatform.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            String[] args = types.length == 0 ? new String[0] : types.length == 1 ? new String[]{rest} : rest.split(" ");
            if (!method.getName().equals(parts[0]) || !Modifier.isStatic(method.getModifiers()) || args.length != types.length) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = types[i] == int.class ? (Object) Integer.parseInt(args[i].trim()) : args[i];
            }
            Object result = method.invoke(null, values);
            return method.getReturnType() == void.class ? null : String.valueOf(result);
        }
        throw new IllegalArgumentException("no JsPlatform." + parts[0] + " with " + (rest.isEmpty() ? "no" : "those") + " arguments");
    }

    /**
     * Runs action with System.exit refused; the status it asked for, or null when it did not.
     */
    public static Integer exitStatus(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkPermission(Permission permission, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitRefused(status);
            }
        });
        try {
            action.run();
            return null;
        } catch (ExitRefused e) {
            return e.status;
        } finally {
            System.setSecurityManager(previous);
        }
    }

    private static class ExitRefused extends SecurityException {
        final int status;

        ExitRefused(int status) {
            this.status = status;
        }
    }

    /**
     * A context of the app whose assets are only these files (name, text, name, text, ...).
     */
    public static Context withAssets(String... namesAndTexts) throws Exception {
        File zip = File.createTempFile("assets", ".zip");
        zip.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry("assets/" + namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        final AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, zip.getPath());
        final Resources resources = new Resources(assets, app().getResources().getDisplayMetrics(), app().getResources().getConfiguration());
        return new ContextWrapper(app()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }

            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    /**
     * Whether a log line of that tag holds text.
     */
    public static boolean logged(String tag, String text) {
        return logMessages(tag).stream().anyMatch(message -> message.contains(text));
    }

    public static List<String> logMessages(String tag) {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag(tag).forEach(log -> messages.add(log.msg));
        return messages;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
