/*
 * Shows either a remote page or a local HTML snippet under a title taken from the starting intent,
 * with JavaScript enabled in both cases.
 */
package com.belbenia.dingtaokeA.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.base.BaseActivity;

/**
 * 网页：标题取 "title"，有 "url" 时加载该地址，否则显示 "content" 里的公告正文
 */
public class WebActivity extends BaseActivity {
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setStatusBarColor(this, Color.parseColor("#1b1b1b"));
        setHeadTitle(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            // With a null or empty "url" extra, the "content" extra is rendered as UTF-8 HTML with
            // no base URL, so relative links in it do not resolve against any site.
            webView.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "UTF-8", null);
        }
    }
}
