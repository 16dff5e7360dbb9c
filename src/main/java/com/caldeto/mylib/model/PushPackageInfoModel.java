/*
 * Describes a package selection as three Serializable strings, a package id, an account count and
 * a service count, with a readable toString.
 */
package com.caldeto.mylib.model;

import java.io.Serializable;

public class PushPackageInfoModel implements Serializable{

    /**
     * 套餐ID
     */
    private String PackageID;
    /**
     * 购买账号数量
     */
    private String AccountNum;
    /**
     * 购买服务单量
     */
    private String ServiceCount;

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String packageID) {
        PackageID = packageID;
    }


    public String getAccountNum() {
        return AccountNum;
    }

    public void setAccountNum(String accountNum) {
        AccountNum = accountNum;
    }

    public String getServiceCount() {
        return ServiceCount;
    }

    public void setServiceCount(String serviceCount) {
        ServiceCount = serviceCount;
    }

    /**
     * Unset fields print as null; e.g. PackageID "12", AccountNum "3" and no ServiceCount give
     * {PackageID=12, AccountNum=3, ServiceCount=null}.
     */
    @Override
    public String toString() {
            return "{PackageID=" + PackageID + ", AccountNum=" + AccountNum + ", ServiceCount=" + ServiceCount + '}';
    }
}
