/*
 * Wraps BitmapFactory.decodeResource so that callers pass a Context instead of Resources; options
 * is passed through unchanged.
 */
package com.kj.kdff.lbb.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class ImgHelper {

    /**
     * 按options解码资源图片; options.inJustDecodeBounds为true时只取宽高, 返回null
     */
    public static Bitmap getBitmapFormResources(Context context, int resId, BitmapFactory.Options options) {
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
