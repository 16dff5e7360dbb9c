/*
 * Response whose Result is a list of BankCardInfo, one entry per card, plus the CommomEntity
 * fields.
 */
package com.soldatra.entity;

import java.util.List;

public class BankCardInfoEntity extends CommomEntity {

    private List<BankCardInfo> Result;

    public List<BankCardInfo> getResult() {
        return Result;
    }

    public void setResult( List<BankCardInfo> Result) {
        this.Result = Result;
    }


}
