package com.zalrilin.qile.bean;

/**
 * One crash: its stack trace text and when it happened.
 */
public class BugBean {
    public String bugMsg;
    public String bugTime;
}
