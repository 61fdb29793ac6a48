/*
 * Connects the game's platform layer (AsPlatformSDK) to the PoolSdkHelper channel SDK, and also
 * sends events to AppsFlyer and the Facebook AppEventsLogger. Startup sets up AppsFlyer
 * attribution, asks for storage and phone permissions, and only then initialises the pool SDK.
 * Login saves the channel's openID, sign, timestamp and user type in inherited sdk_* fields, and
 * payment reads them later. Payment runs in two steps: first a CP order is fetched from link_pay,
 * then PoolSdkHelper.pay is called. A successful payment fills PaySuccessBean and payParamCustom,
 * which userGameData(PayCompleted) reads afterwards to report revenue and confirm orders. Each
 * lifecycle callback calls super first and then forwards to PoolSdkHelper.
 */
package com.zalrilin.qile.sdk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.sybevio.app.sdk.framework.PoolExitDialogListener;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolLoginListener;
import com.sybevio.app.sdk.framework.PoolLogoutListener;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayListener;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolRoleListener;
import com.sybevio.app.sdk.framework.PoolSDKCallBackListener;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.sybevio.app.sdk.framework.PoolSdkLog;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.GamePermissionListener;
import com.zalrilin.qile.listener.GetCPOrderListener;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.model.PlatformHander;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK extends AsPlatformSDK {

	/**
	 * Server endpoint that rechargeGoods sends its order parameters to; the reply gives the CP
	 * order, its extra value and the JSON that sdkPay parses.
	 */
	private static String link_pay = HttpURL.BASE_URL + "/qfgn/order/youaipool";

	/**
	 * Raw result string from the last successful pay; sdkPayUpload parses it as a JSON array. It
	 * is static, so it is shared across instances and stays set until the next successful payment
	 * replaces it.
	 */
	private static String payParamCustom;
	private static final String TAG = "PlatformSDK";

	@Override
	public boolean useSDK() {
		return super.useSDK();
	}

	@Override
	public void init(final InitListener listener) {
		// Deep-link and conversion handling is registered before the permission request, so
		// attribution is set up even if permission is later denied.
		AppsFlyerLib.getInstance().sendDeepLinkData(GameActivity.gameActivity);
		AppsFlyerLib.getInstance().registerConversionListener(GameActivity.gameActivity, new AppsFlyerConversionListener() {
			@Override
			public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
				// The conversion data is only logged, key by key; nothing from it is stored.
				for (String attrName : conversionData.keySet()) {
					LogUtil.i(TAG, "执行了conversion_attribute: " + attrName + " = " + conversionData.get(attrName));
				}
			}

			@Override
			public void onInstallConversionFailure(String errorMessage) {
				LogUtil.i(TAG, "执行了error onAttributionFailure : " + errorMessage);
			}

			@Override
			public void onAppOpenAttribution(Map<String, String> conversionData) {
				for (String attrName : conversionData.keySet()) {
					LogUtil.i(TAG, "执行了onAppOpen_attribute: " + attrName + " = " + conversionData.get(attrName));
				}
			}

			@Override
			public void onAttributionFailure(String errorMessage) {
				LogUtil.i(TAG, "执行了error onAttributionFailure : " + errorMessage);
			}
		});
		// sdkInit is reached only from permissionGranted, so the InitListener can fire only after
		// both permissions are granted. On denial the activity is finished and the process exits
		// with status 0.
		GamePermissionControl.requestPermission(GameActivity.gameActivity, new GamePermissionListener() {
			@Override
			public void permissionGranted(String[] permissions) {
				LogUtil.i(TAG, "permissions用户允许访问存储和电话权限");
				sdkInit(listener);
			}

			@Override
			public void permissionDenied(String[] permissions) {
				LogUtil.i(TAG, "permissions用户拒绝访问存储和电话权限");
				GameActivity.gameActivity.finish();
				System.exit(0);
			}
		}, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE});
	}

	/**
	 * Calls listener.initSuccess only when the callback code is 11. Code -11 is only logged, and
	 * any other code is ignored, so the caller gets no callback in those cases.
	 */
	private void sdkInit(final InitListener listener) {
		PoolSdkHelper.init(GameActivity.gameActivity, new PoolSDKCallBackListener() {
			@Override
			public void poolSdkCallBack(int i, String msg) {
				PoolSdkLog.logInfo("callback: code:" + i + "msg:" + msg);
				switch (i) {
					case 11:
						// 初始化成功
						PoolSdkLog.logInfo("游戏中POOLSDK_INIT_SUCCESS");
						LogUtil.i(TAG, "init success");
						listener.initSuccess();
						break;
					case -11:
						// 初始化失败
						LogUtil.i(TAG, "init fail");
						break;
				}
			}
		});

		// SDK登出时返回登录界面
		PoolSdkHelper.setLogoutCallback(new PoolLogoutListener() {
			@Override
			public void onLogoutSuccess() {
				PlatformSDK.this.returnLogin();
				PoolSdkLog.logInfo("游戏中logoutSuccess");
			}
		});
	}

	@Override
	public void platformLogin() {
		Log.e("gamechanelId",PoolSdkHelper.getGameChannelId());
		// On success, four inherited fields are filled and saved. sdk_openID later gates sdkPay,
		// and sdk_login_extra is sent as userType by rechargeGoods. On failure, empty strings are
		// saved in their place.
		PoolSdkHelper.login("", new PoolLoginListener() {
			@Override
			public void onLoginSuccess(PoolLoginInfo info) {
				sdk_openID = info.getOpenID();
				sdk_token = info.getServerSign();
				sdk_timestamp = info.getTimestamp();
				sdk_login_extra = info.getUserType();
				saveLoginInfo(sdk_openID, sdk_token, sdk_timestamp, sdk_login_extra);
				LogUtil.i(TAG, "login success : userType = " + sdk_login_extra + "; timestamp = " + sdk_timestamp + "; openId = " + sdk_openID);
				LogUtil.i(TAG, "实名认证verify = " + PoolSdkHelper.verifyRealName(GameActivity.gameActivity));
				// A successful login reports LoginAccount, which sends af_registration to
				// AppsFlyer and Complete Registration to Facebook.
				userGameData(UserGameDataCode.LoginAccount);
			}

			@Override
			public void onLoginFailed(String errorMsg) {
				LogUtil.i(TAG, "login fail : errorMsg = " + errorMsg);
				saveLoginInfo("", "", "", "");
			}
		});
	}

	@Override
	public void platformLogout() {
		super.platformLogout();
		// If the channel offers no logout, only the base-class logout runs.
		if (PoolSdkHelper.hasLogout()) {
			PoolSdkHelper.logout(GameActivity.gameActivity);
		}
	}

	@Override
	public void changeAccount() {
		super.changeAccount();
		// If the channel offers no account switching, only the base-class handling runs.
		if (PoolSdkHelper.hasSwitchAccount()) {
			PoolSdkHelper.switchAccount(GameActivity.gameActivity);
		}
	}

	@Override
	public void platformLoginServer(String loginJson) {
		super.platformLoginServer(loginJson);
		// role_id is read after the super call, and AppsFlyer receives it as the customer user id.
		String uid = roleBean.role_id;
		AppsFlyerLib.getInstance().setCustomerUserId(uid);
	}

	@Override
	public void rechargeGoods(String exchange) {
		super.rechargeGoods(exchange);
		try {
			// The order request is the default payment parameters plus userType. A JSONException
			// from put is only printed, and no order is requested.
			JSONObject orderObject = getPayOrderDefaultParams();
			orderObject.put("userType", sdk_login_extra);
			PlatformHander.getCPOrderPay(GameActivity.gameActivity, link_pay, orderObject.toString(), new GetCPOrderListener() {
				@Override
				public void success(int result, String msg, String json, String cpOrder, String cpOrderExtra) {
					// pay_order and pay_extra must be stored before sdkPay runs, because
					// onPaySuccess copies them into PaySuccessBean.
					pay_order = cpOrder;
					pay_extra = cpOrderExtra;
					sdkPay(json);
				}

				@Override
				public void fail(int result, String msg) {
					// If fetching the order fails, the failure is only logged; the SDK payment
					// screen is never opened.
					LogUtil.i(TAG, "pay cp order error");
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * payJson must hold the string keys amount, rate and cp_order_extra. If any key is missing,
	 * getString throws, the catch below logs it, and PoolSdkHelper.pay is not called.
	 */
	private void sdkPay(String payJson) {
		try {
			JSONObject payObject = new JSONObject(payJson);
			PoolPayInfo info = new PoolPayInfo();
			// If no openID was saved (login failed or never ran), payment stops here, before any
			// field is set.
			if (IsEmtry.isEmtry(sdk_openID)) {
				LogUtil.i(TAG, "支付参数错误，请检查");
				return;
			}
			info.setAmount(payObject.getString("amount"));
			// Numeric role fields become strings by concatenation with an empty string, for
			// example server_id 3 becomes "3".
			info.setServerID("" + roleBean.server_id);
			info.setServerName(roleBean.server_name);
			info.setRoleID(roleBean.role_id);
			info.setRoleName(roleBean.role_name);
			info.setRoleLevel("" + roleBean.role_lv);
			info.setProductID("" + roleBean.store_id);
			info.setProductName("钻石");
			info.setProductDesc(roleBean.store_name);
			info.setExchange(payObject.getString("rate"));
			info.setCustom(payObject.getString("cp_order_extra"));

			PoolSdkHelper.pay(info, new PoolPayListener() {
				@Override
				public void onPaySuccess(String result) {
					System.out.println("支付成功  = " + result);
					LogUtil.i(TAG, "pay success");
					// This success handler sends no events itself. It only stores the result and
					// the order and product data; userGameData(PayCompleted) reports them later.
					payParamCustom = result;
					PaySuccessBean.getInstance().cp_pay_extra = pay_extra;
					PaySuccessBean.getInstance().cp_pay_order = pay_order;
					PaySuccessBean.getInstance().platform_pay_order = result;
					PaySuccessBean.getInstance().store_id = roleBean.store_id;
					PaySuccessBean.getInstance().store_name = roleBean.store_name;
					PaySuccessBean.getInstance().store_price = roleBean.store_price;
				}

				@Override
				public void onPayFailed(String code, String errorMsg) {
					System.out.println("支付失败  = " + code + "; errorMsg = " + errorMsg);
					LogUtil.i(TAG, "pay error");
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.i(TAG, "sdkPay JSONException : " + e);
			LogUtil.i(TAG, "支付json解析错误，请检查");
		}
	}

	@Override
	public void rechargeResultCallback(int resultCode, String data, int request) {
		super.rechargeResultCallback(resultCode, data, request);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The event's key code and action are not checked here. Every event passed in starts exit
		// handling, and the method then returns the result of super.dispatchKeyEvent.
		if (PoolSdkHelper.hasExitDialog()) {
			PoolSdkHelper.showExitDialog(new PoolExitDialogListener() {
				@Override
				public void onDialogResult(int which, String msg) {
					// -1 (cancel) does nothing and 1 finishes the activity and exits the process;
					// any other value is ignored.
					switch (which) {
						case -1:    // 取消
							break;
						case 1:     // 确认退出
							GameActivity.gameActivity.finish();
							System.exit(0);
							break;

						default:
							break;
					}
				}
			});
		} else {
			PlatformHander.exitGame(GameActivity.gameActivity);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void uploadGameData(int actionType) {
		super.uploadGameData(actionType);
		// Maps the upload type to the pool SDK call type: create role is "1", enter server is "2",
		// level up is "3". Any other type reaches only the base-class handling.
		switch (actionType) {
			case UPLOAD_ENTER_SERVER:    // 进入游戏
				submitRoleData("2");
				break;
			case UPLOAD_CREATE_ROLE:    // 创建角色
				submitRoleData("1");
				break;
			case UPLOAD_UPDATE_LEVEL:    // 升级
				submitRoleData("3");
				break;
			default:
				break;
		}
	}

	private void submitRoleData(String action) {
		// Sex, party name, role type and diamond are fixed placeholder values; only the role and
		// server fields come from roleBean.
		PoolRoleInfo info = new PoolRoleInfo();
		info.setRoleID(roleBean.role_id);
		info.setRoleLevel("" + roleBean.role_lv);
		info.setRoleSex("0");
		info.setRoleName(roleBean.role_name);
		info.setServerID("" + roleBean.server_id);
		info.setServerName(roleBean.server_name);
		info.setCustom("");
		info.setRoleCTime(roleBean.role_createTime);
		info.setPartyName("无");
		info.setRoleType("无");
		// The change time is in whole seconds, for example 12345678 ms becomes 12345.
		info.setRoleChangeTime(System.currentTimeMillis() / 1000);
		info.setVipLevel("" + roleBean.role_vip);
		info.setDiamond("0");
		info.setMoneyType("钻石");
		info.setCallType(action);//1创建角色、2进入游戏、3升级
		// Only a success callback is given, and it only logs the result.
		PoolSdkHelper.submitRoleData(info, new PoolRoleListener() {
			@Override
			public void onRoleDataSuccess(String result) {
				System.out.println("提交角色数据成功  = " + result);
				LogUtil.i(TAG, "submitRoleData success");
			}
		});
	}

	/**
	 * Joins the orderId of each array element with commas, for example
	 * [{"orderId":"a"},{"orderId":"b"}] gives "a,b", and one element gives "a" with no trailing
	 * comma. An empty array still sends "" to paymentSuccess. A null or empty payParamCustom only
	 * logs an error.
	 */
	private void sdkPayUpload() {
		if (payParamCustom != null && payParamCustom.length() > 0) {
			try {
				PoolSdkLog.logInfo("paySuccess:" + payParamCustom);
				JSONArray orderInfoList = new JSONArray(payParamCustom);
				StringBuilder orderIDs = new StringBuilder();
				int orderAmount = orderInfoList.length();
				for (int i = 0; i < orderAmount; i++) {
					JSONObject json = orderInfoList.getJSONObject(i);
					orderIDs.append(json.getString("orderId"));
					if (i != orderAmount - 1) {
						orderIDs.append(",");
					}
				}
				PoolSdkHelper.paymentSuccess(GameActivity.gameActivity, orderIDs.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			PoolSdkLog.logError("paysuccess data error :" + payParamCustom);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		PoolSdkHelper.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		PoolSdkHelper.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PoolSdkHelper.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		PoolSdkHelper.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		PoolSdkHelper.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		PoolSdkHelper.onRestart();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PoolSdkHelper.onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		PoolSdkHelper.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		PoolSdkHelper.onConfigurationChanged(newConfig);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		PoolSdkHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		PoolSdkHelper.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		PoolSdkHelper.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		super.onWindowAttributesChanged(params);
		PoolSdkHelper.onWindowAttributesChanged(params);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PoolSdkHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public boolean isRunSDKLogoActivity() {
		return false;
	}


	//----------------------------------------------------------------------------------------------
	//--------------------------------------AppsFlyer部分开始---------------------------------------
	//----------------------------------------------------------------------------------------------
	private Map<String, Object> eventValue = new HashMap<>();

	/**
	 * The map is passed as it is. userGameData clears and reuses the same eventValue map on every
	 * call.
	 */
	private void afEvents(String eventName, Map<String, Object> eventValue) { // 用于Apps Flyer上报
		AppsFlyerLib.getInstance().trackEvent(GameActivity.gameActivity.getApplicationContext(), eventName, eventValue);//上报event
		LogUtil.i(TAG, "执行了afEvents：eventName = " + eventName);
	}

	private String getAppsFlyerUID(Context applicationContext) {
		// 返回AppsFlyer的UID
		return AppsFlyerLib.getInstance().getAppsFlyerUID(applicationContext);
	}

	/**
	 * Built when the object is constructed, using the value GameActivity.gameActivity has at that
	 * moment, not when an event is logged.
	 */
	AppEventsLogger logger = AppEventsLogger.newLogger(GameActivity.gameActivity);

	public void fbEvents(String eventName, Bundle parameters) {
		// A null or empty bundle uses the logEvent form without parameters, which is the case for
		// every code except PayCompleted.
		if (parameters == null || parameters.size() == 0) {
			logger.logEvent(eventName);
		} else {
			logger.logEvent(eventName, parameters);
		}
		LogUtil.i(TAG, "执行了fbEvents：eventName = " + eventName);
	}
	//----------------------------------------------------------------------------------------------
	//--------------------------------------AppsFlyer部分结束---------------------------------------
	//----------------------------------------------------------------------------------------------

	//----------------------------------上报数据部分开始----------------------------------
	private Bundle bundle = new Bundle();

	/**
	 * Clears the shared eventValue and bundle first, so only PayCompleted sends parameters. Each
	 * case sends one AppsFlyer and one Facebook event, and some also send a pool SDK event through
	 * trackEvent, with null values except for purchase.
	 */
	@Override
	public void userGameData(int code) {
		super.userGameData(code);
		if (eventValue == null) {
			eventValue = new HashMap<>();
		}
		eventValue.clear();
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.clear();
		switch (code) {
			case UserGameDataCode.LoginAccount:     //完成账号登陆
				afEvents("af_registration", eventValue);
				fbEvents("Complete Registration", bundle);
				break;
			case UserGameDataCode.EnterGameServer:    //进入游戏服务器
				afEvents("Lead", eventValue);
				fbEvents("View Content", bundle);
				trackEvent("af_loading_completed", null);
				break;
			case UserGameDataCode.FirstVideoCompleted:		//完成首次视频播放
				afEvents("StartTutorial", eventValue);
				fbEvents("Start Tutorial", bundle);
				break;
			case UserGameDataCode.GuideCompleted:    //完成引导
				afEvents("StartTrial", eventValue);
				fbEvents("Complete Tutorial", bundle);
				trackEvent("af_complete_trial", null);
				break;
			case UserGameDataCode.Legion:    //加入公会
				afEvents("Contact", eventValue);
				fbEvents("Add To Wishlist", bundle);
				trackEvent("af_join_guild", null);
				break;
			case UserGameDataCode.FirstDayLevelUp18:    //首日升级至18级
				afEvents("LevelUp", eventValue);
				fbEvents("Level Up", bundle);
				trackEvent("af_firstday_level", null);
				break;
			case UserGameDataCode.FirstDayLevelUp22:    //首日升级至22级
				afEvents("Achieve", eventValue);
				fbEvents("Achieve", bundle);
				break;
			case UserGameDataCode.Activity2Day:    //完成  活动  2 天
				afEvents("AddToCart", eventValue);
				fbEvents("Add To Cart", bundle);
				trackEvent("af_d2_retention", null);
				break;
			case UserGameDataCode.Activity3Day:    //完成  活动  3 天
				afEvents("Subscribe", eventValue);
				fbEvents("Unlock Achievement", bundle);
				trackEvent("af_d3_retention", null);
				break;
			case UserGameDataCode.Activity7Day:    //完成  活动  7 天
				afEvents("D7Retention", eventValue);
				fbEvents("D7Retention", bundle);
				trackEvent("af_d7_retention", null);
				break;
			case UserGameDataCode.ClickPay:    //点击付费
				afEvents("InitiateCheckout", eventValue);
				fbEvents("Initiate Checkout", bundle);
				break;
			case UserGameDataCode.FirstPayCompleted:    //完成首次付费
				afEvents("FisrtPurchase", eventValue);
				fbEvents("FisrtPurchase", bundle);
				trackEvent("af_fisrt_purchase", null);
				break;
			case UserGameDataCode.PayCompleted:    //完成支付
				// 上报需要的价格以PaySuccessBean的索引进行记录
				eventValue.put("af_revenue", PaySuccessBean.getInstance().store_price);
				eventValue.put("af_price", PaySuccessBean.getInstance().store_price);
				eventValue.put("af_content_type", PaySuccessBean.getInstance().store_name);
				eventValue.put("af_content_id", PaySuccessBean.getInstance().store_price);
				eventValue.put("af_currency", "USD");
				afEvents("af_purchase", eventValue);
				// Confirms the paid orders with the pool SDK, using the result saved in
				// payParamCustom.
				sdkPayUpload();
				bundle.putInt("fb_success", 1);
				bundle.putString("fb_num_items", PaySuccessBean.getInstance().store_price);
				bundle.putString("fb_content_type", PaySuccessBean.getInstance().store_name);
				bundle.putString("fb_content_id", PaySuccessBean.getInstance().store_price);
				bundle.putString("fb_currency", "USD");
				fbEvents("Purchase", bundle);
				// Uses a new map rather than eventValue, so the AppsFlyer parameters above are
				// kept separate; here the content id is the CP order number.
				Map<String, Object> purchaseValues = new HashMap<>();
				purchaseValues.put("af_content_id", PaySuccessBean.getInstance().cp_pay_order);
				purchaseValues.put("af_currency", "USD");
				purchaseValues.put("af_revenue", PaySuccessBean.getInstance().store_price);
				trackEvent("purchase", purchaseValues);
				break;
			case UserGameDataCode.FirstDayPay198:    //首日付费大于等于7美金档位
				afEvents("PremiumProduct", eventValue);
				fbEvents("PremiumProduct", bundle);
				break;
			case UserGameDataCode.CustomizeProduct:    //首日付费大于等于20美金档位
				afEvents("CustomizeProduct", eventValue);
				fbEvents("Spend Credits", bundle);
				break;
			case UserGameDataCode.MonthCard:    //购买月卡
				afEvents("Monthcard", eventValue);
				fbEvents("Monthcard", bundle);
				trackEvent("af_monthcard", null);
				break;
			case UserGameDataCode.ActivityTotalPay300USD:    //活动时间内累计付费满300美金
				afEvents("GreatValue", eventValue);
				fbEvents("GreatValue", bundle);
				trackEvent("af_greatvalue", null);
				break;
			case UserGameDataCode.LoadingCompleted:    //登陆界面加载完成
				afEvents("loading_completed", eventValue);
				fbEvents("Loading_completed", bundle);
				break;
			default:
				break;
		}
	}
	// 通过PoolSdk上报特定事件
	private void trackEvent(String eventName, Map<String,Object> eventValue) {
		// Sends the event through the pool SDK, using the activity's application context.
		PoolSdkHelper.trackEvent(GameActivity.gameActivity.getApplicationContext(), eventName, eventValue);
	}
	//----------------------------------上报数据部分结束----------------------------------
}
