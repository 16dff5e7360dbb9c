/*
 * Adds one SignContract, Result, to CommomEntity; Result is null until setResult is called.
 */
package com.soldatra.entity;

public class SignContractEntity extends CommomEntity{

    /**
     * Result : {"Url":"http://fsaljfkjs.pdf"}
     */

    private SignContract Result;

    public SignContract getResult() {
        return Result;
    }

    public void setResult(SignContract Result) {
        this.Result = Result;
    }

}
