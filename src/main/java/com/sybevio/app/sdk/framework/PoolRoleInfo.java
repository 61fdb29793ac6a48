/*
 * Carries one role-data report from the game. PoolSdkHelper.submitRoleData hands the object to the
 * channel proxy and posts the output of toJson to the pool server. callType marks which event the
 * report is for. The setters store what they are given and do no checking.
 */
package com.sybevio.app.sdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Role data for the channel. Call type: 1 create role, 2 enter game, 3 level up.
 */
public class PoolRoleInfo {
    private String roleID;
    private String roleLevel;
    private String roleSex;
    private String roleName;
    private String serverID;
    private String serverName;
    private String custom;
    /**
     * Creation time is an int while roleChangeTime is a long; toJson writes both as numbers and
     * every other field as a string.
     */
    private int roleCTime;
    private String partyName;
    private String roleType;
    private long roleChangeTime;
    private String vipLevel;
    private String diamond;
    private String moneyType;
    /**
     * Read by PoolSdkHelper for its log line before the data is sent.
     */
    private String callType;

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleSex(String roleSex) {
        this.roleSex = roleSex;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setRoleCTime(int roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setRoleChangeTime(long roleChangeTime) {
        this.roleChangeTime = roleChangeTime;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getCallType() {
        return callType;
    }

    /**
     * Meant to be "1", "2" or "3" per the class comment; the setter does not check.
     */
    public void setCallType(String callType) {
        this.callType = callType;
    }

    /**
     * Every field, as the pool server's role data takes it.
     */
    public JSONObject toJson() throws JSONException {
        // org.json drops a key whose value is null, so any string field never set is absent from
        // the JSON. The two time fields always appear, and show 0 when unset. Each put returns the
        // same object, which is what allows the chain.
        return new JSONObject()
                .put("role_id", roleID)
                .put("role_name", roleName)
                .put("role_level", roleLevel)
                .put("role_sex", roleSex)
                .put("server_id", serverID)
                .put("server_name", serverName)
                .put("custom", custom)
                .put("role_create_time", roleCTime)
                .put("party_name", partyName)
                .put("role_type", roleType)
                .put("role_change_time", roleChangeTime)
                .put("vip_level", vipLevel)
                .put("diamond", diamond)
                .put("money_type", moneyType)
                .put("call_type", callType);
    }
}
