/*
 * Answers Android API-level checks by comparing Build.VERSION.SDK_INT with fixed thresholds, and
 * decides whether one dotted version string is at least as new as another.
 */
package com.caldeto.mylib.utils;

import android.os.Build;

public class AndroidVersionCheckUtils {
	private AndroidVersionCheckUtils() {
	}

	public static boolean hasDonut() {
		return android.os.Build.VERSION.SDK_INT >= 4;
	}

	public static boolean hasEclair() {
		return android.os.Build.VERSION.SDK_INT >= 5;
	}

	public static boolean hasFroyo() {
		return Build.VERSION.SDK_INT >= 8;
	}

	public static boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= 9;
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= 11;
	}

	public static boolean hasHoneycombMR1() {
		return Build.VERSION.SDK_INT >= 12;
	}

	public static boolean hasIcecreamsandwich() {
		return Build.VERSION.SDK_INT >= 14;
	}

	public static boolean hasJellyBean() {
		return Build.VERSION.SDK_INT >= 16;
	}
	
	//判断版本大小 11.1.2
	public static boolean compareVersion(String v1, String v2) {
		// Returns true when v1 equals or is newer than v2. Identical strings return here, and a
		// null v1 throws NullPointerException.
		if (v1.equals(v2)) {
			return true;
		}
		
		String str1 = v1.replace(".", "");
		String str2 = v2.replace(".", "");
		if (str1.length() == str2.length()) {
			return compareParts(v1.split("\\."), v2.split("\\."));
		} else {
			// 11.1.2
			String[] versionArray1 = v1.split("\\.");// 注意此处为正则匹配，不能用"."；
			String[] versionArray2 = v2.split("\\.");// 注意此处为正则匹配，不能用"."；

			if (versionArray1.length == versionArray2.length) {
				for (int i = 0; i < versionArray1.length; i++) {
					// Segments are compared as numbers, not text: "11.1.2" against "11.1.10"
					// reaches 2 < 10 and returns false. A non-numeric segment makes Double.valueOf
					// throw NumberFormatException.
					if (Double.valueOf(versionArray1[i]) < Double
							.valueOf(versionArray2[i])) {
						return false;
					} else if (Double.valueOf(versionArray1[i]) > Double
							.valueOf(versionArray2[i])) {
						return true;
					}
				}
				return true;
			} else {
				return compareParts(versionArray1, versionArray2);
			}
		}
	}

	/**
	 * Pads the shorter array with zeros, so "1.2" against "1.2.0" compares 1=1, 2=2, 0=0 and
	 * returns true. The first unequal segment decides the result.
	 */
	private static boolean compareParts(String[] a, String[] b) {
		int n = Math.max(a.length, b.length);
		for (int i = 0; i < n; i++) {
			double x = i < a.length ? Double.valueOf(a[i]) : 0;
			double y = i < b.length ? Double.valueOf(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return true;
	}
}
