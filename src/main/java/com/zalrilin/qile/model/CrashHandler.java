/*
 * Installs itself as the process-wide handler for uncaught exceptions. init must be called with a
 * Context before any crash, because the preferences and report code read mContext. On a crash it
 * starts a pool thread with a message loop, then saves the stack trace and a timestamp to the
 * savebug preferences. It then builds a map of app and device details and passes it to
 * HttpManager.getHttpParams. Finally it waits three seconds, finishes the game activity and exits
 * the process. getBugPreferences reads back the last saved trace.
 */
package com.zalrilin.qile.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.bean.BugBean;
import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.util.DateTime;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CrashHandler.class.getSimpleName();
    /**
     * The handler that was installed before init; it is used only when the throwable is null.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private static CrashHandler crashHandler;
    /**
     * Static and set by init; setBugPreferences, getBugPreferences and sendBugServer all read it.
     */
    private static Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (crashHandler == null) {
            synchronized (CrashHandler.class) {
                if (crashHandler == null) {
                    crashHandler = new CrashHandler();
                }
            }
        }
        return crashHandler;
    }

    /**
     * Saves the current default handler before replacing it, so that handler can still be reached
     * for a null throwable.
     */
    public void init(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogUtil.i(TAG, "执行了uncaughtException方法");
        synchronized (this) {
            if (e != null) {
                handleException(e);
                saveAndSendBug(e);
                errorAndExitGame();
            } else if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(t, e);
            } else {
                LogUtil.i(TAG, "处理异常信息失败");
            }
        }
    }

    /**
     * Blocks the crashing thread for three seconds, then finishes the activity held in
     * GameActivity.gameActivity, if any, and exits with status 0. If the sleep is interrupted, the
     * stack is printed and neither finish nor exit runs.
     */
    public void errorAndExitGame() {
        try {
            Thread.sleep(3000);
            if (GameActivity.gameActivity != null) {
                GameActivity.gameActivity.finish();
            }
            System.exit(0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The work runs on a pool thread. Looper.prepare lets that thread host a message loop, for a
     * toast or dialog. loop() then blocks that thread until the process ends.
     */
    private void handleException(final Throwable e) {
        LogUtil.i(TAG, "执行了handleException方法,game error = " + e.getMessage());
        // A cached pool supplies a separate thread, so this task runs beside the crashing thread.
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                LogUtil.i(TAG, "执行了自定义处理异常,可以选择弹出提示或者弹出对话框");
                Looper.loop();
            }
        });
    }

    //保存异常信息到本地，并组装异常报告
    private void saveAndSendBug(Throwable e) {
        LogUtil.i(TAG, "执行了saveAndSendBug");
        // Renders the full stack trace, including any causes, into one string.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        BugBean bean = new BugBean();
        bean.bugMsg = sw.toString();
        bean.bugTime = DateTime.dateFormat();
        pw.close();
        // The report is stored locally before the report map is built, so the trace is already
        // committed if building the map throws.
        setBugPreferences(bean);
        sendBugServer(bean);
    }

    //组装异常报告参数
    private static void sendBugServer(BugBean bean) {
        LogUtil.i(TAG, "执行了sendBugServer");
        Map<String, Object> hashMap = new HashMap<>();

        PackageBean packageBean = PackageBean.getInstance(mContext);
        String apkName = packageBean.getApkName();
        String channel = packageBean.getPackageName();
        String versionName = packageBean.getVersionName();
        // The version code is converted to a string, so every value in the map is text.
        String versionCode = String.valueOf(packageBean.getVersionCode());

        DeviceBean deviceBean = new DeviceBean(mContext);
        String device = deviceBean.getDevice();
        String deviceId = deviceBean.getDevice_id();
        String model = deviceBean.getPhone_model();
        String sdkVersion = deviceBean.getSdk_version();

        hashMap.put("bugInfo", bean.bugMsg);
        hashMap.put("bugTime", bean.bugTime);

        hashMap.put("apkName", apkName);
        hashMap.put("channel", channel);
        hashMap.put("versionName", versionName);
        hashMap.put("versionCode", versionCode);
        hashMap.put("device", device);
        hashMap.put("deviceId", deviceId);
        hashMap.put("model", model);
        hashMap.put("sdkVersion", sdkVersion);

        HttpManager.getHttpParams(hashMap);
    }

    //保存错误信息到preferences
    public void setBugPreferences(BugBean bean) {
        LogUtil.i(TAG, "执行了setBugPreferences");
        // Each save overwrites the same two keys, so only the latest crash is kept.
        SharedPreferences preferences = mContext.getSharedPreferences("savebug", Context.MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("bugMsg", bean.bugMsg);
        editor.putString("bugTime", bean.bugTime);
        // commit writes synchronously, which matters because the process exits about three seconds
        // later.
        editor.commit();
    }

    //读取异常日志数据
    public Map<String, String> getBugPreferences() {
        LogUtil.i(TAG, "执行了getBugPreferences");
        SharedPreferences preferences = mContext.getSharedPreferences("savebug", Context.MODE_APPEND);
        String bugMsg = preferences.getString("bugMsg", "unknow");
        String bugTime = preferences.getString("bugTime", "unknow");
        Map<String, String> map = new HashMap<>();
        map.put("bugMsg", bugMsg);
        map.put("bugTime", bugTime);
        return map;
    }

}
