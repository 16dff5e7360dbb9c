/*
 * Builder for an explicit intent to the crop screen in this package. The source URI goes in as the
 * intent data, the output URI as EXTRA_OUTPUT, and an optional aspect ratio as two int extras;
 * start launches it for a result, and getOutput and getError read the result intent back.
 */
package com.kj.kdff.selectpic.component.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片裁剪入口：Crop.of(源图, 输出).asSquare().start(activity)，结果在 onActivityResult 的 6709 中。
 * 成功为 RESULT_OK，输出地址用 getOutput 取；失败为 404，异常用 getError 取。
 */
public class Crop {

    static final int REQUEST_CROP = 6709;
    static final int RESULT_ERROR = 404;

    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_ERROR = "error";

    /**
     * Built up by the chained calls and sent unchanged by start.
     */
    private Intent cropIntent;

    private Crop(Uri source, Uri destination) {
        cropIntent = new Intent();
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /**
     * 裁剪为正方形
     */
    public Crop asSquare() {
        // Sets a 1:1 ratio; without this call, the crop screen keeps the whole image.
        cropIntent.putExtra(EXTRA_ASPECT_X, 1);
        cropIntent.putExtra(EXTRA_ASPECT_Y, 1);
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    /**
     * Reads the URI that the crop screen echoes back on success.
     */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
