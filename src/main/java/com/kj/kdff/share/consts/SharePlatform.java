/*
 * Share platform ids; WeChat sharing is the only one, value 1.
 */
package com.kj.kdff.share.consts;

public class SharePlatform {

    /**
     * 微信分享
     */
    public static final int WEIXIN = 1;

}
