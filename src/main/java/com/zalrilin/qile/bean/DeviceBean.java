/*
 * Gathers identifiers and build properties of the running Android device on demand. The
 * constructor stores the Context, the telephony manager and the Wi-Fi connection info in static
 * fields, so each new instance replaces them for every instance. Each getter recomputes its value
 * from Build, Settings, the telephony manager or the network interfaces, stores it in its field
 * and returns it, so a field is only as fresh as its last getter call. The unique id hashes the
 * IMEI, MAC and Android id, so it follows the same API-level checks as those getters.
 */
package com.zalrilin.qile.bean;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zalrilin.qile.util.MD5;

import java.io.Serializable;
import java.net.NetworkInterface;
import java.net.SocketException;

public class DeviceBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Static and read by the static getTelephonyManager, so a DeviceBean must have been
	 * constructed before that method is called.
	 */
	private static Context mContext;
	public static WifiInfo wi;
	public static TelephonyManager tm;
	
	private String brand;//品牌(xiaomi)
	private String device_id;//安卓id
	private String imei;//手机串号
	private String mac;//mac地址
	private String only_build;//唯一id
	private String device;//设备名称(MI 6)
	private String device_version;//手机固件版本(6.0.1)
	private String sdk_version;//sdk版本v(23)
	private String phone_model;//手机牌子(迪迈g838m)
	private String tel;//电话号码
	private String imsi;//Sim卡串号
	private String cpu;//cpu类型
	private String phone_prodect;//手机牌子
	private String display;//手机显示屏
	
	public DeviceBean(Context context){
		// Must be set before the two lookups below, since both read mContext.
		mContext = context;
		tm = getTelephonyManager();
		wi = getWifiInfo();
	}
	
	//品牌(xiaomi)
	public String getBrand(){
		brand = Build.BRAND;//xiaomi
		return brand;
	}
	
	//安卓id
	public String getDevice_id(){
		device_id = Settings.System.getString(mContext.getContentResolver(), Settings.System.ANDROID_ID);
		return device_id;
	}
	
	//手机串号
	public String getImei(){
		imei = "unkown";
		// The IMEI is read only below Android M (API 23) and only when a telephony manager exists;
		// otherwise the placeholder "unkown" is returned as it stands.
		if(tm != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			imei = tm.getDeviceId();
		}
		return imei;
	}
	
	//mac地址
	public String getMac(){
		// Default is the fixed address, "_" and the Android id, e.g. "02:00:00:00:00:02_" + id. It
		// is kept on Q and later and when neither interface exists or reports an address.
		mac = "02:00:00:00:00:02" +"_"+ getDevice_id();
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
			StringBuffer buf = new StringBuffer();
			try {
				// eth1 is tried before wlan0, so a device with both reports the eth1 address.
				NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
				if (networkInterface == null) {
					networkInterface = NetworkInterface.getByName("wlan0");
				}
				if(networkInterface == null){
					return mac;
				}
				byte[] hardwareAddress = networkInterface.getHardwareAddress();
				if(hardwareAddress == null){
					return mac;
				}
				// Each byte becomes two uppercase hex digits and a colon, with negative bytes
				// printed unsigned: bytes {0x0A, 0xAB} give "0A:AB:", and the trailing colon is
				// removed below to give "0A:AB".
				for (byte byteChar : hardwareAddress) {
					buf.append(String.format("%02X:", byteChar));
				}       
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				// A read that yields the fixed address itself is dropped, so the default carrying
				// the Android id is kept.
				if(!"02:00:00:00:00:02".equals(buf.toString())){
					mac = buf.toString();
				}
			} catch (SocketException e) {
				// On a socket error the default built above is returned.
				e.printStackTrace();
			}
		}
        return mac;
	}
	
	//唯一id
	public String getOnly_build(){
		only_build = createOnlyBuild();
		return only_build;
	}
	
	//设备名称(MI 6)
	public String getDevice(){
		device = Build.DEVICE;
		return device;
	}
	
	//手机固件版本(6.0.1)
	public String getDevice_version(){
		device_version = Build.VERSION.RELEASE;
		return device_version;
	}
	
	//sdk版本v(23)
	public String getSdk_version(){
		sdk_version = String.valueOf(Build.VERSION.SDK_INT);
		return sdk_version;
	}
	
	//手机牌子(迪迈g838m)
	public String getPhone_model(){
		phone_model = Build.MODEL;
		return phone_model;
	}
	
	//电话号码
	public String getTel(){
		tel = "unkown";
		if(tm != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			tel = tm.getLine1Number();
	    }
		return tel;
	}
	
	//Sim卡串号
	public String getImsi(){
		imsi = "unkown";
		if(tm != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			imsi = tm.getSubscriberId();
		}
		return imsi;
	}
	
	//cpu类型
	public String getCpu(){
		cpu = Build.CPU_ABI;
		return cpu;
	}
	
	//手机牌子
	public String getPhone_prodect(){
		phone_prodect = Build.PRODUCT;
		return phone_prodect;
	}
	
	//手机显示屏
	public String getDisplay(){
		display = Build.DISPLAY;
		return display;
	}

	//获取TelephonyManager
	public static TelephonyManager getTelephonyManager(){
		// Static, but it depends on the static mContext that only the constructor sets.
		return (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);//获取TelephonyManager
	}
	
	//获取WifiInfo
	public WifiInfo getWifiInfo(){
		WifiManager wm= (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);//获取WifiManager
		return wm.getConnectionInfo();
	}
	
	//创建唯一标识
	public String createOnlyBuild() {
		// The three parts are joined with no separator before hashing. From M on the IMEI part is
		// "unkown", and from Q on the MAC part is the fixed address plus the Android id, so on
		// those versions the result varies only with the Android id.
		return MD5.getMD5(getImei()+getMac()+getDevice_id());
	}

	@Override
	public String toString() {
		// Calls every getter, so it refreshes every field as a side effect, and it reads the
		// Android id several times, directly and through getMac and getOnly_build.
		return "DeviceBean : brand = "+getBrand()+" ,device_id = "+getDevice_id()+" ,imei = "+getImei()+" ,mac = "+getMac()+" ,only_build = "+getOnly_build()+" ,device = "+getDevice()+" ,device_version = "+getDevice_version()+" ,sdk_version = "+getSdk_version()+" ,phone_model = "+getPhone_model()+" ,tel = "+getTel()+" ,imsi = "+getImsi()+" ,cpu = "+getCpu()+" ,phone_prodect = "+getPhone_prodect()+" ,display = "+getDisplay();
	}

}
