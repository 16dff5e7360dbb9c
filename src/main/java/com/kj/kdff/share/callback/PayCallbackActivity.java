/*
 * Base activity that receives WeChat pay results: onCreate and onNewIntent hand the intent to the
 * shared WeixinSdk API, which calls back onResp(BaseResp). Only pay-type responses are passed on,
 * as their raw error code, to the subclass's onResp(int).
 */
package com.kj.kdff.share.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kj.kdff.share.sdk.WeixinSdk;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public abstract class PayCallbackActivity extends Activity implements EventHandler{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WeixinSdk.init must have run first, because getApi() returns null until then.
        WeixinSdk.getInstance().getApi().handleIntent(getIntent(), this);
        setupView(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WeixinSdk.getInstance().getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            onResp(baseResp.errCode);
        }
    }

    @Override
    public abstract void onResp(int respCode);

    @Override
    public abstract void setupView(Bundle savedInstanceState);
}
