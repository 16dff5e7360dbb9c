/*
 * Collects the values a request needs: user and staff ids, phone, identity number and real name,
 * plus a type flag and actUrl.
 */
package com.soldatra.entity;

public class HttpParams {

    /**
     * UserId : 头部userID
     * StafferId : 头部staffId
     * Tel : 手机号添加账户时需要
     * IdentityNo :  账号添加时需要
     * RealName : 姓名添加账户时需要
     */

    private String userId;
    private String stafferId;
    private String Tel;
    private String IdentityNo;
    private String RealName;
    /**
     * Left unset, type is 0, which the comment beside it treats as the first verification.
     */
    private int type;// 0 初次实名  1 非初次实名
    private String actUrl;

    public String getUserId() {
        return userId;
    }

    /**
     * The field is userId, in lower case, although the parameter and the comment above spell it
     * UserId; stafferId follows the same pattern.
     */
    public void setUserId(String UserId) {
        this.userId = UserId;
    }

    public String getStafferId() {
        return stafferId;
    }

    public void setStafferId(String StafferId) {
        this.stafferId = StafferId;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getIdentityNo() {
        return IdentityNo;
    }

    public void setIdentityNo(String IdentityNo) {
        this.IdentityNo = IdentityNo;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getActUrl() {
        return actUrl;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }
}
