/*
 * Stand-in for Google's sign-in client. Its sign-in intent carries the stand-in account, made
 * from the client id and the sign-in time; the host answers it as the sign-in activity's result.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    public static final String ACTION_SIGN_IN = "standin.google.SIGN_IN";
    static final String EXTRA_ID = "account_id";
    static final String EXTRA_ID_TOKEN = "id_token";

    private final String packageName;
    private final GoogleSignInOptions options;

    GoogleSignInClient(String packageName, GoogleSignInOptions options) {
        this.packageName = packageName;
        this.options = options;
    }

    public Intent getSignInIntent() {
        long now = System.currentTimeMillis();
        String id = "11" + now;
        Intent intent = new Intent(ACTION_SIGN_IN).setPackage(packageName);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_ID_TOKEN, "gid." + options.serverClientId + "." + Long.toHexString(id.hashCode() * 31L + now));
        return intent;
    }
}
