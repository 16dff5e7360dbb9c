/*
 * Image helpers: saving to the gallery, re-encoding at a given quality, loading a file
 * downsampled, and writing a size-capped JPEG for upload. The methods share no state. getimage and
 * compressImage can be chained to load a scaled bitmap from a path and then write it to a
 * temporary file.
 */
package com.soldatra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩、保存工具类
 * 
 */
public class BitmapUtils {

	/** 上传图片压缩后的最大字节数 */
	private static final int MAX_UPLOAD_SIZE = 200 * 1024;

	/**
	 * 保存图片到系统相册
	 */
	public static void saveBitmap(Context context, Bitmap bitmap, String fileName) {
		try {
			// The returned URI string is discarded. Failures are printed and not reported, so
			// callers cannot tell whether the image was saved.
			MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按质量(0-100)压缩 JPEG 后重新解码
	 */
	public static Bitmap compressImageToBitmap(Bitmap image, int quality) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Produces a new bitmap of the same size carrying JPEG loss at the given quality. The
		// input bitmap is left as is and not recycled.
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		return BitmapFactory.decodeStream(isBm, null, null);
	}

	/**
	 * 按路径读取图片，宽高按 ww x hh 采样缩小
	 */
	public static Bitmap getimage(String srcPath, float ww, float hh) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// The first pass reads only the dimensions into newOpts, without allocating pixel memory.
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 横图按 ww 比，竖图按 hh 比；两者都取较长边
		int be = 1;
		// The longer side decides the factor. For example, 3000x2000 with ww 800 gives be 3, and
		// 1000x4000 with hh 1280 gives be 3. The decoder rounds inSampleSize down to a power of
		// two, so 3 acts as 2.
		if (w >= h && w > ww) {
			be = (int) (w / ww);
		} else if (w < h && h > hh) {
			be = (int) (h / hh);
		}
		// Keeps the factor at least 1 before it is used as inSampleSize.
		if (be <= 0) {
			be = 1;
		}
		newOpts.inJustDecodeBounds = false;
		newOpts.inSampleSize = be;
		// Returns null when the file cannot be decoded.
		return BitmapFactory.decodeFile(srcPath, newOpts);
	}

	/**
	 * 压缩成 JPEG 文件（不超过 200K）供上传，文件在临时目录下以 name 命名
	 */
	public static File compressImage(Bitmap image, String name) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 90;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Quality goes 90, 80 … 10, so there are at most nine encodings. The quality 10 result is
		// written even if it is still over 200K.
		while (baos.size() > MAX_UPLOAD_SIZE && options > 10) {
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		// The same name always maps to the same file under java.io.tmpdir, so a second call
		// overwrites the first.
		File file = new File(System.getProperty("java.io.tmpdir"), name + ".jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(baos.toByteArray());
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Returned even when opening or writing failed, so the file is not guaranteed to exist or
		// to be complete.
		return file;
	}
}
