package com.zalrilin.qile.bean;

/**
 * One crash: its stack trace text and when it happened.
 */
public class BugBean {

	//崩溃的堆栈信息
	public String bugMsg;
	//崩溃发生的时间
	public String bugTime;
}
