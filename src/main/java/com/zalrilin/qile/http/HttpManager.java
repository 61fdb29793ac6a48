/*
 * Provides blocking HTTP helpers over HttpURLConnection: GET and POST returning the body as text,
 * a content-length probe, a form-parameter builder and a reachability check. GET and POST read the
 * body only for a 200 response, so any other status or an I/O error yields an empty string, and
 * callers cannot tell that from an empty body. The constructor only stores the Context in a static
 * field shared by every instance. Each request holds the calling thread until it gets a response,
 * times out or fails.
 */
package com.zalrilin.qile.http;

import android.content.Context;
import android.util.Log;

import com.zalrilin.qile.util.IOUtil;
import com.zalrilin.qile.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class HttpManager {

	private static final String TAG = "HttpManager";
	
    //设置连接超时和读取时间
    public static final int TIMEOUT = 10*1000;   
    public static Context mContext;
    
    public HttpManager(Context cxt){
    	mContext = cxt;
    }
    
    //发起get请求
    public String httpGET(String url){
    	String result = "";
    	
    	InputStream inStream = null;
    	try {  
            URL urlBack = new URL(url);  
            //使用HttpURLConnection打开连接
            HttpURLConnection connect = (HttpURLConnection)urlBack.openConnection();  
            //设置连接超时
            connect.setConnectTimeout(TIMEOUT);  
            //设置读取时间
            connect.setReadTimeout(TIMEOUT);    
            connect.setRequestMethod("GET");
            connect.connect();//发起连接
            // Only 200 counts as success; any other code, such as 404, leaves inStream null and
            // result empty.
            if(connect != null && connect.getResponseCode() == HttpURLConnection.HTTP_OK){		
            	inStream = connect.getInputStream();  
            }
            if(inStream != null){
            	result = new IOUtil().readInputStream(inStream); 
            }
        } catch (MalformedURLException e) {  
        	Log.i(TAG, "httpGET excetion: "+e);
            e.printStackTrace();  
        } catch (IOException e) {  
        	Log.i(TAG, "httpGET excetion: "+e);
            e.printStackTrace();  
        }
    	
    	LogUtil.i(TAG, "get请求,请求url = "+url+" ,响应结果 = "+result); 
    	return result;
    }
    
    //发起post请求
    public String httpPost(String url,String content,String mode){
    	LogUtil.i(TAG, "post请求,请求url = "+url+" ,请求内容 = "+content+", 请求类型 = "+mode); 
    	
    	String result = "";
        URL urlBack = null;  
        InputStream inStream = null;
        OutputStream os = null;
        try {  
            urlBack = new URL(url);
            //使用HttpURLConnection打开连接
            HttpURLConnection connect = (HttpURLConnection)urlBack.openConnection();
            //设置连接超时
            connect.setConnectTimeout(TIMEOUT);
            //设置读取时间
            connect.setReadTimeout(TIMEOUT);
            connect.setRequestMethod("POST");
            // The mode "json" sets a JSON Content-Type, and any other mode adds no explicit
            // Content-Type. mode must not be null.
            if(mode.equals("json")){
            	connect.setRequestProperty("Content-Type", "application/json");
            }
            connect.setDoOutput(true);
            connect.setDoInput(true);
            os = connect.getOutputStream();
            // The body is sent as UTF-8. It is written before getResponseCode, which is the call
            // that completes the request.
            os.write(content.getBytes("utf-8"));
            if(connect != null && connect.getResponseCode() == HttpURLConnection.HTTP_OK){		
            	inStream = connect.getInputStream();  
            }
            if(inStream != null){
            	result = new IOUtil().readInputStream(inStream);  
            }
        } catch (MalformedURLException e) {  
        	Log.i(TAG, "httpPost excetion: "+e);
            e.printStackTrace();  
        } catch (ProtocolException e) {  
        	Log.i(TAG, "httpPost excetion: "+e);
            e.printStackTrace();  
        } catch (UnsupportedEncodingException e) {  
        	Log.i(TAG, "httpPost excetion: "+e);
            e.printStackTrace();  
        } catch (IOException e) {  
        	Log.i(TAG, "httpPost excetion: "+e);
            e.printStackTrace();  
        } finally {  
        	// Runs on success and on every caught exception, closing whichever streams were
        	// opened.
        	IOUtil.closeIO(inStream, os);
        }  
        
        LogUtil.i(TAG, "post请求,请求url = "+url+" ,响应结果 = "+result); 
        return result;	
    }
    
    
    //获取文件的总长度
    public int totalLength(String urlStr){
    	// Stays 0 if the URL is malformed or the connection fails.
    	int fileLength = 0;
    	try {
			URL url = new URL(urlStr);
			//使用HttpURLConnection打开连接
            HttpURLConnection connect = (HttpURLConnection)url.openConnection();  
            //发起连接
            connect.connect();
			// No timeouts are set on this connection. getContentLength gives -1 when the server
			// sends no length.
			fileLength = connect.getContentLength();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	return fileLength;
    }
    
    //拼接http post参数
    public static String getHttpParams(Map<String, Object> params){
    	StringBuilder contentBuf = new StringBuilder();
    	Iterator<Entry<String, Object>> it = params.entrySet().iterator();
    	   
    	while (it.hasNext()) {  
    		Entry<String, Object> entry = it.next();
    		String key = entry.getKey();
    		Object value = entry.getValue();
    		   
    		// Each pair is written as key=value& in the map's iteration order, with the value
    		// turned to text by append. For example {a=1, b=x} builds "a=1&b=x&", and the last
    		// character is cut below to give "a=1&b=x".
    		contentBuf.append(key).append("=").append(value).append("&");  
    	}  
    	int length = contentBuf.length();  
    	// The map must not be empty: with no entries the length is 0 and substring(0, -1) throws.
    	return contentBuf.substring(0, length-1);
    }
    
    //判断服务器地址是否可用
    public static boolean checkURL(String url){
    	boolean flag = false;
    	try {
    		URL socketUrl = new URL(url);
    		HttpURLConnection urlcon = (HttpURLConnection)socketUrl.openConnection();//打开连接
    		// getResponseCode opens the connection itself, without the timeouts used above. Only
    		// 200 counts, and any exception, including a malformed URL, gives false.
    		if(urlcon.getResponseCode() == HttpURLConnection.HTTP_OK){	
    			flag = true;
    		}
        } catch (Exception e) {
        	Log.i(TAG, "checkURL excetion: "+e);
            e.printStackTrace();
        }
    	
    	return flag;
    }
	
}
