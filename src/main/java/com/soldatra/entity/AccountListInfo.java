/*
 * Plain holder for one account entry: name, date, id and check status, each kept as a String with
 * a getter and a setter.
 */
package com.soldatra.entity;

public class AccountListInfo {

    /**
     * AccountName : 保证金账户
     * CheckStatus : 1
     */

    private String AccountName;
    private String AccountDate;
    private String AccountId;
    /**
     * CheckStatus is text, such as the sample's 1, so it is compared as a String, not as an int.
     */
    private String CheckStatus;

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String accountName) {
        AccountName = accountName;
    }

    public String getAccountDate() {
        return AccountDate;
    }

    public void setAccountDate(String accountDate) {
        AccountDate = accountDate;
    }

    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }

    public String getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(String checkStatus) {
        CheckStatus = checkStatus;
    }
}
