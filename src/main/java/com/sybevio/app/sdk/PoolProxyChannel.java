/*
 * Connects a pool SDK to Facebook and Google sign-in and to Google Play in-app billing, with
 * orders created and purchases checked on the pool's server. onCreate must run first. It keeps the
 * activity, registers the Facebook callback, builds the Google sign-in client, reports
 * initialisation and starts billing setup, whose inventory query passes owned purchases to
 * consumeAsync. login and both sign-in results end in loginCheck, which hands a PoolLoginInfo to
 * PoolLoginChecker. pay creates an order, maps it to a SKU, clears owned purchases through
 * consumeAsync, then starts the purchase flow. Sign-in and purchase results return through
 * onActivityResult, which routes them by request code.
 */
package com.sybevio.app.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.appsdk.google.util.IabBroadcastReceiver;
import com.appsdk.google.util.IabException;
import com.appsdk.google.util.IabHelper;
import com.appsdk.google.util.IabResult;
import com.appsdk.google.util.Inventory;
import com.appsdk.google.util.Purchase;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.sybevio.app.sdk.framework.OkHttpClientManager;
import com.sybevio.app.sdk.framework.PoolLoginChecker;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolPayCreateOrder;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderListener;
import com.sybevio.app.sdk.framework.PoolProxy;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.sybevio.app.sdk.framework.PoolSdkLog;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives purchase-update broadcasts through IabBroadcastListener, but receivedBroadcast only
 * logs them.
 */
public class PoolProxyChannel extends PoolProxy implements IabBroadcastReceiver.IabBroadcastListener {

    /**
     * Built on the first showLoginDialog call and reused after that. onDestroy clears it, so the
     * next login builds it again.
     */
    private Dialog mLoginDialog;
    /**
     * Set in onCreate and null before it. It is used for AppsFlyer events and to reach the UI
     * thread in consumeAsync.
     */
    private Activity mContext;
    private static PoolProxyChannel instance = null;
    /**
     * onActivityResult sends results with this code to Google sign-in handling.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * onActivityResult sends this code to the billing helper and any other code to the Facebook
     * callback manager, so it must differ from RC_SIGN_IN.
     */
    private static final int RC_PAY_ACTION = 8009;//发起支付请求的唯一ID，不能重复

    /**
     * Created in onCreate. It receives every activity result that is neither sign-in nor payment.
     */
    private CallbackManager mCallbackManager;

    /**
     * Built in onCreate. It supplies the sign-in intent started by the dialog's Google button.
     */
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Null until onCreate and again after onDestroy. The setup and inventory callbacks check it
     * for null to detect that the helper was disposed while they were pending.
     */
    private IabHelper mHelper;
    /**
     * Registered only after billing setup succeeds, and unregistered in onDestroy.
     */
    private IabBroadcastReceiver mBroadcastReceiver;

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Passes the inventory to consumeAsync with no listener, so purchases still owned at
        // startup are checked on the server and consumed with no further step. If inv is null,
        // consumeAsync only logs and returns.
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            PoolSdkLog.logError("onQueryInventoryFinished" + result.getMessage());

            if (mHelper == null) {
                PoolSdkLog.logError("onQueryInventoryFinished mHelper is null");
                return;
            }

            PoolSdkLog.logError("Query inventory was successful." + inv);

