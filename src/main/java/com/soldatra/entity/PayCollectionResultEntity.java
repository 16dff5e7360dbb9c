/*
 * Adds a single PayCollection, Result, to CommomEntity; Result stays null until setResult is
 * called, and the getter returns that same object.
 */
package com.soldatra.entity;

public class PayCollectionResultEntity extends CommomEntity{

    /**
     * Result : {"ExpiredTime":"string","PayOrderCode":"string"}
     */

    private PayCollection Result;

    public PayCollection getResult() {
        return Result;
    }

    public void setResult(PayCollection Result) {
        this.Result = Result;
    }

}
