/*
 * Holds the answer to placing a consume order. The nested WeixinPay object carries the fields used
 * to start WeChat Pay. Both classes have only getters and no setters or constructors, so their
 * values come from whatever fills the fields directly.
 */
package com.kj.kdff.lbb.app.bean.response;

/**
 * 消费下单的结果：调起微信支付的参数
 */
public class ApplyConsume {

    private WeixinPay WeixinPay;

    public WeixinPay getWeixinPay() {
        return WeixinPay;
    }

    public static class WeixinPay {

        private String appid;
        private String noncestr;
        /**
         * The field is named packageName because package is a reserved word in Java.
         */
        private String packageName;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
