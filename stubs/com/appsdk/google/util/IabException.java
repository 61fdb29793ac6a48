/*
 * Stand-in for the Play billing helper's exception.
 */
package com.appsdk.google.util;

public class IabException extends Exception {
    public IabException(String message) {
        super(message);
    }
}
