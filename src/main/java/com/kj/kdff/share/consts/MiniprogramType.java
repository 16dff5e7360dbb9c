package com.kj.kdff.share.consts;

/**
 * 小程序形态
 */

public class MiniprogramType {

    /**
     * 正式版
     */
    public static final int MINIPTOGRAM_TYPE_RELEASE = 0;
    /**
     * 测试版
     */
    public static final int MINIPROGRAM_TYPE_TEST = 1;
    /**
     * 体验版
     */
    public static final int MINIPROGRAM_TYPE_PREVIEW = 2;

}
