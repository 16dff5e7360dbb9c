/*
 * Holds ten text fields, among them counts, a cash sum, several Is... flags and identity details.
 * Each is read and written through a plain accessor pair. PersonCenterEntity carries one of these
 * as its Result.
 */
package com.soldatra.entity;

public class PersonCenter {
    /**
     * IsReceiveOrder : 是否接单
     */

    private String CustomerCount;
    /**
     * The Is... fields are strings rather than booleans, so callers compare text and must treat
     * null as its own case.
     */
    private String IsRealName;
    private String UserImg;
    private String IsReceiveOrder;
    private String CashSum;
    private String RealName;
    private String ExpCompany;

    private String IdentityNo;

    private String PointName;
    private String IsCertificate;

    public String getIsCertificate() {
        return IsCertificate;
    }

    public void setIsCertificate(String isCertificate) {
        IsCertificate = isCertificate;
    }

    public String getIdentityNo() {
        return IdentityNo;
    }

    public void setIdentityNo(String identityNo) {
        IdentityNo = identityNo;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public String getUserImg() {
        return UserImg;
    }

    public void setUserImg(String userImg) {
        UserImg = userImg;
    }

    public String getIsRealName() {
        return IsRealName;
    }

    public void setIsRealName(String isRealName) {
        IsRealName = isRealName;
    }

    public String getExpCompany() {
        return ExpCompany;
    }

    public void setExpCompany(String expCompany) {
        ExpCompany = expCompany;
    }

    public String getIsReceiveOrder() {
        return IsReceiveOrder;
    }

    /**
     * this. is required because the parameter has the field's exact name; dropping it would leave
     * the field unchanged.
     */
    public void setIsReceiveOrder(String IsReceiveOrder) {
        this.IsReceiveOrder = IsReceiveOrder;
    }

    public String getCustomerCount() {
        return CustomerCount;
    }

    public void setCustomerCount(String CustomerCount) {
        this.CustomerCount = CustomerCount;
    }

    public String getCashSum() {
        return CashSum;
    }

    public void setCashSum(String CashSum) {
        this.CashSum = CashSum;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }
}
