/*
 * Holds the game server base address and the link-key address built from it, and chooses the base
 * address from the assets file sdk.txt. initSdkTxt parses that file as a JSON array; each entry
 * whose open flag is true adds its servers to a running list, points BASE_URL at the first server
 * in that list and starts a background check. The check walks the list in order and switches
 * BASE_URL to the first server that answers 200 while the network is up. setUrl must follow each
 * change of BASE_URL, because GET_LINK_KEY holds a string built from the value at that moment.
 */
package com.zalrilin.qile.http;

import android.content.Context;

import com.zalrilin.qile.bean.SdkTxtBean;
import com.zalrilin.qile.util.IOUtil;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.NetworkState;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpURL {

	private static final String TAG = "HttpURL";
	
	//游戏服务器地址(末尾不带/)
	public static volatile String BASE_URL = "http://center.game.example:8090";
	//获取linkKey地址
	public static volatile String GET_LINK_KEY = BASE_URL + "/service/link_key";
	
	public static void setUrl(){
		GET_LINK_KEY = BASE_URL + "/service/link_key";
	}

	//加载配置BASE_URL
	public static void initSdkTxt(Context context){
    	try {
    		ArrayList<String> sdkServers = new ArrayList<String>();
			InputStream is = context.getResources().getAssets().open("sdk.txt");
			String result = new IOUtil().readInputStream(is);
			JSONArray sdkServer = new JSONArray(result);
			if(sdkServer.length() > 0){
				for(int i=0;i<sdkServer.length();i++){
					JSONObject json = (JSONObject)sdkServer.get(i);
					// Entries whose open flag is false are skipped, so this method only ever sets
					// open to true.
					if(json.getBoolean("open")){
						SdkTxtBean.getInstance().open = json.getBoolean("open");
						// The servers value is read as a string and parsed again as a JSON array.
						JSONArray servers = new JSONArray(json.getString("servers"));
						for(int j=0;j<servers.length();j++){
							// Each element must be a JSON string, or the cast throws, and that
							// exception is not caught here.
							sdkServers.add((String)servers.get(j));
						}	
						// Each check gets its own copy, so appending the next entry's servers
						// does not change a list that a check is reading.
						SdkTxtBean.getInstance().servers = new ArrayList<String>(sdkServers);
						// Used at once, until a check finds a reachable server. servers must not
						// be empty, or get(0) throws.
						BASE_URL = sdkServers.get(0);
						// Since the list only grows, get(0) is always the first server of the
						// first open entry.
						setUrl();
						// Every open entry starts its own check, so with two open entries two
						// checks run at once and either may set BASE_URL last.
						checkBaseUrl(context);//检查所配置的服务器地址的可用性，返回一个可用的地址
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.i(TAG, "BASE_URL IOException : "+e);
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.i(TAG, "BASE_URL JSONException : "+e);
		}
    }
	
	//检查BASE_URL
	private static void checkBaseUrl(final Context context){
		// Runs on a pool thread, so initSdkTxt returns before any server is checked and BASE_URL
		// may change later.
		ThreadPoolUtil.threadCachedPool().execute(new Runnable(){
			@Override
			public void run() {
				ArrayList<String> serverList = SdkTxtBean.getInstance().servers;
				for(int i=0;i<serverList.size();i++){
					// The network state is checked before each server, so while offline no server
					// is chosen and BASE_URL keeps its current value.
					if(NetworkState.isNetworkConnect(context) && HttpManager.checkURL(serverList.get(i))){
						BASE_URL = serverList.get(i);
						setUrl();
						break;
					}
				}
				LogUtil.i(TAG, "BASE_URL = "+BASE_URL);
			}	
		});	
	}
	
}
