/*
 * Builds the FileProvider authority by appending ".fileprovider" to the package name.
 */
package com.kj.kdff.selectpic.utils;

import android.content.Context;

public class FileProviderUtils {

	public static String getAuthorities(Context context) {
		return context.getPackageName() + ".fileprovider";
	}
}
