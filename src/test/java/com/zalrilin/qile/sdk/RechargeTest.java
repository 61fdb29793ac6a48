/*
 * Checks role reporting, recharge and game events through JsPlatform. Role state is held in the
 * RoleBean singleton, the login identity in AsPlatformSDK's static fields, and the pay result in
 * PaySuccessBean. launch resets the link key, the openid and StandInServer's records of role
 * uploads and delivered orders before each launch, and close turns IabHelper's paying flag off
 * again. enterServer and loginAndEnterServer build the state a recharge needs: a role with a link
 * key, plus, for loginAndEnterServer, a pool openid from a cached Facebook token. Results are read
 * from the AppsFlyer and Facebook event lists, from PoolSDK log lines through Host.logged, and
 * from the server's records.
 */
package com.zalrilin.qile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appsdk.google.util.IabHelper;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.sybevio.app.sdk.framework.PoolSdkLog;
import com.zalrilin.qile.Host;
import com.zalrilin.qile.bean.RoleBean;

import org.cocos2dx.javascript.JsPlatform;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * Jobs 7 to 11: enter server, level up, recharge, its result and the game events.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * Role JSON in the form the script sends it; ROLE_NEW is its only true value, so replacing
     * "true" with "false" gives a returning role.
     */
    private static final String ROLE = "{\"CHANNEL\":\"gp\",\"PLAYER_ID\":\"1001\",\"ROLE_NAME\":\"阿乐\",\"ROLE_NEW\":true,"
            + "\"PLAYER_LV\":5,\"VIP_LV\":1,\"SERVER_ID\":3,\"SERVER_NAME\":\"S3\"}";
    /**
     * The price 6.99 and id 3 show up later as store_price and store_id, as the product id suffix
     * 6_99, and as the _3_ part of the CP order.
     */
    private static final String GOODS = "{\"STORE_PRICE\":\"6.99\",\"STORE_NAME\":\"钻石\",\"STORE_ID\":3}";
    /**
     * Holds the list object that AppsFlyerLib records into, so clearing it here clears the
     * recorded events.
     */
    private final List<String> events = AppsFlyerLib.getInstance().events;
    private final RoleBean role = RoleBean.getInstance();

    @Before
    public void launch() throws Exception {
        PoolSdkLog.setIsShowLog(true);
        role.link_key = "";
        AsPlatformSDK.sdk_openID = "";
        StandInServer.roleData.clear();
        StandInServer.deliveredOrders.clear();
        Host.launch();
    }

    @After
    public void close() {
        IabHelper.setPaying(false);
        Host.close();
    }

    private void enterServer() {
        JsPlatform.platformLoginServer(ROLE);
        // link_key is filled after the call returns, so this waits until it starts with LK
        // followed by the PLAYER_ID 1001.
        assertTrue(Host.waitFor(() -> role.link_key.startsWith("LK1001_")));
    }

    private void loginAndEnterServer() {
        // A cached token for user 5555 makes the login skip the dialog and gives the pool openid
        // pool_5555.
        AccessToken.setCurrentAccessToken(new AccessToken("EAArecharge", "5555", System.currentTimeMillis() + 3600000));
        JsPlatform.platformLogin();
        assertTrue(Host.waitFor(() -> !Cocos2dxJavascriptJavaBridge.scripts.isEmpty()));
        assertEquals("pool_5555", AsPlatformSDK.sdk_openID);
        enterServer();
        // Drops the login and enter events, so the recharge tests see only their own events.
        events.clear();
    }

    @Test
    public void enterServerFillsTheRoleReportsCreateThenEnterAndGetsTheLinkKey() {
        enterServer();
        assertEquals("1001", role.role_id);
        assertEquals("阿乐", role.role_name);
        assertEquals(3, role.server_id);
        assertEquals(5, role.role_lv);
        assertTrue(role.role_new);
        assertEquals("1001", AppsFlyerLib.getInstance().customerUserId);
        assertTrue(events.contains("af_complete_registration"));
        // A new role uploads two records, call types 1 and then 2; the returning role below adds
        // only one more record with type 2.
        assertTrue(Host.waitFor(() -> callTypes().equals(List.of("1001:1", "1001:2"))));
        assertEquals("阿乐", StandInServer.roleData.get(0).optString("role_name"));
        JsPlatform.platformLoginServer(ROLE.replace("true", "false"));
        assertTrue("a returning role only enters", Host.waitFor(() -> callTypes().equals(List.of("1001:1", "1001:2", "1001:2"))));
    }

    /**
     * The role data the pool server accepted, as role id and call type.
     */
    private List<String> callTypes() {
        List<String> calls = new ArrayList<>();
        // optString gives "" for a missing key, so a record without these fields shows up as ":".
        StandInServer.roleData.forEach(data -> calls.add(data.optString("role_id") + ":" + data.optString("call_type")));
        return calls;
    }

    @Test
    public void badJsonChangesNothingAndANonNumericLevelStopsTheUploads() {
        enterServer();
        events.clear();
        // Unparseable JSON leaves the role unchanged; the next JSON, with a non-numeric level,
        // still sets role_id but keeps the old role_name and link key and logs no events.
        JsPlatform.platformLoginServer("{bad json");
        assertEquals("1001", role.role_id);
        JsPlatform.platformLoginServer("{\"PLAYER_ID\":\"2002\",\"PLAYER_LV\":\"high\"}");
        Host.runBackground();
        assertEquals("2002", role.role_id);
        assertEquals("an absent key keeps its value", "阿乐", role.role_name);
        assertTrue(role.link_key.startsWith("LK1001_"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void levelUpReportsTheNewLevel() {
        role.role_id = "1001";
        // Level up needs only role_id to be set; it logs af_level_achieved with the level and
        // uploads a record with call type 3 and role_level "7".
        JsPlatform.platformLevelUp(7);
        assertEquals(7, role.role_lv);
        assertTrue(events.toString(), events.contains("af_level_achieved {af_level=7}"));
        assertTrue(Host.waitFor(() -> callTypes().equals(List.of("1001:3"))));
        assertEquals("7", StandInServer.roleData.get(0).optString("role_level"));
    }

    @Test
    public void rechargePaysTheSkuOfThatAmountAndName() {
        loginAndEnterServer();
        // Marks the purchase as paid so that the billing flow completes; close resets the flag.
        IabHelper.setPaying(true);
        JsPlatform.rechargeGoods(GOODS);
        // Once paid, platform_pay_order holds the purchase JSON array, whose orderId starts with
        // Q.
        assertTrue(Host.waitFor(() -> PaySuccessBean.getInstance().platform_pay_order.startsWith("[{\"orderId\":\"Q")));
        assertEquals("6.99", role.store_price);
        assertEquals(3, role.store_id);
        PaySuccessBean paid = PaySuccessBean.getInstance();
        // The CP order ends with the store id 3 and the role id 1001, as in CP<digits>_3_1001.
        assertTrue(paid.cp_pay_order, paid.cp_pay_order.matches("CP\\d+_3_1001"));
        assertEquals("6.99", paid.store_price);
        // The product id joins a prefix with the price, with its dot turned into an underscore:
        // 6.99 becomes 6_99.
        assertTrue(Host.logged("PoolSDK", "\"productId\":\"qile.gem.6_99\""));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("af_purchase") && e.contains("af_currency=CNY")));
        // Waits for the log line of the pool's pay-check response, which is logged before
        // consumption.
        assertTrue("consumed after the pool's pay check", Host.waitFor(() -> Host.logged("PoolSDK", "onResponsesuccess")));
    }

    @Test
    public void anUnpaidPurchaseFailsThePay() {
        loginAndEnterServer();
        // Clears the earlier pay result so the empty value checked afterwards comes from this
        // call; paying was never turned on, so the purchase is reported as not paid.
        PaySuccessBean.getInstance().platform_pay_order = "";
        JsPlatform.rechargeGoods(GOODS);
        assertTrue(Host.waitFor(() -> Host.logged("PoolSDK", "onIabPurchaseFinishednot paid")));
        assertTrue(Host.logged("PlatformSDK", "pay error"));
        assertEquals("", PaySuccessBean.getInstance().platform_pay_order);
        assertFalse(events.stream().anyMatch(e -> e.startsWith("af_purchase")));
    }

    @Test
    public void withoutOpenIdOrLinkKeyRechargeOnlyToasts() {
        // launch cleared sdk_openID and link_key and no login happened, so recharge stops at the
        // toast.
        JsPlatform.rechargeGoods(GOODS);
        assertEquals("未获取到登录信息，请重新登录后再充值", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLinkKeyStandsInForTheOpenIdAndARefusedOrderIsNotPaid() {
        // With no openid and no role id but a link key, recharge copies LK9 into sdk_openID and
        // builds the order from server id, channel, price, digits, the empty role id and the link
        // key, for example 3_gp_6.99_<digits>__LK9.
        role.server_id = 3;
        role.channel = "gp";
        role.role_id = "";
        role.link_key = "LK9";
        JsPlatform.rechargeGoods(GOODS);
        assertEquals("LK9", AsPlatformSDK.sdk_openID);
        assertTrue(AsPlatformSDK.pay_order, AsPlatformSDK.pay_order.matches("3_gp_6\\.99_\\d+__LK9"));
        assertEquals(AsPlatformSDK.pay_order, AsPlatformSDK.pay_extra);
        assertTrue(Host.waitFor(() -> Host.logged("PlatformSDK", "pay cp order error")));
    }

    @Test
    public void rechargeResultSendsNothingMore() {
        // Sums all three outputs, so any added event or script line would change the total.
        int before = events.size() + AppEventsLogger.events.size() + Cocos2dxJavascriptJavaBridge.scripts.size();
        JsPlatform.rechargeResultCallback(0, "{}", 1);
        Host.runBackground();
        assertEquals(before, events.size() + AppEventsLogger.events.size() + Cocos2dxJavascriptJavaBridge.scripts.size());
    }

    @Test
    public void gameEventsGoToAppsFlyerFacebookAndThePool() {
        JsPlatform.userGameData(UserGameDataCode.EnterGameServer);
        JsPlatform.userGameData(UserGameDataCode.ClickPay);
        // EnterGameServer logs Lead and af_loading_completed, ClickPay logs InitiateCheckout, and
        // Facebook receives View Content and Initiate Checkout in the same order.
        assertEquals(List.of("Lead", "af_loading_completed", "InitiateCheckout"), events);
        assertEquals(List.of("View Content", "Initiate Checkout"), AppEventsLogger.events);
    }

    @Test
    public void payCompletedReportsThePurchaseAndTellsThePoolItsOrders() {
        loginAndEnterServer();
        IabHelper.setPaying(true);
        JsPlatform.rechargeGoods(GOODS);
        assertTrue(Host.waitFor(() -> PaySuccessBean.getInstance().platform_pay_order.startsWith("[{\"orderId\":\"Q")));
        // Splitting the purchase JSON on quotes gives "[{", "orderId", ":" and then the orderId
        // value at index 3.
        String queryId = PaySuccessBean.getInstance().platform_pay_order.split("\"")[3];
        events.clear();
        JsPlatform.userGameData(UserGameDataCode.PayCompleted);
        // PayCompleted logs af_purchase with revenue 6.99, then purchase with the CP order as
        // content id, plus a Facebook Purchase in USD; the pool is also given the order, which
        // becomes its only delivered order.
        assertTrue(events.toString(), events.get(0).startsWith("af_purchase") && events.get(0).contains("af_revenue=6.99"));
        assertTrue(events.toString(), events.get(1).startsWith("purchase") && events.get(1).contains("af_content_id=" + PaySuccessBean.getInstance().cp_pay_order));
        assertTrue(AppEventsLogger.events.toString(), AppEventsLogger.events.stream().anyMatch(e -> e.startsWith("Purchase") && e.contains("fb_currency=USD")));
        assertTrue(Host.waitFor(() -> StandInServer.deliveredOrders.equals(List.of(queryId))));
    }
}
