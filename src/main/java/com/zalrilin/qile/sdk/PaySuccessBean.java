/*
 * Holds the details of one completed payment in a single shared instance that any caller reaches
 * through getInstance.
 */
package com.zalrilin.qile.sdk;

/**
 * 玩家支付成功cp信息
 */
public class PaySuccessBean {

    /**
     * 商品价格
     */
    public String store_price = "0";

    /**
     * 商品名称
     */
    public String store_name = "";

    /**
     * 商品ID
     */
    public int store_id = 0;

    /**
     * cp支付订单,格式:服务器id_渠道号_商品价格_当前时间(毫秒)_玩家角色ID_sdk的openID
     */
    public String cp_pay_order = "";

    /**
     * cp支付回调参数
     */
    public String cp_pay_extra = "";

    /**
     * 支付成功平台订单号
     */
    public String platform_pay_order = "";

    /**
     * 这里使用单例模式，保证一直全局使用一个对象
     */
    private PaySuccessBean() {

    }

    /**
     * Created lazily by getInstance.
     */
    private static PaySuccessBean paySuccessBean;

    /**
     * The outer null check skips locking once the instance exists; the inner check inside the lock
     * stops two threads from each creating one.
     */
    public static PaySuccessBean getInstance() {
        if (paySuccessBean == null) {
            synchronized (PaySuccessBean.class) {
                if (paySuccessBean == null) {
                    paySuccessBean = new PaySuccessBean();
                }
            }
        }
        return paySuccessBean;
    }

    /**
     * Lists every field on one line for logging.
     */
    @Override
    public String toString() {
        return "PaySuccessBean ： store_price = " + store_price + " ,store_name = " + store_name + " ,store_id = " + store_id + " ,cp_pay_order = " + cp_pay_order + " ,cp_pay_extra = " + cp_pay_extra
                + " ,platform_pay_order = " + platform_pay_order;
    }
}
