/*
 * Plain holder for login data handed to the funds module: user and staff ids, token, phone number,
 * a verification-type flag and an activity URL. Each field has a getter. Every field except actUrl
 * also has a setter; actUrl can only be read through this class.
 */
package com.soldatra.entity;

/**
 * 老板中心传给资金模块的登录数据
 */
public class BossBean {

    private String userId;
    private String stafferId;
    private int type;// 0 初次实名  1 非初次实名
    private String token;
    private String tel;
    private String actUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStafferId() {
        return stafferId;
    }

    public void setStafferId(String stafferId) {
        this.stafferId = stafferId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getActUrl() {
        return actUrl;
    }
}
