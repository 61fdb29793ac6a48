/*
 * Stand-in for the servers the app calls, on 127.0.0.1 only: the game server (sdk.txt), the
 * test-pay server (qfgn_public.properties) and the pool server (poolsdk_config.properties).
 * Answers are computed from each request; a request missing a field the answer needs is refused.
 * Run: java standin.StandInServer [port], default 18090.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {

    public static final int DEFAULT_PORT = 18090;

    private static HttpServer server;
    private static final AtomicInteger sequence = new AtomicInteger();
    private static final Set<String> testPayOrders = ConcurrentHashMap.newKeySet();
    private static final Set<String> poolUsers = ConcurrentHashMap.newKeySet();
    private static final Set<String> poolOrders = ConcurrentHashMap.newKeySet();
    /** The role data and the delivered order ids that the pool server accepted, in order. */
    public static final List<JSONObject> roleData = new CopyOnWriteArrayList<>();
    public static final List<String> deliveredOrders = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        if (!start(port)) {
            throw new BindException("port " + port + " is in use");
        }
        System.out.println("[server] listening on http://127.0.0.1:" + port);
    }

    /**
     * False when the port is taken, for example by a server started from the README.
     */
    public static synchronized boolean start(int port) throws IOException {
        if (server != null) {
            return true;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return false;
        }
        server.createContext("/", StandInServer::handle);
        server.start();
        return true;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        System.out.println("[server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
        String answer;
        try {
            switch (path) {
                case "/":
                    answer = "ok";
                    break;
                case "/service/link_key":
                    answer = linkKey(query);
                    break;
                case "/qfgn/order/youaipool":
                    answer = gameOrder(new JSONObject(body));
                    break;
                case "/qfgn/login/check":
                    answer = gameLoginCheck(form(body));
                    break;
                case "/pay_order/zalrilin":
                    answer = testPayOrder(new JSONObject(body));
                    break;
                case "/pay_confirm/zalrilin":
                    answer = testPayConfirm(query);
                    break;
                case "/pool/login/check":
                    answer = poolLoginCheck(new JSONObject(body));
                    break;
                case "/pool/order/create":
                    answer = poolCreateOrder(new JSONObject(body));
                    break;
                case "/pool/role/data":
                    answer = poolRoleData(new JSONObject(body));
                    break;
                case "/pool/order/delivered":
                    answer = poolOrdersDelivered(new JSONObject(body));
                    break;
                case "/pool/pay/check":
                    answer = poolPayCheck(body);
                    break;
                default:
                    send(exchange, 404, "not found");
                    return;
            }
        } catch (JSONException e) {
            answer = refuse("bad request: " + e.getMessage());
        }
        if (answer == null) {
            send(exchange, 400, "");
        } else {
            send(exchange, 200, answer);
        }
    }

    private static String linkKey(Map<String, String> query) {
        String pid = query.getOrDefault("pid", "");
        if (pid.isEmpty()) {
            return null;
        }
        return "LK" + pid + "_" + hex(pid + "|" + query.get("server_id") + "|" + query.get("channel_key"));
    }

    private static String gameOrder(JSONObject order) throws JSONException {
        String openid = order.optString("openid");
        String money = order.optString("money");
        String roleId = order.optString("role_id");
        if (openid.isEmpty() || money.isEmpty() || roleId.isEmpty()) {
            return refuse("openid, money and role_id are required");
        }
        JSONObject data = new JSONObject()
                .put("cp_order_id", "CP" + sequence.incrementAndGet() + "_" + order.optString("server_id") + "_" + roleId)
                .put("cp_order_extra", order.optString("channel_key") + "|" + openid + "|" + order.optString("userType"))
                .put("amount", money)
                .put("rate", "10");
        return ok(data);
    }

    private static String gameLoginCheck(Map<String, String> params) throws JSONException {
        String openid = params.getOrDefault("openid", "");
        String token = params.getOrDefault("token", "");
        if (openid.isEmpty() || token.isEmpty()) {
            return refuse("openid and token are required");
        }
        return ok(new JSONObject()
                .put("sdk_openid", openid)
                .put("link_key", "LK" + hex(params.get("channel_key") + "|" + openid + "|" + token))
                .put("timestamp", params.getOrDefault("timestamp", "")));
    }

    private static String testPayOrder(JSONObject carrier) throws JSONException {
        if (carrier.length() == 0) {
            return refuse("empty order");
        }
        String orderId = "TP" + sequence.incrementAndGet() + "_" + hex(carrier.toString());
        testPayOrders.add(orderId);
        return ok(new JSONObject().put("cp_order_id", orderId).put("cp_order_extra", carrier.toString()));
    }

    private static String testPayConfirm(Map<String, String> query) throws JSONException {
        boolean known = testPayOrders.remove(query.getOrDefault("cp_order_id", ""));
        if (!known || query.getOrDefault("money", "").isEmpty()) {
            return refuse("unknown order");
        }
        return new JSONObject().put("status", "0").toString();
    }

    private static String poolLoginCheck(JSONObject login) throws JSONException {
        String openid = login.optString("openid");
        String token = login.optString("token");
        if (openid.isEmpty() || token.isEmpty()) {
            return refuse("openid and token are required");
        }
        boolean newUser = poolUsers.add(openid);
        return ok(new JSONObject()
                .put("openid", "pool_" + openid)
                .put("server_sign", hex(openid + "|" + token + "|" + login.optString("timestamp")))
                .put("timestamp", login.optString("timestamp"))
                .put("user_type", newUser ? "1" : "0")
                .put("sdk_user_id", "U" + hex(openid))
                .put("real_name", login.optString("user_name").isEmpty() ? "0" : "1"));
    }

    /**
     * The catalogue offers two SKUs at the order's amount: a gem pack under the game's product
     * name and a card under another name.
     */
    private static String poolCreateOrder(JSONObject order) throws JSONException {
        String userId = order.optString("sdk_user_id");
        String amount = order.optString("amount");
        if (userId.isEmpty() || amount.isEmpty()) {
            return refuse("sdk_user_id and amount are required");
        }
        String queryId = "Q" + sequence.incrementAndGet() + "_" + userId;
        poolOrders.add(queryId);
        String sku = amount.replace('.', '_');
        JSONObject products = new JSONObject()
                .put("qile.card." + sku, new JSONObject().put("amount", amount).put("name", "月卡"))
                .put("qile.gem." + sku, new JSONObject().put("amount", amount).put("name", order.optString("product_name")));
        return ok(new JSONObject()
                .put("query_id", queryId)
                .put("post_amount", amount)
                .put("products", products));
    }

    private static String poolRoleData(JSONObject role) throws JSONException {
        String roleId = role.optString("role_id");
        String callType = role.optString("call_type");
        if (roleId.isEmpty() || callType.isEmpty()) {
            return refuse("role_id and call_type are required");
        }
        roleData.add(role);
        return ok(new JSONObject().put("role_id", roleId).put("call_type", callType));
    }

    private static String poolOrdersDelivered(JSONObject delivered) throws JSONException {
        JSONArray ids = new JSONArray();
        for (String id : delivered.optString("order_ids").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.put(id.trim());
            }
        }
        if (ids.length() == 0) {
            return refuse("order_ids is empty");
        }
        for (int i = 0; i < ids.length(); i++) {
            deliveredOrders.add(ids.getString(i));
        }
        return ok(new JSONObject().put("order_ids", ids));
    }

    /**
     * "success" when every element has a signature and signed purchase data whose developer
     * payload is an order that this server created.
     */
    private static String poolPayCheck(String body) {
        try {
            JSONArray purchases = new JSONArray(body);
            for (int i = 0; i < purchases.length(); i++) {
                JSONObject item = purchases.getJSONObject(i);
                String payload = new JSONObject(item.getString("data")).optString("developerPayload");
                if (item.optString("signature").isEmpty() || !poolOrders.contains(payload)) {
                    return "fail";
                }
            }
            return purchases.length() > 0 ? "success" : "fail";
        } catch (JSONException e) {
            return "fail";
        }
    }

    private static String ok(JSONObject data) throws JSONException {
        return new JSONObject().put("status", "0").put("data", data).toString();
    }

    private static String refuse(String message) {
        try {
            return new JSONObject().put("status", "1").put("msg", message).toString();
        } catch (JSONException e) {
            return "{\"status\":\"1\"}";
        }
    }

    private static String hex(String text) {
        return Integer.toHexString(text.hashCode());
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
