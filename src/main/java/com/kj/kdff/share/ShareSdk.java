/*
 * Process-wide entry point that forwards share and pay requests to the WeChat wrapper WeixinSdk.
 * The single instance is created lazily with double-checked locking. init must run once before
 * pay, because pay falls back to the stored app id. Only platform code 1 is accepted; other codes,
 * null objects and unsupported object types throw IllegalArgumentException.
 */
package com.kj.kdff.share;

import android.content.Context;

import com.kj.kdff.share.entity.AppID;
import com.kj.kdff.share.entity.WeChatMiniProgram;
import com.kj.kdff.share.entity.WeChatPay;
import com.kj.kdff.share.entity.WeChatWebShare;
import com.kj.kdff.share.sdk.WeixinSdk;

public class ShareSdk {

    /**
     * volatile is required for the double-checked locking, so other threads never see a partly
     * constructed instance.
     */
    private static volatile ShareSdk sShareSdk = null;

    private Context mContext;
    private AppID appID;
    private boolean isInited = false;
    private WeixinSdk weixinSdk;

    private ShareSdk() {
        weixinSdk = WeixinSdk.getInstance();
    }

    public static ShareSdk getInstance() {
        if (sShareSdk == null) {
            synchronized (ShareSdk.class) {
                if (sShareSdk == null) {
                    sShareSdk = new ShareSdk();
                }
            }
        }
        return sShareSdk;
    }

    /** 初始化,只能调用一次. */
    public synchronized void init(Context context, AppID appID) {
        // A second call throws instead of reconfiguring, because the wrapper was already set up
        // with the first app id.
        if (isInited) {
            throw new IllegalArgumentException("already inited");
        }
        if (context == null) {
            throw new IllegalArgumentException("context can't null");
        }
        if (appID == null) {
            throw new IllegalArgumentException("appKey can't null");
        }
        this.appID = appID;
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an Activity.
        mContext = context.getApplicationContext();
        weixinSdk.init(mContext, this.appID.getWeiXinAppId());
        isInited = true;
    }

    public boolean isWeChatAppInstalled(Context context) {
        return weixinSdk.isWeChatAppInstalled(context);
    }

    /** 分享 */
    public void share(Object shareObj, int platform) {
        if (shareObj == null) {
            throw new IllegalArgumentException("shareObj can't null");
        }
        // WeChat is the only platform handled, under code 1.
        if (platform != 1) {
            throw new IllegalArgumentException("not support platform");
        }
        if (shareObj instanceof WeChatMiniProgram) {
            weixinSdk.share((WeChatMiniProgram)shareObj);
        } else if (shareObj instanceof WeChatWebShare) {
            weixinSdk.share((WeChatWebShare)shareObj);
        } else {
            throw new IllegalArgumentException("not support type");
        }
    }

    public void pay(Object payObj, int platform) {
        if (payObj == null) {
            throw new IllegalArgumentException("payObj can't null");
        }
        if (platform != 1) {
            throw new IllegalArgumentException("not support platform");
        }
        if (!(payObj instanceof WeChatPay)) {
            throw new IllegalArgumentException("not support type");
        }
        WeChatPay weChatPay = (WeChatPay)payObj;
        // A caller-supplied app id is kept; only a null one is filled from init's AppID, so init
        // must have run first.
        if (weChatPay.getAppId() == null) {
            weChatPay.setAppId(appID.getWeiXinAppId());
        }
        weixinSdk.pay(weChatPay);
    }
}
