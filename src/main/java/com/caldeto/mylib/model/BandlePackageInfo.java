/*
 * Serializable record of one package's id, name, account count and upgrade flag, with accessors
 * that pass values through unchanged.
 */
package com.caldeto.mylib.model;

import java.io.Serializable;

public class BandlePackageInfo implements Serializable{

	private String PackageID; //套餐id
	private String PackagName; //套餐name
	private String AccountNum; //普通用户邮箱以外的账号数
	private boolean IsUpDate; //是否能升级
	
	public String getPackageID() {
		return PackageID;
	}
	public void setPackageID(String packageID) {
		PackageID = packageID;
	}
	public String getPackagName() {
		return PackagName;
	}
	public void setPackagName(String packagName) {
		PackagName = packagName;
	}
	public String getAccountNum() {
		return AccountNum;
	}
	public void setAccountNum(String accountNum) {
		AccountNum = accountNum;
	}
	/**
	 * isUpDate and setUpDate define the bean property upDate, not isUpDate; the flag is false
	 * until it is set.
	 */
	public boolean isUpDate() {
		return IsUpDate;
	}
	public void setUpDate(boolean isUpDate) {
		IsUpDate = isUpDate;
	}
	
	
}
