/*
 * Loads a properties file from the app's assets into a static list of one-entry maps and looks
 * values up by key. getInstance stores the Context that getSDKconfig later reads assets through
 * and toasts with, so it must run before getSDKconfig. getSDKconfig replaces listConfig on each
 * successful load, and the static getParam scans that list. Until a load succeeds, getParam
 * returns an empty string for every key.
 */
package com.zalrilin.qile.model;

import android.content.Context;

import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ConfigPublic {

    private static ConfigPublic sdkConfig;
    /**
     * Overwritten by every getInstance call, so the last Context passed is the one used for asset
     * reads and toasts.
     */
    private static Context mContext;
    private static final String TAG = ConfigPublic.class.getSimpleName();

    /**
     * One single-entry map per property; Properties iterates in hash order, so the list does not
     * follow file order.
     */
    public static List<Map<String, String>> listConfig;

    public static String app_dataeye_key;
    public static String app_dataeye_Sign;

    public static String app_bugly_id, app_bugly_channel;
    public static String app_logo_style;

    private ConfigPublic() {
    }

    public static ConfigPublic getInstance(Context context) {
        mContext = context;
        if (sdkConfig == null) {
            synchronized (PackageBean.class) {
                if (sdkConfig == null) {
                    sdkConfig = new ConfigPublic();
                }
            }
        }
        return sdkConfig;
    }

    /**
     * filePath is relative to the assets folder. If opening or loading throws an IOException, the
     * method logs, shows the check_config_error toast and leaves listConfig as it was. The stream
     * is closed on both paths.
     */
    public void getSDKconfig(String filePath) {
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(mContext.getAssets().open(filePath));
            Properties properties = new Properties();
            properties.load(bufferedInputStream);

            Iterator<Map.Entry<Object, Object>> iterator = properties.entrySet().iterator();
            // A fresh list on each load, so a second file replaces the keys of the first rather
            // than merging with them.
            listConfig = new ArrayList<>();
            while (iterator.hasNext()) {
                Map.Entry<Object, Object> entry = iterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                Map<String, String> mapConfig = new HashMap<>();
                mapConfig.put(key, value);
                listConfig.add(mapConfig);
                LogUtil.i(TAG, "读取配置文件数据:" + key + "=" + value);
            }

            // Runs only after a successful load; the body is empty here.
            getDefaultConfig();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.i(TAG, "读取配置文件数据异常 : " + filePath);
            MakeText.toast(mContext, GetResource.getResourceString(mContext, "check_config_error"));
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Linear scan that returns the value from the first map holding the key. A missing key, or no
     * successful load, gives "". For example, after loading a file with a line app_logo_style=1,
     * getParam("app_logo_style") returns "1".
     */
    public static String getParam(String key) {
        String value = "";

        if (null != listConfig) {
            for (int i = 0; i < listConfig.size(); i++) {
                if (listConfig.get(i).containsKey(key)) {
                    value = listConfig.get(i).get(key);
                    LogUtil.i(TAG, "sdk param : " + key + " = " + value);
                    break;
                }
            }
        }
        LogUtil.i(TAG, "getParam读取配置参数 ：" + key + " = " + value);
        return value;
    }

    public void getDefaultConfig() {

    }
}
