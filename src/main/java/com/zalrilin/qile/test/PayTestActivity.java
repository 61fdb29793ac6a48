/*
 * A test payment screen that shows the server, role and amount passed in by payTest. Pressing pay
 * closes the screen and sends a GET confirmation to the app_pay_test_url address plus
 * "/pay_confirm/zalrilin" on a pool thread. The outcome is sent back through handler as message 1
 * for success, 2 for failure or 3 for cancel. Each message calls the matching method of the static
 * payListener that payTest stores. payTest must be used to open the screen, because it supplies
 * both the extras and the listener.
 */
package com.zalrilin.qile.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnenor.qfgn_base_jar.R;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.model.ConfigPublic;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTestActivity extends Activity {

    Button pay,cancle;
    TextView tv_server,tv_role,tv_money;
    /**
     * Filled from the intent extras by getPayMsg; pay reads them from its worker thread.
     */
    public String server,role,money,openid,cp_order_id;





    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports a cancel, then still passes the key to super, which by default finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.sendEmptyMessage(3);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_pay_test);
        init();
        // Must follow init, because it writes into the text views that init looks up.
        getPayMsg();
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The handler still delivers this message after finish, so the cancel reaches
                // payListener.
                handler.sendEmptyMessage(3);

            }
        });
    }

    public void init(){
        tv_server = findViewById(R.id.server2);
        tv_role = findViewById(R.id.rolename2);
        tv_money = findViewById(R.id.money2);
        pay = findViewById(R.id.pay);
        cancle = findViewById(R.id.cancle);
    }

    /**
     * Expects the extras written by payTest. Started without extras, getExtras returns null and
     * reading from the bundle throws.
     */
    public void getPayMsg(){
        Bundle bundle = getIntent().getExtras();
        server = bundle.getString("server");
        role = bundle.getString("role");
        money = bundle.getString("money");
        openid = bundle.getString("openid");
        cp_order_id = bundle.getString("cp_order_id");
        tv_server.setText(server);
        tv_role.setText(role);
        tv_money.setText(money);
    }

    public void pay(){
        // The screen closes at once, so the result is reported only through payListener and never
        // on this screen.
        finish();
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("server",server);
                params.put("openid",openid);
                params.put("cp_order_id",cp_order_id);
                // The same id is sent as both cp_order_id and platform_order_id.
                params.put("platform_order_id",cp_order_id);
                params.put("money",money);
                String paras = HttpManager.getHttpParams(params);

                String url = ConfigPublic.getParam("app_pay_test_url") + "/pay_confirm/zalrilin?"+paras;
                // Checked after the URL is built. Any empty value, or an empty query string,
                // reports failure (2) without making a network request.
                if(IsEmtry.isEmtry(server)||IsEmtry.isEmtry(openid)||IsEmtry.isEmtry(cp_order_id)||IsEmtry.isEmtry(money)||IsEmtry.isEmtry(paras)){
                    handler.sendEmptyMessage(2);
                    return;
                }
                HttpManager httpManager = new HttpManager(PayTestActivity.this);
                String result = httpManager.httpGET(url);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    // Only a status of "0" counts as success. A missing status or a body that is
                    // not JSON throws JSONException, which also reports failure.
                    if("0".equals(status)){
                        handler.sendEmptyMessage(1);
                    }else{
                        handler.sendEmptyMessage(2);
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * A single static slot, so each payTest call replaces the listener of any earlier one.
     */
    public static PayListener payListener;

    public interface PayListener{
        void success();
        void fail();
        void cannel();
    }


    public static void payTest(Context context, String server, String role, String money, String openid, String cp_order_id,PayListener listener){
        // The listener is stored before the activity starts, so it is in place before any result
        // message can arrive.
        payListener=listener;
        Intent intent = new Intent(context,PayTestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("server",server);
        bundle.putString("role",role);
        bundle.putString("money",money);
        bundle.putString("openid",openid);
        bundle.putString("cp_order_id",cp_order_id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Created when the activity is constructed on the main thread, so results posted from the pool
     * thread run the listener on the main thread. Any message code other than 1, 2 or 3 is
     * ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    payListener.success();
                    break;
                case 2:
                    payListener.fail();
                    break;
                case 3:
                    payListener.cannel();
                    break;
            }
        }
    };




}
