/*
 * Holds one account's status, carried as the Result of AccountEnableInfoEntity: identity and phone
 * text, four boolean flags, the balance and the count of bound cards. Field names keep the
 * capitalised keys of the sample JSON, while the boolean accessors drop the Is prefix, so
 * IsSignContract is read with isSignContract and written with setSignContract.
 */
package com.soldatra.entity;

/**
 * 判断账户状态信息
 */
public class AccountEnableInfo {

    /**
     * CompanyName : 公司名称
     * RealName : 真实姓名
     * IDCard : 身份证号
     * MobilePhone : 手机号
     * IsBindMobilePhone : true/false代表是否绑定手机号码（该参数表示是否验证了手机，而不是实名认证是否通过）
     * IsRealnameVerified : true/false代表是否已经实名开户成功或者是否实名认证（该参数表示是否身份证验证通过）
     * IsSignContract : true/false代表是否已签署相关的合同文本
     * Balance : 0.0
     * IsSetPassword : true/false代表是否设置快捷账户密码
     * BindCardCount : 0
     */

    private String CompanyName;
    private String RealName;
    private String IDCard;
    private String MobilePhone;
    /**
     * Left unset, each boolean keeps Java's default of false, which cannot be told apart from an
     * explicit false.
     */
    private boolean IsBindMobilePhone;
    private boolean IsRealnameVerified;
    private boolean IsSignContract;
    /**
     * Balance is held as text even though the sample shows a number, so it is kept exactly as
     * received and is not parsed.
     */
    private String Balance;
    private boolean IsSetPassword;
    /**
     * Zero when unset, which reads the same as an account with no bound cards.
     */
    private int BindCardCount;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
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

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public boolean isBindMobilePhone() {
        return IsBindMobilePhone;
    }

    public void setBindMobilePhone(boolean bindMobilePhone) {
        IsBindMobilePhone = bindMobilePhone;
    }

    public boolean isRealnameVerified() {
        return IsRealnameVerified;
    }

    public void setRealnameVerified(boolean realnameVerified) {
        IsRealnameVerified = realnameVerified;
    }

    public boolean isSignContract() {
        return IsSignContract;
    }

    public void setSignContract(boolean signContract) {
        IsSignContract = signContract;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    /**
     * Reads IsSetPassword. The matching setter is setSetPassword, because the is/set pattern is
     * applied to the name SetPassword.
     */
    public boolean isSetPassword() {
        return IsSetPassword;
    }

    public void setSetPassword(boolean setPassword) {
        IsSetPassword = setPassword;
    }

    public int getBindCardCount() {
        return BindCardCount;
    }

    public void setBindCardCount(int bindCardCount) {
        BindCardCount = bindCardCount;
    }
}
