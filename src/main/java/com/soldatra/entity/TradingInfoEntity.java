/*
 * Nests a list of TradingInfo rows two levels deep, under Result and then ResultList, on top of
 * the CommomEntity named by its full package rather than the same-package one.
 */
package com.soldatra.entity;

import java.util.List;

public class TradingInfoEntity extends com.caldeto.mylib.entity.CommomEntity{

    public TradingInfoResult getResult() {
        return Result;
    }

    public void setResult(TradingInfoResult result) {
        Result = result;
    }

    private TradingInfoResult Result;

    /**
     * Static, so it can be created without an enclosing TradingInfoEntity instance.
     */
    public static class TradingInfoResult {
        private List<TradingInfo> ResultList;

        public List<TradingInfo> getResultList() {
            return ResultList;
        }

        public void setResultList(List<TradingInfo> resultList) {
            ResultList = resultList;
        }
    }
}
