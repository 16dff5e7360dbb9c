/*
 * Sends the boss-center requests: each method puts the caller's auth token in a header map, adds
 * any form parameters, and posts to a path under URLConfig.LBB_URL through
 * RemoteUtil.postRequestData. The reply is left to RemoteUtil and the Handler passed in. Any
 * exception while building or sending is printed and swallowed, so the caller gets no error back.
 * Uploading a face image reads a local file, then compressBitmapAndRotate downsamples it and
 * applies its EXIF rotation, then compressFile JPEG-encodes it to about 200 KB or less, and the
 * bytes are Base64-encoded into the form.
 */
package com.caldeto.mylib.business;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.util.Base64;

import com.caldeto.mylib.remotes.RemoteUtil;
import com.caldeto.mylib.remotes.URLConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BossCenterBusiness {

    //个人中心信息
    public static void getBossCenterInfo(Handler handler, String auth){
        // Every method here wraps its work in a try block like this, so a failure only prints a
        // stack trace and the handler receives nothing from this class.
        try{
            Map<String, String> requestHeader = new HashMap<String, String>();
            requestHeader.put("auth", auth);
            // The parameter map is null, so only the auth header goes with this request.
            RemoteUtil.postRequestData(URLConfig.LBB_URL + "/Center/GetBossCenterInfo",
                    null, requestHeader, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //员工列表
    public static void getEmployeeList(Handler handler, String position, String auth){
        try{
            Map<String, String> requestHeader = new HashMap<String, String>();
            requestHeader.put("auth", auth);
            Map<String, String> requestParam = new HashMap<String, String>();
            requestParam.put("position", position);
            RemoteUtil.postRequestData(URLConfig.LBB_URL + "/Center/GetEmployeeList",
                    requestParam, requestHeader, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //员工职位列表
    public static void getPositionList(Handler handler, String auth){
        try{
            Map<String, String> requestHeader = new HashMap<String, String>();
            requestHeader.put("auth", auth);
            RemoteUtil.postRequestData(URLConfig.LBB_URL + "/Center/GetPositionList",
                    null, requestHeader, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //提现、充值设置
    public static void getSetting(Handler handler, String auth){
        try{
            Map<String, String> requestHeader = new HashMap<String, String>();
            requestHeader.put("auth", auth);
            RemoteUtil.postRequestData(URLConfig.LBB_URL + "/Center/GetSetting",
                    null, requestHeader, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    //上传头像
    public static void uploadFaceImg(Handler handler, String FaceImgBase64, String auth){
        try{
            Map<String, String> requestHeader = new HashMap<String, String>();
            requestHeader.put("auth", auth);
            // Despite its name, the argument is used as a local file path, not as Base64 data.
            File file = new File(FaceImgBase64);
            // A missing file ends the call silently, without sending a request or notifying the
            // handler.
            if (!file.exists()) {
                return;
            }
            byte[] sendFile = compressFile(file.getAbsolutePath());

            //转为base64
            String imgBase64 = Base64.encodeToString(sendFile, Base64.DEFAULT);
            Map<String, String> requestParam = new HashMap<String, String>();
            // Base64.DEFAULT wraps its output with line breaks, and the encoded text is sent in
            // that form.
            requestParam.put("FaceImgBase64", imgBase64);

            // This call passes 3 as the last argument, where the other methods in this class pass
            // 1.
            RemoteUtil.postRequestData(URLConfig.LBB_URL + "/Center/UploadFaceImg",
                    requestParam, requestHeader, handler, 3);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the JPEG bytes of the downsampled, upright image, lowering the quality in steps of
     * 10 until the size is within the limit.
     */
    public static byte[] compressFile(String srcPath){
        Bitmap bmp = compressBitmapAndRotate(srcPath, 300f , 300f);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        long length = baos.toByteArray().length;
        // The check uses whole kilobytes, so up to 205823 bytes still passes as 200. Inside the
        // loop the first pass re-encodes at 100 and only then lowers the quality, so the passes
        // run 100, 90, 80 and so on.
        while(length / 1024  > 200){
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            length = baos.toByteArray().length;
            options -= 10;
        }
        byte[] times=baos.toByteArray();
        return times;
    }

    /**
     * Decodes the file at a reduced sample size so the bitmap lands near width by height, then
     * rotates it by its EXIF orientation. It returns null if anything throws.
     */
    public static Bitmap compressBitmapAndRotate(String spath, float width, float height){
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = null;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // allocates no pixels.
            options.inJustDecodeBounds = true;
            //只读取图片尺寸
            BitmapFactory.decodeFile(spath, options);
            int h = options.outHeight;
            int w = options.outWidth;
            //取较大的缩放比例
            int heightRatio = Math.round(h/height);
            int widthRatio = Math.round(w/width);
            int inSimpleSize = heightRatio > widthRatio ? heightRatio : widthRatio;

            options.inSampleSize = inSimpleSize;
            options.inJustDecodeBounds = false;
            //利用最终的缩放值，进行图片获取
            Bitmap bitmap = BitmapFactory.decodeFile(spath,options);

            //创建ExifInterface对象
            ExifInterface exifInterface = new ExifInterface(spath);
            // Falls back to normal when the file has no orientation tag, which leaves the angle at
            // 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotationAngle = 0;
            // Only the three pure rotations are mapped; other orientation values keep angle 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationAngle);
            // With angle 0 the matrix is the identity, yet a new bitmap is still created; the true
            // flag enables filtering while transforming.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
