/*
 * Robolectric tests for the pool payment channel. They cover five behaviours: leftover Play
 * purchases are checked with the pool and consumed only when it accepts them; the SKU is picked
 * from the order's product list by amount, then by name; a pay with no SKU or a failed pay check
 * still ends; a repeated destroy does not throw; and completing a pay sends every order id to the
 * server. Each test drives the game through Host, which pumps background work and the main looper,
 * and then waits on log lines or server state. leftOver turns IabHelper's paying flag on only
 * around one purchase flow. close resets the flag, ends the host and consumes whatever is still
 * owned.
 */
package com.sybevio.app.sdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.appsdk.google.util.IabHelper;
import com.facebook.AccessToken;
import com.sybevio.app.sdk.PoolProxyChannel;
import com.zalrilin.qile.Host;
import com.zalrilin.qile.bean.RoleBean;
import com.zalrilin.qile.sdk.UserGameDataCode;

import org.cocos2dx.javascript.JsPlatform;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/**
 * Job 23, billing upkeep, and the channel rules that pay rests on: the SKU choice and the order
 * ids told to the pool.
 */
@RunWith(RobolectricTestRunner.class)
public class PoolChannelTest {

    /**
     * A billing helper set up before each test. It creates leftover purchases and reads or clears
     * the inventory.
     */
    private IabHelper billing;

    @Before
    public void setUp() {
        PoolSdkLog.setIsShowLog(true);
        billing = new IabHelper(Host.app(), "key");
        billing.startSetup(result -> { });
    }

    @After
    public void close() throws Exception {
        // Resetting the flag here covers a test that failed inside leftOver before the flag was
        // turned off.
        IabHelper.setPaying(false);
        Host.close();
        // Consumes every purchase still owned, such as the refused one, so the next test's launch
        // finds an empty inventory.
        billing.consumeAsync(new ArrayList<>(billing.queryInventory().mPurchaseMap.values()), (purchases, results) -> { });
    }

    /**
     * A purchase the user paid in an earlier session, still owned.
     */
    private void leftOver(String sku, String payload) throws Exception {
        IabHelper.setPaying(true);
        // The purchase runs on a throwaway activity built only for this flow. The payload is the
        // order id the pool checks the purchase against.
        billing.launchPurchaseFlow(Robolectric.buildActivity(Activity.class).setup().get(), sku, 1, (result, info) -> { }, payload);
        // Paying goes off straight away, so later purchase flows in the same test run unpaid.
        IabHelper.setPaying(false);
    }

    /**
     * An order that the pool server created, as the channel creates one before a purchase.
     */
    private String poolOrder() throws Exception {
        // Started here because the order is created before any Host.launch, which would otherwise
        // start the server.
        StandInServer.start(StandInServer.DEFAULT_PORT);
        PoolPayInfo pay = new PoolPayInfo();
        pay.setAmount("0.99");
        // Holds the query id on success or the error text on failure, so the wait below ends
        // either way.
        final AtomicReference<String> queryId = new AtomicReference<>();
        new PoolPayCreateOrder(pay, "U1", PoolSdkConfig.getConfigByKey("createOrderUrl")).createOrder(null, new PoolPayOrderListener() {
            @Override
            public void onCreateOrderSuccess(PoolPayOrderInfo orderInfo) {
                queryId.set(orderInfo.getQueryId());
            }

            @Override
            public void onCreateOrderFailed(String errorMsg) {
                queryId.set(errorMsg);
            }
        });
        // waitFor pumps background work. If no callback arrives within 20 s, the test fails here.
        assertTrue(Host.waitFor(() -> queryId.get() != null));
        return queryId.get();
    }

    @Test
    public void leftoverPurchasesAreCheckedByThePoolThenConsumed() throws Exception {
        // The payload is a real pool order, and the purchase is made before launch so the game
        // finds it at start.
        leftOver("qile.gem.0_99", poolOrder());
        Host.launch();
        assertTrue(Host.waitFor(() -> Host.logged("PoolSDK", "onResponsesuccess")));
        // Consumption follows the pool's answer, so the inventory empties only later and is
        // polled.
        assertTrue(Host.waitFor(() -> inventorySize() == 0));
        // A purchases-updated broadcast after launch must reach the channel's receiver. The
        // receiver logs it once background work has run.
        Host.app().sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        Host.runBackground();
        assertTrue(Host.logged("PoolSDK", "receivedBroadcast"));
    }

    @Test
    public void aPurchaseThePoolRefusesStaysOwned() throws Exception {
        // No pool order has this id, so the pool's check fails.
        leftOver("qile.gem.0_99", "Q_not_created_by_the_pool");
        Host.launch();
        assertTrue(Host.waitFor(() -> Host.logged("PoolSDK", "onResponsefail")));
        // The refused purchase is not consumed. close consumes it afterwards.
        assertEquals(1, inventorySize());
    }

