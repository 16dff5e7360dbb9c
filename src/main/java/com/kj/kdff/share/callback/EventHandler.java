/*
 * Extends the WeChat event handler with a view-setup hook and an int-code result callback that the
 * callback activities implement.
 */
package com.kj.kdff.share.callback;

import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public interface EventHandler extends IWXAPIEventHandler {

    /**
     * 处理屏幕展示
     * @param savedInstanceState
     */
    void setupView(Bundle savedInstanceState);

    /**
     * 处理回调
     * @param respCode
     */
    void onResp(int respCode);
}
