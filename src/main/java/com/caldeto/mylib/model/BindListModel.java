/*
 * Holds one bound site entry: its identifiers, a display name, two flags and three integer status
 * numbers, plus a message and ExpCode. Every field is filled and read through a plain accessor
 * with no checks.
 */
package com.caldeto.mylib.model;

public class BindListModel {

	private String StaffId; //员工Id（重要信息）
	private String StippleGuid; //点部Guid
	private String StippleCode; //点部代码
	private String PointName; //点部网点名称
	private boolean IsNormal; //是否正常网点(true:正常，false:禁用)
	private boolean IsDefault; //是否是默认网点(true:默认网点，false:否)
	/**
	 * The three status numbers are stored as given and default to 0 when never set, so a caller
	 * cannot tell an unset status from a real 0.
	 */
	private int BindStatus; //绑定服务状态号码
	private int PointStatus; //点部是否到期号码
	private int ServiceStatus; //产品服务是否到期号码
	
	private String Message; //内容描述
	private String ExpCode;
	
	public String getStaffId() {
		return StaffId;
	}
	public void setStaffId(String staffId) {
		StaffId = staffId;
	}
	public String getStippleGuid() {
		return StippleGuid;
	}
	public void setStippleGuid(String stippleGuid) {
		StippleGuid = stippleGuid;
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
	/**
	 * isNormal/setNormal and isDefault/setDefault name the bean properties normal and default,
	 * while the fields keep their Is prefix.
	 */
	public boolean isNormal() {
		return IsNormal;
	}
	public void setNormal(boolean isNormal) {
		IsNormal = isNormal;
	}
	public boolean isDefault() {
		return IsDefault;
	}
	public void setDefault(boolean isDefault) {
		IsDefault = isDefault;
	}
	public int getBindStatus() {
		return BindStatus;
	}
	public void setBindStatus(int bindStatus) {
		BindStatus = bindStatus;
	}
	public int getPointStatus() {
		return PointStatus;
	}
	public void setPointStatus(int pointStatus) {
		PointStatus = pointStatus;
	}
	public int getServiceStatus() {
		return ServiceStatus;
	}
	public void setServiceStatus(int serviceStatus) {
		ServiceStatus = serviceStatus;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getExpCode() {
		return ExpCode;
	}
	public void setExpCode(String expCode) {
		ExpCode = expCode;
	}
	
	
}
