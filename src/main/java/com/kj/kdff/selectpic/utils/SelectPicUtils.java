/*
 * Static helpers for picture selection. They decode local images downsampled to a display size and
 * rotated per EXIF, re-encode images for upload as JPEG files in a given directory, and delete
 * directories recursively. They also convert between PicBean and path lists, load bitmaps into an
 * ImageView in the background, choose storage directories and convert between dp and px. The three
 * upload methods share one pipeline: read the bounds, pick a sample size only above 2000 pixels,
 * decode, and write at quality 75 under a random UUID name, then recycle and close in finally.
 * compressBitmapAndRotate is the decode step used by setImageBitmap and by the ImageLoader task.
 */
package com.kj.kdff.selectpic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.kj.kdff.selectpic.bean.PicBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SelectPicUtils {

	/**
	 * 根据图片本地路径返回指定大小的压缩图片，防止大图oom
	 * 
	 * @param path
	 *            图片本地路径
	 * @param width
	 *            图片显示宽度
	 * @param height
	 *            图片显示高度
	 */
	public static Bitmap compressBitmapAndRotate(String path, float width, float height) {
		// The image is decoded twice: the first pass with inJustDecodeBounds only fills outWidth
		// and outHeight, and the second decodes pixels at the chosen sample size. Any failure,
		// including a null bitmap from an unreadable file reaching bmp.getWidth, ends in the catch
		// and returns null.
		try {
			// 获取压缩后的图片
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			// A null config lets the decoder pick the pixel format.
			options.inPreferredConfig = null;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(path, options);
			final int height1 = options.outHeight;
			final int width1 = options.outWidth;
			int inSampleSize = 1;
			// The sample size is the larger of the two rounded source-to-display ratios. Example:
			// a 4000x3000 source shown at 1000x1000 gives a width ratio of 4 and a height ratio of
			// 3, so inSampleSize is 4, about 1000x750. A source smaller than the display rounds to
			// 0, which the decoder treats as 1.
			inSampleSize = Math.round(height1 / height) > Math.round(width1 / width) ? Math.round(height1 / height)
					: Math.round(width1 / width);
			options.inSampleSize = inSampleSize;
			options.inJustDecodeBounds = false;
			Bitmap bmp = BitmapFactory.decodeFile(path, options);

			// 获取缩略图显示旋转角度
			ExifInterface exif = new ExifInterface(path);
			// A missing orientation tag counts as normal; only the three rotate values map to an
			// angle, and every other value, mirrored ones included, leaves 0.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			int angle = 0; // 旋转角度
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				angle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				angle = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				angle = 270;
				break;
			}

			// 返回旋转后的图片
			Matrix mat = new Matrix();
			mat.postRotate(angle);
			// With angle 0 the matrix is the identity; for 90 or 270 the result's width and height
			// are swapped relative to bmp.
			return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 把所有图片路径转化为文件
	 * 
	 * @param dirPath
	 *            要储存的文件夹
	 * @return 返回所有文件
	 */
	public static File[] getUploadFiles(List<String> allPaths, String dirPath) {
		// Null or empty input returns null rather than an empty array.
		if (allPaths == null || allPaths.size() == 0) {
			return null;
		}

		File[] result = new File[allPaths.size()];
		Bitmap bmp = null;
		FileOutputStream fos = null;
		File uploadImg = null;
		for (int i = 0; i < allPaths.size(); i++) {
			try {
				// The directory is created if missing, and each output gets a fresh UUID name so
				// it does not collide with files from earlier calls.
				File directory = new File(dirPath);
				if(!directory.exists()) {
					directory.mkdirs();
				}
				uploadImg = new File(directory, UUID.randomUUID().toString() + ".jpg");
				
				// 将要上传的图片(宽或高大于2000像素的)压缩后，存放在指定目录下
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_4444;
				options.inJustDecodeBounds = true;

				BitmapFactory.decodeFile(allPaths.get(i), options);
				// Images no larger than 2000 pixels on both sides decode at full size. Above that,
				// the sample is the longer side divided by 1000 with integer division: for example
				// 4500x3000 gives 4, decoding at about 1125x750, so Math.round has nothing left to
				// round.
				if (options.outHeight > 2000 || options.outWidth > 2000) {
					options.inSampleSize = Math.round(
							options.outHeight > options.outWidth ? options.outHeight / 1000 : options.outWidth / 1000);
				}
				options.inJustDecodeBounds = false;

				bmp = BitmapFactory.decodeFile(allPaths.get(i), options);
				if (bmp != null) {
					fos = new FileOutputStream(uploadImg);
					// Every source is re-encoded as JPEG at quality 75, whatever its original
					// format.
					bmp.compress(Bitmap.CompressFormat.JPEG, 75, fos);
				}
				// The array keeps the input order and length. A slot stays null if an
				// exception occurred before this line or no file was written.
				if (uploadImg.exists()) {
					result[i] = uploadImg;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Cleanup runs for every path, even after an exception: the bitmap is recycled and
				// the stream closed before the next iteration reassigns them.
				if (bmp != null) {
					bmp.recycle();
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				System.gc();
			}
		}

		return result;
	}

	/**
	 * 把所有图片路径转化为压缩后的图片路径
	 * 
	 * @param dirPath
	 *            要储存的文件夹
	 * @return 返回所有压缩后的图片路径
	 */
	public static List<String> getUploadPaths(List<String> allPaths, String dirPath) {
		// Uses the same pipeline as getUploadFiles, but only outputs that were written are added.
		// The list can therefore be shorter than the input, and its indexes need not match input
		// positions.
		if (allPaths == null || allPaths.size() == 0) {
			return null;
		}

		List<String> result = new ArrayList<String>();
		Bitmap bmp = null;
		FileOutputStream fos = null;
		File uploadImg = null;
		for (int i = 0; i < allPaths.size(); i++) {
			try {
				File directory = new File(dirPath);
				if(!directory.exists()) {
					directory.mkdirs();
				}
				uploadImg = new File(directory, UUID.randomUUID().toString() + ".jpg");
				
				// 将要上传的图片(宽或高大于2000像素的)压缩后，存放在指定目录下
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_4444;
				options.inJustDecodeBounds = true;

				BitmapFactory.decodeFile(allPaths.get(i), options);
				if (options.outHeight > 2000 || options.outWidth > 2000) {
					options.inSampleSize = Math.round(
							options.outHeight > options.outWidth ? options.outHeight / 1000 : options.outWidth / 1000);
				}
				options.inJustDecodeBounds = false;

				bmp = BitmapFactory.decodeFile(allPaths.get(i), options);
				if (bmp != null) {
					fos = new FileOutputStream(uploadImg);
					bmp.compress(Bitmap.CompressFormat.JPEG, 75, fos);
				}
				if(uploadImg.exists()) {
					result.add(uploadImg.getAbsolutePath());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bmp != null) {
					bmp.recycle();
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				System.gc();
			}
		}

		return result;
	}
	
	/**
	 * 把所有图片对象的路径替换为压缩后的图片路径
	 * 
	 * @param dirPath
	 *            要储存的文件夹
	 * @return 返回所有图片对象
	 */
	public static List<PicBean> getUploadPicBeans(List<PicBean> allPicBeans, String dirPath) {
		// Each bean's path is rewritten in place to its compressed copy, and the same list is
		// returned.
		if (allPicBeans == null || allPicBeans.size() == 0) {
			return null;
		}

		Bitmap bmp = null;
		FileOutputStream fos = null;
		File uploadImg = null;
		for (PicBean bean : allPicBeans) {
			// The loop stops at the first bean whose background is 1 (after clearing its path to
			// an empty string) or whose path is null or empty. Beans after it keep their original
			// paths and are not compressed.
			if(bean.getBackground() == 1) {
				bean.setPath("");
				break;
			}else if(bean.getPath()==null || bean.getPath().equals("")) {
				break;
			}
			
			try {
				File directory = new File(dirPath);
				if(!directory.exists()) {
					directory.mkdirs();
				}
				uploadImg = new File(directory, UUID.randomUUID().toString() + ".jpg");
				
				// 将要上传的图片(宽或高大于2000像素的)压缩后，存放在指定目录下
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_4444;
				options.inJustDecodeBounds = true;

				BitmapFactory.decodeFile(bean.getPath(), options);
				if (options.outHeight > 2000 || options.outWidth > 2000) {
					options.inSampleSize = Math.round(
							options.outHeight > options.outWidth ? options.outHeight / 1000 : options.outWidth / 1000);
				}
				options.inJustDecodeBounds = false;

				bmp = BitmapFactory.decodeFile(bean.getPath(), options);
				if (bmp != null) {
					fos = new FileOutputStream(uploadImg);
					bmp.compress(Bitmap.CompressFormat.JPEG, 75, fos);
				}
				// If no file was written, the bean keeps its original path.
				if(uploadImg.exists()) {
					bean.setPath(uploadImg.getAbsolutePath());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bmp != null) {
					bmp.recycle();
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				System.gc();
			}
		}

		return allPicBeans;
	}

	/**
	 * 删除文件夹以及目录下的所有文件
	 * 
	 * @param path
	 *            文件夹路径
	 */
	public static void deleteDir(String path) {
		// Null, empty and the literal text "null" are ignored, and so is a path that is missing or
		// names a plain file.
		if (path == null || path.equals("") || path.equals("null")) {
			return;
		}

		try {
			File dir = new File(path);
			if (!dir.exists() || !dir.isDirectory())
				return;

			// Files are deleted and subdirectories recursed into before the directory itself,
			// since File.delete removes a directory only once it is empty; any exception is caught
			// and printed.
			for (File file : dir.listFiles()) {
				if (file.isFile())
					file.delete(); // 删除所有文件
				else if (file.isDirectory())
					deleteDir(file.getAbsolutePath()); // 递归的方式删除文件夹
			}
			dir.delete();// 删除目录本身
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 图片地址数组转为图片对象数组
	 */
	public static List<PicBean> pathsToPicBeans(List<String> paths) {
		// Null input gives null and empty input gives an empty list; each path becomes a new
		// PicBean with only its path set, in the same order.
		List<PicBean> picBeans = null;
		if(paths != null) {
			picBeans = new ArrayList<>();
			for(String p : paths) {
				PicBean p2 = new PicBean();
				p2.setPath(p);
				picBeans.add(p2);
			}
		}
		return picBeans;
	}
	
	/**
	 * 图片对象数组转为图片地址数组
	 */
	public static List<String> picBeansToPaths(List<PicBean> picBeans) {
		// Null input gives null; otherwise the paths come out in list order and may include null
		// or empty entries.
		List<String> paths = null;
		if(picBeans != null) {
			paths = new ArrayList<>();
			for(PicBean p : picBeans) {
				paths.add(p.getPath());
			}
		}
		return paths;
	}

	/**
	 * 显示图片，如果图片地址不存在，就不显示
	 * @param path 图片地址
	 * @param iv 图片控件
	 * @param imageWidth 图片显示宽度
	 * @param imageHeight 图片显示高度
	 */
	public static void setImageBitmap(final String path, final ImageView iv, final int imageWidth, final int imageHeight) {
		// The Handler binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the main thread; handleMessage then runs there and touches the
		// view.
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				Bitmap bm = (Bitmap) message.obj;
				if (bm != null && iv != null) {
					iv.setImageBitmap(bm);
				}
			}
		};

		new Thread() {
			public void run() {
				// A missing file posts nothing, so iv keeps its current image; a failed decode
				// posts null, which handleMessage ignores.
				if (!new File(path).exists()) {
					return;
				}

				Bitmap bmp = SelectPicUtils.compressBitmapAndRotate(path, imageWidth, imageHeight);

				Message msg = new Message();
				msg.obj = bmp;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 获得外部内存缓存路径
	 */
	public static File getExternalCacheDir(Context context) {
		// Falls back to the internal cache directory when external storage is not mounted; the
		// application context is used in both cases.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return context.getApplicationContext().getExternalCacheDir();
		} else {
			return context.getApplicationContext().getCacheDir();
		}
	}

	/**
	 * 获得外部内存文件路径
	 */
	public static File getExternalFilesDir(Context context) {
		// Falls back to the internal files directory when external storage is not mounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return context.getApplicationContext().getExternalFilesDir(null);
		} else {
			return context.getApplicationContext().getFilesDir();
		}
	}
	
	/** 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: at density
        // 1.5, 15dp is 22.5 + 0.5 = 23.
        return (int) (dpValue * scale + 0.5f);
    }

    /** 根据手机的分辨率从 px(像素) 的单位 转成为 dp */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding: 100px at density 3 is 33.33 + 0.5, which truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }
}
