/*
 * Default adapter between the cocos game layer and a platform SDK; subclasses must supply init,
 * platformLogin and isRunSDKLogoActivity, and every other IPlatformSDK method has a default here.
 * State lives in static fields and the shared RoleBean singleton. gameControl sets the channel
 * that sdkLoginSign sends. A successful sign stores the openID fields. platformLoginServer fills
 * RoleBean, reports role creation or server entry, then fetches a link key in the background.
 * rechargeGoods builds the order id from RoleBean and the openID, falling back to that link key.
 * Every call that needs a context reads the static GameActivity.gameActivity, so that activity
 * must exist first.
 */
package com.zalrilin.qile.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.bean.GameBean;
import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.bean.RoleBean;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.CheckLoginListener;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.listener.SdkLoginListener;
import com.zalrilin.qile.model.InstallApk;
import com.zalrilin.qile.model.PlatformHander;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;
import com.zalrilin.qile.util.NetworkState;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.JsPlatform;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK适配器基类
 */

public abstract class AsPlatformSDK implements IPlatformSDK {

    private static final String TAG = "AsPlatformSDK";

    /**
     * One RoleBean instance shared by every adapter; platformLoginServer, rechargeGoods,
     * platformLevelUp and getLinkKey write it, and the order and link-key requests read it.
     */
    public static RoleBean roleBean = RoleBean.getInstance();
    /**
     * These login and payment fields are static, so all adapter instances and subclasses share one
     * copy. sdkLoginSign sets sdk_openID, sdk_game_openID and sdk_timestamp; getLinkKey also
     * overwrites sdk_game_openID; rechargeGoods may copy the link key into sdk_openID.
     */
    public static String sdk_openID = "";//sdk登录返回的openID
    public static String sdk_game_openID = "";//sdk登录返回的open_key
    public static String sdk_token = "";//sdk登录返回的token
    public static String sdk_timestamp = "";//sdk登录返回的时间戳
    public static Map<String, Object> sdk_extra;//sdk登录返回的其他参数
    public static String sdk_login_extra = "";//游戏登录返回的其他参数
    public static String pay_order;//游戏支付订单号
    public static String pay_extra;//游戏支付回调参数

    /**
     * cocos通知SDK更新游戏相关数据
     */
    public static final int UPLOAD_CREATE_ROLE = 2;//上报创建角色
    /**
     * Values passed to uploadGameData; creating a role is 2 but is reported before entering the
     * server, which is 1.
     */
    public static final int UPLOAD_ENTER_SERVER = 1;//上报进入服务器
    public static final int UPLOAD_UPDATE_LEVEL = 3;//上报角色升级
    public static final int UPLOAD_PAY_OPEN = 4;//上传支付开启
    public static final int UPLOAD_PAY_SUCCESS = 5;//上传支付成功
    public static final int UPLOAD_EXIT_GAME = 6;//cocos通知SDK退出游戏

    /**
     * 游戏退出关闭
     */
    public static final int GAME_EXIT_USE_SDK_VIEW = 0;
    public static final int GAME_EXIT_SUCCESS = 1;

    /**
     * 游戏退出页面
     */
    public static final int GAME_EXIT_VIEW_SHOW = 1;
    /**
     * These groups overlap: 2 and 3 each have two names, so which meaning applies depends on the
     * call that returns or receives the value. exitGameView returns 2 here.
     */
    public static final int GAME_EXIT_VIEW_HIDE = 2;
    public static final int GAME_EXIT_CANCEL = 2;
    public static final int GAME_EXIT_CLICK = 3;
    public static final int GAME_EXIT_VIEW_SHOW_NOEXIT = 3;


    /**
     * JSON key names: CHANNEL through OWN_GEM are read by platformLoginServer, and STORE_PRICE
     * through EXTRA_GOODS by rechargeGoods.
     */
    public static final String CHANNEL = "CHANNEL";
    public static final String PLAYER_ID = "PLAYER_ID";
    public static final String ROLE_NAME = "ROLE_NAME";
    public static final String ROLE_NEW = "ROLE_NEW";
    public static final String ROLE_CREATE_TIME = "ROLE_CREATE_TIME";
    public static final String PLAYER_LV = "PLAYER_LV";
    public static final String VIP_LV = "VIP_LV";
    public static final String SERVER_ID = "SERVER_ID";
    public static final String SERVER_NAME = "SERVER_NAME";
    public static final String ARMY_GROUP_NAME = "ARMY_GROUP_NAME";
    public static final String OWN_GEM = "OWN_GEM";
    public static final String STORE_PRICE = "STORE_PRICE";
    public static final String STORE_NAME = "STORE_NAME";
    public static final String STORE_ID = "STORE_ID";
    public static final String GET_GOODS = "GET_GOODS";
    public static final String EXTRA_GOODS = "EXTRA_GOODS";
    public static final String LINK_KEY = "LINK_KEY";

