/*
 * Stand-in for the AppsFlyer attribution SDK (no attribution server here): it keeps the dev key
 * and customer id it is given and records and prints each event.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {

    private static AppsFlyerLib instance;

    public final List<String> events = new CopyOnWriteArrayList<>();
    public String devKey;
    public boolean tracking;
    public String customerUserId;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public void setDebugLog(boolean debug) {
    }

    /**
     * The listener is ignored, so no conversion callback ever comes, unlike the SDK.
     */
    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        System.out.println("[appsflyer] init " + key);
        return this;
    }

    public void startTracking(Application application) {
        tracking = true;
        System.out.println("[appsflyer] startTracking " + application.getPackageName());
    }

    public void sendDeepLinkData(Activity activity) {
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        String event = eventValues == null || eventValues.isEmpty() ? eventName : eventName + " " + eventValues;
        events.add(event);
        System.out.println("[appsflyer] event " + event);
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    /**
     * One id per dev key and app.
     */
    public String getAppsFlyerUID(Context context) {
        // Fixed by dev key and package, unlike the SDK's per-install id.
        return UUID.nameUUIDFromBytes((devKey + context.getPackageName()).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
