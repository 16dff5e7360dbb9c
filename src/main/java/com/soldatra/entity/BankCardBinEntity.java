/*
 * Response wrapper whose Result is a single BankCardBin, added to the Code, DebugMsg and Message
 * fields from CommomEntity.
 */
package com.soldatra.entity;

public class BankCardBinEntity extends CommomEntity {


    /**
     * Result : {"BankCode":"02","BankName":"中国工商银行","BankShortEnName":"ICBC","CardType":"1","CardName":"工银公务卡(银联)","CardLength":"19","CardState":"","CardTypeLabel":"贷记卡","IsDefault":"1","TraceNum":"","TransDate":""}
     */

    private BankCardBin Result;

    /**
     * Returns null until setResult is called.
     */
    public BankCardBin getResult() {
        return Result;
    }

    public void setResult(BankCardBin Result) {
        this.Result = Result;
    }

}
