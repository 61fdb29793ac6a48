package com.zalrilin.qile.permission;

/**
 * The answer to a permission request: what was granted, or what was refused.
 */
public interface PermissionListener {

    void permissionGranted(String[] permissions);

    void permissionDenied(String[] permissions);
}
