/*
 * Adds one RechargeResult, Result, to CommomEntity; Result is null until set, and the getter
 * returns that same object.
 */
package com.soldatra.entity;

public class RechargeEntity extends CommomEntity{
    /**
     * OrderSN : string
     * TransactionSN : string
     * ProviderTransactionSN : string
     */

    private RechargeResult Result;

    public RechargeResult getResult() {
        return Result;
    }

    public void setResult(RechargeResult result) {
        Result = result;
    }
}
