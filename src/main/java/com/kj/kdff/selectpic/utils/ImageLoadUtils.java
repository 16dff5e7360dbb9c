/*
 * Thin wrappers over the imageloader library's singleton loader: a plain load, a load with
 * placeholder and error drawables, and a load resized to a given width and height.
 */
package com.kj.kdff.selectpic.utils;

import android.widget.ImageView;

public class ImageLoadUtils {

	public static void load(String url, ImageView imageView) {
		// A blank or whitespace-only url is passed on as null; the fully qualified name keeps the
		// library class apart from the ImageLoader class in this package.
		if (url != null && url.trim().length() == 0) {
			url = null;
		}
		com.kj.kdff.imageloader.ImageLoader.getInstance().load(url).into(imageView);
	}

	public static void load(String url, int defaultImgResource, int errorImgResource, ImageView imageView) {
		if (url != null && url.trim().length() == 0) {
			url = null;
		}
		com.kj.kdff.imageloader.ImageLoader.getInstance().load(url).placeholder(defaultImgResource).error(errorImgResource).into(imageView);
	}

	public static void load(String url, ImageView imageView, int width, int height) {
		if (url != null && url.trim().length() == 0) {
			url = null;
		}
		com.kj.kdff.imageloader.ImageLoader.getInstance().load(url).resize(width, height).into(imageView);
	}
}
