/*
 * Write-only request body for feedback: setters fill the images, user and staff IDs, text, app
 * details and phone details, and there are no getters. A serializer that works by field takes its
 * key names from these capitalised field names as they stand.
 */
package com.kj.kdff.lbb.app.bean.request;

import java.util.List;

public class AddFeedBackRequest {

    private List<String> Images;

    /**
     * Stays 0 when setUserId is never called.
     */
    private int UserId;

    private String Content;

    private String AppId;

    private String PhoneType;

    private String PhoneUUID;

    private String StaffId;

    private String AppVersion;

    private String PhoneVersion;

    public void setImages(List<String> images) {
        this.Images = images;
    }

    public void setUserId(int userId) {
        this.UserId = userId;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public void setAppId(String appId) {
        this.AppId = appId;
    }

    public void setPhoneType(String phoneType) {
        this.PhoneType = phoneType;
    }

    public void setPhoneUUID(String phoneUUID) {
        this.PhoneUUID = phoneUUID;
    }

    public void setStaffId(String staffId) {
        this.StaffId = staffId;
    }

    public void setAppVersion(String appVersion) {
        this.AppVersion = appVersion;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.PhoneVersion = phoneVersion;
    }
}
