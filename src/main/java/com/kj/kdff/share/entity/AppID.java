/*
 * Holds the WeChat app id, which can be set through a setter, the constructor, or the nested
 * Builder, whose create() copies its field into a new AppID.
 */
package com.kj.kdff.share.entity;

public class AppID {

    /**
     * 微信APPID
     */
    private String weiXinAppId;

    public AppID(String weiXinAppId) {
        this.weiXinAppId = weiXinAppId;
    }

    public AppID(){

    }

    public String getWeiXinAppId() {
        return weiXinAppId;
    }

    public void setWeiXinAppId(String weiXinAppId) {
        this.weiXinAppId = weiXinAppId;
    }

    public static class Builder{

        /**
         * 微信APPID
         */
        private String weiXinAppId;

        public Builder setWeiXinAppId(String weiXinAppId){
            this.weiXinAppId = weiXinAppId;
            return this;
        }

        /**
         * A Builder whose setter was never called yields an AppID with a null id.
         */
        public AppID create(){
            return new AppID(weiXinAppId);
        }

    }
}
