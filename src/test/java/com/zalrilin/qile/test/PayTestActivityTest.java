/*
 * Drives the test-pay screen through Host. payTest() opens it with a server, role name, money and
 * openid. The tests check the order it shows, that pay gives the success toast and finishes the
 * activity, and that cancel or back give the cancel toast while another key does not. A confirm of
 * an unknown order must end in the listener's fail callback. Each test launches Host before and
 * closes it after.
 */
package com.zalrilin.qile.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.alnenor.qfgn_base_jar.R;
import com.zalrilin.qile.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 20: test pay through the test-pay server.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTestActivityTest {

    @Before
    public void launch() throws Exception {
        Host.launch();
    }

    @After
    public void close() {
        Host.close();
    }

    /**
     * Waits for a PayTestActivity that is not finishing, so a second open does not return the one
     * that just closed.
     */
    private PayTestActivity payTest() throws Exception {
        PayTest.payTest(new JSONObject().put("role_id", "1001").put("money", "6"), "S3", "阿乐", "6", "openid1");
        assertTrue(Host.waitFor(() -> Host.top() instanceof PayTestActivity && !Host.top().isFinishing()));
        return (PayTestActivity) Host.top();
    }

    /**
     * Polls until the latest toast has this text, since the pay answer arrives after the click
     * returns.
     */
    private boolean toasted(String text) {
        return Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void payShowsTheOrderAndConfirmsIt() throws Exception {
        PayTestActivity pay = payTest();
        assertEquals("S3", ((TextView) pay.findViewById(R.id.server2)).getText().toString());
        assertEquals("阿乐", ((TextView) pay.findViewById(R.id.rolename2)).getText().toString());
        assertEquals("6", ((TextView) pay.findViewById(R.id.money2)).getText().toString());
        Host.click("pay");
        assertTrue(toasted("支付成功,物品发放中"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void cancelOrBackCancelsThePay() throws Exception {
        payTest();
        Host.click("cancle");
        assertTrue(toasted("支付取消"));
        // Clears the first cancel toast, or it would still be the latest one and the null check
        // below could not pass.
        ShadowToast.reset();
        PayTestActivity pay = payTest();
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        Host.settle(100);
        assertNull("another key leaves the pay open", ShadowToast.getTextOfLatestToast());
        Host.back();
        assertTrue(toasted("支付取消"));
    }

    @Test
    public void aRefusedConfirmFails() throws Exception {
        StringBuilder result = new StringBuilder();
        // Calls the activity-level entry directly with order id "TP-unknown". Each callback
        // appends its own word, so the final string shows which callback fired, and "fail" alone
        // means no other one did.
        PayTestActivity.payTest(Host.top(), "S3", "阿乐", "6", "openid1", "TP-unknown", new PayTestActivity.PayListener() {
            @Override
            public void success() {
                result.append("success");
            }

            @Override
            public void fail() {
                result.append("fail");
            }

            @Override
            public void cannel() {
                result.append("cancel");
            }
        });
        assertTrue(Host.waitFor(() -> Host.top() instanceof PayTestActivity));
        Host.click("pay");
        // Waits for any callback before checking which one it was.
        assertTrue(Host.waitFor(() -> result.length() > 0));
        assertEquals("fail", result.toString());
    }
}