    /**
     * Wraps queryInventory's checked exception so it can be called inside a BooleanSupplier
     * lambda.
     */
    private int inventorySize() {
        try {
            return billing.queryInventory().mPurchaseMap.size();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theSkuIsChosenByAmountThenByName() throws Exception {
        // The private chooser is reached by reflection. It takes the order info, whose third
        // argument is the SKU map as JSON, together with the pay request.
        Method choose = PoolProxyChannel.class.getDeclaredMethod("getProductIdByAmountAndProductName", PoolPayOrderInfo.class, PoolPayInfo.class);
        choose.setAccessible(true);
        PoolPayInfo pay = new PoolPayInfo();
        pay.setAmount("6");
        pay.setProductName("Coins");
        PoolProxyChannel channel = PoolProxyChannel.getInstance();
        String one = "{\"a\":{\"amount\":\"6\",\"name\":\"Gems\"},\"c\":{\"amount\":\"9\",\"name\":\"Coins\"}}";
        // With amount 6, only a matches, so a is returned even though its name is Gems, not Coins.
        assertEquals("one amount match: its name is not checked", "a", choose.invoke(channel, new PoolPayOrderInfo("Q", "6", one), pay));
        String tie = "{\"a\":{\"amount\":\"6\",\"name\":\"Gems\"},\"b\":{\"amount\":\"6\",\"name\":\"Coins\"}}";
        // Both a and b cost 6, so the name breaks the tie, and b is named Coins like the request.
        assertEquals("b", choose.invoke(channel, new PoolPayOrderInfo("Q", "6", tie), pay));
        pay.setAmount("6.00");
        // Amounts are not compared as numbers: "6.00" matches neither "6", so no SKU is found and
        // the result is null.
        assertNull(choose.invoke(channel, new PoolPayOrderInfo("Q", "6", tie), pay));
    }

    private void login() {
        // The token is valid for one hour (3600000 ms), so platformLogin succeeds without any
        // sign-in screen.
        AccessToken.setCurrentAccessToken(new AccessToken("EAAjoin", "7777", System.currentTimeMillis() + 3600000));
        JsPlatform.platformLogin();
        // Login's answer reaches the game as a script through the JS bridge, and its arrival marks
        // the login as done.
        assertTrue(Host.waitFor(() -> !Cocos2dxJavascriptJavaBridge.scripts.isEmpty()));
        RoleBean.getInstance().role_id = "1001";
    }

    @Test
    public void aPayWithNoSkuOrNoPayCheckStillEnds() throws Exception {
        Host.launch();
        login();
        // No product name is set. Two SKUs cost 0.99, so the chooser cannot break the tie and pay
        // fails with the SKU error.
        PoolPayInfo unnamed = new PoolPayInfo();
        unnamed.setAmount("0.99");
        final AtomicReference<String> failed = new AtomicReference<>();
        PoolSdkHelper.pay(unnamed, new PoolPayListener() {
            @Override
            public void onPaySuccess(String result) {
            }

            @Override
            public void onPayFailed(String code, String errorMsg) {
                failed.set(errorMsg);
            }
        });
        assertTrue("two SKUs at that amount and no name", Host.waitFor(() -> "get skuId error".equals(failed.get())));

        leftOver("qile.gem.0_99", poolOrder());
        try {
            Field config = PoolSdkConfig.class.getDeclaredField("config");
            config.setAccessible(true);
            ((Properties) config.get(null)).setProperty("payCheckUrl", "http://127.0.0.1:1/pool/pay/check");
            JsPlatform.rechargeGoods("{\"STORE_PRICE\":\"0.99\",\"STORE_NAME\":\"钻石\",\"STORE_ID\":1}");
            assertTrue(Host.waitFor(() -> Host.logged("PoolSDK", "pay check error")));
            // Even though the check fails, the purchase flow still runs. Paying is off, so it ends
            // in the platform's pay error.
            assertTrue("the purchase flow runs, unpaid", Host.waitFor(() -> Host.logged("PlatformSDK", "pay error")));
        } finally {
            // Reloading the config undoes the changed URL for later tests, even when an assert
            // above fails.
            PoolSdkConfig.loadConfig(Host.app());
        }
    }

    @Test
    public void aSecondDestroyLeavesTheReceiverAlone() throws Exception {
        Activity game = Host.launch();
        PoolProxyChannel.getInstance().onDestroy(game);
        // The test passes if this second call throws nothing. Android throws when a receiver that
        // is no longer registered is unregistered again.
        PoolProxyChannel.getInstance().onDestroy(game);
    }

    @Test
    public void payCompletedTellsThePoolEveryOrderIdJoinedWithCommas() throws Exception {
        // The server's list is static and outlives earlier tests, so it is cleared first.
        StandInServer.deliveredOrders.clear();
        Host.launch();
        login();
        JsPlatform.rechargeGoods("{\"STORE_PRICE\":\"0.99\",\"STORE_NAME\":\"钻石\",\"STORE_ID\":1}");
        // Waits until the purchase flow has finished before a success is reported by hand.
        assertTrue(Host.waitFor(() -> Host.logged("PoolSDK", "onIabPurchaseFinished")));
        // Reports success straight to the channel's listener, with two orders in the JSON array.
        PoolProxyChannel.getInstance().payListenter.onPaySuccess("[{\"orderId\":\"Q7\"},{\"orderId\":\"Q8\"}]");
        JsPlatform.userGameData(UserGameDataCode.PayCompleted);
        // The server must have received exactly Q7 and then Q8 after pay-completed game data is
        // sent.
        assertTrue(Host.waitFor(() -> StandInServer.deliveredOrders.equals(List.of("Q7", "Q8"))));
    }
}
