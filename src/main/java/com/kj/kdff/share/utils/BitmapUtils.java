/*
 * Turns share thumbnails into bytes. A Drawable is first painted onto a new bitmap, then a bitmap
 * is encoded as JPEG at falling quality until it fits under the cap. The output of
 * drawableToBitmap can go straight into bitmapToByteArray with needRecycle true, since no one else
 * holds that bitmap.
 */
package com.kj.kdff.share.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * 分享缩略图处理
 */
public class BitmapUtils {

    /**
     * 微信缩略图上限32K
     */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    /**
     * 画到一张新的Bitmap上，所以回收它不影响drawable本身；drawable为空返回null
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1.
        // Clamping gives a 1x1 bitmap instead.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * JPEG压缩，逐步降低质量直到不超过32K；needRecycle为true时转换后回收bitmap
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // Quality steps go 100, 90 … 10, so there are at most ten encodings. If quality 10 still
        // exceeds 32K, those bytes are returned anyway.
        while (output.size() > THUMB_MAX_BYTES && quality > 10) {
            quality -= 10;
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        if (needRecycle) {
            // Runs after the last compress. When needRecycle is true, the caller must not use the
            // bitmap afterwards.
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
