/*
 * Holds six Weixin payment parameters as strings with getters only. Nothing in this class assigns
 * them, so they stay null unless set from outside, for example by reflection.
 */
package com.caldeto.mylib.model;

/**
 * 微信支付参数(Weixin/AppPay 的 Result)：调起微信支付的 PayReq 由这些字段组成
 */
public class WeixinPayModel {
   private String appid;

   private String partnerId;

   private String noncestr;

   private String timestamp;

   private String prepay_id;

   private String paySign;

   public String getAppid() {
      return appid;
   }

   public String getPartnerId() {
      return partnerId;
   }

   public String getNoncestr() {
      return noncestr;
   }

   public String getTimestamp() {
      return timestamp;
   }

   public String getPrepay_id() {
      return prepay_id;
   }

   public String getPaySign() {
      return paySign;
   }
}
