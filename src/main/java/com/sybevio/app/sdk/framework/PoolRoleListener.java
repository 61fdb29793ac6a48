/*
 * Receives the pool server's raw answer when a role-data post is accepted.
 */
package com.sybevio.app.sdk.framework;

public interface PoolRoleListener {
    void onRoleDataSuccess(String result);
}
