/*
 * Loads key-value settings from a properties asset into one static Properties object and serves
 * them by key, with "" for absent keys.
 */
package com.sybevio.app.sdk.framework;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The framework's settings, read from assets/poolsdk_config.properties.
 */
public class PoolSdkConfig {

    private static final String CONFIG_FILE = "poolsdk_config.properties";
    private static final Properties config = new Properties();

    public static void loadConfig(Context context) {
        try (InputStream is = context.getAssets().open(CONFIG_FILE)) {
            // A missing or unreadable file is logged rather than thrown; any key not loaded then
            // reads as "".
            config.load(is);
        } catch (IOException e) {
            PoolSdkLog.logError("load " + CONFIG_FILE + " error", e);
        }
    }

    /**
     * "" when the key is absent.
     */
    public static String getConfigByKey(String key) {
        return config.getProperty(key, "");
    }
}
