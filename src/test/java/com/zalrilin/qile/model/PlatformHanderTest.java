/*
 * Checks the result codes PlatformHander passes to its listeners by pointing its login-check and
 * order calls at an HttpServer on a free loopback port, which answers a fixed JSON body for each
 * path. setUp creates a Robolectric Activity and starts the server before each test, and tearDown
 * stops the server. check and order each make one call, wait until a listener callback has added a
 * line to answers, then compare that line and remove it. So each call must produce exactly one
 * answer before the next call starts. A path missing from REPLIES gets a 404 with no body, and an
 * empty path sends an empty URL instead of a server address.
 */
package com.zalrilin.qile.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.zalrilin.qile.Host;
import com.zalrilin.qile.listener.CheckLoginListener;
import com.zalrilin.qile.listener.GetCPOrderListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PlatformHander's result codes: 0 to 2 for login checks, 3 to 5 for orders.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformHanderTest {

    /**
     * Bodies keyed by request path: /refused has a status other than "0", and each no_ path
     * differs from its success path only in one field left empty (link_key or cp_order_id).
     */
    private static final Map<String, String> REPLIES = Map.of(
            "/refused", "{\"status\":\"1\"}",
            "/login", "{\"status\":\"0\",\"data\":{\"sdk_openid\":\"o1\",\"link_key\":\"L1\",\"timestamp\":\"17\"}}",
            "/no_link_key", "{\"status\":\"0\",\"data\":{\"sdk_openid\":\"o1\",\"link_key\":\"\",\"timestamp\":\"17\"}}",
            "/order", "{\"status\":\"0\",\"data\":{\"cp_order_id\":\"CP1\",\"cp_order_extra\":\"\"}}",
            "/no_order_id", "{\"status\":\"0\",\"data\":{\"cp_order_id\":\"\",\"cp_order_extra\":\"x\"}}");

    /**
     * Each listener callback adds one line here; check and order wait until the list is non-empty
     * and remove index 0, leaving it empty for the next call.
     */
    private final List<String> answers = new ArrayList<>();
    private HttpServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Port 0 lets the system choose a free port; url reads the bound port back through
        // getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] reply = REPLIES.getOrDefault(exchange.getRequestURI().getPath(), "").getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows, so unknown paths such as
            // /empty get a 404 with an empty body; known paths send their UTF-8 byte count as the
            // length.
            exchange.sendResponseHeaders(reply.length == 0 ? 404 : 200, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void check(String path, String expected) {
        Map<String, Object> params = new HashMap<>();
        params.put("openid", "o1");
        // An empty path passes "" as the address, and the expected answers show that this is
        // reported as a parameter error (code 1 or 4), not as a failed request.
        PlatformHander.checkLoginData(activity, path.isEmpty() ? "" : url(path), params, new CheckLoginListener() {
            @Override
            public void checkLoginSuccess(int code, String msg, String sdkOpenId, String linkKey, String timeStamp, String data) {
                answers.add(code + " " + msg + " " + sdkOpenId + " " + linkKey + " " + timeStamp);
            }

            @Override
            public void checkLoginError(int code, String msg, String data) {
                answers.add(code + " " + msg);
            }
        });
        assertTrue(Host.waitFor(() -> !answers.isEmpty()));
        // The path is also the assertion message, so a failing case names its endpoint; a success
        // line joins code, message, openid, link key and timestamp with spaces, for example "o1 L1
        // 17" after the message for /login.
        assertEquals(path, expected, answers.remove(0));
    }

    private void order(String path, String expected) {
        PlatformHander.getCPOrderPay(activity, path.isEmpty() ? "" : url(path), "{\"money\":\"6\"}", new GetCPOrderListener() {
            @Override
            public void success(int code, String msg, String data, String cpOrderId, String cpOrderExtra) {
                answers.add(code + " " + msg + " " + cpOrderId);
            }

            @Override
            public void fail(int code, String msg) {
                answers.add(code + " " + msg);
            }
        });
        assertTrue(Host.waitFor(() -> !answers.isEmpty()));
        assertEquals(path, expected, answers.remove(0));
    }

    @Test
    public void loginCheckCodes() {
        // Codes 0 to 2: success carries the data fields, an empty address gives 1, and a 404, a
        // non-"0" status and an empty link_key all give 2.
        check("/login", "0 登录成功 o1 L1 17");
        check("", "1 登录参数错误");
        check("/empty", "2 登录校验失败");
        check("/refused", "2 登录校验失败");
        check("/no_link_key", "2 登录校验失败");
    }

    @Test
    public void orderCodes() {
        // Codes 3 to 5 follow the same pattern: only a "0" status with a non-empty cp_order_id
        // succeeds, and an empty cp_order_id fails even when cp_order_extra is set.
        order("/order", "3 获取订单成功 CP1");
        order("", "4 订单参数错误");
        order("/empty", "5 获取订单失败");
        order("/refused", "5 获取订单失败");
        order("/no_order_id", "5 获取订单失败");
    }
}
