/*
 * Wraps the WeChat OpenSDK behind a lazily created singleton: init creates and registers the
 * IWXAPI, and the share, pay and install-check methods, plus the callback activities, all use that
 * one instance. Each share builds a WXMediaMessage with a thumbnail turned into bytes by
 * BitmapUtils, wraps it in a SendMessageToWX.Req with a timestamped transaction, and sends it. Pay
 * copies the order fields of a WeChatPay into a PayReq. init must run before any other call, since
 * api stays null until then.
 */
package com.kj.kdff.share.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.kj.kdff.share.entity.WeChatMiniProgram;
import com.kj.kdff.share.entity.WeChatPay;
import com.kj.kdff.share.entity.WeChatWebShare;
import com.kj.kdff.share.utils.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * getApi().isWXAppInstalled() 判断是否已安装微信客户端
 */
public class WeixinSdk {

    public static final String TAG = "WeixinSdk";


    /**
     * volatile lets the double-checked locking in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile WeixinSdk sWeixinSdk;

    private IWXAPI api;

    private WeixinSdk(){

    }

    public static WeixinSdk getInstance(){
        if (sWeixinSdk == null){
            synchronized (WeixinSdk.class){
                if (sWeixinSdk == null){
                    sWeixinSdk = new WeixinSdk();
                }
            }
        }
        return sWeixinSdk;
    }

    /**
     * 初始化SDK
     * @param context
     * @param appId
     */
    public void init(Context context, String appId){
        // Replaces any earlier api; the third argument asks the SDK to check the client's
        // signature.
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    /**
     * 小程序分享
     * @param program
     */
    public void share(WeChatMiniProgram program){
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = program.getWebpageUrl(); // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = program.getMiniprogramType();// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = program.getUserName();     // 小程序原始id
        miniProgramObj.path = program.getPath();            //小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = program.getTitle();                    // 小程序消息title
        msg.description = program.getDescription();              // 小程序消息desc

        // The drawable is always converted here, so thumbData already set on program is
        // overwritten whenever the conversion yields bytes; the web share below converts only when
        // no thumbData is set.
        Drawable drawable = program.getThumDrawable();
        Bitmap bmp ;
        bmp = BitmapUtils.drawableToBitmap(drawable);
        byte[] bytes = BitmapUtils.bitmapToByteArray(bmp,true);
        if (bytes != null && bytes.length > 0){  //TODO OOM
            program.setThumbData(bytes);
        }

        msg.thumbData = program.getThumbData() != null?program.getThumbData():new byte[0];                      // 小程序消息封面图片，小于128k

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // Mini-program cards go only to a chat session, never to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
        api.sendReq(req);

    }


    /**
     * 分享网页信息
     * @param share
     */
    public void share(WeChatWebShare share){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = share.getWebpageUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = share.getTitle();
        msg.description = share.getDescription();

        if (share.getThumbData() == null){
            Drawable drawable = share.getThumbDrawable();
            Bitmap bmp ;
            bmp = BitmapUtils.drawableToBitmap(drawable);
            byte[] bytes = BitmapUtils.bitmapToByteArray(bmp,true);
            if (bytes != null && bytes.length > 0){  //TODO OOM
                share.setThumbData(bytes);
            }
        }

        // A non-null bitmap replaces the webpage object, so the message is sent as an image and
        // the URL is no longer part of it.
        if (share.getBitmap() != null){
            WXImageObject imgObj = new WXImageObject(share.getBitmap());
            msg.mediaObject = imgObj;
        }

        msg.thumbData = share.getThumbData() != null ? share.getThumbData():new byte[0];
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // 分享类型为1时分享到朋友圈，否则分享到会话
        if (share.getShareType() == 1){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }

    /**
     * 拉取微信支付
     * @param weChatPay
     */
    public void pay(WeChatPay weChatPay){
        Log.i(TAG, weChatPay.toString());

        PayReq req = new PayReq();

        req.appId = weChatPay.getAppId();//你的微信appid
        req.partnerId = weChatPay.getPartnerId();//商户号
        req.prepayId = weChatPay.getPrepayId();//预支付交易会话ID
        req.packageValue = weChatPay.getPackageValue();//扩展字段
        req.nonceStr = weChatPay.getNonceStr();//随机字符串
        req.timeStamp = weChatPay.getTimeStam();//时间戳
        req.sign = weChatPay.getSign();//签名
        // The payment outcome reaches the app later, through a callback activity's onResp, rather
        // than from this call.
        api.sendReq(req);

    }

    /**
     * Appends the current epoch milliseconds to the type: for example, "webpage" at millis 1234
     * gives "webpage1234", and a null type yields only the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 获取IWXAPI
     * @return
     */
    public IWXAPI getApi() {
        return api;
    }

    /**
     * 判断是否有安装微信
     * @return
     */
    public boolean isWeChatAppInstalled(Context context){

        //判断
        if (api.isWXAppInstalled()) {
            return true;
        }

        //判断
        PackageManager pm = context.getPackageManager();
        // Fallback for when the SDK reports no client: scans every installed package name,
        // ignoring case, for the client's package.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

}
