/*
 * Payment platform ids; WeChat Pay is the only one, value 1.
 */
package com.kj.kdff.share.consts;

public class PayPlatform {
    /**
     * 微信支付
     */
    public static final int WEIXIN = 1;

}
