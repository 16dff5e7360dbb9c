/*
 * Describes one record whose amount, statuses, types, dates and titles are all kept as text, plus
 * a DetailsList of PayOrder entries that each carry only an order code. PayListEntity gathers
 * these into a page and PayDetailEntity carries a single one. Nothing here parses or checks the
 * values.
 */
package com.soldatra.entity;

import java.io.Serializable;
import java.util.List;

public class PayList implements Serializable {

    /**
     * Amount : string
     * Remark : string
     * CreateDate : string
     * CompositeTitle : string
     * SuccessDate : string
     * UpdateTime : string
     * IsIncome : string
     */

    private String PayOrderCode;
    /**
     * Amount is a String, not a number, so sums or comparisons need parsing by the caller, and an
     * unset amount reads as null rather than zero.
     */
    private String Amount;
    private String Remark;
    private String Title;
    private String PayType;
    private String ReceiptsType;
    /**
     * PayStatus and ReceiptsType each have a separate ...String field beside them. This class
     * never derives one from the other, so the two can disagree unless whoever fills them keeps
     * them in step.
     */
    private String ReceiptsTypeString;
    private String CreateDate;
    private String CompositeTitle;
    private String SuccessDate;
    private String UpdateTime;
    /**
     * IsIncome is text, not a boolean, so tests on it compare strings and must allow for null.
     */
    private String IsIncome;
    /**
     * The list is stored and returned by reference, so edits through the getter change this
     * record; an unset list is null, not empty.
     */
    private List<PayOrder> DetailsList;
    private String PayStatus;
    private String PayStatusString;

    public String getPayStatusString() {
        return PayStatusString;
    }

    public void setPayStatusString(String payStatusString) {
        PayStatusString = payStatusString;
    }

    public String getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }

    public List<PayOrder> getDetailsList() {
        return DetailsList;
    }

    public void setDetailsList(List<PayOrder> detailsList) {
        DetailsList = detailsList;
    }

    public String getReceiptsTypeString() {
        return ReceiptsTypeString;
    }

    public void setReceiptsTypeString(String receiptsTypeString) {
        ReceiptsTypeString = receiptsTypeString;
    }

    public String getPayOrderCode() {
        return PayOrderCode;
    }

    public void setPayOrderCode(String payOrderCode) {
        PayOrderCode = payOrderCode;
    }

    public String getAmount() {
        return Amount;
    }

    /**
     * this. is needed because the parameter shares the field's name; without it the value would be
     * assigned to itself and Amount would stay null.
     */
    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String PayType) {
        this.PayType = PayType;
    }

    public String getReceiptsType() {
        return ReceiptsType;
    }

    public void setReceiptsType(String ReceiptsType) {
        this.ReceiptsType = ReceiptsType;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getCompositeTitle() {
        return CompositeTitle;
    }

    public void setCompositeTitle(String CompositeTitle) {
        this.CompositeTitle = CompositeTitle;
    }

    public String getIsIncome() {
        return IsIncome;
    }

    public void setIsIncome(String IsIncome) {
        this.IsIncome = IsIncome;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getSuccessDate() {
        return SuccessDate;
    }

    public void setSuccessDate(String successDate) {
        SuccessDate = successDate;
    }
}
