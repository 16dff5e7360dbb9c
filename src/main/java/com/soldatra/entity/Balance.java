/*
 * Holds a deposit account's identity, verification and balance values in one object, used as the
 * Result of BalanceEntity. Most values, including flags, counts and amounts, are Strings, while
 * IsBindMobilePhone and isSignContract are booleans.
 */
package com.soldatra.entity;

/**
 * 保证金账户余额
 */
public class Balance {

    /**
     * IsBindMobilePhone : true
     * IsRealnameVerified : true
     * BindCardCount : 0
     * Balance : 0
     * IsSetPassword : true
     * TotalAmount : 余额
     * AvailableAmount : 可用余额
     * FreezenAmount : 冻结金额
     */

    private String RealName;
    private String IDCard;
    private String MobilePhone;
    private boolean IsBindMobilePhone;
    /**
     * Unlike the boolean of the same name in AccountEnableInfo, this flag is text, so its
     * accessors use the get prefix, as in getIsRealnameVerified.
     */
    private String IsRealnameVerified;
    private String BindCardCount;
    private String Balance;
    private String IsSetPassword;
    /**
     * Named with a lower-case is, unlike the other fields. Its accessors isSignContract and
     * setSignContract follow the boolean pattern.
     */
    private boolean isSignContract;
    private String VASUserID;
    /**
     * TotalAmount, AvailableAmount and FreezenAmount are text here, while BZJBalance keeps the
     * same three names as float.
     */
    private String TotalAmount;
    private String AvailableAmount;
    private String FreezenAmount;


    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        // The parameter shares the field's name, so this. is required. Without it, the assignment
        // would set the parameter to itself and the field would stay null.
        this.RealName = RealName;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
    }

    public boolean isBindMobilePhone() {
        return IsBindMobilePhone;
    }

    public void setBindMobilePhone(boolean IsBindMobilePhone) {
        this.IsBindMobilePhone = IsBindMobilePhone;
    }

    public String getIsRealnameVerified() {
        return IsRealnameVerified;
    }

    public void setIsRealnameVerified(String IsRealnameVerified) {
        this.IsRealnameVerified = IsRealnameVerified;
    }

    public String getBindCardCount() {
        return BindCardCount;
    }

    public void setBindCardCount(String BindCardCount) {
        this.BindCardCount = BindCardCount;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String Balance) {
        this.Balance = Balance;
    }

    public String getIsSetPassword() {
        return IsSetPassword;
    }

    public void setIsSetPassword(String IsSetPassword) {
        this.IsSetPassword = IsSetPassword;
    }

    public boolean isSignContract() {
        return isSignContract;
    }

    public void setSignContract(boolean signContract) {
        isSignContract = signContract;
    }

    public String getVASUserID() {
        return VASUserID;
    }

    public void setVASUserID(String VASUserID) {
        this.VASUserID = VASUserID;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String TotalAmount) {
        this.TotalAmount = TotalAmount;
    }

    public String getAvailableAmount() {
        return AvailableAmount;
    }

    public void setAvailableAmount(String AvailableAmount) {
        this.AvailableAmount = AvailableAmount;
    }

    public String getFreezenAmount() {
        return FreezenAmount;
    }

    public void setFreezenAmount(String FreezenAmount) {
        this.FreezenAmount = FreezenAmount;
    }
}
