/*
 * Stand-in for the Play billing helper's result: a response code (0 is success) and a message.
 */
package com.appsdk.google.util;

public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.PAID_OR_DONE;
    }

    public String getMessage() {
        return message;
    }
}
