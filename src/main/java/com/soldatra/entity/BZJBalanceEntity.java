package com.soldatra.entity;

/**
 * Extends com.caldeto.mylib.entity.CommomEntity, not the class of the same name in this package.
 */
public class BZJBalanceEntity extends com.caldeto.mylib.entity.CommomEntity {


    /**
     * Result : {"TotalAmount":"余额","AvailableAmount":"可用余额","FreezenAmount":"冻结金额","UseAmout":"使用金额"}
     */

    private BZJBalance Result;

    public BZJBalance getResult() {
        return Result;
    }

    public void setResult(BZJBalance result) {
        Result = result;
    }

}
