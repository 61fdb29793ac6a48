/*
 * Callback for an order request: success gives the order id, its extra field and the raw data,
 * while a failure gives a code and message.
 */
package com.zalrilin.qile.listener;

public interface GetCPOrderListener {
    void success(int code, String msg, String data, String cp_order_id, String cp_order_extra);
    void fail(int code, String msg);
}
