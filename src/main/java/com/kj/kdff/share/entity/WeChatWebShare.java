/*
 * Value object for a web page share, filled through the nested Builder and read through getters.
 * Besides the builder, only thumbData has a public setter, so a caller can attach compressed
 * thumbnail bytes after the object is built. shareType is 0 when the builder never sets it.
 */
package com.kj.kdff.share.entity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 微信网页分享；bitmap不为空时按图片分享
 */
public class WeChatWebShare {

    private String webpageUrl;
    private String title;
    private String description;
    /**
     * Separate from thumbDrawable: neither is derived from the other, so a caller holding only a
     * Drawable has to convert it and call setThumbData.
     */
    private byte[] thumbData;
    private Drawable thumbDrawable;
    /**
     * Stored by reference; nothing here copies or recycles it.
     */
    private Bitmap bitmap;
    /**
     * 0 会话(好友)，1 朋友圈
     */
    private int shareType;

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    /**
     * Replaces whatever the builder set, so it can overwrite bytes given at build time.
     */
    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    public Drawable getThumbDrawable() {
        return thumbDrawable;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getShareType() {
        return shareType;
    }

    public static class Builder {

        /**
         * Same pattern as the other builders: create hands out this instance, so reusing the
         * builder after create changes the returned share.
         */
        private WeChatWebShare share = new WeChatWebShare();

        public Builder setWebpageUrl(String webpageUrl) {
            share.webpageUrl = webpageUrl;
            return this;
        }

        public Builder setTitle(String title) {
            share.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            share.description = description;
            return this;
        }

        public Builder setThumbData(byte[] thumbData) {
            share.thumbData = thumbData;
            return this;
        }

        public Builder setThumbDrawable(Drawable thumbDrawable) {
            share.thumbDrawable = thumbDrawable;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            share.bitmap = bitmap;
            return this;
        }

        public Builder setShareType(int shareType) {
            share.shareType = shareType;
            return this;
        }

        public WeChatWebShare create() {
            return share;
        }
    }
}
