/*
 * Response wrapper whose Result is one WeixinPaySuccessModel, a nested record of a payment's
 * identifiers, amounts, dates, status and callback details. The outer class only stores and
 * returns that record. The record itself is a flat set of String fields with matching get and set
 * methods and no checks, so every value, whether a number or a date, arrives and leaves as text.
 */
package com.caldeto.mylib.entity.package_entity;

import com.caldeto.mylib.entity.CommomEntity;

public class WeixinPaySuccessEntity extends CommomEntity {

	/**
	 * Null until setResult is called; getResult hands back the same instance, so edits made
	 * through it change this entity.
	 */
	private WeixinPaySuccessModel Result;
	
	public WeixinPaySuccessModel getResult() {
		return Result;
	}

	public void setResult(WeixinPaySuccessModel result) {
		Result = result;
	}

	/**
	 * Declared as an inner class rather than a static one, so each instance holds a reference to
	 * an enclosing WeixinPaySuccessEntity and is created through one, as entity.new
	 * WeixinPaySuccessModel(); its only constructor takes that enclosing instance implicitly.
	 */
	public class WeixinPaySuccessModel{
		
		private String Id;
		private String OpenId;
		private String UserId;
		private String OrderNo;
		private String ClientIP;
		/**
		 * Amount, TradeFee and CallbackCount are numbers carried as String; callers must parse
		 * them, and a value such as "12.50" keeps its exact text instead of being rounded.
		 */
		private String Amount;
		private String Channel;
		/**
		 * The date fields are also raw text with no parsing or format check here; comparing them
		 * as strings orders them correctly only if the sender uses a fixed-width,
		 * most-significant-first format.
		 */
		private String CreateDate;
		private String ExpireDate;
		private String SuccessDate;
		private String Status;
		private String Remark;
		private String RedirectUrl;
		private String CallbackUrl;
		private String State;
		private String TradeNo;
		private String TradeFee;
		private String CallbackCount;
		private String CallbackDate;
		private String CallbackRespone;
		private String CallbackStatus;
		private String PayType;
		private String OutTradeNo;
		private String PayInfo;
		
		
		/**
		 * Accessors are plain pass-throughs; none of them trims, validates or converts, and an
		 * unset field reads as null.
		 */
		public String getId() {
			return Id;
		}
		public void setId(String id) {
			Id = id;
		}
		public String getPayType() {
			return PayType;
		}
		public void setPayType(String payType) {
			PayType = payType;
		}
		public String getOpenId() {
			return OpenId;
		}
		public void setOpenId(String openId) {
			OpenId = openId;
		}
		public String getUserId() {
			return UserId;
		}
		public void setUserId(String userId) {
			UserId = userId;
		}
		public String getOrderNo() {
			return OrderNo;
		}
		public void setOrderNo(String orderNo) {
			OrderNo = orderNo;
		}
		public String getClientIP() {
			return ClientIP;
		}
		public void setClientIP(String clientIP) {
			ClientIP = clientIP;
		}
		public String getAmount() {
			return Amount;
		}
		public void setAmount(String amount) {
			Amount = amount;
		}
		public String getChannel() {
			return Channel;
		}
		public void setChannel(String channel) {
			Channel = channel;
		}
		public String getCreateDate() {
			return CreateDate;
		}
		public void setCreateDate(String createDate) {
			CreateDate = createDate;
		}
		public String getExpireDate() {
			return ExpireDate;
		}
		public void setExpireDate(String expireDate) {
			ExpireDate = expireDate;
		}
		public String getSuccessDate() {
			return SuccessDate;
		}
		public void setSuccessDate(String successDate) {
			SuccessDate = successDate;
		}
		public String getStatus() {
			return Status;
		}
		public void setStatus(String status) {
			Status = status;
		}
		public String getRemark() {
			return Remark;
		}
		public void setRemark(String remark) {
			Remark = remark;
		}
		public String getRedirectUrl() {
			return RedirectUrl;
		}
		public void setRedirectUrl(String redirectUrl) {
			RedirectUrl = redirectUrl;
		}
		public String getCallbackUrl() {
			return CallbackUrl;
		}
		public void setCallbackUrl(String callbackUrl) {
			CallbackUrl = callbackUrl;
		}
		public String getState() {
			return State;
		}
		public void setState(String state) {
			State = state;
		}
		public String getTradeNo() {
			return TradeNo;
		}
		public void setTradeNo(String tradeNo) {
			TradeNo = tradeNo;
		}
		public String getTradeFee() {
			return TradeFee;
		}
		public void setTradeFee(String tradeFee) {
			TradeFee = tradeFee;
		}
		public String getCallbackCount() {
			return CallbackCount;
		}
		public void setCallbackCount(String callbackCount) {
			CallbackCount = callbackCount;
		}
		public String getCallbackDate() {
			return CallbackDate;
		}
		public void setCallbackDate(String callbackDate) {
			CallbackDate = callbackDate;
		}
		public String getCallbackRespone() {
			return CallbackRespone;
		}
		public void setCallbackRespone(String callbackRespone) {
			CallbackRespone = callbackRespone;
		}
		public String getCallbackStatus() {
			return CallbackStatus;
		}
		public void setCallbackStatus(String callbackStatus) {
			CallbackStatus = callbackStatus;
		}
		public String getOutTradeNo() {
			return OutTradeNo;
		}
		public void setOutTradeNo(String outTradeNo) {
			OutTradeNo = outTradeNo;
		}
		public String getPayInfo() {
			return PayInfo;
		}
		public void setPayInfo(String payInfo) {
			PayInfo = payInfo;
		}
		
		
	}
	
}
