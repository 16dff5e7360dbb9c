/*
 * Adds one RechargeConfirmResult, Result, to CommomEntity; Result stays null until setResult is
 * called.
 */
package com.soldatra.entity;

public class RechargeConfirmEntity extends CommomEntity{

    private RechargeConfirmResult Result;


    public RechargeConfirmResult getResult() {
        return Result;
    }

    public void setResult(RechargeConfirmResult result) {
        Result = result;
    }

}
