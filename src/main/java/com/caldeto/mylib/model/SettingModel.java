/*
 * Holds a staff member's face image URL, settings update time, real name, mobile phone and service
 * point name, all as strings that are null until set, with one getter and setter each.
 */
package com.caldeto.mylib.model;

public class SettingModel{
    //快递员头像
    private String FaceImgUrl;
    //网店更新时间
    private String SettingUpdateTime;
    //员工名
    private String RealName;
    /**
     * MobilePhone and ServicePointsName are stored as given, with no format check.
     */
    private String MobilePhone;

    private String ServicePointsName;

    public String getFaceImgUrl() {
        return FaceImgUrl;
    }

    public void setFaceImgUrl(String faceImgUrl) {
        FaceImgUrl = faceImgUrl;
    }

    /**
     * SettingUpdateTime is text; comparing two update times as strings is reliable only when both
     * use the same fixed-width format.
     */
    public String getSettingUpdateTime() {
        return SettingUpdateTime;
    }

    public void setSettingUpdateTime(String settingUpdateTime) {
        SettingUpdateTime = settingUpdateTime;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getServicePointsName() {
        return ServicePointsName;
    }

    public void setServicePointsName(String servicePointsName) {
        ServicePointsName = servicePointsName;
    }
}
