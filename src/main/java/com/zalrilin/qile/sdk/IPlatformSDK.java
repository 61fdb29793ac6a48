package com.zalrilin.qile.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zalrilin.qile.listener.InitListener;

/**
 * 接口，标准的Android平台生命周期接口
 */

public interface IPlatformSDK {
    /**
     * 是否使用平台SDK
     * @return true使用，false不使用
     */
    boolean useSDK();

    /**
     * SDK初始化
     *
     * @param initListener 初始化监听器
     */
    void init(InitListener initListener);

    /**
     * 调用平台SDK登录
     */
    void platformLogin();

    /**
     * 调用平台SDK账号绑定
     *
     * @param bdcode 绑定模块
     * @param openId   平台openId
     * @param token  平台token
     */
    void platformAccountBind(String bdcode, String openId, String token);

    /**
     * 通知game机基本配置
     *
     * @param config game机基本配置，格式：
     *               {
     *               "server":"1",
     *               "version":"1",
     *               "channel":"1"
     *               }
     */
    void gameControl(String config);

    /**
     * 获取游戏名字
     *
     * @return 游戏名字
     *
     */
    String getGameName();

    /**
     * 调用平台SDK通知服务器信息
     * @param sdkJSON 进入游戏信息
     * 参数1： CHANNEL ： 渠道号
     * 参数2： PLAYER_ID ：玩家角色ID
     * 参数3： ROLE_NAME ：玩家角色名
     * 参数4： ROLE_NEW ：是否新角色
     * 参数5： ROLE_CREATE_TIME ：角色创建时间
     * 参数6： PLAYER_LV ：玩家等级
     * 参数7： VIP_LV ：玩家VIP等级
     * 参数8： SERVER_ID ：服务器ID
     * 参数9： SERVER_NAME ：服务器名
     * 参数10：ARMY_GROUP_NAME ：公会名
     * 参数11：OWN_GEM ：玩家拥有钻石量
     */
    void platformLoginServer(String sdkJSON);

    /**
     * 调用平台SDK支付
     * @param sdkJSON 支付需要的相关信息
     * 参数1： STORE_PRICE ： 商品价格
     * 参数2： STORE_NAME ： 商品名称
     * 参数3： STORE_ID ： 商品ID
     * 参数4： GET_GOODS ：充值商品数量
     * 参数5： EXTRA_GOODS ：赠送商品数量
     */
    void rechargeGoods(String sdkJSON);

    /**
     * 支付结果回调
     *
     * @param code 支付状态
     * @param msgJSON 支付结果信息
     */
    void rechargeResultCallback(int code, String msgJSON, int coins);

    /**
     *角色升级
     * @param roleLv 角色等级
     */
    void platformLevelUp(int roleLv);

    /**
     * 获取设备信息
     * @return 设备信息
     */
    String getDevices();

    /**
     * 调用平台SDK退出游戏相关
     * @param status  退出状态
     */
    void exitGameControl(int status);

    /**
     * 调用平台SDK退出视图显示
     * @return 退出视图状态
     */
    int exitGameView();

    /**
     * SDK登出
     */
    void platformLogout();

    /**
     * SDK切换账号
     */
    void changeAccount();

    /**
     * 是否启动sdk logo页面
     * @return 是否启动
     */
    boolean isRunSDKLogoActivity();

    /**
     * 获取版本名称
     * @return 返回版本名称
     */
    String getPackageVersionName();

    /**
     * 获取版本号
     * @return 返回版本号
     */
    int getPackageVersionCode();


    /**
     * 保存登录之前需要的参数
     */
    void saveLoginInfo(String openID, String timestamp);

    /**
     * Same as the two-argument form, but it also passes the token and an extra string.
     * AsPlatformSDK masks the token in its log.
     */
    void saveLoginInfo(String openID, String token, String timestamp, String extra);

    /**
     * web登录跳转回来到gameActivity重新登录
     */
    void returnLogin();

    /**
     * 安装apk
     * @param url 路径
     */
    void installAPK(String url);

    /**
     * 上传游戏相关数据
     * @param actionType 创建角色，玩家升级等
     */
    void userGameData(int actionType);

    /**
     * These lifecycle methods mirror the Activity callbacks of the same names. Implementations
     * receive each one with the Activity's own arguments.
     */
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onWindowAttributesChanged(WindowManager.LayoutParams params);

    void onWindowFocusChanged(boolean hasFocus);

    void onBackPressed();

    /**
     * Return true only when the event is consumed. AsPlatformSDK returns false, so the event goes
     * on to normal handling.
     */
    boolean dispatchKeyEvent(KeyEvent event);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);


    /**
     * Carries the same arrays as the Activity callback. permissions and grantResults line up by
     * index.
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
