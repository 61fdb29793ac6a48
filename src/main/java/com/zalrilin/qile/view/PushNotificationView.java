/*
 * Posts one status-bar notification that, when tapped, brings GameActivity forward.
 * showNotification builds a launch intent and wraps it in a PendingIntent. On Android 8.0 and
 * newer it then registers a silent, high-importance channel and builds against it; on older
 * versions it uses the builder without a channel. Both branches set the same fields and post under
 * id 0. defaultPushNotification reads the title and body from string resources and passes them
 * through.
 */
package com.zalrilin.qile.view;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;

/**
 * @title 推送相关类
 *
 */
public class PushNotificationView {

    /**
     * Used only by the log call in the Android 8.0+ branch.
     */
    private static final String TAG = "PushNotificationView";

    /**
     * @param context
     * @param ticker 滚动显示的文字
     * @param contentTitle   内容标题
     * @param contentText   内容
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static void showNotification(Context context, String ticker, String contentTitle, String contentText) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(context, GameActivity.class);
        // With SINGLE_TOP and REORDER_TO_FRONT, an existing GameActivity is moved to the front
        // instead of a fresh instance being stacked on top of it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Both branches below share this PendingIntent, so a tap opens the same activity on every
        // API level.
        PendingIntent intent = PendingIntent.getActivity(context, 0,notificationIntent, 0);
        // NotificationChannel and the two-argument Notification.Builder exist only from API 26
        // (O), hence the split into two builds that differ only in the channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // The same id must be passed to the builder below, or the notification is not linked
            // to this channel.
            String CHANNELID="100";//适配8.0时的通道ID
            String CHANNELNAME="qile";//适配8.0时的通道名字
            // High importance allows heads-up display. Because sound is set to null and vibration
            // is disabled just below, the notification still arrives silently.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNELID, CHANNELNAME,
                    NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);

            notificationChannel.setLightColor(Color.RED);

            notificationChannel.setShowBadge(true);

            // Passing null for both the sound and its audio attributes removes the channel's sound
            // entirely.
            notificationChannel.setSound(null,null);
            notificationChannel.enableVibration(false);
            //添加渠道
            nm.createNotificationChannel(notificationChannel);

            //构建一个通知对象
            Notification.Builder builder = new Notification.Builder(context,CHANNELID);
            /**
             * 进入应用后，该消息是否自动消除
             */
            builder.setAutoCancel(true)

                    /**
                     * 通知的文字信息,使用Ticker滚动显示
                     */
                    .setTicker(ticker)

                    /**
                     * 在通知信息栏显示的标题
                     */
                    .setContentTitle(contentTitle)

                    /**
                     * 在通知信息栏显示的详细内容
                     */
                    .setContentText(contentText)

                    /**
                     * 设置点击通知时启动的界面
                     */
                    .setContentIntent(intent)

                    /**
                     * 设置应用通知图标
                     */
                    .setSmallIcon(GetResource.getResourceDrawableID(context, "icon"))

                    /**
                     * 设置通知时间显示，一般是通知时间
                     */
                    .setWhen(System.currentTimeMillis())

                    /**
                     * 设置通知的数量
                     */
                    .setNumber(1);
            // A fixed id of 0 means each call replaces the previous notification instead of adding
            // another. setNumber(1) likewise never counts up.
            nm.notify(0, builder.build());
            // Logged only in this branch; the pre-O path posts without logging.
            LogUtil.i(TAG, "执行了NotificationChannel");
        }else{
            //构建一个通知对象
            Notification.Builder builder = new Notification.Builder(context);

            /**
             * 进入应用后，该消息是否自动消除
             */
            builder.setAutoCancel(true)

                    /**
                     * 通知的文字信息,使用Ticker滚动显示
                     */
                    .setTicker(ticker)

                    /**
                     * 在通知信息栏显示的标题
                     */
                    .setContentTitle(contentTitle)

                    /**
                     * 在通知信息栏显示的详细内容
                     */
                    .setContentText(contentText)

                    /**
                     * 设置点击通知时启动的界面
                     */
                    .setContentIntent(intent)

                    /**
                     * 设置应用通知图标
                     */
                    .setSmallIcon(GetResource.getResourceDrawableID(context, "icon"))

                    /**
                     * 设置通知时间显示，一般是通知时间
                     */
                    .setWhen(System.currentTimeMillis())

                    /**
                     * 设置通知的数量
                     */
                    .setNumber(1);
            // Uses the same id 0 as the channel branch, so replacement behaves the same on older
            // devices.
            nm.notify(0, builder.build());
        }

    }

    /**
     * 默认的推送通知
     *
     * @param context
     */
    public static void defaultPushNotification(Context context) {
        // Both strings come from resources named push_title and push_content.
        String title = GetResource.getResourceString(context, "push_title");
        String content = GetResource.getResourceString(context, "push_content");
        // The title is passed twice, serving as both the ticker text and the content title.
        PushNotificationView.showNotification(context, title, title, content);
    }

}
