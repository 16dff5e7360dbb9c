/*
 * Describes the bank and card type behind a card number prefix: bank code and names, card type and
 * label, length, state and default flag, plus a trace number and a transaction date. Every field
 * is a String, including numeric-looking ones such as CardLength and BankCode.
 */
package com.soldatra.entity;

public class BankCardBin {

    /**
     * BankCode : 02
     * BankName : 中国工商银行
     * BankShortEnName : ICBC
     * CardType : 1
     * CardName : 工银公务卡(银联)
     * CardLength : 19
     * CardState :
     * CardTypeLabel : 贷记卡
     * IsDefault : 1
     * TraceNum :
     * TransDate :
     */

    private String BankCode;
    private String BankName;
    private String BankShortEnName;
    private String CardType;
    private String CardBin;
    private String CardName;
    private String CardLength;
    /**
     * CardState, TraceNum and TransDate can be empty text, as in the sample. Empty text is not
     * null, so a null check alone does not catch it.
     */
    private String CardState;
    private String CardTypeLabel;
    private String IsDefault;
    private String TraceNum;
    private String TransDate;

    public String getTraceNum() {
        return TraceNum;
    }

    public void setTraceNum(String traceNum) {
        TraceNum = traceNum;
    }

    public String getTransDate() {
        return TransDate;
    }

    public void setTransDate(String transDate) {
        TransDate = transDate;
    }

    /**
     * A code such as "02" keeps its leading zero only because it is a String; stored as an int it
     * would become 2.
     */
    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankShortEnName() {
        return BankShortEnName;
    }

    public void setBankShortEnName(String bankShortEnName) {
        BankShortEnName = bankShortEnName;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getCardBin() {
        return CardBin;
    }

    public void setCardBin(String cardBin) {
        CardBin = cardBin;
    }

    public String getCardName() {
        return CardName;
    }

    public void setCardName(String cardName) {
        CardName = cardName;
    }

    /**
     * The length is text such as "19", so it must be parsed, for example with Integer.parseInt,
     * before comparing it with a card number's length.
     */
    public String getCardLength() {
        return CardLength;
    }

    public void setCardLength(String cardLength) {
        CardLength = cardLength;
    }

    public String getCardState() {
        return CardState;
    }

    public void setCardState(String cardState) {
        CardState = cardState;
    }

    public String getCardTypeLabel() {
        return CardTypeLabel;
    }

    public void setCardTypeLabel(String cardTypeLabel) {
        CardTypeLabel = cardTypeLabel;
    }

    /**
     * IsDefault is text such as "1", so it has getIsDefault rather than a boolean is-getter.
     */
    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }
}
