/*
 * Static helpers for saving a Bitmap as JPEG, checking and deleting files either under
 * SystemParams.CAMERA_PATH or at a full path, recursively clearing that directory, and mapping
 * paths to and from a MOBILE--prefixed backslash form.
 */
package com.kj.kdff.lbb.app.widget.bimp;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.caldeto.mylib.common.SystemParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    public static String POSTFIX = ".JPEG";

    /**
     * Replaces any existing file at path with a JPEG at quality 90. If compress or flush throws,
     * the half-written file is removed after the stream closes, and the exception is only printed.
     */
    public static void saveBitmap(Bitmap b, String path) {
        Log.e("FileUtils", "保存图片");
        try {
            File f = new File(path);
            if (f.exists()) f.delete();
            FileOutputStream fos = new FileOutputStream(path);
            boolean saved = false;
            try {
                b.compress(Bitmap.CompressFormat.JPEG, 90, fos);// 把位图输出到指定的文件中
                fos.flush();
                saved = true;
            } finally {
                fos.close();
                if (!saved) f.delete();
            }
            Log.e("", "已经保存");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File createSDDir(String dirName) throws IOException {
        File dir = new File(SystemParams.CAMERA_PATH + dirName);
        Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return dir;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExist(String fileName) {
        File file = new File(SystemParams.CAMERA_PATH + fileName);
        file.isFile();
        return file.exists();
    }

    /**
     * Removes the named entry under CAMERA_PATH only when it is a regular file; directories are
     * left alone.
     */
    public static void delFile(String fileName) {
        File file = new File(SystemParams.CAMERA_PATH + fileName);
        if (file.isFile()) {
            file.delete();
        }
        file.exists();
    }

    public static void delFileByUrl(String url) {
        File file = new File(url);
        if (file.isFile()) {
            file.delete();
        }
        file.exists();
    }

    public static void deleteDir() {
        deleteDir(new File(SystemParams.CAMERA_PATH));
    }

    /**
     * Works depth-first: files and subdirectories are removed before the directory itself, since a
     * non-empty directory cannot be deleted.
     */
    private static void deleteDir(File dir) {
        if (!dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteDir(file); // 递规的方式删除文件夹
            }
        }
        dir.delete();// 删除目录本身
    }

    /**
     * Returns false both when the path does not exist and when checking it throws.
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * For example img/a.jpg becomes MOBILE-img\a.jpg; null or blank input yields an empty string.
     */
    public static String convertPath(String path) {
        if (path == null || path.trim().length() <= 0)
            return "";
        return "MOBILE-" + path.replace("/", "\\");
    }

    /**
     * Reverses convertPath by turning backslashes into slashes and dropping every MOBILE-
     * occurrence, so MOBILE-img\a.jpg returns img/a.jpg.
     */
    public static String restorePath(String path) {
        if (path == null || path.trim().length() <= 0)
            return "";
        return path.replace("\\", "/").replace("MOBILE-", "");
    }
}
