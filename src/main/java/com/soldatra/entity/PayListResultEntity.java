/*
 * Adds a PayListEntity page, Result, to CommomEntity; Result is null until set.
 */
package com.soldatra.entity;

public class PayListResultEntity extends CommomEntity{

    private PayListEntity Result;

    public PayListEntity getResult() {
        return Result;
    }

    public void setResult(PayListEntity Result) {
        this.Result = Result;
    }

}
