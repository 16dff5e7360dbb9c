/*
 * Plain holder for a stipple GUID, a SYSUserId and an IsIOS flag; setIOS and isIOS expose the
 * flag, which is false until set.
 */
package com.caldeto.mylib.entity.package_entity;

public class OwnPostPackageInfo {
	private String StippleGuid;
	private String SYSUserId;
	private boolean IsIOS;
	public String getStippleGuid() {
		return StippleGuid;
	}
	public void setStippleGuid(String stippleGuid) {
		StippleGuid = stippleGuid;
	}
	public String getSYSUserId() {
		return SYSUserId;
	}
	public void setSYSUserId(String sYSUserId) {
		SYSUserId = sYSUserId;
	}
	public boolean isIOS() {
		return IsIOS;
	}
	public void setIOS(boolean isIOS) {
		IsIOS = isIOS;
	}
	
}
