/*
 * Adds one PersonCenter, Result, to CommomEntity; Result is null until set.
 */
package com.soldatra.entity;

public class PersonCenterEntity extends CommomEntity{

    private PersonCenter Result;

    public PersonCenter getResult() {
        return Result;
    }

    public void setResult(PersonCenter Result) {
        this.Result = Result;
    }

}
