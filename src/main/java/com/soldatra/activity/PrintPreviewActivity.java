/*
 * Shows the HTML markup or URL passed in the "html" extra in a WebView with JavaScript and zoom
 * enabled, and displays a loading dialog while each page loads. A JavaScript alert from the page
 * closes the screen. When "type" is "0", it first opens TakeMoneyActivity and passes
 * availableAmount on to it. initView configures the WebView and its callbacks, initData loads the
 * content, and onDestroy destroys the WebView.
 */
package com.soldatra.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldatra.R;
import com.soldatra.base.BaseActivity;
import com.soldatra.myview.LoadingDialog;
import com.kj.kdff.common.utils.StringUtils;

public class PrintPreviewActivity extends BaseActivity {

    private WebView webView;

    private LoadingDialog dialog;

    /**
     * "0" makes the page's alert open TakeMoneyActivity before closing; any other value, including
     * null, just closes.
     */
    private  String type;

    /**
     * Not used on this screen; it is only passed on to TakeMoneyActivity.
     */
    private String availableAmount;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_print_preview;
    }

    @Override
    protected void initView() {
        setTitle("打印预览");
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false); // 隐藏缩放控件
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);// 设置显示缩放按钮
        webSettings.setSupportZoom(true);// 支持缩放
        dialog = new LoadingDialog(this);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(PrintPreviewActivity.class.getSimpleName(),"url:"+url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The dialog is shown for each page start and dismissed at each page finish, so
                // redirects show and hide it once per page.
                if (dialog != null){
                    dialog.show();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (dialog != null){
                    dialog.dismiss();
                }
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.d(PrintPreviewActivity.class.getSimpleName(),"onJsAlert:"+message);
                //打印结束 判断type 是否是 提现申请  是即跳转 提现界面
                if ("0".equalsIgnoreCase(type)){

                    Intent intent = new Intent(PrintPreviewActivity.this,TakeMoneyActivity.class);
                    intent.putExtra("availableAmount",availableAmount);
                    startActivity(intent);
                }
                finish();
                result.confirm();
                return true;
            }

        });

    }

    @Override
    protected void initData() {

        Intent intent = getIntent();

        String html = intent.getStringExtra("html");

        String title = intent.getStringExtra("title");

        type = intent.getStringExtra("type");

        availableAmount = intent.getStringExtra("availableAmount");


        // An empty title extra keeps the "打印预览" title set in initView.
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }

        if (!StringUtils.isEmpty(html)) {
            // The "http" prefix also matches "https" URLs; anything else is loaded as raw markup
            // with an empty base URL.
            if (html.startsWith("http")) {
                webView.loadUrl(html);
            } else {
                webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
            }
        }



        super.initData();
    }




    @Override
    protected void onDestroy() {

        // The WebView is destroyed before super.onDestroy runs.
        if (webView != null){
            webView.destroy();
        }
        super.onDestroy();
    }
}
