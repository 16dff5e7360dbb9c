/*
 * Crop screen driven by the intent Crop builds. It loads the source file downscaled and rotated,
 * cuts the centred region of the requested ratio once in onCreate, shows it, and on Done writes it
 * as JPEG to the output path. Each outcome is reported through setResult before finish: OK with
 * the output URI, cancelled, or Crop's error code with the exception.
 */
package com.kj.kdff.selectpic.component.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.kj.kdff.selectpic.R;
import com.kj.kdff.selectpic.utils.SelectPicUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪页面：按 aspect_x:aspect_y 从图片中间取最大的一块，预览后写入 EXTRA_OUTPUT 指定的文件。
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

    // 源图按此尺寸采样，防止大图oom
    private static final int MAX_SIZE = 1024;

    /**
     * Output location; it is also echoed back in the OK result.
     */
    private Uri saveUri;
    /**
     * Made once in onCreate and reused by saveOutput.
     */
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectpic_crop);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);

        Intent intent = getIntent();
        saveUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // 读取时已按exif旋转
        Bitmap bitmap = SelectPicUtils.compressBitmapAndRotate(intent.getData().getPath(), MAX_SIZE, MAX_SIZE);
        // Decoding failed, so an error result is set and the screen closes before any image is
        // shown.
        if (bitmap == null) {
            setResultException(new RuntimeException(getString(R.string.crop__pick_error)));
            finish();
            return;
        }
        // A missing ratio reads as 0, which keeps the whole image.
        cropped = cropCenter(bitmap, intent.getIntExtra(Crop.EXTRA_ASPECT_X, 0), intent.getIntExtra(Crop.EXTRA_ASPECT_Y, 0));
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(cropped);
    }

    /**
     * 没有给出比例时保留整张图
     */
    private Bitmap cropCenter(Bitmap src, int aspectX, int aspectY) {
        int w = src.getWidth();
        int h = src.getHeight();
        // Non-positive ratio values keep the whole bitmap, which also keeps the divisions below
        // away from zero.
        if (aspectX <= 0 || aspectY <= 0) {
            return src;
        }
        // Start from the full width and derive the height; if that is taller than the image, use
        // the full height and derive the width instead. For example, 800x600 at 1:1 gives ch = 800
        // > 600, so ch = cw = 600 and the crop starts at x = 100, y = 0.
        int cw = w;
        int ch = w * aspectY / aspectX;
        if (ch > h) {
            ch = h;
            cw = h * aspectX / aspectY;
        }
        return Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_done) {
            saveOutput();
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void saveOutput() {
        FileOutputStream out = null;
        try {
            // The output URI's path is used directly as a file path.
            out = new FileOutputStream(new File(saveUri.getPath()));
            // JPEG at quality 90. Any exception while opening or writing lands in the catch and
            // becomes an error result.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, saveUri));
        } catch (Exception e) {
            e.printStackTrace();
            setResultException(e);
        } finally {
            // Closed in finally, so the file handle is released on success and failure alike.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setResultException(Throwable throwable) {
        // The throwable travels as a Serializable extra, which is how Crop.getError reads it back.
        setResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, throwable));
    }
}
