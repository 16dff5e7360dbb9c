/*
 * Starts a WeChat in-app payment. pay sends an ApplyConsume request for the order and amount in a
 * WePayBean, and on success turns the returned WeixinPay fields into a WeChatPay that is passed to
 * ShareSdk. Every other outcome ends in a toast: a missing body, a nonzero code, no result, no
 * WeixinPay section, or a failed request.
 */
package com.kj.kdff.lbb.app.utils;

import android.content.Context;

import com.caldeto.mylib.common.SharedUtils;
import com.kj.kdff.http.HttpManager;
import com.kj.kdff.http.callback.HttpResponseCallback;
import com.kj.kdff.http.model.HttpRequest;
import com.kj.kdff.http.model.HttpResponse;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.bean.WePayBean;
import com.kj.kdff.lbb.app.bean.request.ApplyConsumeRequest;
import com.kj.kdff.lbb.app.bean.response.ApplyConsume;
import com.kj.kdff.lbb.app.bean.response.ApplyConsumeResponse;
import com.kj.kdff.share.ShareSdk;
import com.kj.kdff.share.entity.WeChatPay;

public class WetchatPayUtils {

  /**
   * 调取微信支付
   */

  public static void pay(final Context context, WePayBean wePayBean) {

    ApplyConsumeRequest data = new ApplyConsumeRequest();
    data.setPayType("WechatApp");
    data.setAppPackage(context.getPackageName());
    data.setAppName(context.getResources().getString(R.string.app_name));
    data.setOrderCode(wePayBean.getOrderCode());
    data.setAppType("ANDROID");
    data.setAmount(wePayBean.getAmount());

    // The auth header carries the token SharedUtils stored under the key Token, and the body is
    // the ApplyConsumeRequest built above.
    HttpRequest req = new HttpRequest.Builder()
        .setUrl("https://api.shop-backend.example/NetworkBoss/Finance/ApplyConsume")
        .addHeader("auth", SharedUtils.getString("", context, "Token"))
        .setModel(data)
        .build();

    HttpManager.newInstance().execute(req, ApplyConsumeResponse.class,
        new HttpResponseCallback<ApplyConsumeResponse>() {
          @Override
          public void onSuccess(HttpResponse<ApplyConsumeResponse> response) {
            ApplyConsumeResponse body = response.getModel();
            // Fallback toast text; whenever the body carries a message it replaces this, so a
            // rejected order shows the server's own reason.
            String message = "网络异常";

            if (body != null) {
              if (body.getMessage() != null) {
                message = body.getMessage();
              }

              // Only code 0 with a non-null result counts as success, and every other combination
              // falls through to the toast.
              if (response.getModel().getCode() == 0
                  && response.getModel().getResult() != null) {

                ApplyConsume applyConsume = body.getResult();
                ApplyConsume.WeixinPay restPay = applyConsume.getWeixinPay();

                if (restPay != null) {
                  WeChatPay.Builder builder = new WeChatPay.Builder().setAppId(restPay.getAppid())
                      .setNonceStr(restPay.getNoncestr())
                      .setPackageValue(restPay.getPackageName())
                      .setPartnerId(restPay.getPartnerid())
                      .setPrepayId(restPay.getPrepayid())
                      .setSign(restPay.getSign())
                      .setTimeStam(restPay.getTimestamp());
                  // The launch is handed to ShareSdk, and returning here skips the toast below.
                  ShareSdk.getInstance().pay(builder.create(), 1);
                  return;
                }
              }
            }
            ToastUtils.show(context, message);
          }

          @Override
          public void onFailue(HttpResponse<ApplyConsumeResponse> response) {
            // A failed request always shows the fixed fallback text and never a server message.
            ToastUtils.show(context, "网络异常");
          }
        });
  }

}
