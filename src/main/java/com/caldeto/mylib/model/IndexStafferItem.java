/*
 * Holds one staff member's name, phone, order count, face image URL, position and status as plain
 * strings, with a getter and setter per field and no checks, so every field stays null until its
 * setter runs.
 */
package com.caldeto.mylib.model;

public class IndexStafferItem{
    //员工名字
    private String RealName;
    //员工电话
    private String MobilePhone;
    //订单数
    private String OrderCount;
    //快递员头像
    private String FaceImgUrl;
    /**
     * Longitude and Latitude are separate text values; anything that plots the position must parse
     * both, and parsing fails on null or non-numeric text.
     */
    private String Longitude;
    private String Latitude;
    /**
     * StafferStatus is stored as given; no set of allowed values is enforced here.
     */
    private String StafferStatus;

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

    /**
     * OrderCount is text, not a number, so sorting or summing by it needs parsing first; compared
     * as raw strings, "10" sorts before "9".
     */
    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
    }

    public String getFaceImgUrl() {
        return FaceImgUrl;
    }

    public void setFaceImgUrl(String faceImgUrl) {
        FaceImgUrl = faceImgUrl;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getStafferStatus() {
        return StafferStatus;
    }

    public void setStafferStatus(String stafferStatus) {
        StafferStatus = stafferStatus;
    }
}
