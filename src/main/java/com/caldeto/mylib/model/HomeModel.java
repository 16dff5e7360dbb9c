/*
 * Dashboard statistics: daily counts, matching ratio figures, days used, a shop link and order
 * freight income. Each value has a direct accessor pair and no logic, so the object is only as
 * consistent as whatever set it.
 */
package com.caldeto.mylib.model;

public class HomeModel {

	/**
	 * Count fields are int and start at 0, so a figure that was never set reads the same as a real
	 * zero.
	 */
	private int StatOrderCount;//今日订单
	private int StatOnlineStaffersCount;//今日在线
	private int StatNewCustomerCount;//新增客户
	private int StatScanSendQrCount;//推送快递
	
	private int StatShopVisitCount;//主页访问
	private int StatShopFollowCount;//关注微信
	
	/**
	 * Ratios are whole-number ints, so a fractional value such as 12.5 cannot be held and must be
	 * rounded or truncated before setting; the unit, whether percent or otherwise, is not fixed by
	 * this class.
	 */
	private int StatOrderRateRatio;//订单转换率
	private int StatOnlineStaffersRatio;//在线转换率
	private int StatNewCustomerRatio;//新增客户率
	private int StatScanSendQrRatio;//扫码发货率
	
	private int StatShopVisitRatio;//访问转换率
	private int StatShopFollowRatio;//关注转换率
	/**
	 * ShopUrl is the only text field among the statistics and is null until set.
	 */
	private String ShopUrl;//微店主页
	
	/**
	 * Days used is an int with no upper or lower bound check, so negative values are accepted.
	 */
	private int AlreadyUseDaysCount;//已使用天数		
	
	/**
	 * Freight income is a float, exact to about seven significant digits: 123456.78 is stored as
	 * 123456.78125, so sums of money can drift.
	 */
	private float StatOrderFreight;//订单运费收入
	private int StatOrderFreightRatio;//运费收入转化率
	
	public int getStatOrderCount() {
		return StatOrderCount;
	}
	public void setStatOrderCount(int statOrderCount) {
		StatOrderCount = statOrderCount;
	}
	public int getStatOnlineStaffersCount() {
		return StatOnlineStaffersCount;
	}
	public void setStatOnlineStaffersCount(int statOnlineStaffersCount) {
		StatOnlineStaffersCount = statOnlineStaffersCount;
	}
	public int getStatNewCustomerCount() {
		return StatNewCustomerCount;
	}
	public void setStatNewCustomerCount(int statNewCustomerCount) {
		StatNewCustomerCount = statNewCustomerCount;
	}
	public int getStatScanSendQrCount() {
		return StatScanSendQrCount;
	}
	public void setStatScanSendQrCount(int statScanSendQrCount) {
		StatScanSendQrCount = statScanSendQrCount;
	}
	public int getStatShopVisitCount() {
		return StatShopVisitCount;
	}
	public void setStatShopVisitCount(int statShopVisitCount) {
		StatShopVisitCount = statShopVisitCount;
	}
	public int getStatShopFollowCount() {
		return StatShopFollowCount;
	}
	public void setStatShopFollowCount(int statShopFollowCount) {
		StatShopFollowCount = statShopFollowCount;
	}
	public int getStatOrderRateRatio() {
		return StatOrderRateRatio;
	}
	public void setStatOrderRateRatio(int statOrderRateRatio) {
		StatOrderRateRatio = statOrderRateRatio;
	}
	public int getStatOnlineStaffersRatio() {
		return StatOnlineStaffersRatio;
	}
	public void setStatOnlineStaffersRatio(int statOnlineStaffersRatio) {
		StatOnlineStaffersRatio = statOnlineStaffersRatio;
	}
	public int getStatNewCustomerRatio() {
		return StatNewCustomerRatio;
	}
	public void setStatNewCustomerRatio(int statNewCustomerRatio) {
		StatNewCustomerRatio = statNewCustomerRatio;
	}
	public int getStatScanSendQrRatio() {
		return StatScanSendQrRatio;
	}
	public void setStatScanSendQrRatio(int statScanSendQrRatio) {
		StatScanSendQrRatio = statScanSendQrRatio;
	}
	public int getStatShopVisitRatio() {
		return StatShopVisitRatio;
	}
	public void setStatShopVisitRatio(int statShopVisitRatio) {
		StatShopVisitRatio = statShopVisitRatio;
	}
	public int getStatShopFollowRatio() {
		return StatShopFollowRatio;
	}
	public void setStatShopFollowRatio(int statShopFollowRatio) {
		StatShopFollowRatio = statShopFollowRatio;
	}
	public int getAlreadyUseDaysCount() {
		return AlreadyUseDaysCount;
	}
	public void setAlreadyUseDaysCount(int alreadyUseDaysCount) {
		AlreadyUseDaysCount = alreadyUseDaysCount;
	}
	public String getShopUrl() {
		return ShopUrl;
	}
	public void setShopUrl(String shopUrl) {
		ShopUrl = shopUrl;
	}
	/**
	 * The getter returns the float as stored; formatting it to two decimals for display is left to
	 * the caller.
	 */
	public float getStatOrderFreight() {
		return StatOrderFreight;
	}
	public void setStatOrderFreight(float statOrderFreight) {
		StatOrderFreight = statOrderFreight;
	}
	public int getStatOrderFreightRatio() {
		return StatOrderFreightRatio;
	}
	public void setStatOrderFreightRatio(int statOrderFreightRatio) {
		StatOrderFreightRatio = statOrderFreightRatio;
	}
	
	
}
