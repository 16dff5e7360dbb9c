/*
 * Holds a service point's location and address together with the list of staff members shown for
 * it. Coordinates are stored as doubles, with longitude and latitude in separate fields for the
 * point and for each staffer. StaffData and its static nested Staffer class both implement
 * Serializable, so the whole structure can be serialized when the list implementation is
 * serializable too.
 */
package com.caldeto.mylib.entity;

import java.io.Serializable;
import java.util.List;

public class StaffData implements Serializable{

	private List<Staffer> StaffersList;
	
	/**
	 * The coordinates are primitive doubles, so a value that was never set reads 0.0 rather than
	 * null.
	 */
	private double ServicePointsLongitude;
	
	private double ServicePointsLatitude;
	
	/**
	 * The address is a free string stored exactly as set.
	 */
	private String ServicePointsAddress;


	/**
	 * 网点经度
	 */
	public double getServicePointsLongitude() {
		return ServicePointsLongitude;
	}

	public void setServicePointsLongitude(double servicePointsLongitude) {
		ServicePointsLongitude = servicePointsLongitude;
	}

	/**
	 * 网点纬度
	 */
	public double getServicePointsLatitude() {
		return ServicePointsLatitude;
	}

	public void setServicePointsLatitude(double servicePointsLatitude) {
		ServicePointsLatitude = servicePointsLatitude;
	}

	/**
	 * 网点地址
	 */
	public String getServicePointsAddress() {
		return ServicePointsAddress;
	}

	public void setServicePointsAddress(String servicePointsAddress) {
		ServicePointsAddress = servicePointsAddress;
	}

	/**
	 * 业务员列表
	 */
	public List<Staffer> getStaffersList() {
		return StaffersList;
	}

	public void setStaffersList(List<Staffer> staffersList) {
		StaffersList = staffersList;
	}
	
	/**
	 * Static nested, so instances need no enclosing StaffData; like StaffData it
	 * implements Serializable.
	 */
	public static class Staffer implements Serializable {
		
		private String RealName;
		private String MobilePhone;
		/**
		 * The order count is kept as a string, so arithmetic or comparison on it needs parsing
		 * first, and an unset count reads null.
		 */
		private String OrderCount;
		private String FaceImgUrl;
		/**
		 * These are the staffer's own coordinates, separate from the service point's. Like the
		 * point's coordinates, they read 0.0 when never set.
		 */
		private double Longitude;
		private double Latitude;
		/**
		 * 业务员名字
		 */
		public String getRealName() {
			return RealName;
		}
		public void setRealName(String realName) {
			RealName = realName;
		}
		/**
		 * 手机号
		 */
		public String getMobilePhone() {
			return MobilePhone;
		}
		public void setMobilePhone(String mobilePhone) {
			MobilePhone = mobilePhone;
		}
		/**
		 * 订单量
		 */
		public String getOrderCount() {
			return OrderCount;
		}
		public void setOrderCount(String orderCount) {
			OrderCount = orderCount;
		}
		/**
		 * 业务员的头像路径
		 */
		public String getFaceImgUrl() {
			return FaceImgUrl;
		}
		public void setFaceImgUrl(String faceImgUrl) {
			FaceImgUrl = faceImgUrl;
		}
		/**
		 * 经度
		 */
		public double getLongitude() {
			return Longitude;
		}
		public void setLongitude(double longitude) {
			Longitude = longitude;
		}
		/**
		 * 纬度
		 */
		public double getLatitude() {
			return Latitude;
		}
		public void setLatitude(double latitude) {
			Latitude = latitude;
		}
		
	}
}
