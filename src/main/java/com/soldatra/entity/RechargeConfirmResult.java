/*
 * Holds only a field named PayOrderCode, a name that PayCollection and PayList also use for one of
 * their fields.
 */
package com.soldatra.entity;

public class RechargeConfirmResult {

    private String PayOrderCode;

    public String getPayOrderCode() {
        return PayOrderCode;
    }

    public void setPayOrderCode(String PayOrderCode) {
        this.PayOrderCode = PayOrderCode;
    }

}
