/*
 * Holds one transaction record as a plain bean: ids, amounts, balances, user and provider details,
 * times and order data, each behind a getter and setter that only copy the field. Amount,
 * ActualAmount and ApplicationID are stored as float, but their setters take int, so values set
 * through them are whole numbers widened to float. Times are kept as Strings and are never parsed
 * here.
 */
package com.soldatra.entity;

public class TradingInfo
{

    /**
     * Numeric fields start at 0 and Strings at null until a setter or a deserializer fills them.
     */
    private int TransactionRecordID;
    /**
     * Amounts are float while BeforeBalance and AfterBalance below are int, so the two kinds need
     * a conversion to be combined.
     */
    private float Amount;
    private float ActualAmount;
    private int TransactionType;
    /**
     * Kept as float even though its setter only accepts an int.
     */
    private float ApplicationID;
    private String ApplicationUserID;
    /**
     * Stored as text exactly as supplied; no format is enforced.
     */
    private String CreateTime;
    private String FinishTime;
    private String Remarks;
    private String TransactionSN;
    private int ProviderID;
    private String ProviderChannel;
    private String BankCode;
    private String BankCardNo;
    private String PayAccount;
    private String ProviderTransactionSN;
    private String TargetUserID;
    private String TargetUserRealName;
    private String FromUserID;
    private String FromUserRealName;
    /**
     * Numeric status code; its meaning is not defined in this class.
     */
    private int SysStatus;
    private int BeforeBalance;
    private int AfterBalance;
    private String PayInfo;
    private String OrderSN;
    private String OrderCallback;
    private String OrderJumpUrl;
    private String OrderType;

    public int getTransactionRecordID() {
        return TransactionRecordID;
    }

    public void setTransactionRecordID(int TransactionRecordID) {
        this.TransactionRecordID = TransactionRecordID;
    }

    /**
     * Returns the float field; a value stored through setAmount never has a fractional part.
     */
    public float getAmount() {
        return Amount;
    }

    /**
     * Takes an int and widens it to float; ints beyond 16777216 in magnitude may not be exact, for
     * example 16777217 is stored as 16777216.
     */
    public void setAmount(int Amount) {
        this.Amount = Amount;
    }

    public float getActualAmount() {
        return ActualAmount;
    }

    /**
     * Same int-to-float widening as setAmount, so a fractional actual amount cannot be set through
     * this method.
     */
    public void setActualAmount(int ActualAmount) {
        this.ActualAmount = ActualAmount;
    }

    public int getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(int TransactionType) {
        this.TransactionType = TransactionType;
    }

    /**
     * Returns the id as float; callers wanting an int must cast it back.
     */
    public float getApplicationID() {
        return ApplicationID;
    }

    /**
     * Widens the int id into the float field, so the getter and setter use different types.
     */
    public void setApplicationID(int ApplicationID) {
        this.ApplicationID = ApplicationID;
    }

    public String getApplicationUserID() {
        return ApplicationUserID;
    }

    public void setApplicationUserID(String ApplicationUserID) {
        this.ApplicationUserID = ApplicationUserID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getFinishTime() {
        return FinishTime;
    }

    public void setFinishTime(String FinishTime) {
        this.FinishTime = FinishTime;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }

    public String getTransactionSN() {
        return TransactionSN;
    }

    public void setTransactionSN(String TransactionSN) {
        this.TransactionSN = TransactionSN;
    }

    public int getProviderID() {
        return ProviderID;
    }

    public void setProviderID(int ProviderID) {
        this.ProviderID = ProviderID;
    }

    public String getProviderChannel() {
        return ProviderChannel;
    }

    public void setProviderChannel(String ProviderChannel) {
        this.ProviderChannel = ProviderChannel;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String BankCode) {
        this.BankCode = BankCode;
    }

    public String getBankCardNo() {
        return BankCardNo;
    }

    public void setBankCardNo(String BankCardNo) {
        this.BankCardNo = BankCardNo;
    }

    public String getPayAccount() {
        return PayAccount;
    }

    public void setPayAccount(String PayAccount) {
        this.PayAccount = PayAccount;
    }

    public String getProviderTransactionSN() {
        return ProviderTransactionSN;
    }

    public void setProviderTransactionSN(String ProviderTransactionSN) {
        this.ProviderTransactionSN = ProviderTransactionSN;
    }

    public String getTargetUserID() {
        return TargetUserID;
    }

    public void setTargetUserID(String TargetUserID) {
        this.TargetUserID = TargetUserID;
    }

    public String getTargetUserRealName() {
        return TargetUserRealName;
    }

    public void setTargetUserRealName(String TargetUserRealName) {
        this.TargetUserRealName = TargetUserRealName;
    }

    public String getFromUserID() {
        return FromUserID;
    }

    public void setFromUserID(String FromUserID) {
        this.FromUserID = FromUserID;
    }

    public String getFromUserRealName() {
        return FromUserRealName;
    }

    public void setFromUserRealName(String FromUserRealName) {
        this.FromUserRealName = FromUserRealName;
    }

    public int getSysStatus() {
        return SysStatus;
    }

    public void setSysStatus(int SysStatus) {
        this.SysStatus = SysStatus;
    }

    /**
     * Returns the stored int unchanged; no relation to AfterBalance or Amount is checked here.
     */
    public int getBeforeBalance() {
        return BeforeBalance;
    }

    public void setBeforeBalance(int BeforeBalance) {
        this.BeforeBalance = BeforeBalance;
    }

    public int getAfterBalance() {
        return AfterBalance;
    }

    /**
     * Nothing ties this value to BeforeBalance plus or minus Amount; whatever is passed is stored.
     */
    public void setAfterBalance(int AfterBalance) {
        this.AfterBalance = AfterBalance;
    }

    public String getPayInfo() {
        return PayInfo;
    }

    public void setPayInfo(String PayInfo) {
        this.PayInfo = PayInfo;
    }

    public String getOrderSN() {
        return OrderSN;
    }

    public void setOrderSN(String OrderSN) {
        this.OrderSN = OrderSN;
    }

    public String getOrderCallback() {
        return OrderCallback;
    }

    public void setOrderCallback(String OrderCallback) {
        this.OrderCallback = OrderCallback;
    }

    public String getOrderJumpUrl() {
        return OrderJumpUrl;
    }

    public void setOrderJumpUrl(String OrderJumpUrl) {
        this.OrderJumpUrl = OrderJumpUrl;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String OrderType) {
        this.OrderType = OrderType;
    }
}
