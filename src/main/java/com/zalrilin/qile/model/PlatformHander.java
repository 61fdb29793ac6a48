/*
 * Posts a login check or an order request to a server on a pool thread and hands the outcome to a
 * listener through a static Handler. Each call stores its Context and listener in static fields
 * that the Handler reads later. A second call made before the first answers therefore sends the
 * first result to the new listener. Both requests follow one pattern. Empty input fails at once.
 * Otherwise a loading dialog shows while the POST runs, and a JSON reply with status "0" and a
 * non-empty key field counts as success. exitGame adds a press-twice-to-quit check.
 */
package com.zalrilin.qile.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalrilin.qile.dialog.ShowLoadingDialog;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.listener.CheckLoginListener;
import com.zalrilin.qile.listener.GetCPOrderListener;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHander {
    private static final String TAG = PlatformHander.class.getSimpleName();

    private static CheckLoginListener checkLoginListener;
    private static GetCPOrderListener cpOrderListener;
    private static Context mContext;

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that first loads
     * this class, and every listener call below runs on that thread. The what codes are 0 login
     * success, 1 empty login input, 2 failed login request, 3 order success, 4 empty order input
     * and 5 failed order request.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bundle bundle = (Bundle) msg.obj;
                    String data = bundle.getString("data");
                    String sdkOpenId = bundle.getString("sdk_openid");
                    String linkKey = bundle.getString("link_key");
                    String timeStamp = bundle.getString("timestamp");
                    // Listeners receive the what value as their code, so they see the same 0 to 5
                    // numbering.
                    checkLoginListener.checkLoginSuccess(0, GetResource.getResourceString(mContext, "qfgn_login_msg_0"), sdkOpenId, linkKey, timeStamp, data);
                    break;
                case 1:
                    checkLoginListener.checkLoginError(1, GetResource.getResourceString(mContext, "qfgn_login_msg_1"), "");
                    break;
                case 2:
                    checkLoginListener.checkLoginError(2, GetResource.getResourceString(mContext, "qfgn_login_msg_2"), "");
                    break;
                case 3:
                    Bundle orderBundle = (Bundle) msg.obj;
                    String orderData = orderBundle.getString("data");
                    String cpOrderId = orderBundle.getString("cp_order_id");
                    String cpOrderExtra = orderBundle.getString("cp_order_extra");
                    cpOrderListener.success(3, GetResource.getResourceString(mContext, "qfgn_pay_order_0"), orderData, cpOrderId, cpOrderExtra);
                    LogUtil.i(TAG, "获取cp订单成功");
                    break;
                case 4:
                    cpOrderListener.fail(4, GetResource.getResourceString(mContext, "qfgn_pay_order_1"));
                    LogUtil.i(TAG, "获取cp订单失败");
                    break;
                case 5:
                    cpOrderListener.fail(5, GetResource.getResourceString(mContext, "qfgn_pay_order_2"));
                    LogUtil.i(TAG, "获取cp订单失败");
                    break;
            }
        }
    };

    /**
     * HttpManager.getHttpParams turns paramsMap into a parameter string. An empty url or an empty
     * string from getHttpParams fails at once with code 1, without a dialog or a network call.
     */
    public static void checkLoginData(final Context context, final String url, Map<String, Object> paramsMap, CheckLoginListener listener) {
        mContext = context;
        checkLoginListener = listener;
        final String params = HttpManager.getHttpParams(paramsMap);
        if (IsEmtry.isEmtry(url) || IsEmtry.isEmtry(params)) {
            handler.sendEmptyMessage(1);
        } else {
            // The dialog is shown on the caller's thread before the task starts and closed on the
            // pool thread once the POST returns.
            ShowLoadingDialog.showLoadingDialog(context);
            ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
                @Override
                public void run() {
                    String str = new HttpManager(context).httpPost(url, params, "");
                    ShowLoadingDialog.stopLoadingDialog();
                    // An empty reply, whatever its cause, maps to code 2.
                    if (IsEmtry.isEmtry(str)) {
                        handler.sendEmptyMessage(2);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // getString throws JSONException when a key is missing, so a reply
                            // lacking status, data or any of the three fields reaches the catch
                            // and gives code 2.
                            String status = jsonObject.getString("status");
                            if ("0".equals(status)) {
                                JSONObject data = new JSONObject(jsonObject.getString("data"));
                                String sdkOpenId = data.getString("sdk_openid");
                                String linkKey = data.getString("link_key");
                                String timestamp = data.getString("timestamp");
                                // Only link_key must be non-empty; an empty sdk_openid or
                                // timestamp still counts as success.
                                if (IsEmtry.isEmtry(linkKey)) {
                                    handler.sendEmptyMessage(2);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("data", data.toString());
                                    bundle.putString("sdk_openid", sdkOpenId);
                                    bundle.putString("link_key", linkKey);
                                    bundle.putString("timestamp", timestamp);
                                    // Sent as what 0 with the Bundle, so checkLoginSuccess runs on
                                    // the Handler's thread, not on this pool thread.
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = bundle;
                                    handler.sendMessage(message);
                                }
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(2);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as checkLoginData, but the body arrives already serialized and is posted with the
     * "json" argument. Empty input gives code 4, any later failure gives 5 and success gives 3.
     */
    public static void getCPOrderPay(final Context context, final String url, final String jsonObject, GetCPOrderListener listener) {
        mContext = context;
        cpOrderListener = listener;
        if (IsEmtry.isEmtry(url) || IsEmtry.isEmtry(jsonObject)) {
            handler.sendEmptyMessage(4);
        } else {
            ShowLoadingDialog.showLoadingDialog(context);
            ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
                @Override
                public void run() {
                    String str = new HttpManager(context).httpPost(url, jsonObject, "json");
                    ShowLoadingDialog.stopLoadingDialog();
                    if (IsEmtry.isEmtry(str)) {
                        handler.sendEmptyMessage(5);
                    } else {
                        try {
                            // This local shadows the jsonObject parameter; from here on the name
                            // means the parsed reply.
                            JSONObject jsonObject = new JSONObject(str);
                            String status = jsonObject.getString("status");
                            if ("0".equals(status)) {
                                JSONObject data = new JSONObject(jsonObject.getString("data"));
                                String cpOrderId = data.getString("cp_order_id");
                                String cpOrderExtra = data.getString("cp_order_extra");
                                // Only cp_order_id must be non-empty; cp_order_extra must be
                                // present but may be empty.
                                if (IsEmtry.isEmtry(cpOrderId)) {
                                    handler.sendEmptyMessage(5);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("data", data.toString());
                                    bundle.putString("cp_order_id", cpOrderId);
                                    bundle.putString("cp_order_extra", cpOrderExtra);
                                    Message message = new Message();
                                    message.what = 3;
                                    message.obj = bundle;
                                    handler.sendMessage(message);
                                }
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(5);
                        }
                    }
                }
            });
        }
    }

    /**
     * Time in milliseconds of the last press that showed the hint. It starts at 0, so the first
     * press always shows the hint.
     */
    public static long backTime;

    /**
     * A call within 3000 ms of the last hint finishes the activity and exits; any other call
     * records the time and shows the exit_game toast. For example, with presses at t=10000 and
     * t=11500, the first shows the toast and the second, 1500 ms later, exits. The exit branch
     * casts context to Activity.
     */
    public static void exitGame(Context context) {
        if (System.currentTimeMillis() - backTime > 3000) {
            backTime = System.currentTimeMillis();
            MakeText.toast(context, GetResource.getResourceString(context, "exit_game"));
        } else {
            //退出
            ((Activity) context).finish();
            //退出进程
            System.exit(0);
        }
    }

}
