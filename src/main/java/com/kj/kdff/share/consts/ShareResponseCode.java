package com.kj.kdff.share.consts;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 分享响应码
 */

public class ShareResponseCode {

    /**
     * 成功
     */
    public static int ERR_OK = BaseResp.ErrCode.ERR_OK;

    /**
     * 授权失败
     */
    public static int ERR_AUTH_DENIED = BaseResp.ErrCode.ERR_AUTH_DENIED;

    /**
     * 不支持
     */
    public static int ERR_UNSUPPORT = BaseResp.ErrCode.ERR_UNSUPPORT;

    /**
     * 用户取消
     */
    public static int ERR_USER_CANCEL = BaseResp.ErrCode.ERR_USER_CANCEL;

    /**
     * 错误
     */
    public static int ERR_COMM = -6;

}
