/*
 * Holds one face image URL string, which stays null until setFaceImgUrl is called.
 */
package com.caldeto.mylib.model;

public class UploadFaceImgModel {
    private String FaceImgUrl;

    public String getFaceImgUrl() {
        return FaceImgUrl;
    }

    public void setFaceImgUrl(String faceImgUrl) {
        FaceImgUrl = faceImgUrl;
    }
}
