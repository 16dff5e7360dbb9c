/*
 * Shows an image in an ImageView from a local file or a URL, spinning an optional loading view
 * meanwhile. showImage stores its arguments in fields, starts the animation and runs an AsyncTask.
 * The task downloads a remote image to temp_downloaded if needed and decodes it with
 * SelectPicUtils.compressBitmapAndRotate off the UI thread. onPostExecute then sets the bitmap,
 * calls deleteDir on temp_downloaded and stops the animation. Because the task reads the shared
 * fields, a second showImage on the same instance changes what an unfinished task reads.
 */
package com.kj.kdff.selectpic.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 根据url显示图片的工具类
 */
public class ImageLoader {
	private boolean isLocal = false; // 图片是否已存在于本地
	private String temp_downloaded; // 临时储存下载图片位置
	private String path; // 图片的url地址
	private int showWidth; // 显示宽度
	private int showHeight; // 显示高度
	private ImageView image;
	private View loading;

	/**
	 * 图片展示
	 * 
	 * @param loading
	 *            loading图片，如果不要显示loading动画，传null
	 * @param temp_downloaded
	 *            临时下载储存路径
	 * @param path
	 *            图片本地路径或者url
	 * @param showWidth
	 *            显示宽度
	 * @param showHeight
	 *            显示高度
	 * @param isLocal
	 *            图片是否已存在于本地
	 */
	public void showImage(ImageView image, View loading, String temp_downloaded, String path, int showWidth,
			int showHeight, boolean isLocal) {
		this.isLocal = isLocal;
		this.image = image;
		this.loading = loading;
		this.temp_downloaded = temp_downloaded;
		this.path = path;
		this.showHeight = showHeight;
		this.showWidth = showWidth;

		startAnim(loading);

		// A new task is created per call, since an AsyncTask instance can be executed only once.
		MyAsyncTask task = new MyAsyncTask();
		task.execute();
	}

	/**
	 * 图片展示
	 */
	private class MyAsyncTask extends AsyncTask<Void, Void, Bitmap> {
		@SuppressLint("NewApi")
		protected Bitmap doInBackground(Void... params) {
			// Remote branch: the response body is copied to temp_downloaded, and path is replaced
			// by that file's absolute path before decoding.
			if (!isLocal) {
				try {
					File temp = new File(temp_downloaded);
					if (temp.getParentFile() == null || !temp.getParentFile().exists()) {
						temp.getParentFile().mkdirs();
					}

					URL url = new URL(path);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					con.setRequestMethod("GET");
					con.setUseCaches(true);

					OutputStream output = new FileOutputStream(temp);
					InputStream inputStream = null;
					try {
						// Only a 200 response is copied; otherwise the file opened above stays
						// empty and its decode yields null.
						if (con.getResponseCode() == 200) {
							inputStream = con.getInputStream();
							int ch;
							byte[] b = new byte[1024];
							if (inputStream != null) {
								while ((ch = inputStream.read(b)) > 0) {
									output.write(b, 0, ch);
								}
							}
						}
					} finally {
						try {
							if (inputStream != null) {
								inputStream.close();
							}
						} finally {
							output.close();
						}
					}

					if (temp.exists()) {
						path = temp.getAbsolutePath(); // 保存图片地址
						return SelectPicUtils.compressBitmapAndRotate(path, showWidth, showHeight);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				File file = new File(path);
				if (file.exists()) {
					return SelectPicUtils.compressBitmapAndRotate(path, showWidth, showHeight);
				}
			}

			return null;
		}

		/**
		 * Runs on the UI thread; a null result leaves the current image in place but still cleans
		 * up and stops the animation.
		 */
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				image.setImageBitmap(result);
			}

			// 清除下载图片缓存
			SelectPicUtils.deleteDir(temp_downloaded);
			endAnim(loading);
		}
	}

	/**
	 * 加载开始
	 */
	private void startAnim(View v) {
		if (v != null) {
			final RotateAnimation loadAnim = new RotateAnimation(0, 360,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			// A repeat count of -1 loops forever; each turn about the view's centre takes 600 ms
			// at constant speed.
			loadAnim.setRepeatCount(-1);
			loadAnim.setDuration(600);
			loadAnim.setInterpolator(new LinearInterpolator());
			v.startAnimation(loadAnim);
		}
	}

	/**
	 * 加载结束
	 */
	public void endAnim(View v) {
		if (v != null) {
			v.clearAnimation();
			// The view is also hidden with GONE, so it no longer takes layout space.
			v.setVisibility(View.GONE);
		}
	}
}
