/*
 * Stand-in for Google Play services' API exception.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(int statusCode) {
        super(statusCode + ": sign-in failed or cancelled");
    }
}
