package com.zalrilin.qile.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalrilin.qile.util.GetResource;

import java.io.Serializable;

/**
 * Single shared instance whose getters read from the static context given to the most recent
 * getInstance call.
 */
public class PackageBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private static PackageBean packageBean;
	private static Context mContext;
	
	public String apkName;//游戏名称
	public String packageName;//包名
	public String versionName;//安装包版本名
	public int versionCode;//安装包版本号

	private PackageBean(){}
	
	public static PackageBean getInstance(Context context){
		// Assigned before the null check, so calls made after creation still replace the context.
		mContext = context;
		if (packageBean == null) {
            // 使用 synchronized 防止线程 A 和线程 B 同时进入第一个 if 语句  
            // 线程 A 执行 synchronized 之前已经进入了第一个 if 语句，然后线程 B 进入 synchronized . 所以线程 B 获得锁，则线程 A被等待，线程 B
            // 执行完之后释放锁，这时线程 A 获得锁，然后线程 A 执行. 当执行完 synchronized 之后，就会执行第二个 if 语句，这时就可以判断改变量不为空，则不会创建新的实例。
            // 这样导致线程 A 执行 synchronized 之前已经进入了第一个 if 语句， 则改变量一次为空, 所以进入第二个 if 语句，这时就可以判断改变量不为空， 则避免了创建新的实例。
			synchronized (PackageBean.class) {
                if (packageBean == null) {
                	packageBean = new PackageBean();
                }
            }
		}
		return packageBean;
	}
	
	//游戏名称
	public String getApkName(){
		// The game name comes from the string resource "qfgn_name", looked up by name.
		apkName = mContext.getString(GetResource.getResourceStringID(mContext,"qfgn_name"));
		return apkName;
	}
	
	//包名
	public String getPackageName(){
		packageName = mContext.getPackageName();
		return packageName;
	}
	
	//安装包版本名
	public String getVersionName(){
		PackageInfo pi = getPackageInfo();
		// When the lookup fails, the previous value is returned: null if never set.
		if(pi != null){
			versionName = pi.versionName;
		}
		return versionName;
	}
	
	//安装包版本号
	public int getVersionCode(){
		PackageInfo pi = getPackageInfo();
		if(pi != null){
			// Same rule as versionName: keeps the last value, 0 if never read.
			versionCode = pi.versionCode;
		}
		return versionCode;
	}
	
	//获取PackageInfo
	public PackageInfo getPackageInfo(){
		PackageInfo pi = null;
		try {
			pi = mContext.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}

	@Override
	public String toString() {
		// Prints the fields as last set by the getters, without refreshing them; unread ones show
		// null or 0.
		return "PackageBean : apkName = "+apkName+" ,packageName = "+packageName
				+" ,versionName = "+versionName+" ,versionCode = "+versionCode;
	}

}
