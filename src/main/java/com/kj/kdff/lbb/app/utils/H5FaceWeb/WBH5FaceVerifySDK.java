package com.kj.kdff.lbb.app.utils.H5FaceWeb;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

/**
 * Answers the H5 face-verify page's file-chooser request for a video: the camera app records one
 * and the activity hands its result to receiveVideoRequestResult, which gives the file to the page.
 */
public class WBH5FaceVerifySDK {

    public static final int VIDEO_REQUEST = 0x11;

    private static WBH5FaceVerifySDK instance;

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    private WBH5FaceVerifySDK() {
    }

    public static synchronized WBH5FaceVerifySDK getInstance() {
        if (instance == null) {
            instance = new WBH5FaceVerifySDK();
        }
        return instance;
    }

    /**
     * Before API 21. False when the page does not ask for a video.
     */
    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        if (acceptType == null || !acceptType.contains("video")) {
            return false;
        }
        uploadMessage = uploadMsg;
        recordVideo(activity);
        return true;
    }

    /**
     * API 21 and above. False when the page does not ask for a video.
     */
    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        if (!isVideoRequest(fileChooserParams)) {
            return false;
        }
        uploadMessageAboveL = filePathCallback;
        recordVideo(activity);
        return true;
    }

    /**
     * To be called from the activity's onActivityResult. A cancelled recording hands the page null.
     */
    public boolean receiveVideoRequestResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        Uri video = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        deliver(video);
        return true;
    }

    private boolean isVideoRequest(WebChromeClient.FileChooserParams fileChooserParams) {
        if (fileChooserParams == null || fileChooserParams.getAcceptTypes() == null) {
            return false;
        }
        for (String type : fileChooserParams.getAcceptTypes()) {
            if (type != null && type.contains("video")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without the camera permission or a camera app the request ends at once with no file.
     */
    private void recordVideo(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || intent.resolveActivity(activity.getPackageManager()) == null) {
            deliver(null);
            return;
        }
        activity.startActivityForResult(intent, VIDEO_REQUEST);
    }

    private void deliver(Uri video) {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(video == null ? null : new Uri[]{video});
            uploadMessageAboveL = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(video);
            uploadMessage = null;
        }
    }
}
