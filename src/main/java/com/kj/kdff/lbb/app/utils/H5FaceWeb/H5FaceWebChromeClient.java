/*
 * Routes WebView file-chooser requests to the recordVideo methods of the WBH5FaceVerifySDK
 * singleton, passing along the Activity given at construction, while the JavaScript prompt,
 * confirm and console callbacks simply defer to WebChromeClient. Older WebViews reach the two
 * openFileChooser overloads and API 21+ reaches onShowFileChooser; in each path the SDK's boolean
 * result says whether it took over the request.
 */
package com.kj.kdff.lbb.app.utils.H5FaceWeb;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class H5FaceWebChromeClient extends WebChromeClient {
    /**
     * Set once in the constructor and handed to every SDK call.
     */
    private Activity activity;

    public H5FaceWebChromeClient(Activity activity){
        this.activity=activity;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {


        return super.onConsoleMessage(consoleMessage);
    }

    /**
     * Legacy two-argument chooser callback; it only forwards to recordVideoForApiBelow21, and
     * nothing further happens whichever boolean comes back.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg,acceptType,activity)) {
            return;
        }


    }

    // Hidden WebView callback, not part of the public API
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg,acceptType,activity)) {
            return;
        }



    }

    //above android 5.0,WebView load file to upload
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {

        // Returning true tells WebView the chooser is in progress, so uploadMsg is left to be
        // answered by the SDK.
        if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView,uploadMsg,activity,fileChooserParams)) {
            return true;
        }

        // When the SDK declines, answering null cancels the pending upload, because a callback
        // left unanswered after returning true blocks later choices from that file input.
        uploadMsg.onReceiveValue(null);
        return true;
    }
}
