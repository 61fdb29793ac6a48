package com.zalrilin.qile.bean;

import java.io.Serializable;

/**
 * Process-wide holder for channel, version and server name; callers set the public fields
 * directly.
 */
public class GameBean implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private static GameBean gameBean = null;

	//游戏安装包渠道名字
	public String gameChannel;
	//游戏安装包版本名
	public String gameVersion;
	//游戏的服务器的名字
	public String gameServer;
	
	private GameBean(){}
	
	//单例模式获取bean实例
	public static GameBean getInstance(){
		// Only the first caller to take the lock creates the instance; every later call returns
		// that same object.
		if (gameBean == null) {
            // 使用 synchronized 防止线程 A 和线程 B 同时进入第一个 if 语句  
            // 线程 A 执行 synchronized 之前已经进入了第一个 if 语句，然后线程 B 进入 synchronized . 所以线程 B 获得锁，则线程 A被等待，线程 B
            // 执行完之后释放锁，这时线程 A 获得锁，然后线程 A 执行. 当执行完 synchronized 之后，就会执行第二个 if 语句，这时就可以判断改变量不为空，则不会创建新的实例。
            // 这样导致线程 A 执行 synchronized 之前已经进入了第一个 if 语句， 则改变量一次为空, 所以进入第二个 if 语句，这时就可以判断改变量不为空， 则避免了创建新的实例。
			synchronized (GameBean.class) {
                if (gameBean == null) {
                    gameBean = new GameBean();
                }
            }
		}
		return gameBean;
	}
	
}
