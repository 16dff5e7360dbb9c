/*
 * Holds one package that a user owns: its identity and name, its price and amount, counts, an
 * enable flag, profile and remark text, and purchase and expiry dates. Every field has a plain
 * getter and setter and no logic. Most values are Strings, and only NumberValue and SingleNumber
 * are ints.
 */
package com.caldeto.mylib.model;

public class UserOwnPackageModel {

    private String PackageID;
    private String PackageName;
    /**
     * Price, Amount and ServiceCount are Strings, so no numeric format is enforced here. Callers
     * must parse them before doing arithmetic, and they stay null until set.
     */
    private String Price;
    private String Amount;
    private String ServiceCount;
    /**
     * NumberValue is an int and reads 0 when it is never set, unlike the String counts next to it,
     * which read null.
     */
    private int NumberValue;
    /**
     * IsEnable is a String, not a boolean, so callers compare its text rather than test it
     * directly.
     */
    private String IsEnable;
    private String MemberProfile;
    private String Remark;
    /**
     * Both dates are kept as unparsed Strings. Any ordering or comparison of them is left to the
     * caller.
     */
    private String PurchaseDate;

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String packageID) {
        PackageID = packageID;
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

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getServiceCount() {
        return ServiceCount;
    }

    public void setServiceCount(String serviceCount) {
        ServiceCount = serviceCount;
    }

    public int getNumberValue() {
        return NumberValue;
    }

    public void setNumberValue(int numberValue) {
        NumberValue = numberValue;
    }

    public String getIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(String isEnable) {
        IsEnable = isEnable;
    }

    public String getMemberProfile() {
        return MemberProfile;
    }

    public void setMemberProfile(String memberProfile) {
        MemberProfile = memberProfile;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getPurchaseDate() {
        return PurchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        PurchaseDate = purchaseDate;
    }

    public int getSingleNumber() {
        return SingleNumber;
    }

    public void setSingleNumber(int singleNumber) {
        SingleNumber = singleNumber;
    }

    public String getExpireDate() {
        return ExpireDate;
    }

    public void setExpireDate(String expireDate) {
        ExpireDate = expireDate;
    }

    /**
     * These two fields are declared after their accessors. SingleNumber defaults to 0 and
     * ExpireDate to null.
     */
    private int SingleNumber;
    private String ExpireDate;
}
