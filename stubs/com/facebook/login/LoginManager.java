/*
 * Stand-in for Facebook's LoginManager: it signs a stand-in user in, keeps the token current until
 * logOut, and answers the registered callback.
 */
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public class LoginManager {

    private static final long TOKEN_LIFETIME = 60L * 24 * 3600 * 1000;
    private static LoginManager instance;

    private CallbackManager callbackManager;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        manager.setLoginCallback(callback);
        callbackManager = manager;
    }

    /**
     * Signs in a stand-in user whose id and token are made from the sign-in time.
     */
    public void logInStandInUser() {
        long now = System.currentTimeMillis();
        String userId = "10" + now;
        AccessToken token = new AccessToken("EAA" + Long.toHexString(now * 31 + userId.hashCode()), userId, now + TOKEN_LIFETIME);
        AccessToken.setCurrentAccessToken(token);
        System.out.println("[facebook] signed in user " + userId);
        if (callbackManager != null && callbackManager.getLoginCallback() != null) {
            callbackManager.getLoginCallback().onSuccess(new LoginResult(token));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        System.out.println("[facebook] logOut");
    }
}
