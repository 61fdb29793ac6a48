package com.zalrilin.qile.bean;

import java.util.ArrayList;

/**
 * Holds the open flag and server list parsed from sdk.txt; servers stays null until an open entry
 * is read.
 */
public class SdkTxtBean {

	private static SdkTxtBean sdkTxtBean = null;
	
	/**
	 * Only ever set to true, and only by the parse of an open entry.
	 */
	public boolean open;
	public ArrayList<String> servers;
	
	private SdkTxtBean(){}
	
	//单例模式获取bean实例
	public static SdkTxtBean getInstance(){
		if (sdkTxtBean == null) {
            // 使用 synchronized 防止线程 A 和线程 B 同时进入第一个 if 语句  
            // 线程 A 执行 synchronized 之前已经进入了第一个 if 语句，然后线程 B 进入 synchronized . 所以线程 B 获得锁，则线程 A被等待，线程 B
            // 执行完之后释放锁，这时线程 A 获得锁，然后线程 A 执行. 当执行完 synchronized 之后，就会执行第二个 if 语句，这时就可以判断改变量不为空，则不会创建新的实例。
            // 这样导致线程 A 执行 synchronized 之前已经进入了第一个 if 语句， 则改变量一次为空, 所以进入第二个 if 语句，这时就可以判断改变量不为空， 则避免了创建新的实例。
			synchronized (SdkTxtBean.class) {
                if (sdkTxtBean == null) {
                	sdkTxtBean = new SdkTxtBean();
                }
            }
		}
		return sdkTxtBean;
	}
	
}
