/*
 * Connects the game's activity to a platform SDK object that is created by reflection, and shows
 * logo and loading dialogs once that SDK reports a successful start. SDKInit stores this activity
 * in the static gameActivity and in JsPlatform, reads the SDK config, builds the PlatformSDK
 * instance into the static platfomSDK and calls its init with a listener. The listener posts 1 or
 * 2 to handler, which then picks the logo/loading sequence and starts the push service, or shows a
 * failure toast. After that, lifecycle callbacks, the first back-key press and game requests are
 * forwarded to platfomSDK. Action methods hop to the UI thread, while getters answer on the
 * caller's thread.
 */
package com.zalrilin.qile.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zalrilin.qile.dialog.ShowGameLogoDialog;
import com.zalrilin.qile.dialog.ShowLoadingDialog;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.model.ConfigPublic;
import com.zalrilin.qile.sdk.IPlatformSDK;
import com.zalrilin.qile.service.GamePushService;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsPlatform;

public class GameActivity extends AppActivity {
    private static final String TAG = "GameActivity";

    /**
     * Static and assigned only in SDKInit, so the handler, dialogs and push service that read it
     * depend on SDKInit having run first.
     */
    public static GameActivity gameActivity;
    /**
     * Static, so it outlives a single activity instance; it stays null until SDKInit succeeds in
     * creating it, which is why most forwarders check it first.
     */
    public static IPlatformSDK platfomSDK;
    //SDK初始化结果：1成功，显示logo或loading界面；2失败，提示
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The InitListener registered in SDKInit is the only sender shown; any other what
            // value is ignored.
            switch (msg.what) {
                case 1:
                    // Both branches give the same 5000 ms before loading ends: with the SDK's own
                    // logo activity, loading lasts 5000 ms; otherwise showGameLogo shows the logo
                    // for 3000 ms and then loading for 2000 ms.
                    if (isRunSDKLogoActivity()) {
                        //渠道logo界面是单独的activity，直接显示loading界面
                        showLoading(5 * 1000);
                    } else {
                        showGameLogo();
                    }
                    // Reached on the success path after either branch, and uses the application
                    // context so the service is not tied to this activity.
                    GamePushService.startPushService(gameActivity.getApplicationContext());
                    break;
                case 2:
                    // The message text is looked up by resource name, so a build without a string
                    // named init_fail cannot supply it here.
                    MakeText.toast(gameActivity, GetResource.getResourceString(gameActivity, "init_fail"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The SDK is told about creation only if an instance already exists; because the field is
     * static, one built by an earlier SDKInit is reused.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "执行了onCreate");
        if (platfomSDK != null) {
            platfomSDK.onCreate();
        }
        // Setting the flag in both arguments turns keep-screen-on on without touching other window
        // flags.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Like the other forwarders, this calls super first and then the SDK; onDestroy and
     * onBackPressed reverse that order.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i(TAG, "执行了onStart");
        if (platfomSDK != null) {
            platfomSDK.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "执行了onResume");
        if (platfomSDK != null) {
            platfomSDK.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "执行了onPause");
        if (platfomSDK != null) {
            platfomSDK.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i(TAG, "执行了onStop");
        if (platfomSDK != null) {
            platfomSDK.onStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i(TAG, "执行了onRestart");
        if (platfomSDK != null) {
            platfomSDK.onRestart();
        }
    }

    @Override
    protected void onDestroy() {
        // The SDK is torn down before super.onDestroy, while the activity is still intact.
        LogUtil.i(TAG, "执行了onDestroy");
        if (platfomSDK != null) {
            platfomSDK.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "执行了onActivityResult");
        if (platfomSDK != null) {
            platfomSDK.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.i(TAG, "执行了onBackPressed");
        if (platfomSDK != null) {
            platfomSDK.onBackPressed();
        }
        // Runs whatever the SDK did, but an initial back press may already have been consumed by
        // dispatchKeyEvent and never reach here.
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i(TAG, "执行了onConfigurationChanged");
        if (platfomSDK != null) {
            platfomSDK.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i(TAG, "执行了onNewIntent");
        if (platfomSDK != null) {
            platfomSDK.onNewIntent(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.i(TAG, "执行了onSaveInstanceState");
        if (platfomSDK != null) {
            platfomSDK.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.i(TAG, "执行了onRestoreInstanceState");
        if (platfomSDK != null) {
            platfomSDK.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.i(TAG, "执行了onWindowFocusChanged");
        if (platfomSDK != null) {
            platfomSDK.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        LogUtil.i(TAG, "执行了onWindowAttributesChanged");
        if (platfomSDK != null) {
            platfomSDK.onWindowAttributesChanged(params);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.i(TAG, "执行了onRequestPermissionsResult");
        if (platfomSDK != null) {
            platfomSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    // 第三方SDK是否启动单独的Activity显示logo
    public boolean isRunSDKLogoActivity() {
        LogUtil.i(TAG, "执行了isRunSDKLogoActivity");
        // No null check: this relies on platfomSDK being set, which holds when it is reached from
        // handler after initSuccess.
        return platfomSDK.isRunSDKLogoActivity();
    }

    /**
     * 调用SDK的初始化方法
     *
     */
    @Override
    public void SDKInit() {
        super.SDKInit();

        LogUtil.i(TAG, "执行了init");
        try {
            // The cast assumes getContext returns this activity; if it does not, a
            // ClassCastException escapes the catch blocks below.
            gameActivity = (GameActivity) getContext();
            // JsPlatform gets the same instance, so calls made through it reach the methods of
            // this class.
            JsPlatform.gameActivity = gameActivity;
            HttpURL.initSdkTxt(gameActivity);
            //获取SDK配置等
            ConfigPublic.getInstance(gameActivity).getSDKconfig("qfgn_public.properties");
            // If the class is missing or cannot be instantiated, the exception is printed below
            // and platfomSDK stays null. In that case init is never called, no logo or loading
            // appears, and every null-checked forwarder does nothing.
            Class<?> clazz = Class.forName("com.zalrilin.qile.sdk.PlatformSDK");
            platfomSDK = (IPlatformSDK) clazz.newInstance();
            if (platfomSDK != null) {
                platfomSDK.init(new InitListener() {

                    @Override
                    public void initSuccess() {
                        // Posting through handler moves the UI work onto the handler's thread,
                        // whatever thread the SDK calls back on.
                        handler.sendEmptyMessage(1);

                    }

                    @Override
                    public void initFail() {
                        handler.sendEmptyMessage(2);
                    }
                });
            }

        } catch (ClassNotFoundException e) {
            // Only these three reflection failures are caught; any other exception from the
            // resource, config or SDK setup propagates to the caller.
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启显示游戏的logo
     *
     */
    public void showGameLogo() {
        // Worked timing: the logo appears at 0 ms, is removed at 3000 ms, and loading then shows
        // until 5000 ms.
        ShowGameLogoDialog.showGameLogoDialog(gameActivity);
        // A Handler created with no arguments posts to the looper of the thread that calls this
        // method, here the handler's thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ShowGameLogoDialog.stopGameLogoDialog();
                showLoading(2000);
            }
        }, 3000);

    }

    public void showLoading(int time) {
        // The inherited init() is called before the loading dialog appears. The dialog is
        // dismissed after the given number of milliseconds, no matter what init() has done by
        // then.
        init();
        ShowLoadingDialog.showLoadingDialog(gameActivity);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ShowLoadingDialog.stopLoadingDialog();
            }
        }, time);

    }

    /**
     * 告诉游戏是否使用SDK
     *
     * @return true—使用 false—不使用
     */
    public boolean useSDK() {
        LogUtil.i(TAG, "执行了useSDK");
        if (platfomSDK != null) {
            // Returns the SDK's answer when one exists; with no SDK instance the game is told
            // true.
            return platfomSDK.useSDK();
        }
        return true;
    }

    /**
     * 游戏播放过渡界面时渠道SDK控制
     *
     * @param params 控制信息
     */
    public void gameControl(final String params) {
        LogUtil.i(TAG, "执行了gameControl" + ",params = " + params);

        // The work is queued to the UI thread, and platfomSDK is checked when the Runnable runs,
        // so a call made before SDKInit finishes is silently dropped. The other void forwarders
        // below follow the same pattern.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.gameControl(params);
                }
            }
        });


    }

    /**
     * 登陆
     */
    public void platformLogin() {
        LogUtil.i(TAG, "执行了platformLogin");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.platformLogin();
                }
            }
        });

    }

    /**
     * 注销登陆
     *
     */
    public void platformLogout() {
        LogUtil.i(TAG, "执行了platformLogout");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.platformLogout();
                }
            }
        });

    }

    /**
     * 第三方用户类型绑定
     *
     * @param username 用户名
     * @param password 密码
     */
    public void platformAccountBind(final String username, final String password, final String channel_key) {
        // Only the method name is logged, so username, password and channel_key do not appear in
        // the log.
        LogUtil.i(TAG, "执行了platformAccountBind");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.platformAccountBind(username, password, channel_key);
                }
            }
        });
    }

    /**
     * 游戏登陆服务器
     *
     * @param gameParams 参数
     */
    public void platformLoginServer(final String gameParams) {
        LogUtil.i(TAG, "执行了platformLoginServer" + ",gameParams = " + gameParams);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.platformLoginServer(gameParams);
                }
            }
        });

    }


    /**
     * 充值
     *
     * @param gameParams 参数
     */
    public void rechargeGoods(final String gameParams) {
        // The whole gameParams string is logged before being passed on unchanged.
        LogUtil.i(TAG, "执行了rechargeGoods" + ",gameParams = " + gameParams);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (platfomSDK != null) {
                    platfomSDK.rechargeGoods(gameParams);

                }

            }
        });
    }

    /**
     * 充值结果回调
     *
     * @param money 金额
     * @param unit 单位
     * @param goods 商品ID
     */
    public void rechargeResultCallback(final int money, final String unit, final int goods) {
        // money and goods are passed as plain ints with unit as given; no validation or conversion
        // happens here.
        LogUtil.i(TAG, "执行了rechargeResultCallback" + ",money = " + money + " ,unit = " + unit + " ,goods = " + goods);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.rechargeResultCallback(money, unit, goods);
                }
            }
        });

    }

    /**
     * @param level 等级
     */
    public void platformLevelUp(final int level) {
        LogUtil.i(TAG, "执行了platformLevelUp" + ",level = " + level);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.platformLevelUp(level);
                }
            }
        });
    }

    /**
     * 切换账户
     *
     */
    public void changeAccount() {
        LogUtil.i(TAG, "执行了changeAccount");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.changeAccount();
                }
            }
        });

    }

    /**
     * 显示退出游戏界面
     *
     */
    public int exitGameView() {
        LogUtil.i(TAG, "执行了exitGameView");
        // When exitGameView() reports 2, this side sends exitGameControl(0) itself. The same value
        // goes back to the caller.
        int exitView = platfomSDK.exitGameView();
        // exitGameControl(0) is queued to the UI thread, so it runs after this method has already
        // returned 2. This method calls platfomSDK with no null check.
        if (exitView == 2) {
            exitGameControl(0);
        }
        return exitView;
    }

    /**
     * 退出游戏控制
     *
     */
    public void exitGameControl(final int control) {
        LogUtil.i(TAG, "执行了exitGameControl" + ",control = " + control);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platfomSDK != null) {
                    platfomSDK.exitGameControl(control);
                }
            }
        });

    }

    /**
     * 获取资源包版本号
     *
     * @return 版本号
     */
    public int getPackageVersionCode() {
        LogUtil.i(TAG, "执行了getPackageVersionCode");
        // Like the other getters below, this calls the SDK synchronously on the caller's thread
        // without a null check, so it needs SDKInit to have set platfomSDK.
        return platfomSDK.getPackageVersionCode();
    }

    /**
     * 获取版本名称
     *
     * @return 版本名称
     */
    public String getPackageVersionName() {
        LogUtil.i(TAG, "执行了getPackageVersionName");
        return platfomSDK.getPackageVersionName();

    }

    /**
     * 获取游戏名称
     *
     * @return 游戏名称
     */
    public String getGameName() {
        LogUtil.i(TAG, "执行了getGameName");
        return platfomSDK.getGameName();
    }

    /**
     * 获取设备信息
     *
     * @return 设备信息
     */
    public String getDevices() {
        LogUtil.i(TAG, "执行了getDevices");
        return platfomSDK.getDevices();
    }


    /**
     * 调用第三方模块安装接口
     *
     * @param filePath 文件地址
     */
    public void installAPK(final String filePath) {

        LogUtil.i(TAG, "执行了installAPK" + ", filePath = " + filePath);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (platfomSDK != null) {
                    // filePath is passed to the SDK as given; this class does not check that the
                    // file exists.
                    platfomSDK.installAPK(filePath);

                }

            }
        });
    }

    /**
     * 调用第三方接口，上传游戏数据
     *
     * @param type 上传游戏数据类型
     */
    public void userGameData(final int type) {
        LogUtil.i(TAG, "执行了userGameData" + ", type = " + type);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (platfomSDK != null) {
                    // The type code is forwarded without checks; its meaning is defined by the SDK
                    // implementation.
                    platfomSDK.userGameData(type);

                }

            }
        });

    }

    /**
     * 第三方控制物理按钮
     *
     * @param event 监听的事件类型
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of the back key goes to the SDK, and its return value decides
        // whether the event is consumed. Key-up events, repeats, other keys and any key while
        // there is no SDK take the normal path.
        if (platfomSDK != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            LogUtil.i(TAG, "执行了dispatchKeyEvent");
            // Returning the SDK's result means false lets the event go unconsumed, and
            // super.dispatchKeyEvent is not called for this event.
            return platfomSDK.dispatchKeyEvent(event);
        }
        // Every other key event goes through the inherited dispatch, which can reach onBackPressed
        // for the back key.
        return super.dispatchKeyEvent(event);
    }
}
