/*
 * Wraps one PayList as Result on top of CommomEntity; Result is null until set.
 */
package com.soldatra.entity;

public class PayDetailEntity extends CommomEntity{

    private PayList Result;

    public PayList getResult() {
        return Result;
    }

    public void setResult(PayList Result) {
        this.Result = Result;
    }

}
