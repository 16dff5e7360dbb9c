/*
 * Serializable request holder for a stipple GUID, a user id, authorization IDs, a data source and
 * a list of PushPackageInfoModel items, each set separately and read back unchanged.
 */
package com.caldeto.mylib.entity.package_entity;

import com.caldeto.mylib.model.PushPackageInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and any change
 * to the fields stops older serialized copies from being read.
 */
public class PostPackageDateEntity implements Serializable{
	private String StippleGuid;
	private String SYSUserId;
	private String AuthorizationIDs;
	private String DataSrc;
	private List<PushPackageInfoModel> list;
	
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
	public String getAuthorizationIDs() {
		return AuthorizationIDs;
	}
	public void setAuthorizationIDs(String authorizationIDs) {
		AuthorizationIDs = authorizationIDs;
	}
	public String getDataSrc() {
		return DataSrc;
	}
	public void setDataSrc(String dataSrc) {
		DataSrc = dataSrc;
	}
	public List<PushPackageInfoModel> getList() {
		return list;
	}
	public void setList(List<PushPackageInfoModel> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		// The output covers every field except DataSrc, and the list is printed through its own
		// toString.
		return "PostPackageDateEntity{StippleGuid='" + StippleGuid
				+ "', SYSUserId='" + SYSUserId + "', AuthorizationIDs='"
				+ AuthorizationIDs + "', list=" + list + "}";
	}
	
	
}
