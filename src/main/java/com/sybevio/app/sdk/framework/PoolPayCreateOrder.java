/*
 * Creates a pool server order for a payment. It posts the PoolPayInfo fields, together with the
 * given pool user id and the channel, as JSON to the URL given to the constructor. It then reports
 * the pool order or an error to a PoolPayOrderListener. PoolProxy offers createPayCreateOrderUrl
 * and sdkUserId as sources for those constructor values. Answers reach the listener on the main
 * thread.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;

import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates the pool server's order for a payment. The server answers
 * {"status":"0","data":{"query_id","post_amount","products"}}.
 */
public class PoolPayCreateOrder {

    private final PoolPayInfo payInfo;
    private final String sdkUserId;
    private final String url;

    public PoolPayCreateOrder(PoolPayInfo payInfo, String sdkUserId, String url) {
        this.payInfo = payInfo;
        this.sdkUserId = sdkUserId;
        this.url = url;
    }

    public void createOrder(Activity activity, final PoolPayOrderListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("sdk_user_id", sdkUserId);
            body.put("channel", PoolSdkHelper.getGameChannelId());
            // JSONObject.put with a null value removes the key, so any PoolPayInfo field never set
            // is left out of the body rather than sent as null.
            body.put("amount", payInfo.amount);
            body.put("server_id", payInfo.serverID);
            body.put("server_name", payInfo.serverName);
            body.put("role_id", payInfo.roleID);
            body.put("role_name", payInfo.roleName);
            body.put("role_level", payInfo.roleLevel);
            body.put("product_id", payInfo.productID);
            body.put("product_name", payInfo.productName);
            body.put("product_desc", payInfo.productDesc);
            body.put("exchange", payInfo.exchange);
            body.put("custom", payInfo.custom);
        } catch (JSONException e) {
            listener.onCreateOrderFailed(e.getMessage());
            return;
        }
        OkHttpClientManager.getInstance().post(url, body.toString(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing status reads as "" and counts as refused, with msg or a fixed text
                    // as the reason.
                    if (!"0".equals(json.optString("status"))) {
                        listener.onCreateOrderFailed(json.optString("msg", "create order refused"));
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");
                    // products is kept as its JSON text. A missing query_id or post_amount throws
                    // and becomes onCreateOrderFailed, and so does a missing or non-object
                    // products.
                    listener.onCreateOrderSuccess(new PoolPayOrderInfo(data.getString("query_id"),
                            data.getString("post_amount"), data.getJSONObject("products").toString()));
                } catch (JSONException e) {
                    listener.onCreateOrderFailed("create order answer error: " + e.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                listener.onCreateOrderFailed("create order error: " + e.getMessage());
            }
        });
    }
}
