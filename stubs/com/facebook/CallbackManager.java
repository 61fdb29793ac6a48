/*
 * Stand-in for Facebook's CallbackManager: it holds the login callback registered through
 * LoginManager.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {

    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public FacebookCallback<LoginResult> getLoginCallback() {
        return loginCallback;
    }

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    /**
     * The stand-in sign-in answers at once, so no activity result is ever pending here.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
