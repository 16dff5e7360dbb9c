/*
 * Carrier for payment request parameters. Only appId has a public setter; every other field is
 * written by the nested Builder, which fills one instance field by field and returns it from
 * create. Nothing is validated, so any field that is never set stays null.
 */
package com.kj.kdff.share.entity;

/**
 * 微信支付参数(PayReq)
 */
public class WeChatPay {

    private String appId;
    /**
     * 商户号
     */
    private String partnerId;
    /**
     * 预支付交易会话ID
     */
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    /**
     * Kept exactly as the string passed in; no time conversion or formatting happens here.
     */
    private String timeStam;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStam() {
        return timeStam;
    }

    public String getSign() {
        return sign;
    }

    public static class Builder {

        /**
         * The builder writes straight into this single instance. create returns that same object
         * on every call, so builder setters called after create still change an object already
         * handed out.
         */
        private WeChatPay pay = new WeChatPay();

        public Builder setAppId(String appId) {
            pay.appId = appId;
            return this;
        }

        public Builder setPartnerId(String partnerId) {
            pay.partnerId = partnerId;
            return this;
        }

        public Builder setPrepayId(String prepayId) {
            pay.prepayId = prepayId;
            return this;
        }

        public Builder setPackageValue(String packageValue) {
            pay.packageValue = packageValue;
            return this;
        }

        public Builder setNonceStr(String nonceStr) {
            pay.nonceStr = nonceStr;
            return this;
        }

        public Builder setTimeStam(String timeStam) {
            pay.timeStam = timeStam;
            return this;
        }

        public Builder setSign(String sign) {
            pay.sign = sign;
            return this;
        }

        /**
         * No field is checked for presence or format; missing values come back as null from the
         * getters.
         */
        public WeChatPay create() {
            return pay;
        }
    }
}
