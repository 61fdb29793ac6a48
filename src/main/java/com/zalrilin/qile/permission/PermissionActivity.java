/*
 * Started by PermissionsControl with the missing permissions in its intent, this activity requests
 * them at once. It passes the outcome, checked again against the current permission state, to
 * PermissionsControl.onResult, which finishes it. When the user is sent to the app settings, the
 * same check runs on return.
 */
package com.zalrilin.qile.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A see-through activity that asks for the permissions it is given and hands the answer to
 * PermissionsControl.
 */
public class PermissionActivity extends Activity {

    static final String PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1001;
    static final int SETTINGS_CODE = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestPermissions needs API 23; the array is the intent extra that requestPermission
        // put there.
        requestPermissions(getIntent().getStringArrayExtra(PERMISSIONS), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // Denial is decided by checking each permission again through deniedPermissions rather
            // than by reading grantResults.
            PermissionsControl.onResult(this, permissions, PermissionsControl.deniedPermissions(this, permissions));
        }
    }

    /**
     * Back from the app's settings: the permissions are checked again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTINGS_CODE) {
            String[] permissions = getIntent().getStringArrayExtra(PERMISSIONS);
            PermissionsControl.onResult(this, permissions, PermissionsControl.deniedPermissions(this, permissions));
        }
    }
}
