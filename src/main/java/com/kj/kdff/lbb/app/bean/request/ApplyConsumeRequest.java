/*
 * Write-only request body for a consumption payment: its six string fields hold pay type, app
 * package, app name, app type, order code and amount, and any field not set stays null.
 */
package com.kj.kdff.lbb.app.bean.request;

public class ApplyConsumeRequest {

    private String PayType;
    private String AppPackage;
    private String AppName;
    private String OrderCode;
    private String AppType;
    private String Amount;

    public void setPayType(String payType) {
        this.PayType = payType;
    }

    public void setAppPackage(String appPackage) {
        this.AppPackage = appPackage;
    }

    public void setAppName(String appName) {
        this.AppName = appName;
    }

    public void setOrderCode(String orderCode) {
        this.OrderCode = orderCode;
    }

    public void setAppType(String appType) {
        this.AppType = appType;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }
}
