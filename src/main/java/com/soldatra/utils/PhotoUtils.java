/*
 * Converts an image Uri into either a filesystem path or a downsampled Bitmap.
 */
package com.soldatra.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

/**
 * 照片工具类
 * 
 */
public class PhotoUtils {

	/**
	 * Uri 转文件路径：file:// 直接取路径，content:// 从媒体库查询；取不到时返回 ""
	 */
	public static String getFilePathByUri(Context context, Uri uri) {
		// A file Uri already carries the path, so no query is needed.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = "";
		Cursor cursor = null;
		try {
			// Reads only the DATA column. If the column is missing, getColumnIndex gives -1 and
			// getString throws; that is caught and the result stays "".
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// A null column value is also turned into "", so callers only ever need to check for an
		// empty string.
		return path == null ? "" : path;
	}

	/**
	 * 读取 Uri 对应的图片，长边超过 1280 时按 2 的倍数采样；读取失败返回 null
	 */
	public static Bitmap getBitmapFromUri(Uri uri, Context context) {
		try {
			ContentResolver cr = context.getContentResolver();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = cr.openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sample = 1;
			// Doubles until the longer side fits. For example, 4000x3000 stops at sample 4, giving
			// roughly 1000x750. If bounds decoding failed, outWidth is -1 and the loop does not
			// run.
			while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			in = cr.openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
