/*
 * Base activity that receives WeChat share results the same way as the pay callback: the launching
 * or new intent goes to the shared API. onResp(BaseResp) then maps each SDK error code onto a
 * ShareResponseCode before calling the subclass's onResp(int). Unlike the pay handler, it does not
 * filter responses by type.
 */
package com.kj.kdff.share.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kj.kdff.share.consts.ShareResponseCode;
import com.kj.kdff.share.sdk.WeixinSdk;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 分享回调Activity
 */

public abstract class ShareCallbackActivity extends Activity implements EventHandler{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeixinSdk.getInstance().getApi().handleIntent(getIntent(), this);
        setupView(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest callback intent, so later reads see
        // this result rather than the first one.
        setIntent(intent);
        WeixinSdk.getInstance().getApi().handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        //return res.errcode(int)
        //ERR_OK = 0(用户同意)
        //ERR_AUTH_DENIED = -4（用户拒绝授权）
        //ERR_USER_CANCEL = -2（用户取消）
        switch (baseResp.errCode){
            case BaseResp.ErrCode.ERR_OK:
                onResp(ShareResponseCode.ERR_OK);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                onResp(ShareResponseCode.ERR_AUTH_DENIED);
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                onResp(ShareResponseCode.ERR_UNSUPPORT);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                onResp(ShareResponseCode.ERR_USER_CANCEL);
                break;
            // Any other SDK code falls back to ERR_COMM, which is -6.
            default:
                onResp(ShareResponseCode.ERR_COMM);
                break;
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public abstract void onResp(int respCode);

    @Override
    public abstract void setupView(Bundle savedInstanceState);
}
