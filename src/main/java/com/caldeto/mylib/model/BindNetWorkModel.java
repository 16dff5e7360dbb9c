/*
 * Serializable record describing a network point to bind to: codes, GUIDs, company details, region
 * ids, contact details, the returned staff identifiers and a claim result. Each field is set and
 * read through a direct accessor with no validation, so whatever the caller supplies is kept as it
 * is.
 */
package com.caldeto.mylib.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the computed
 * id, and older serialized copies can then no longer be read.
 */
public class BindNetWorkModel implements Serializable {
	
	private String StippleNumber; //点部代码/网络code
	private String StippleCode; //点部Guid
	private String PointName; //点部网点名称
	private String CompanyGuid; //公司网点Guid
	private String CompanyName; //公司名
	/**
	 * Province, city and area are held as separate id strings; nothing here checks that they
	 * belong together.
	 */
	private String ProvinceId; //省id
	private String CityId; //市id
	private String AreaId; //区id
	/**
	 * Phone numbers stay String so that leading zeros and symbols survive; for example, 0571 would
	 * lose its 0 as an int.
	 */
	private String Mobile; //网店电话号码
	private String Address; //网点地址
	private String Linkman; //联系人
	private String StippleGuid; //绑定成功唯一一个id信息
	private String StafferNumber; //员工号码
	private String StaffId; //加入身份地区的guid
	private String ContactMobile; //绑定后回传手机号码
	/**
	 * ClaimResult is an int that reads 0 until set; its numbers are only stored here, not
	 * interpreted.
	 */
	private int ClaimResult; //商家认领结果
	
	public String getStaffId() {
		return StaffId;
	}
	public void setStaffId(String staffId) {
		StaffId = staffId;
	}
	public int getClaimResult() {
		return ClaimResult;
	}
	public void setClaimResult(int claimResult) {
		ClaimResult = claimResult;
	}
	public String getProvinceId() {
		return ProvinceId;
	}
	public void setProvinceId(String provinceId) {
		ProvinceId = provinceId;
	}
	public String getCityId() {
		return CityId;
	}
	public void setCityId(String cityId) {
		CityId = cityId;
	}
	public String getAreaId() {
		return AreaId;
	}
	public void setAreaId(String areaId) {
		AreaId = areaId;
	}
	public String getStippleNumber() {
		return StippleNumber;
	}
	public void setStippleNumber(String stippleNumber) {
		StippleNumber = stippleNumber;
	}
	public String getStippleCode() {
		return StippleCode;
	}
	public void setStippleCode(String stippleCode) {
		StippleCode = stippleCode;
	}
	public String getPointName() {
		return PointName;
	}
	public void setPointName(String pointName) {
		PointName = pointName;
	}
	public String getCompanyGuid() {
		return CompanyGuid;
	}
	public void setCompanyGuid(String companyGuid) {
		CompanyGuid = companyGuid;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getLinkman() {
		return Linkman;
	}
	public void setLinkman(String linkman) {
		Linkman = linkman;
	}
	public String getStippleGuid() {
		return StippleGuid;
	}
	public void setStippleGuid(String stippleGuid) {
		StippleGuid = stippleGuid;
	}
	public String getStafferNumber() {
		return StafferNumber;
	}
	public void setStafferNumber(String stafferNumber) {
		StafferNumber = stafferNumber;
	}
	public String getContactMobile() {
		return ContactMobile;
	}
	public void setContactMobile(String contactMobile) {
		ContactMobile = contactMobile;
	}
	
	
}
