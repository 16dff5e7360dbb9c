/*
 * Shared constants: request codes that tell this module's activity results apart, and the keys
 * under which image-browsing extras travel in an Intent.
 */
package com.kj.kdff.selectpic.constants;

/**
 * 常量类
 */
public class SelectPicConst {
	public static final int CAMERA_REQUEST = 1001; // 照相
	public static final int ALBUM_REQUEST = 1002; // 相册
	public static final int PICS_REQUEST = 1003; // 浏览

	public static class IntentKey {
		public static final String PATHS = "paths"; // 所有要浏览的图片地址
		public static final String POSITION = "id"; // 浏览的第几张
		public static final String SHOW = "show";
		public static final String IS_LOCAL = "islocal";
	}
}
