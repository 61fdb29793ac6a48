/*
 * Holds one payment's fields as strings, each null until set. PoolPayCreateOrder reads the
 * package-private fields directly and posts them under snake_case keys.
 */
package com.sybevio.app.sdk.framework;

/**
 * What the game pays for; PoolPayCreateOrder posts these fields to the pool server.
 */
public class PoolPayInfo {
    /**
     * Package-private so PoolPayCreateOrder can read every field, including those that have no
     * getter here.
     */
    String amount;
    String serverID;
    String serverName;
    String roleID;
    String roleName;
    String roleLevel;
    String productID;
    String productName;
    String productDesc;
    String exchange;
    String custom;

    public String getAmount() {
        return amount;
    }

    /**
     * Kept and posted as a string; nothing in the order request parses or checks it.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }
}
