/*
 * Drives a test purchase. It posts carrierData as JSON to the app_pay_test_url address plus
 * "/pay_order/zalrilin" through PlatformHander to get an order id. On success it opens
 * PayTestActivity with that id and the given server, role, price and open id. The activity's
 * success, fail or cancel outcome, or a failed order request, is shown to the player as a toast on
 * GameActivity.gameActivity.
 */
package com.zalrilin.qile.test;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.listener.GetCPOrderListener;
import com.zalrilin.qile.model.ConfigPublic;
import com.zalrilin.qile.model.PlatformHander;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;

import org.json.JSONObject;

public class PayTest {

    private static final String TAG = "PayTest";
    public static void payTest(JSONObject carrierData, final String server_name, final String role_name, final String store_price, final String sdk_openID) {

        // Depends on the static GameActivity.gameActivity, both as the request context and for the
        // toasts.
        PlatformHander.getCPOrderPay(GameActivity.gameActivity, ConfigPublic.getParam("app_pay_test_url") + "/pay_order/zalrilin", carrierData.toString(), new GetCPOrderListener() {
            @Override
            public void success(int status, String msg, String data, String cpOrderId, String money) {
                LogUtil.i(TAG,"获取cp订单成功");

                // Uses store_price as the amount shown and confirmed; the money value passed to
                // this callback is not used.
                PayTestActivity.payTest(GameActivity.gameActivity, server_name, role_name, store_price, sdk_openID, cpOrderId, new PayTestActivity.PayListener() {
                    @Override
                    public void success() {
                        MakeText.toast(GameActivity.gameActivity,"支付成功,物品发放中");
                    }

                    @Override
                    public void fail() {
                        MakeText.toast(GameActivity.gameActivity,"支付失败");
                    }
                    @Override
                    public void cannel() {
                        MakeText.toast(GameActivity.gameActivity,"支付取消");
                    }
                });


            }

            @Override
            public void fail(int code, String message) {
                LogUtil.i(TAG,"获取cp订单失败");
                MakeText.toast(GameActivity.gameActivity,"获取cp订单失败");
            }
        });
    }

}
