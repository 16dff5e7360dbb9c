/*
 * Holds one bank card: bank name, code and short English name, card number, quick-pay flag, phone,
 * a card id and a sort value. All of them are Strings, each with a getter and a setter.
 */
package com.soldatra.entity;

public class BankCardInfo {

    /**
     * BankName : 中国农业银行
     * BankCode : 03
     * BankShortEnName : ABC
     * IsQuickPay : 1
     * Sort : None
     */

    private String BankName;
    private String BankCode;
    private String BankShortEnName;
    private String CardNumber;
    /**
     * IsQuickPay is text, such as "1", so it has getIsQuickPay rather than a boolean is-getter.
     */
    private String IsQuickPay;
    private String MobilePhone;
    private String VASBankCardID;
    /**
     * Sort is a String, so a sample value such as None stays text and is not turned into a number.
     */
    private String Sort;

    public String getVASBankCardID() {
        return VASBankCardID;
    }

    public void setVASBankCardID(String VASBankCardID) {
        this.VASBankCardID = VASBankCardID;
    }

    public String getBankName() {
        return BankName;
    }

    /**
     * The parameter shares the field's name, so this. is needed to assign the field rather than
     * the parameter.
     */
    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String BankCode) {
        this.BankCode = BankCode;
    }

    public String getBankShortEnName() {
        return BankShortEnName;
    }

    public void setBankShortEnName(String BankShortEnName) {
        this.BankShortEnName = BankShortEnName;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String CardNumber) {
        this.CardNumber = CardNumber;
    }

    public String getSort() {
        return Sort;
    }

    public void setSort(String Sort) {
        this.Sort = Sort;
    }

    public String getIsQuickPay() {
        return IsQuickPay;
    }

    public void setIsQuickPay(String IsQuickPay) {
        this.IsQuickPay = IsQuickPay;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
    }
}
