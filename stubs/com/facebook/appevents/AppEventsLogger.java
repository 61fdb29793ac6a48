/*
 * Stand-in for Facebook's app events logger: it records and prints each event it is given.
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {

    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void activateApp(Application application) {
        System.out.println("[facebook] activateApp " + application.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        record(eventName);
    }

    /**
     * Events are only recorded and printed, never sent. A null Bundle throws here, though the SDK
     * accepts null parameters.
     */
    public void logEvent(String eventName, Bundle parameters) {
        StringBuilder text = new StringBuilder(eventName);
        for (String key : parameters.keySet()) {
            text.append(' ').append(key).append('=').append(parameters.get(key));
        }
        record(text.toString());
    }

    private static void record(String event) {
        events.add(event);
        System.out.println("[facebook] event " + event);
    }
}
