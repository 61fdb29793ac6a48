/*
 * Posts a channel login as JSON to the configured loginCheckUrl and turns the answer into a new
 * PoolLoginInfo for the listener. The body carries channel id, open id, token, timestamp, custom
 * and user name. Each path ends in one listener call. Failure comes from a JSON build error, a
 * status other than "0", a malformed answer or a network error; success comes otherwise. Answers
 * arrive on the main thread through OkHttpClientManager.
 */
package com.sybevio.app.sdk.framework;

import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a channel login to the pool server's check. The server answers
 * {"status":"0","data":{"openid","server_sign","timestamp","user_type","sdk_user_id","real_name"}}
 * when it accepts the login.
 */
public class PoolLoginChecker {

    private final PoolLoginInfo loginInfo;
    private final PoolLoginListener listener;

    public PoolLoginChecker(PoolLoginInfo loginInfo, PoolLoginListener listener) {
        this.loginInfo = loginInfo;
        this.listener = listener;
    }

    public void startCheck() {
        JSONObject body = new JSONObject();
        try {
            body.put("channel", PoolSdkHelper.getGameChannelId());
            body.put("openid", loginInfo.getOpenID());
            body.put("token", loginInfo.getToken());
            body.put("timestamp", loginInfo.getTimestamp());
            body.put("custom", loginInfo.getCustom());
            body.put("user_name", loginInfo.getUserName());
        } catch (JSONException e) {
            listener.onLoginFailed(e.getMessage());
            return;
        }
        OkHttpClientManager.getInstance().post(PoolSdkConfig.getConfigByKey("loginCheckUrl"), body.toString(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // optString gives "" when status is missing, so a reply without it
                            // counts as refused; msg falls back to the fixed text.
                            if (!"0".equals(json.optString("status"))) {
                                listener.onLoginFailed(json.optString("msg", "login check refused"));
                                return;
                            }
                            JSONObject data = json.getJSONObject("data");
                            // A new object rather than the input: it carries only openid,
                            // timestamp, custom and the check fields, so token and user name stay
                            // at their empty defaults.
                            PoolLoginInfo result = new PoolLoginInfo();
                            result.setOpenId(data.getString("openid"));
                            result.setTimestamp(data.getString("timestamp"));
                            result.setCustom(loginInfo.getCustom());
                            result.setCheckResult(data.getString("server_sign"), data.getString("user_type"),
                                    data.getString("sdk_user_id"), "1".equals(data.optString("real_name")));
                            listener.onLoginSuccess(result);
                        } catch (JSONException e) {
                            listener.onLoginFailed("login check answer error: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        listener.onLoginFailed("login check error: " + e.getMessage());
                    }
                });
    }
}
