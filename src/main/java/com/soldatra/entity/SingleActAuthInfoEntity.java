/*
 * Adds a Result list of SingleActAuthInfoModel items to CommomEntity; the list is kept by
 * reference and is null, not empty, until set.
 */
package com.soldatra.entity;

import java.util.List;

public class SingleActAuthInfoEntity extends CommomEntity{
    private List<SingleActAuthInfoModel> Result;

    public List<SingleActAuthInfoModel> getResult() {
        return Result;
    }

    public void setResult(List<SingleActAuthInfoModel> result) {
        Result = result;
    }
}
