/*
 * Asks for runtime permissions by filtering out those already held and answering at once if none
 * remain. Otherwise it stores the listener and tip settings in static fields and opens
 * PermissionActivity with the missing permissions. That activity reports back through onResult.
 * onResult calls permissionGranted or permissionDenied and finishes the activity, or first shows a
 * dialog offering the app settings when a tip is set. The static state holds one request at a
 * time, so a new request replaces the listener of one still pending.
 */
package com.zalrilin.qile.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions through PermissionActivity, so the calling activity needs no
 * onRequestPermissionsResult of its own.
 */
public class PermissionsControl {

    /**
     * Static so PermissionActivity's callback can reach the caller; written only when a request
     * actually starts.
     */
    static PermissionListener listener;
    static boolean showTip;
    static TipInfo tipInfo;

    public static class TipInfo {
        public String title;
        public String content;
        public String cancel;
        public String ensure;

        public TipInfo(String title, String content, String cancel, String ensure) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }
    }

    /**
     * All held: permissionGranted at once. Otherwise the missing ones are asked for.
     */
    public static void requestPermission(Activity activity, PermissionListener permissionListener, String[] permissions, boolean isShowTip, TipInfo info) {
        String[] missing = deniedPermissions(activity, permissions);
        if (missing.length == 0) {
            // Passes the caller's full array and starts no activity.
            permissionListener.permissionGranted(permissions);
            return;
        }
        listener = permissionListener;
        showTip = isShowTip;
        tipInfo = info;
        Intent intent = new Intent(activity, PermissionActivity.class);
        // Only the missing permissions are sent, so the activity asks for these alone.
        intent.putExtra(PermissionActivity.PERMISSIONS, missing);
        activity.startActivity(intent);
    }

    static String[] deniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Keeps input order; an empty input gives an empty array, which requestPermission treats
        // as all granted.
        return denied.toArray(new String[0]);
    }

    /**
     * Called by PermissionActivity with the request's answer.
     */
    static void onResult(final Activity activity, String[] permissions, final String[] denied) {
        if (denied.length == 0) {
            activity.finish();
            // permissions here are the ones PermissionActivity asked for, the missing subset, not
            // the caller's full list.
            listener.permissionGranted(permissions);
        } else if (!showTip || tipInfo == null) {
            activity.finish();
            listener.permissionDenied(denied);
        } else {
            // setCancelable(false) keeps the dialog up until a button is chosen, so the request
            // ends in a denial or a trip to settings.
            new AlertDialog.Builder(activity)
                    .setTitle(tipInfo.title)
                    .setMessage(tipInfo.content)
                    .setCancelable(false)
                    .setNegativeButton(tipInfo.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                            listener.permissionDenied(denied);
                        }
                    })
                    .setPositiveButton(tipInfo.ensure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null));
                            // PermissionActivity checks again when the user comes back.
                            activity.startActivityForResult(intent, PermissionActivity.SETTINGS_CODE);
                        }
                    })
                    .show();
        }
    }
}
