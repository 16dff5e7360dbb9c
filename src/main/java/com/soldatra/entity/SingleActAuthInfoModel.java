/*
 * Holds one authorization entry: an AuthorizationID, an expiry time, a Man value, a StaffId and
 * two flags, IsEnable and IsCheck. Each is read and written through plain accessors.
 */
package com.soldatra.entity;

public class SingleActAuthInfoModel {

    /**
     * AuthorizationID : string
     * ExpiresTime : string
     * Man : string
     * IsEnable : true
     */

    private String AuthorizationID;
    private String ExpiresTime;
    private String Man;
    /**
     * Both flags start false; the explicit false on IsCheck matches Java's default for a boolean
     * field. Their accessors drop the Is prefix, so bean tools see properties named enable and
     * check.
     */
    private boolean IsEnable;
    private boolean IsCheck=false;
    private String StaffId;

    public String getStaffId() {
        return StaffId;
    }

    public void setStaffId(String staffId) {
        StaffId = staffId;
    }

    public String getAuthorizationID() {
        return AuthorizationID;
    }

    public void setAuthorizationID(String AuthorizationID) {
        this.AuthorizationID = AuthorizationID;
    }

    public String getExpiresTime() {
        return ExpiresTime;
    }

    public void setExpiresTime(String ExpiresTime) {
        this.ExpiresTime = ExpiresTime;
    }

    public String getMan() {
        return Man;
    }

    public void setMan(String Man) {
        this.Man = Man;
    }

    public boolean isEnable() {
        return IsEnable;
    }

    public void setEnable(boolean Enable) {
        IsEnable = Enable;
    }

    public boolean isCheck() {
        return IsCheck;
    }

    public void setCheck(boolean check) {
        IsCheck = check;
    }

}
