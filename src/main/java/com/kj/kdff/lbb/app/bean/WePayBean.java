/*
 * Read-only holder with no setters; both the order code and the amount are kept as strings.
 */
package com.kj.kdff.lbb.app.bean;

/**
 * H5页面请求的微信支付：订单号和金额
 */
public class WePayBean {

    private String OrderCode;
    private String Amount;

    public String getOrderCode() {
        return OrderCode;
    }

    public String getAmount() {
        return Amount;
    }
}
