/*
 * Plain holder for five values: an expiry time, a pay order code, a QR code string, a receiver
 * name and a phone-binding flag. Each is set and read through a paired accessor with no checks or
 * conversion.
 */
package com.soldatra.entity;

public class PayCollection {
    /**
     * ExpiredTime : string
     * PayOrderCode : string
     */

    private String ExpiredTime;
    private String PayOrderCode;
    private String PayQrcode;
    private boolean IsBindMobilePhone;
    private String ReciverName;

    public String getReciverName() {
        return ReciverName;
    }

    public void setReciverName(String reciverName) {
        ReciverName = reciverName;
    }

    /**
     * The accessors drop the Is prefix, so JavaBeans-style tools see a property named
     * bindMobilePhone rather than the field name; the flag reads false until it is set.
     */
    public boolean isBindMobilePhone() {
        return IsBindMobilePhone;
    }

    public void setBindMobilePhone(boolean bindMobilePhone) {
        IsBindMobilePhone = bindMobilePhone;
    }

    public String getPayQrcode() {
        return PayQrcode;
    }

    public void setPayQrcode(String payQrcode) {
        PayQrcode = payQrcode;
    }

    public String getExpiredTime() {
        return ExpiredTime;
    }

    public void setExpiredTime(String ExpiredTime) {
        this.ExpiredTime = ExpiredTime;
    }

    public String getPayOrderCode() {
        return PayOrderCode;
    }

    public void setPayOrderCode(String PayOrderCode) {
        this.PayOrderCode = PayOrderCode;
    }
}
