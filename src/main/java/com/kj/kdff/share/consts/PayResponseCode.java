package com.kj.kdff.share.consts;

/**
 * 支付响应码
 */

public class PayResponseCode {

    /**
     * 支付成功
     */
    public static final int PAY_SUCCESS = 0;

    /**
     * 支付错误
     */
    public static final int PAY_ERR = -1;

    /**
     * 用户取消
     */
    public static final int PAY_USER_CANCEL = -2;

}
