/*
 * Shows three web reports in one WebView, switched by three tabs. onCreate wires the back button
 * and tabs to onClick, enables JavaScript and DOM storage, and opens the first tab. showPage picks
 * the URL for a tab id, marks only that tab as selected, and loads the page with the saved token
 * appended as the auth query parameter.
 */
package com.kj.kdff.lbb.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.githang.statusbar.StatusBarCompat;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.remotes.URLConfig;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;

/**
 * 看板H5页：催件 / 日报 / 周报
 */
public class KanbanH5Activity extends BaseFragmentActivity implements View.OnClickListener {

    private WebView mWebview;
    private View[] mTabs;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kanban_h5);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_boss_top_bg), false);
        findViewById(R.id.tv_back).setOnClickListener(this);
        mTabs = new View[]{findViewById(R.id.tv_urgent), findViewById(R.id.tv_daily), findViewById(R.id.tv_week)};
        for (View tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mWebview = (WebView) findViewById(R.id.webView1);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        mWebview.setWebViewClient(new WebViewClient());
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        showPage(R.id.tv_urgent);
    }

    private void showPage(int tabId) {
        String url;
        if (tabId == R.id.tv_daily) {
            url = URLConfig.URLJYZS_DAILY;
        } else if (tabId == R.id.tv_week) {
            url = URLConfig.URLJYZS_WEEK;
        } else {
            // Any id other than daily or week falls back to the urgent page.
            url = URLConfig.URLJYZS_URGENT;
        }
        for (View tab : mTabs) {
            tab.setSelected(tab.getId() == tabId);
        }
        // Example: token abc gives URL?auth=abc; the token is read on every switch, so a changed
        // login applies on the next tab click.
        mWebview.loadUrl(url + "?auth=" + SharedUtils.getString("", this, "Token"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        } else {
            showPage(v.getId());
        }
    }

    @Override
    protected void onDestroy() {
        mWebview.destroy();
        super.onDestroy();
    }
}
