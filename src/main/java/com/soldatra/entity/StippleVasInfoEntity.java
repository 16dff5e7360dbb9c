/*
 * Adds one StippleVasInfo payload, read and written as Result, to the fields inherited from
 * CommomEntity.
 */
package com.soldatra.entity;

public class StippleVasInfoEntity extends CommomEntity
{
    public StippleVasInfo getResult()
    {
        return Result;
    }

    public void setResult(StippleVasInfo result)
    {
        Result = result;
    }

    private StippleVasInfo Result;
}
