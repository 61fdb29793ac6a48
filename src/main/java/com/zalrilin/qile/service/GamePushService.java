/*
 * Runs a sticky background service that listens for the system's once-a-minute clock tick and for
 * the custom ALARM_NAME action, and posts a notification at the top of hours 8, 12, 17 and 21.
 * startPushService starts it as a foreground service from Android O on, so onCreate must then call
 * startForeground with a notification on a high-importance channel. onStartCommand stores the
 * service in the static mContext and registers one static receiver. The receiver and the
 * notification code both read mContext. onDestroy unregisters that receiver, and the static
 * isRegister flag keeps registration to at most one at a time.
 */
package com.zalrilin.qile.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.view.PushNotificationView;

import java.util.Calendar;

public class GamePushService extends Service {

    private static final String TAG = "GamePushService";

    /**
     * Static, and set on each onStartCommand before the receiver is registered; broadcasts are
     * handled with this context, so it must be set before any broadcast arrives.
     */
    public static Context mContext;

    /**
     * Registered in the same filter as the clock tick, so sending this action runs the same hour
     * check as a tick.
     */
    public static final String ALARM_NAME = "com.zalrilin.qile.service.GameReceiver";

    /**
     * Static like the receiver, so it pairs each registration with one unregistration across
     * service restarts.
     */
    private static boolean isRegister;

    /**
     * Notification id passed to startForeground in onCreate.
     */
    public static int SERVER_PUSH_ID = 101;

    public static void startPushService(Context context){
        LogUtil.i(TAG,"启动PushService");
        Intent intent = new Intent(context,GamePushService.class);
        // From Android O on, a service started this way must call startForeground soon after
        // starting, which onCreate does.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            context.startForegroundService(intent);
        }else {
            context.startService(intent);
        }


    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG,"执行了onCreate");
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            String channelId = "1002";
            String channelName = "pushserveice";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager ==null)return;
            notificationManager.createNotificationChannel(notificationChannel);
            // The notification is built with only its channel and no title, text or icon set.
            Notification build = new Notification.Builder(this, channelId).build();
            startForeground(SERVER_PUSH_ID,build);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG,"执行了onStartCommand");
        mContext = this;
        handlerService();
        // START_STICKY makes the system recreate the service after it is killed and call
        // onStartCommand again, so the receiver is registered again.
        return Service.START_STICKY;
    }



    @Override
    public void onDestroy() {
        LogUtil.i(TAG,"执行了onDestroy");
        // Unregisters with mContext, the same context handlerService registered with.
        destoryRegisterReceiver(mContext);
        stopForeground(true);
        super.onDestroy();
    }

    private void handlerService() {
        LogUtil.i(TAG,"执行了handlerService");
        sendSystemAlarm(mContext);
    }

    public static void sendSystemAlarm(Context context){
        // Repeated onStartCommand calls leave a single registered receiver because of this guard.
        if (!isRegister){
            IntentFilter intent = new IntentFilter();
            // The system sends ACTION_TIME_TICK every minute, and only to receivers registered at
            // runtime, as this one is.
            intent.addAction(Intent.ACTION_TIME_TICK);
            intent.addAction(ALARM_NAME);
            context.registerReceiver(systemReceiver,intent);
            isRegister = true;
            LogUtil.i(TAG,"执行了registerReceiver");
        }
    }

    public static void destoryRegisterReceiver(Context context){
        if (isRegister){
            context.unregisterReceiver(systemReceiver);
            isRegister = false;
            LogUtil.i(TAG,"执行了unregisterReceiver");
        }
    }

    /**
     * The action is only logged; every matching broadcast leads to the same time check.
     */
    private static BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i(TAG,"动态接受广播intent = "+intent.getAction());
            showNotificationView();
        }
    };

    private static void showNotificationView(){
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        LogUtil.i(TAG,"执行了状态栏判断点：hour = "+hour+" ,min = "+min);
        // With one tick a minute, each listed hour matches once. For example, at 12:00 hour is 12
        // and min is 0, so push_title2 and push_content2 are shown. An ALARM_NAME broadcast during
        // that same minute posts again.
        if(min == 00) {
            if(hour == 8) {
                // The first string argument is push_title1 in all four cases, and at 8 o'clock it
                // is passed twice. A missing string resource arrives as "" from GetResource.
                PushNotificationView.showNotification(mContext, GetResource.getResourceString(mContext,"push_title1"), GetResource.getResourceString(mContext,"push_title1"), GetResource.getResourceString(mContext,"push_content1"));
            }else
            if(hour == 12) {
                PushNotificationView.showNotification(mContext, GetResource.getResourceString(mContext,"push_title1"), GetResource.getResourceString(mContext,"push_title2"), GetResource.getResourceString(mContext,"push_content2"));
            }else
            if(hour == 17) {
                PushNotificationView.showNotification(mContext, GetResource.getResourceString(mContext,"push_title1"), GetResource.getResourceString(mContext,"push_title3"), GetResource.getResourceString(mContext,"push_content3"));
            }else
            if(hour == 21) {
                PushNotificationView.showNotification(mContext, GetResource.getResourceString(mContext,"push_title1"), GetResource.getResourceString(mContext,"push_title4"), GetResource.getResourceString(mContext,"push_content4"));
            }
        }

    }

}
