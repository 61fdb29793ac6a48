/*
 * Requests the permissions the game needs, showing a help prompt that offers to exit or open
 * settings. The request always asks for write external storage and read phone state; the caller's
 * array is only handed back to the caller's listener, and the passed context is not used.
 */
package com.zalrilin.qile.sdk;

import android.Manifest;
import android.content.Context;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.listener.GamePermissionListener;
import com.zalrilin.qile.permission.PermissionListener;
import com.zalrilin.qile.permission.PermissionsControl;
import com.zalrilin.qile.util.LogUtil;

/**
 * 权限控制,cocos调用
 */

public class GamePermissionControl {
    private static final String TAG = "GamePermissionControl";

    public static void requestPermission(final Context context, final GamePermissionListener listener, final String[] permissions) {
        // The prompt's title, its message pointing to the settings screen, and its two button
        // labels (exit game and settings).
        PermissionsControl.TipInfo tipInfo = new PermissionsControl.TipInfo("帮助", "为了更好的体验游戏，请允许访问存储和电话权限，点击前往设置:" + " \"设置\"-\"权限\"", "退出游戏", "设置");
        PermissionsControl.requestPermission(GameActivity.gameActivity, new PermissionListener() {
            @Override
            public void permissionGranted(String[] grantedPermissions) {
                LogUtil.i(TAG, "permissions用户允许访问存储和电话权限");
                // The caller's own array is passed on, not grantedPermissions.
                listener.permissionGranted(permissions);
            }

            @Override
            public void permissionDenied(String[] deniedPermissions) {
                LogUtil.i(TAG, "permissions用户拒绝访问存储和电话权限");
                // The caller's own array is passed on, not deniedPermissions.
                listener.permissionDenied(permissions);
            }
        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},true,tipInfo);
    }
}
