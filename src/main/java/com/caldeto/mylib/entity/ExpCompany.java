/*
 * Plain holder for one express company's GUID, name, code, logo, phone and sort letters. Unlike
 * CompanyInfo, it extends no base class and implements neither Serializable nor Parcelable.
 */
package com.caldeto.mylib.entity;

public class ExpCompany {
	private String CompanyGuid;
	private String ExpCompany;
	private String ExpCode;
	private String ExpLogo;
	private String ExpTel;
	private String sortLetters; // 显示数据拼音的首字母

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * 快递公司电话
	 */
	public String getExpTel() {
		return ExpTel;
	}

	/**
	 * Setters in this class store values exactly as passed, without the empty check and trimming
	 * that CompanyInfo applies.
	 */
	public void setExpTel(String value) {
		ExpTel = value;
	}

	/**
	 * 快递公司LOGO
	 */
	public String getExpLogo() {
		return ExpLogo;
	}

	public void setExpLogo(String value) {
		ExpLogo = value;
	}

	/**
	 * 快递公司CODE
	 */
	public String getExpCode() {
		return ExpCode;
	}

	public void setExpCode(String value) {
		ExpCode = value;
	}

	/**
	 * 快递公司名称
	 */
	public String getExpCompany() {
		return ExpCompany;
	}

	public void setExpCompany(String value) {
		ExpCompany = value;
	}

	/**
	 * 快递公司GUID标识
	 */
	public String getCompanyGuid() {
		return CompanyGuid;
	}

	public void setCompanyGuid(String value) {
		CompanyGuid = value;
	}

}
