/*
 * Response whose Result carries one Balance, alongside the Code, DebugMsg and Message inherited
 * from CommomEntity.
 */
package com.soldatra.entity;

public class BalanceEntity extends CommomEntity {


    /**
     * Result : {"IsBindMobilePhone":true,"IsRealnameVerified":true,"BindCardCount":0,"Balance":0,"IsSetPassword":true,"TotalAmount":"余额","AvailableAmount":"可用余额","FreezenAmount":"冻结金额"}
     */

    private Balance Result;

    public Balance getResult() {
        return Result;
    }

    public void setResult(Balance Result) {
        this.Result = Result;
    }

}
