/*
 * Account data that Gson fills from the login answer; it has no setters, so its fields come only
 * from deserialization.
 */
package com.quatavan.android.bean;

/**
 * 用户信息, 来自登录应答
 */
public class QuataVanUser {
    private String userId;
    private String userName;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
