/*
 * One page of PayList records, with TotalCount and TotalPage kept as strings. Unlike the wrapper
 * classes here, it does not extend CommomEntity; it is carried as the Result of
 * PayListResultEntity.
 */
package com.soldatra.entity;

import java.util.List;

public class PayListEntity{

    private List<PayList> ResultList;
    /**
     * TotalCount : 0
     * TotalPage : 0
     */

    private String TotalCount;
    private String TotalPage;

    public List<PayList> getResultList() {
        return ResultList;
    }

    public void setResultList(List<PayList> ResultList) {
        this.ResultList = ResultList;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    public String getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(String TotalPage) {
        this.TotalPage = TotalPage;
    }
}
