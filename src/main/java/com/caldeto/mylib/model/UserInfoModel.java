/*
 * Holds profile data for the signed-in user: role, several identifiers, the service point's
 * coordinates and name, shop details, open time and two map scale values. Each field has a plain
 * getter and setter. Every String field starts as "", so its getter returns "" rather than null
 * unless a setter is given null.
 */
package com.caldeto.mylib.model;

public class UserInfoModel {
            /**
             * The "" initializers apply whenever the object is built through its implicit
             * no-argument constructor. A JSON mapper that uses that constructor, as Gson does when
             * one exists, keeps "" for any key missing from the input.
             */
            private String Role="";
            private String StippleGuid="";
            private String CompanyGuid="";
            private String UserID="";
            /**
             * As in StaffMapListModel, the coordinates are Strings and must be parsed before use.
             */
            private String ServicePointsLongitude="";
            private String ServicePointsLatitude="";
            private String StippleName="";
            /**
             * HasShop is a primitive, so it is false until it is set. Its getter is isHasShop,
             * which keeps the "Has" prefix in the name.
             */
            private boolean HasShop;

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    public String getStippleGuid() {
        return StippleGuid;
    }

    public void setStippleGuid(String stippleGuid) {
        StippleGuid = stippleGuid;
    }

    public String getCompanyGuid() {
        return CompanyGuid;
    }

    public void setCompanyGuid(String companyGuid) {
        CompanyGuid = companyGuid;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getServicePointsLongitude() {
        return ServicePointsLongitude;
    }

    public void setServicePointsLongitude(String servicePointsLongitude) {
        ServicePointsLongitude = servicePointsLongitude;
    }

    public String getServicePointsLatitude() {
        return ServicePointsLatitude;
    }

    public void setServicePointsLatitude(String servicePointsLatitude) {
        ServicePointsLatitude = servicePointsLatitude;
    }

    public String getStippleName() {
        return StippleName;
    }

    public void setStippleName(String stippleName) {
        StippleName = stippleName;
    }

    public boolean isHasShop() {
        return HasShop;
    }

    public void setHasShop(boolean hasShop) {
        HasShop = hasShop;
    }

    public String getFaceImgUrl() {
        return FaceImgUrl;
    }

    public void setFaceImgUrl(String faceImgUrl) {
        FaceImgUrl = faceImgUrl;
    }

    /**
     * These fields are declared between the accessors. Their position in the source has no effect
     * on the getters and setters, which reach them by name.
     */
    private String FaceImgUrl="";
            private String RealName="";
            private String ShopUrl="";

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getShopUrl() {
        return ShopUrl;
    }

    public void setShopUrl(String shopUrl) {
        ShopUrl = shopUrl;
    }

    public String getOpenTime() {
        return OpenTime;
    }

    public void setOpenTime(String openTime) {
        OpenTime = openTime;
    }

    public double getServicePointsMapScale() {
        return ServicePointsMapScale;
    }

    public void setServicePointsMapScale(double servicePointsMapScale) {
        ServicePointsMapScale = servicePointsMapScale;
    }

    public double getMapShowNameScale() {
        return MapShowNameScale;
    }

    public void setMapShowNameScale(double mapShowNameScale) {
        MapShowNameScale = mapShowNameScale;
    }

    private String OpenTime="";
            /**
             * The two scale values have no initializer and read 0.0 by default.
             */
            private double ServicePointsMapScale;
            private double MapShowNameScale;
}
