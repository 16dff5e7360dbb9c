/*
 * Mutable holder for the fields of a mini-program share: target id, page path, release type,
 * fallback web page, title, description and a thumbnail. Every field has a plain getter and setter
 * with no checks. Strings that are never set stay null, and miniprogramType defaults to 0.
 */
package com.kj.kdff.share.entity;

import android.graphics.drawable.Drawable;

/**
 * 微信小程序分享
 */
public class WeChatMiniProgram {

    /**
     * 兼容低版本的网页链接
     */
    private String webpageUrl;
    /**
     * 正式版:0，测试版:1，体验版:2
     */
    private int miniprogramType;
    /**
     * 小程序原始id
     */
    private String userName;
    /**
     * 小程序页面路径
     */
    private String path;
    private String title;
    private String description;
    /**
     * Independent of thumbData: setting one never fills the other. A Drawable can be turned into
     * bytes with drawableToBitmap and then bitmapToByteArray from the share utils package.
     */
    private Drawable thumDrawable;
    /**
     * The setter stores the given array reference itself, so later changes to that array are
     * visible here.
     */
    private byte[] thumbData;

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Drawable getThumDrawable() {
        return thumDrawable;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public void setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumDrawable(Drawable thumDrawable) {
        this.thumDrawable = thumDrawable;
    }
}
