/*
 * Callback that reports which requested permissions were granted and which were denied, each as an
 * array of names.
 */
package com.zalrilin.qile.listener;

public interface GamePermissionListener {

    void permissionGranted(String[] permission);

    void permissionDenied(String[] permission);
}
