/*
 * Holds profile data for a summary screen: a name, a site name, expiry times, a service phone, and
 * image and shop links, all as plain strings.
 */
package com.caldeto.mylib.model;

public class BossCenterInfoModel {

	private String RealName;
	private String ServicePointsName; //网点名称
	/**
	 * Both expiry fields are kept as raw text with no parsing, so any date comparison or
	 * formatting has to happen in the caller.
	 */
	private String ProductServiceExpiredTime; //服务时间（套餐到期）
	private String CustomerServicePhone; //客服电话
	/**
	 * Links are stored without validation; an empty or relative value is returned just as it was
	 * set.
	 */
	private String FaceImgUrl; //头像
	private String ExpiresTime; //到期时间
	private String ShopUrl; //店辅地址
	
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	
	public String getServicePointsName() {
		return ServicePointsName;
	}
	public void setServicePointsName(String servicePointsName) {
		ServicePointsName = servicePointsName;
	}
	public String getProductServiceExpiredTime() {
		return ProductServiceExpiredTime;
	}
	public void setProductServiceExpiredTime(String productServiceExpiredTime) {
		ProductServiceExpiredTime = productServiceExpiredTime;
	}
	public String getCustomerServicePhone() {
		return CustomerServicePhone;
	}
	public void setCustomerServicePhone(String customerServicePhone) {
		CustomerServicePhone = customerServicePhone;
	}
	public String getFaceImgUrl() {
		return FaceImgUrl;
	}
	public void setFaceImgUrl(String faceImgUrl) {
		FaceImgUrl = faceImgUrl;
	}
	public String getExpiresTime() {
		return ExpiresTime;
	}
	public void setExpiresTime(String expiresTime) {
		ExpiresTime = expiresTime;
	}
	public String getShopUrl() {
		return ShopUrl;
	}
	public void setShopUrl(String shopUrl) {
		ShopUrl = shopUrl;
	}
	
	
}
