package com.sybevio.app.sdk.framework;

/**
 * A login: what the channel sign-in gives (token, open id, ...) going to the check, and what the
 * pool server's check answers (server sign, user type, sdk user id) coming back.
 */
public class PoolLoginInfo {
    private String token = "";
    private String timestamp = "";
    private String openId = "";
    private String custom = "";
    private String userName = "";
    private String serverSign = "";
    private String userType = "";
    private String sdkUserId = "";
    private boolean realName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getOpenID() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getServerSign() {
        return serverSign;
    }

    public String getUserType() {
        return userType;
    }

    public String getSdkUserId() {
        return sdkUserId;
    }

    public boolean isRealName() {
        return realName;
    }

    /**
     * Fills the answer fields from the check's "data" object.
     */
    void setCheckResult(String serverSign, String userType, String sdkUserId, boolean realName) {
        this.serverSign = serverSign;
        this.userType = userType;
        this.sdkUserId = sdkUserId;
        this.realName = realName;
    }
}
