/*
 * Holds a trimmed summary of one purchase: ids, creation time, package name, price, expiry,
 * payment status, purchase kind, point name, organisation id and account count, all as strings
 * that start as null. It mirrors a subset of the fields in
 * OrderRecordListModel.PurchaseRecordResult, but the two classes share no type, so moving data
 * between them is a field-by-field copy.
 */
package com.caldeto.mylib.model;

public class OrderSubModel{

   private String PurchaseId;
   private String PurchaseNo;
   private String CreateTime;
   private String PackageName;
   private String Price;
   private String ExpirationDate;
   /**
    * PayStatus is text, so equality checks written as "1".equals(getPayStatus()) stay
    * null-tolerant.
    */
   private String PayStatus;
   private String PurchaseDetails;
   private String PointName;
   private String StippleGuid;
   /**
    * AccountNum is a String here but an int in PurchaseRecordResult; copying across needs
    * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
    */
   private String AccountNum;

   public String getPurchaseId() {
      return PurchaseId;
   }

   public void setPurchaseId(String purchaseId) {
      PurchaseId = purchaseId;
   }

   public String getPurchaseNo() {
      return PurchaseNo;
   }

   public void setPurchaseNo(String purchaseNo) {
      PurchaseNo = purchaseNo;
   }

   public String getCreateTime() {
      return CreateTime;
   }

   public void setCreateTime(String createTime) {
      CreateTime = createTime;
   }

   public String getPackageName() {
      return PackageName;
   }

   public void setPackageName(String packageName) {
      PackageName = packageName;
   }

   public String getPrice() {
      return Price;
   }

   public void setPrice(String price) {
      Price = price;
   }

   public String getExpirationDate() {
      return ExpirationDate;
   }

   public void setExpirationDate(String expirationDate) {
      ExpirationDate = expirationDate;
   }

   public String getPayStatus() {
      return PayStatus;
   }

   public void setPayStatus(String payStatus) {
      PayStatus = payStatus;
   }

   public String getPurchaseDetails() {
      return PurchaseDetails;
   }

   public void setPurchaseDetails(String purchaseDetails) {
      PurchaseDetails = purchaseDetails;
   }

   public String getPointName() {
      return PointName;
   }

   public void setPointName(String pointName) {
      PointName = pointName;
   }

   public String getStippleGuid() {
      return StippleGuid;
   }

   public void setStippleGuid(String stippleGuid) {
      StippleGuid = stippleGuid;
   }

   public String getAccountNum() {
      return AccountNum;
   }

   public void setAccountNum(String accountNum) {
      AccountNum = accountNum;
   }
}