    /**
     * 获取登录校验的默认参数
     */
    public Map<String,Object> getLoginCheckDefaultParams() {
        // A new empty mutable map each call, so callers can add entries without touching anyone
        // else's.
        return new HashMap<String, Object>();
    }

    /**
     * 上报游戏数据
     */
    public void uploadGameData(int action_key) {
        // The base version only logs the key; this class passes it the UPLOAD_* constants.
        LogUtil.i(TAG,"执行了uploadGameData,type = " + action_key);
    }

    /**
     * 获取支付的参数
     */
    public JSONObject getPayOrderDefaultParams() {
        // The object is assigned before the first put, so if a put throws, the fields filled so
        // far are returned rather than null.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("server_id",roleBean.server_id);
            jsonObject.put("channel_key",roleBean.channel);
            jsonObject.put("money",roleBean.store_price);
            jsonObject.put("openid",sdk_openID);
            jsonObject.put("role_id",roleBean.role_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * 服务器获取linkkey
     */
    public void getLinkKey() {
        // Runs on a pooled background thread, so the HTTP call stays off the caller's thread and
        // the method returns before the key is known. Until the response arrives, link_key keeps
        // its previous value, which is what rechargeGoods sees if it runs first.
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                //玩家角色ID,游戏分配的服务器ID,渠道参数
                Map<String,Object> params = new HashMap<>();
                params.put("pid",roleBean.role_id);
                params.put("server_id",roleBean.server_id);
                params.put("channel_key",roleBean.channel);
                // The player, server and channel come from RoleBean, so platformLoginServer must
                // have filled them first.
                String url = HttpURL.GET_LINK_KEY + "?" + HttpManager.getHttpParams(params);
                HttpManager manager = new HttpManager(GameActivity.gameActivity);
                String response = manager.httpGET(url);
                // An empty response leaves link_key and sdk_game_openID unchanged.
                if (IsEmtry.isEmtry(response)) {
                    LogUtil.i(TAG,"服务器获取linkey为空");
                } else {
                    roleBean.link_key = response;
                    // The link key also replaces the game openID that a successful login sign
                    // stored.
                    sdk_game_openID = roleBean.link_key;
                }
            }
        });
    }

    /**
     * 游戏服务器校验登录
     */
    public void sdkLoginSign(String sdk_key,final String openID, String token, String timestamp, Map<String, Object> sdkExtraParams, final SdkLoginListener sdkLoginListener) {
        // An empty SDK key fails at once, with no network request.
        if (IsEmtry.isEmtry(sdk_key)) {
            sdkLoginListener.sdkLoginError();
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("channel_key",GameBean.getInstance().gameChannel);
            params.put("openid",openID);
            params.put("token",token);
            params.put("timestamp",timestamp);
            // Added last, so an extra entry with the same key replaces a base one; a "token" extra
            // replaces the token argument. The map must not be null, because HashMap.putAll throws
            // on null.
            params.putAll(sdkExtraParams);
            PlatformHander.checkLoginData(GameActivity.gameActivity, sdk_key, params, new CheckLoginListener() {
                @Override
                public void checkLoginSuccess(int sdk_type, String message, String sdk_openID, String sdk_game_openID, String sdk_timestamp, String sdk_extra) {
                    LogUtil.i(TAG,"登录成功");
                    // The callback's parameters share the static fields' names, so the class
                    // prefix is needed to reach the statics.
                    AsPlatformSDK.sdk_openID = sdk_openID;
                    AsPlatformSDK.sdk_game_openID = sdk_game_openID;
                    AsPlatformSDK.sdk_timestamp = sdk_timestamp;
                    // The game openID and timestamp also go to the JavaScript side, which the game
                    // can read for its own login.
                    saveLoginInfo(sdk_game_openID,sdk_timestamp);
                    //通知游戏执行登录回调
                    sdkLoginListener.sdkLoginSuccess();
                }

                @Override
                public void checkLoginError(int sdk_type, String error_code, String error_message) {
                    LogUtil.i(TAG,"登录失败");
                    // Empty strings overwrite any login info saved earlier, so a failed sign
                    // doesn't leave a stale login behind.
                    saveLoginInfo("","");
                    sdkLoginListener.sdkLoginError();
                }
            });
        }
    }

    @Override
    public boolean useSDK() {
        return true;
    }

    @Override
    public abstract void init(InitListener initListener);

    @Override
    public abstract void platformLogin();

    @Override
    public void platformAccountBind(String bdcode, String openID, String token) {

    }

    @Override
    public void gameControl(String gameJSON) {
        try {
            // getString throws when a key is missing, so fields before the missing key are updated
            // and later ones keep old values; JSON with channel and version but no server changes
            // those two and leaves gameServer as it was.
            JSONObject jsonObject = new JSONObject(gameJSON);
            GameBean gameBean = GameBean.getInstance();
            gameBean.gameChannel = jsonObject.getString("channel");
            gameBean.gameVersion = jsonObject.getString("version");
            gameBean.gameServer = jsonObject.getString("server");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.i(TAG,"获取gameControl error");
        }
    }

    @Override
    public String getGameName() {
        return PackageBean.getInstance(GameActivity.gameActivity).getApkName();
    }

    @Override
    public void platformLoginServer(String sdkJSON) {
        try {
            LogUtil.i(TAG,"platformLoginServer gameParams : " + sdkJSON);
            JSONObject jsonObject = new JSONObject(sdkJSON);
            // Only keys present overwrite RoleBean; absent keys keep values from earlier calls.
            if (jsonObject.has(CHANNEL)) {
                roleBean.channel = jsonObject.getString(CHANNEL);
            }

            if (jsonObject.has(PLAYER_ID)) {
                roleBean.role_id = jsonObject.getString(PLAYER_ID);
            }

            if (jsonObject.has(ROLE_NAME)) {
                roleBean.role_name = jsonObject.getString(ROLE_NAME);
            }

            if (jsonObject.has(ROLE_CREATE_TIME)) {
                // A value of the wrong type throws; fields parsed before it stay updated, and the
                // uploads and link-key request below are skipped.
                roleBean.role_createTime = jsonObject.getInt(ROLE_CREATE_TIME);
            }

            if (jsonObject.has(ROLE_NEW)) {
                roleBean.role_new = jsonObject.getBoolean(ROLE_NEW);
            }

            if (jsonObject.has(PLAYER_LV)) {
                roleBean.role_lv = jsonObject.getInt(PLAYER_LV);
            }

            if (jsonObject.has(VIP_LV)) {
                roleBean.role_vip = jsonObject.getInt(VIP_LV);
            }

            if (jsonObject.has(SERVER_ID)) {
                roleBean.server_id = jsonObject.getInt(SERVER_ID);
            }

            if (jsonObject.has(SERVER_NAME)) {
                roleBean.server_name = jsonObject.getString(SERVER_NAME);
            }

            if (jsonObject.has(ARMY_GROUP_NAME)) {
                roleBean.army_group_name = jsonObject.getString(ARMY_GROUP_NAME);
            }

            if (jsonObject.has(OWN_GEM)) {
                roleBean.own_gem = jsonObject.getInt(OWN_GEM);
            }

            //上传玩家信息：新角色先上报创建角色，再上报进入服务器
            if (roleBean.role_new) {
                uploadGameData(UPLOAD_CREATE_ROLE);
            }

            uploadGameData(UPLOAD_ENTER_SERVER);

            LogUtil.i(TAG,roleBean.toString());

            //获取linkkey
            getLinkKey();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.i(TAG,"进入服务器异常platformLoginServer error");
        }
    }

    @Override
    public void rechargeGoods(String sdkJSON) {
        try {
            LogUtil.i(TAG,"rechargeGoods gameParams : " + sdkJSON);
            JSONObject jsonObject = new JSONObject(sdkJSON);
            if (jsonObject.has(STORE_PRICE)) {
                roleBean.store_price = jsonObject.getString(STORE_PRICE);
            }
            if (jsonObject.has(STORE_NAME)) {
                roleBean.store_name = jsonObject.getString(STORE_NAME);
            }
            if (jsonObject.has(STORE_ID)) {
                roleBean.store_id = jsonObject.getInt(STORE_ID);
            }
            if (jsonObject.has(GET_GOODS)) {
                roleBean.get_goods = jsonObject.getInt(GET_GOODS);
            }

            if (jsonObject.has(EXTRA_GOODS)) {
                roleBean.extra_goods = jsonObject.getInt(EXTRA_GOODS);
            }
            //组合订单号
            if (IsEmtry.isEmtry(sdk_openID) && IsEmtry.isEmtry(roleBean.link_key)) {
                MakeText.toast(GameActivity.gameActivity, GetResource.getResourceString(GameActivity.gameActivity,"qfgn_pay_link_key_error"));
                return;
            }
            if (IsEmtry.isEmtry(sdk_openID)) {
                // Written to the static field, so later orders and getPayOrderDefaultParams also
                // use the link key.
                sdk_openID = roleBean.link_key;
            }
            LogUtil.i(TAG,"支付sdk_openID = " + sdk_openID);
            // With server_id 3, channel "gp", price "6.99", role "1001" and openID "abc", this
            // gives "3_gp_6.99_T_1001_abc", T being the current time in milliseconds, which keeps
            // repeated purchases of the same item distinct.
            pay_order = roleBean.server_id + "_" + roleBean.channel + "_" + roleBean.store_price + "_" + (System.currentTimeMillis()) + "_" + roleBean.role_id + "_" + sdk_openID;

            // The callback parameter is the same string as the order id.
            pay_extra = pay_order;
            uploadGameData(UPLOAD_PAY_OPEN);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.i(TAG,"支付异常rechargeGoods error");
        }
    }

    @Override
    public void rechargeResultCallback(int resultType, String orderJSON, int coins) {
        // Reports UPLOAD_PAY_SUCCESS on every call; resultType, orderJSON and coins aren't read
        // here.
        uploadGameData(UPLOAD_PAY_SUCCESS);
    }

    @Override
    public void platformLevelUp(int role_lv) {
        // The level is stored before the upload, so an override of uploadGameData that reads
        // RoleBean sees the new level.
        roleBean.role_lv = role_lv;
        uploadGameData(UPLOAD_UPDATE_LEVEL);
    }

    @Override
    public String getDevices() {
        String devicesJSON = "";
        DeviceBean deviceBean = new DeviceBean(GameActivity.gameActivity);

        LogUtil.i(TAG,"设备信息：" + deviceBean.toString());

        //mac地址
        String mac = deviceBean.getMac();
        //imei
        String imei = deviceBean.getImei();
        //网络
        int network = NetworkState.getNetWorkState(GameActivity.gameActivity);
        //机型
        String phone_model = deviceBean.getPhone_model();
        //品牌
        String brand = deviceBean.getBrand();
        //系统版本
        String device_version = deviceBean.getDevice_version();
        //设备id
        String device_id = deviceBean.getDevice_id();


        try {
            JSONObject json = new JSONObject();
            //mac地址
            json.put("MAC", mac);
            //IMEI
            json.put("IMEI", imei);
            //网络
            json.put("NETWORK", network);
            //机型
            json.put("PHONE_MODEL", phone_model);
            //品牌
            json.put("PHONE_BRAND", brand);
            //平台
            json.put("PHONE_PLATFORM", "android");
            //版本
            json.put("PHONE_VERSION", device_version);
            //设备id
            json.put("PHONE_DEVICE_ID", device_id);

            // If any put throws, the empty string set above is returned instead of partial JSON.
            devicesJSON = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.i(TAG,"执行了getDevices ： " + devicesJSON);
        return devicesJSON;
    }

    @Override
    public void installAPK(String url) {
        InstallApk.installApk(GameActivity.gameActivity,url);
    }

    @Override
    public void returnLogin() {
        JsPlatform.returnLogin();
    }

    @Override
    public void saveLoginInfo(String openID,String timestamp) {
        LogUtil.i(TAG,"登录openID = " + openID + " ,timestamp = " + timestamp);
        JsPlatform.saveLoginInfo(openID,timestamp);
    }

    @Override
    public void saveLoginInfo(String openID, String token, String timestamp, String extra) {
        // The token is masked so it never reaches the log.
        LogUtil.i(TAG,"登录openID = " + openID + " ,token = *** ,timestamp = " + timestamp + " ,extra = " + extra);
        JsPlatform.saveLoginInfo(openID,token,timestamp,extra);
    }

    @Override
    public void platformLogout() {
    }

    @Override
    public void changeAccount() {
    }

    @Override
    public void exitGameControl(int status) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns false, so key events are not consumed here.
        return false;
    }

    @Override
    public int exitGameView() {
        // Returns GAME_EXIT_VIEW_HIDE, which is 2.
        return GAME_EXIT_VIEW_HIDE;
    }

    @Override
    public String getPackageVersionName() {
        return PackageBean.getInstance(GameActivity.gameActivity).getVersionName();
    }

    @Override
    public int getPackageVersionCode() {
        return PackageBean.getInstance(GameActivity.gameActivity).getVersionCode();
    }

    @Override
    public abstract boolean isRunSDKLogoActivity();

    @Override
    public void userGameData(int action_key) {

    }

    /**
     * Lifecycle hooks from here to the end are empty, so nothing happens for them unless a
     * subclass overrides them.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Activity results are dropped at this level as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Permission results are ignored here; GamePermissionControl reports its outcome through its
     * own listener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }
}
