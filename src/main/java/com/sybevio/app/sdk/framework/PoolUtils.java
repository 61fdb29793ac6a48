/*
 * Static helpers for an SDK: MD5 hex digests of strings and files, manifest meta-data lookups,
 * storage-space queries, device identifiers, package details, and small parsers that turn JSON or
 * map-style text into a Bundle or a sorted map. Many methods take a Context and query system
 * services or the PackageManager. Failures are mostly logged or printed and turned into null, ""
 * or 0 rather than thrown. Shared state sits in static fields: getIP's background task writes the
 * public IP into mobileInfo, mDeviceId caches the hashed device id, and the identifier SDK
 * callback writes oaid.
 */
package com.sybevio.app.sdk.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoolUtils {

    private static FileInputStream fis;
    public static boolean isLandscape = true;

    /**
     * Hashes the UTF-8 bytes of input and returns the 16-byte digest as 32 lowercase hex
     * characters via getBase16String.
     */
    public static String getMD5Hex(String input) {
        MessageDigest md = null;
        byte[] buffer = null;

        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            buffer = input.getBytes("UTF-8");
            md.update(buffer);
        } catch (NoSuchAlgorithmException e) {
            PoolSdkLog.logInfo("NoSuchAlgorithmException caught!");
            // If no MD5 provider exists, the whole process ends here instead of the method
            // returning.
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // On an encoding error nothing was fed to md, so the digest covers empty input.
        return getBase16String(md.digest());
    }

    /**
     * Streams the file at the given path into MD5 in 1 KB chunks; any open, read or algorithm
     * error is logged and "" is returned, and the stream is closed in finally either way.
     */
    public static String getMD5HexOfFile(String url) {
        try {
            fis = new FileInputStream(url);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();

            byte[] buffer = new byte[1024];
            while (true) {
                int len = fis.read(buffer);
                // read returns -1 at end of stream; a 0 read is also taken as the end.
                if (len <= 0) {
                    break;
                }
                md5.update(buffer, 0, len);
            }
            return getBase16String(md5.digest());
        } catch (FileNotFoundException e) {
            PoolSdkLog.logError("error in get file md5", e);
        } catch (NoSuchAlgorithmException e) {
            PoolSdkLog.logError("error in get file md5", e);
        } catch (IOException e) {
            PoolSdkLog.logError("error in get file md5", e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                PoolSdkLog.logError("error in get file md5", e);
            }
        }
        return "";
    }

    public static String getBase16String(byte[] array) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < array.length; ++i) {
            // toHexString drops leading zeros, so byte 0x0A gives "a" and is padded to "0a",
            // keeping two characters per byte; masking with 0xFF makes byte -1 come out as "ff"
            // rather than "ffffffff".
            if (Integer.toHexString(0xFF & array[i]).length() == 1) {
                result.append("0").append(Integer.toHexString(0xFF & array[i]));
            } else {
                result.append(Integer.toHexString(0xFF & array[i]));
            }
        }
        return result.toString();
    }

    public static String getChannel(Context context) {
        return getManifestMeta(context, "YAGAME_CHANNEL_CODE");
    }

    public static String getChannelLabel(Context context) {
        String label = PoolUtils.getManifestMeta(context, "CHANNEL_LABEL");
        // getManifestMeta returns null both when the entry is missing and when the lookup fails,
        // so either case gets this fixed test label.
        if(label == null){
            label = "ya_test_channel";
        }
        return label;
    }

    public static String getProductCode(Context context) {
        return getManifestMeta(context, "YAGAME_PRODUCT_CODE");
    }

    /**
     * Reads the application's meta-data Bundle; Bundle.getString returns null for a non-string
     * entry, so a numeric meta value is also logged as not found and returns null.
     */
    public static String getManifestMeta(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle == null) {
                PoolSdkLog.logError("not found meta key = " + key);
                return null;
            }
            String value = bundle.getString(key);
            if (value == null) {
                PoolSdkLog.logError("not found meta key = " + key);
                return null;
            }
            return value;
        } catch (PackageManager.NameNotFoundException e) {
            PoolSdkLog.logError("NameNotFoundException : not found meta key = " + key);
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    @SuppressLint("NewApi")
    public static long readAvailSize() {
        // Returns free space in KB from external storage when it is mounted, otherwise from the
        // internal data partition; for example, 1000 free blocks of 4096 bytes give 1000*4096/1024
        // = 4000 KB.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//返回一个文件对应的File对象
            File path = Environment.getExternalStorageDirectory();
            //获取该目录的信息。包括path，blockSize,blockCount,availableBlocks,totalBlocks等。
            StatFs stat = new StatFs(path.getPath());
            //返回block大小，单位是byte
            long blockSize = stat.getBlockSizeLong();
            //返回block总数
            long totalBlocks = stat.getBlockCountLong();
            //返回可用的block数量
            long availableBlocks = stat.getAvailableBlocksLong();
            PoolSdkLog.logInfo("block大小:" + blockSize + ",block数目:" + totalBlocks + ",总大小:" + totalBlocks*blockSize/1024+"KB");
            PoolSdkLog.logInfo("可用的block数目:" + availableBlocks + ",剩余空间:" + availableBlocks*blockSize/1024 + "KB");
            return availableBlocks * blockSize / 1024;
        } else {
            return readInnerStoreSize();
        }

    }

    @SuppressLint("NewApi")
    public static long readInnerStoreSize() {
        File root = Environment.getDataDirectory();
        PoolSdkLog.logInfo("手机内部存储位置 " + root);
        //获取该目录的信息。包括path，blockSize,blockCount,availableBlocks,totalBlocks等。
        StatFs stat = new StatFs(root.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        PoolSdkLog.logInfo("block大小:" + blockSize + ",block数目:" + totalBlocks + ",总大小:" + totalBlocks * blockSize / 1024 / 1024 + "MB");
        PoolSdkLog.logInfo("内部存储可用的block数目：:" + availableBlocks + ",可用大小:" + availableBlocks*blockSize/1024/1024 + "MB");
        // The log lines above report MB, but the return value is in KB, the same unit
        // readAvailSize returns.
        return availableBlocks * blockSize / 1024;
    }

    public static boolean isSDCardMounted() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        } else {
            return false;
        }

    }

    public static Map<String, String> mobileInfo = new HashMap<>();

    @SuppressLint("StaticFieldLeak")
    public static void getIP(Activity activity){
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                try{
                    URL url =new URL("http://ip.taobao.com/service/getIpInfo2.php?ip=myip");
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                    connection.setUseCaches(false);
                    int code = connection.getResponseCode();
                    if(code == HttpURLConnection.HTTP_OK){
                        InputStream in = connection.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(in));
                        String line = null;
                        StringBuilder buffer = new StringBuilder();
                        while((line = br.readLine()) != null){
                            buffer.append(line + "\n");
                        }
                        JSONObject ipResult = new JSONObject(buffer.toString());
                        String ip;
                        // The reply must be JSON with a string "code" and a "data" object holding
                        // "ip"; a missing key throws JSONException, which the catch below turns
                        // into an empty ip.
                        if(ipResult.getString("code").equals("0")){
                            ip = ipResult.getJSONObject("data").getString("ip");
                            mobileInfo.put("ip", ip);
                            PoolSdkLog.logError("您的IP地址是:" + ip);
                        }else {
                            // A non-"0" code, a non-200 status and any exception all store ""
                            // under "ip".
                            mobileInfo.put("ip", "");
                            PoolSdkLog.logError("IP接口异常，无法获取IP地址！");
                        }
                    }else{
                        mobileInfo.put("ip", "");
                        PoolSdkLog.logError("网络连接异常，无法获取IP地址！");
                    }
                }catch(Exception e){
                    mobileInfo.put("ip", "");
                    PoolSdkLog.logError("获取IP地址时出现异常，异常信息是：" + e.toString());
                }
                return null;
            }
        }.execute();
    }
    private static String mDeviceId;
    /**
     * Builds the id as the MD5 of a fixed prefix plus IMEI plus Android ID. Each part is read once
     * and saved in the "phoneids" preferences, so later calls and later launches reuse the stored
     * values even if the live ones change. The result is also cached in mDeviceId for the life of
     * the process.
     */
    public static String getDeviceID(Context context) {
        if (mDeviceId == null) {
            try {
                SharedPreferences prefs = context.getSharedPreferences("phoneids", Context.MODE_PRIVATE);
                String imei = prefs.getString("i", null);
                // putString with a null imei removes the key, so a null IMEI is looked up again
                // next time; in the hash below it is concatenated as the text "null".
                if (imei == null) {
                    imei = getIMEI(context);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("i", imei);
                    editor.commit();
                }
                String androidId = prefs.getString("a", null);
                if (androidId == null) {
                    androidId = getAndroidId(context);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("a", androidId);
                    editor.commit();
                }
                mDeviceId = PoolUtils.getMD5Hex("com.yasdk" + imei + androidId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mDeviceId;
    }
    /**
     * 获取IMEI
     */
    public static String getIMEI(Context context) {
        String ret = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null != manager) {
                ret = manager.getDeviceId();
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException when the phone-state permission is
            // missing, yields "" instead.
            ret = "";
        }
        return ret;
    }

    /**
     * 获取ANDROID ID
     */
    public static String getAndroidId(Context context) {
        String ret = "";
        try {
            ret = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            ret = "";
        }
        // Turns a null from Settings into "", so this method always returns a non-null string.
        if (TextUtils.isEmpty(ret)) {
            ret = "";
        }
        return ret;
    }

    public static String getMacAddress(Context context){
        String mac = null;
        try {
            WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInf = wifiMan == null ? null : wifiMan.getConnectionInfo();
            // The connection info is read before this point; if Wi-Fi is off, it is switched on
            // and straight off again, and the MAC still comes from the info read before the
            // switch. A null WifiManager makes this call throw, which the catch turns into a null
            // result.
            if(!wifiMan.isWifiEnabled()){
                // Disabled WifiState
                wifiMan.setWifiEnabled(true);
                wifiMan.setWifiEnabled(false);
            }
            mac = wifiInf == null ? null: wifiInf.getMacAddress();
        }catch(Exception e){
            e.printStackTrace();
        }
        return mac;
    }

    public static String getAppName(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        // Returns null only when the package lookup fails; otherwise it returns the application
        // label resolved through the PackageManager.
        if (info != null) {
            return info.applicationInfo.loadLabel(context.getPackageManager())
                    .toString();
        } else {
            return null;
        }
    }


    public static int getAppVersionCode(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        // 0 means the package lookup failed; versionCode is the legacy int field.
        if (info != null) {
            return info.versionCode;
        } else {
            return 0;
        }
    }

    private static String oaid = "";

    /**
     * Starts the identifier SDK with a callback that stores the OAID in the static oaid field. The
     * value returned is whatever oaid holds when InitSdk returns: the new value if the callback
     * has already run, otherwise the earlier one, which starts as "".
     */
    public static String getOaid(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                if (idSupplier == null)
                    return;
                oaid = idSupplier.getOAID();
                idSupplier.shutDown();
            }
        });
        // Only a result code of 0 returns oaid; any other code returns "".
        if (code == 0)
            return oaid;
        return "";
    }

    /**
     * Copies each top-level key into a Bundle as a string. getString turns numbers and nested
     * values into their text, so {"a":1,"b":[2]} gives a="1" and b="[2]". Invalid JSON returns
     * null, not an empty Bundle.
     */
    public static Bundle parseJsonString2Bundle(String result) {
        Bundle bundle = null;
        try{
            JSONObject jsonObj = new JSONObject(result);
            bundle = new Bundle();
            JSONArray names = jsonObj.names();
            // An empty object has no names.
            int length = names == null ? 0 : names.length();
            for (int i = 0; i < length; i++) {
                String name = names.getString(i);
                String value = jsonObj.getString(name);
                bundle.putString(name, value);
                PoolSdkLog.logInfo(String.format("接收到参数：%s=%s",name,value));
            }
        }catch(JSONException e){
            e.printStackTrace();
            return null;
        }
        return bundle;
    }

    /**
     * 解析形如 {key1=value1, key2=value2} 的字符串
     * */
    public static TreeMap<String,String> parseJsonString2Map(String jsonObject){
        // Strips the first and last characters, splits on commas plus any following spaces, then
        // splits each pair at its first '=' only; "{b=2, a=x=y}" gives {a="x=y", b="2"}, sorted by
        // key. A pair with no '=' throws ArrayIndexOutOfBoundsException, and input shorter than
        // two characters makes substring throw.
        TreeMap<String,String> map = new TreeMap<>();
        String str = jsonObject.substring(1,jsonObject.length()-1);
        // Splitting "" would give one empty element, so "{}" is handled as having no pairs.
        String[] pairs = str.isEmpty() ? new String[0] : str.split(",\\s*");
        for(int i=0;i<pairs.length;i++){
            String[] keyValue = pairs[i].split("=", 2);
            map.put(keyValue[0],keyValue[1]);
        }
        return map;
    }

    /**
     * Joins only the stack frames, one per line, leaving out the exception's type, message and
     * cause chain.
     */
    public static String getStackTrace(Exception e){
        StackTraceElement[] stes = e.getStackTrace();
        StringBuffer sb = new StringBuffer();
        for(StackTraceElement ste : stes){
            sb.append(ste.toString());
            sb.append("\n");
        }
        return sb.toString();
    }
}
