/*
 * Holds the base addresses that the remote calls are built from, as static Strings.
 */
package com.caldeto.mylib.remotes;

public class BaseURLConfig {
	/**
	 * 基础URL地址
	 */
	public static final String SY_URL="http://203.0.113.10:48999";
	public static final String DOMAIN="https://api.service.example";
	public static final String DOMAIN_800="http://api.activity.service.example";
	public static final String AD_URL="http://activity.service.example/#/";
	public static final String WeixinAppPay= "http://pay.service.example/api/Weixin/AppPay";
	public static final String WeixinPaySuccess= "http://pay.service.example/api/Weixin/PaySuccess";
	/**
	 * URLJYZS alone is not final, so any code can reassign it at run time, and every later read
	 * sees the new value.
	 */
	public static  String URLJYZS = "http://lbb.service.example/#/";

}
