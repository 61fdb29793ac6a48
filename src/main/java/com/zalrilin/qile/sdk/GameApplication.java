/*
 * Sets up the application process: runs the base class startup, installs the crash handler, loads
 * the public properties file and reads the AppsFlyer key from it. With a key, it configures
 * AppsFlyer and then Facebook; with an empty key it shows a toast and returns before either
 * library is set up.
 */
package com.zalrilin.qile.sdk;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.sybevio.app.sdk.application.PoolSDKApplication;
import com.zalrilin.qile.model.ConfigPublic;
import com.zalrilin.qile.model.CrashHandler;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;

import java.util.Map;

public class GameApplication extends PoolSDKApplication {

    private static final String TAG = "GameApplication";

    @Override
    public void onCreate() {
        LogUtil.i(TAG,"执行了GameApplication");
        // The base class startup runs before anything else here.
        super.onCreate();
        CrashHandler.getInstance().init(this);

        //ConfigPublic加载公共配置文件
        ConfigPublic.getInstance(GameApplication.this).getSDKconfig("qfgn_public.properties");
        // Kept in a static field so other code can read it after startup; it stays null until this
        // line runs.
        app_af_key = ConfigPublic.getParam("app_af_key");

        // Returning here skips both the AppsFlyer and the Facebook setup below, not just
        // AppsFlyer.
        if (IsEmtry.isEmtry(app_af_key)) {
            MakeText.toast(GameApplication.this,"请检查渠道参数");
            return;
        }
        //appsflyer sdk的配置
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                LogUtil.i(TAG,"af执行了onInstallConversionDataLoaded");
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
                LogUtil.i(TAG,"af执行了onInstallConversionFailure");
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                LogUtil.i(TAG,"af执行了onAppOpenAttribution");
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                LogUtil.i(TAG,"af执行了onAttributionFailure");
            }


        };

        AppsFlyerLib.getInstance().setDebugLog(true);
        // init with the key comes before startTracking, which then starts tracking for this
        // application.
        AppsFlyerLib.getInstance().init(app_af_key, conversionDataListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(GameApplication.this);

        //Facebook
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    public static String app_af_key;
}
