/*
 * One staff member's display data: name, position, status, photo link, phone and GUID, each a
 * string kept exactly as set.
 */
package com.caldeto.mylib.model;

public class EmployeeModel {
	
	private String RealName;
	private String PositionName;
	/**
	 * Status is free text here rather than an enum, so callers compare it against whatever values
	 * the sender uses; nothing restricts them.
	 */
	private String Status;
	private String FaceImgUrl;
	private String MobilePhone;
	private String StafferGuid;
	
	
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	
	public String getPositionName() {
		return PositionName;
	}
	public void setPositionName(String positionName) {
		PositionName = positionName;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getFaceImgUrl() {
		return FaceImgUrl;
	}
	public void setFaceImgUrl(String faceImgUrl) {
		FaceImgUrl = faceImgUrl;
	}
	public String getMobilePhone() {
		return MobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}
	public String getStafferGuid() {
		return StafferGuid;
	}
	public void setStafferGuid(String stafferGuid) {
		StafferGuid = stafferGuid;
	}
	
	
}
