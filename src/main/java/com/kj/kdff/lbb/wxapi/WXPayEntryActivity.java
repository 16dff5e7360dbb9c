/*
 * Receives the payment result callback and turns its error code into an EventBus MessageEvent: 0
 * posts "paySuccess", -2 posts "payError_cancel", and any other code posts "payError". setupView
 * only logs the incoming bundle, and every branch of onResp finishes the activity right after
 * posting.
 */
package com.kj.kdff.lbb.wxapi;

import android.os.Bundle;

import com.soldatra.utils.CommUtils;
import com.kj.kdff.lbb.app.bean.MessageEvent;
import com.kj.kdff.share.callback.PayCallbackActivity;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends PayCallbackActivity {

    @Override
    public void setupView(Bundle bundle) {
        CommUtils.elog("WXPayEntryActivity", "=支付返回-"+bundle);
    }

    /**
     * 微信支付回调
     * @param errCode
     */
    @Override
    public void onResp(int errCode) {
        CommUtils.elog("WXPayEntryActivity", "onResp="+errCode);
        if(errCode == 0){      //成功
            EventBus.getDefault().post(new MessageEvent("paySuccess"));
            finish();
        }else if(errCode == -2){    // 取消
            EventBus.getDefault().post(new MessageEvent("payError_cancel"));
            finish();
        }else if(errCode == -1){    // 失败
            EventBus.getDefault().post(new MessageEvent("payError"));
            finish();
        }else{
            EventBus.getDefault().post(new MessageEvent("payError"));
            finish();
        }
    }
}
