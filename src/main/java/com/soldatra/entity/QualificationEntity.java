/*
 * Adds an int Result to CommomEntity; because it is primitive, it reads 0 until set and is never
 * null.
 */
package com.soldatra.entity;

public class QualificationEntity extends CommomEntity{
    private int Result;

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }
}