            consumeAsync(inv, null);
        }
    };

    /**
     * Lazy singleton: the second null check inside the class lock stops two threads that both saw
     * null from creating two instances.
     */
    public static PoolProxyChannel getInstance() {
        if (instance == null) {
            synchronized (PoolProxyChannel.class) {
                if (instance == null) {
                    instance = new PoolProxyChannel();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private, so code outside this package gets the instance through getInstance.
     */
    PoolProxyChannel() {
    }

    /**
     * Must run before login or pay, because it creates mCallbackManager, mGoogleSignInClient and
     * mHelper, which those paths use.
     */
    @Override
    public void onCreate(final Activity activity) {
        mContext = activity;
        // Flag read elsewhere in the SDK. It is set here before any listener is registered.
        PoolSdkHelper.hasInit = true;
        mCallbackManager = CallbackManager.Factory.create();
        // All three outcomes close the login dialog. Only success goes on to loginCheck, with the
        // access token and the Facebook user id.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        PoolSdkLog.logError("facebook login callback");
                        dismissDialog();
                        PoolSdkLog.logError(loginResult.toString());
                        loginCheck(loginResult.getAccessToken().getToken(),loginResult.getAccessToken().getUserId());
                    }

                    @Override
                    public void onCancel() {
                        PoolSdkLog.logError("facebook onCancel");
                        dismissDialog();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        PoolSdkLog.logError("facebook error:"+error.getMessage());
                        dismissDialog();
                    }
                });

        // The client id is looked up by name in the app's resources. If no string named
        // server_client_id exists, the id is 0 and getString throws Resources.NotFoundException.
        int strId = activity.getResources().getIdentifier("server_client_id", "string", activity.getPackageName());
        String clientId  = activity.getResources().getString(strId);
        PoolSdkLog.logError("clientId:"+clientId);

        // requestIdToken makes getIdToken return a token in handleSignInResult, which passes it to
        // the server as the login token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
        // Success code 11 is reported before billing setup finishes, so initialisation never waits
        // on or depends on billing.
        callBackListener.poolSdkCallBack(11,"初始化成功");

        // The public key is read from PoolSdkConfig and given to IabHelper for its purchase
        // signature checks.
        String base64EncodedPublicKey = PoolSdkConfig.getConfigByKey("publicKey");
        mHelper = new IabHelper(activity, base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);
        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                PoolSdkLog.logError("IabResult:" + result.getMessage());
                // If setup fails, no receiver is registered and no inventory is queried. mHelper
                // stays set, so pay can still call it later.
                if (!result.isSuccess()) {
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) {
                    return;
                }

                // Dynamically register for broadcast messages about updated purchases.
                // The receiver must be registered after IabHelper is setup,
                // but before the first inventory query.
                mBroadcastReceiver = new IabBroadcastReceiver(PoolProxyChannel.this);
                // Uses the Play Store's purchase-update action. The receiver's only effect is the
                // log in receivedBroadcast.
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                activity.registerReceiver(mBroadcastReceiver, broadcastFilter);

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                queryInventoryAsync();
            }
        });
    }

    /**
     * IabHelper runs one async operation at a time. If another is running, this query is dropped
     * with only a log, and leftover purchases wait for the next consumeAsync call.
     */
    private void queryInventoryAsync() {
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
            PoolSdkLog.logError("Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * Posts every owned purchase to the pay-check URL as a JSON array of {data, signature}
     * objects. Only a response of "success" (in any case) leads to consuming all of them in one
     * call. For example, two owned purchases become a two-element array. The listener, if present,
     * runs in these cases: nothing to consume, the request fails, the consume finishes, or
     * building the request throws.
     */
    private void consumeAsync(Inventory inv, ConsumeListener listener) {
        if (inv == null) {
            PoolSdkLog.logError("consumeAsync is null");
            if (listener != null) {
                listener.callback();
            }
            return;
        }

        Map<String, Purchase> mapPurchase = inv.mPurchaseMap;
        Set<String> keys = mapPurchase.keySet();
        if (keys == null || keys.isEmpty()) {
            PoolSdkLog.logError("no purchase handler");
            if (listener != null) {
                listener.callback();
            }
            return;
        }

        Iterator<String> iterable = keys.iterator();
        final List<Purchase> listPurchase = new ArrayList<>();
        while (iterable.hasNext()) {
            String key = iterable.next();
            Purchase purchase = mapPurchase.get(key);
            PoolSdkLog.logError("key:" + key + "purchase:" + purchase.getSignature());
            if (purchase != null) {
                listPurchase.add(purchase);
            }
        }

        // Reached when every key in the purchase map points to a null purchase.
        if (listPurchase.size() <= 0) {
            PoolSdkLog.logError("no purchase handler");
            if (listener != null) {
                listener.callback();
            }
            return;
        }

        try {
            // createPayUrl and the post sit inside the try. An IOException or JSONException while
            // building the request falls through to the fallback at the end, which still calls the
            // listener.
            String payUrl = createPayUrl();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < listPurchase.size(); i++) {
                Purchase itemPurchase = listPurchase.get(i);
                JSONObject itemObject = new JSONObject();
                itemObject.put("data", itemPurchase.getOriginalJson());
                itemObject.put("signature", itemPurchase.getSignature());
                jsonArray.put(itemObject);
            }
            PoolSdkLog.logError("confirm post data:" + jsonArray);
            PoolSdkLog.logError("pay check url:" + payUrl);
            OkHttpClientManager.getInstance().post(payUrl, jsonArray.toString(), new OkHttpClientManager.ResultCallback<String>() {
                // Any body other than "success" leaves the purchases owned. They are sent again
                // the next time an inventory reaches consumeAsync.
                @Override
                public void onResponse(String s) {
                    PoolSdkLog.logError("onResponse" + s);
                    if ("success".equalsIgnoreCase(s)) {
                        if (mContext == null) {
                            return;
                        }
                        // Moves to the activity's UI thread before starting the consume with
                        // mHelper. If mContext is null, nothing is consumed.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mHelper.consumeAsync(listPurchase, new IabHelper.OnConsumeMultiFinishedListener() {
                                        // The listener fires once the whole batch is done,
                                        // whatever the per-item results say.
                                        @Override
                                        public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
                                            if (listener != null) {
                                                listener.callback();
                                            }
                                        }
                                    });
                                } catch (IabHelper.IabAsyncInProgressException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(Request request, Exception e) {
                    // The pool could not be asked: the purchases stay owned, and the listener runs
                    // as in the fallback below.
                    PoolSdkLog.logError("pay check error", e);
                    if (listener != null) {
                        listener.callback();
                    }
                }
            });
            // Returning here skips the fallback below. The listener is then called from the
            // consume result or the failed request.
            return;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PoolSdkLog.logError("no purchase handler");
        if (listener != null) {
            listener.callback();
        }
    }

    /**
     * Lets pay continue with the purchase flow only after stale purchases have been handled.
     */
    public interface ConsumeListener {
        void callback();
    }

    /**
     * Synchronized so that concurrent calls build only one dialog. The layout and button ids are
     * found by name with getIdentifier, so the app must contain those resources. The dialog is
     * bound to the first activity passed in.
     */
    private synchronized void showLoginDialog(final Activity activity) {
        if (mLoginDialog == null) {
            mLoginDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

            final int loginLayoutId = activity.getResources().getIdentifier("pool_login_select_layout", "layout", activity.getPackageName());
            View view = LayoutInflater.from(activity).inflate(loginLayoutId, null);

            final int googleLoginBtId = activity.getResources().getIdentifier("sign_in_button", "id", activity.getPackageName());
            SignInButton googleLoginBt = view.findViewById(googleLoginBtId);
            googleLoginBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PoolSdkLog.logError("google login");
                    // The result comes back through the activity's onActivityResult with
                    // RC_SIGN_IN and ends in handleSignInResult.
                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    activity.startActivityForResult(signInIntent, RC_SIGN_IN);
                }
            });

            final int defaultFacebookLoginId = activity.getResources().getIdentifier("login_button", "id", activity.getPackageName());
            final LoginButton defaultFacebookLoginBt = view.findViewById(defaultFacebookLoginId);

            final int facebookLoginBtId = activity.getResources().getIdentifier("facebook_login_bt", "id", activity.getPackageName());
            Button facebookLoginBt = view.findViewById(facebookLoginBtId);
            // The custom button forwards its click to the Facebook LoginButton. The outcome
            // arrives through mCallbackManager at the callback registered in onCreate.
            facebookLoginBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    defaultFacebookLoginBt.performClick();
                }
            });

            mLoginDialog.setContentView(view);
        }
        // Shows the dialog only when it is not already visible, so repeated login calls do not
        // stack dialogs.
        if (mLoginDialog != null && !mLoginDialog.isShowing()) {
            mLoginDialog.show();
        }
    }

    /**
     * Called on every sign-in outcome, so the dialog closes whether login succeeds, is cancelled
     * or fails.
     */
    private void dismissDialog() {
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
        }
    }

    /**
     * Stores the custom string in the inherited field that loginCheck sends. Only the Facebook
     * token is checked for reuse. A token that exists and has not expired skips the dialog, so a
     * previous Google sign-in still shows the dialog.
     */
    @Override
    public void login(Activity activity, String custom) {
        loginCustomString = custom;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (!isLoggedIn) {
            showLoginDialog(activity);
        } else {
            PoolSdkLog.logInfo("already login");
            loginCheck(accessToken.getToken(),accessToken.getUserId());
        }
    }

    /**
     * The shared end of all sign-in paths. It records an af_login event, then fills the login
     * info: the token (a Facebook access token or a Google ID token), the current time in
     * milliseconds as a string, and the user id as openId. PoolLoginChecker then verifies it with
     * the inherited loginListener.
     */
    private void loginCheck(String token,String userId) {
        AppsFlyerLib.getInstance().trackEvent(mContext, "af_login", null);
        PoolLoginInfo info = createLoginInfo();
        info.setToken(token);
        info.setTimestamp(System.currentTimeMillis()+"");
        info.setOpenId(userId);
        info.setCustom(loginCustomString);
        info.setUserName("");
        PoolLoginChecker loginCheck = new PoolLoginChecker(info, loginListener);
        loginCheck.startCheck();
    }

    /**
     * products is a JSON object keyed by SKU, each entry holding amount and name. Keys whose
     * amount string exactly equals the requested amount are collected. One match is returned
     * directly; with several, the first whose name equals productName is returned. For example,
     * sku_a and sku_b both at "6", with names Gems and Gold, and name Gold gives sku_b. "6.00"
     * would not match "6". No match, or a JSON error, returns null.
     */
    private String getProductIdByAmountAndProductName(final PoolPayOrderInfo orderInfo, PoolPayInfo payInfo) {
        String products = orderInfo.getProducts();
        String postAmount = payInfo.getAmount();
        String productName = payInfo.getProductName();
        try {
            JSONObject jsonObject = new JSONObject(products);
            Iterator<String> iterator = jsonObject.keys();
            List<String> list = new ArrayList<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String amount = jsonObject.getJSONObject(key).getString("amount");
                if (postAmount.equals(amount)) {
                    list.add(key);
                }
            }

            if (list.size() > 0) {
                if (list.size() == 1) {
                    return list.get(0);
                }

                for (int i = 0; i < list.size(); i++) {
                    String name = jsonObject.getJSONObject(list.get(i)).getString("name");
                    if (productName != null && productName.equals(name)) {
                        return list.get(i);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates the order on the server with the inherited sdkUserId. Success continues to SKU
     * lookup and purchase, and every failure path reports onPayFailed with the caller's custom
     * value.
     */
    @Override
    public void pay(final Activity activity, final PoolPayInfo poolPayInfo) {
        PoolPayCreateOrder createOrder = new PoolPayCreateOrder(poolPayInfo, sdkUserId, createPayCreateOrderUrl());
        createOrder.createOrder(activity, new PoolPayOrderListener() {
                    @Override
                    public void onCreateOrderSuccess(final PoolPayOrderInfo poolOrderInfo) {
                        try {
                            // An empty or null SKU fails the payment before billing is touched.
                            final String skuId = getProductIdByAmountAndProductName(poolOrderInfo, poolPayInfo);
                            if (TextUtils.isEmpty(skuId)) {
                                PoolSdkLog.logError("get skuId error");
                                if (payListenter != null) {
                                    payListenter.onPayFailed(poolPayInfo.getCustom(), "get skuId error");
                                }
                                return;
                            }
                            // A synchronous inventory query on the order callback's thread. An
                            // IabException from it fails the payment through the catch below.
                            Inventory inventory = mHelper.queryInventory();
                            // Owned purchases are cleared first, because Google Play does not sell
                            // a managed product again while it is still owned.
                            consumeAsync(inventory, new ConsumeListener() {
                            @Override
                            public void callback() {
                                try {
                                    // Passes the order's queryId as the developer payload, tying
                                    // the Play purchase to the server order. The result arrives
                                    // through onActivityResult with RC_PAY_ACTION.
                                    mHelper.launchPurchaseFlow(activity, skuId, RC_PAY_ACTION, new IabHelper.OnIabPurchaseFinishedListener() {
                                        @Override
                                        public void onIabPurchaseFinished(IabResult result, Purchase info) {
                                            // On success an af_purchase event is recorded with
                                            // currency CNY, and the caller gets a JSON array
                                            // string. For example, queryId Q1 gives
                                            // [{"orderId":"Q1"}].
                                            if (result != null && result.isSuccess()) {
                                                Map<String, Object> eventValue = new HashMap<String, Object>();
                                                eventValue.put("af_revenue", poolOrderInfo.getPostAmount());
                                                eventValue.put("af_content_type", "item_category");
                                                eventValue.put("af_content_id", poolOrderInfo.getQueryId());
                                                eventValue.put("af_currency", "CNY");
                                                AppsFlyerLib.getInstance().trackEvent(mContext, "af_purchase", eventValue);
                                                if (payListenter != null) {
                                                    payListenter.onPaySuccess("[{\"orderId\":\"" + poolOrderInfo.getQueryId() + "\"}]");
                                                }
                                            } else if (payListenter != null) {
                                                payListenter.onPayFailed(poolPayInfo.getCustom(), result == null ? "" : result.getMessage());
                                            }
                                            // Runs after success or failure. It re-queries so the
                                            // new purchase is sent for server checking and
                                            // consumed.
                                            try {
                                                consumeAsync(mHelper.queryInventory(), null);
                                            } catch (IabException e) {
                                                e.printStackTrace();
                                            }
                                            PoolSdkLog.logError("onIabPurchaseFinished" + result.getMessage());
                                            PoolSdkLog.logError("onIabPurchaseFinished Info" + info);
                                        }
                                    }, poolOrderInfo.getQueryId());
                                } catch (IabHelper.IabAsyncInProgressException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        } catch (IabException e) {
                            e.printStackTrace();
                            if (payListenter != null) {
                                payListenter.onPayFailed(poolPayInfo.getCustom(), e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onCreateOrderFailed(String errorMsg) {
                        if (PoolProxyChannel.this.payListenter != null) {
                            PoolProxyChannel.this.payListenter.onPayFailed(poolPayInfo.getCustom(), errorMsg);
                        }
                    }
                });
    }

    /**
     * No channel user centre is offered, so openChannelCenter does nothing.
     */
    @Override
    public boolean hasChannelCenter(Activity activity) {
        return false;
    }

    @Override
    public void openChannelCenter(Activity activity) {
    }

    /**
     * Purchase-update broadcasts are only logged. Leftover purchases are handled instead at
     * startup and around each pay call.
     */
    @Override
    public void receivedBroadcast() {
        PoolSdkLog.logError("receivedBroadcast");
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    /**
     * Unregisters the receiver from the activity passed here, so this must be the same activity
     * that registered it in onCreate. disposeWhenFinished lets running billing operations finish.
     * Nulling mHelper makes late setup and inventory callbacks return early.
     */
    @Override
    public void onDestroy(Activity activity) {
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
        }
        mLoginDialog = null;

        if (mBroadcastReceiver != null) {
            activity.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

        if (mHelper != null) {
            mHelper.disposeWhenFinished();
        }
        mHelper = null;
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Reports no exit dialog, so the host does not rely on showExitDialog, which does nothing.
     */
    @Override
    public boolean hasExitDialog() {
        return false;
    }

    @Override
    public void showExitDialog(Activity activity) {
    }

    /**
     * Builds a confirmation dialog that reports 1 on confirm and -1 on cancel to the inherited
     * exitDialogListener.
     */
    private void exitDialog(Activity mActivity) {
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(mActivity);
        exitDialog.setTitle("确定要退出游戏吗？");
        exitDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitDialogListener.onDialogResult(1, "退出成功");
                    }
                });
        exitDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitDialogListener.onDialogResult(-1, "取消退出");
                    }
                });
        exitDialog.show();
    }

    @Override
    public void getChannelParams() {
    }

    /**
     * Logout is offered. logout signs out of Facebook only and reports success at once, without
     * waiting or checking the Google session.
     */
    @Override
    public boolean hasLogout() {
        return true;
    }

    @Override
    public void logout(Activity activity) {
        LoginManager.getInstance().logOut();
        logoutListener.onLogoutSuccess();
    }

    /**
     * Account switching is not offered, so switchAccount does nothing.
     */
    @Override
    public boolean hasSwitchAccount() {
        return false;
    }

    @Override
    public void switchAccount(Activity activity) {
    }

    /**
     * The dialog closes before the result is read, so it closes even when sign-in failed.
     * getResult throws ApiException on failure, which is only logged, so no login listener is
     * told.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            dismissDialog();
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            PoolSdkLog.logError("ID:"+account.getId());
            loginCheck(account.getIdToken(),account.getId());
        } catch (ApiException e) {
            PoolSdkLog.logError("ApiException:"+e.getMessage());
        }
    }

    /**
     * The host activity must forward its results here for sign-in, payment and Facebook login to
     * finish.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PoolSdkLog.logError("onActivityResult" + requestCode + "resultCode:" + resultCode);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else if (requestCode == RC_PAY_ACTION) {
            PoolSdkLog.logError("pay call back" + data);
            mHelper.handleActivityResult(requestCode, resultCode, data);
        } else {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Maps role call types to AppsFlyer events: "2" records registration, and "3" records the
     * level achieved with the role level. "1" and any other type record nothing.
     */
    @Override
    public void submitRoleData(final Activity activity, final PoolRoleInfo poolRoleInfo) {
        String type = poolRoleInfo.getCallType();
        if (type.equals("2")) {
            AppsFlyerLib.getInstance().trackEvent(mContext, "af_complete_registration", null);
        } else if (type.equals("1")) {
            // nothing is tracked for this call type
        } else if (type.equals("3")) {
            Map<String, Object> roleDataMap = new HashMap<String, Object>();
            roleDataMap.put("af_level", poolRoleInfo.getRoleLevel());
            AppsFlyerLib.getInstance().trackEvent(mContext, "af_level_achieved", roleDataMap);
        }
    }
}
