package com.vallenix.android.essay.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;

/**
 * A web page screen: loads the extra "url" and lets subclasses take over page loads through
 * shouldOverrideUrl.
 */
public class WebActivity extends BaseActivity {

    @ViewId(R.id.web_view)
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return shouldOverrideUrl(view, url);
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * @return true when the url was handled here; false lets the page load it
     */
    protected boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_browse;
    }
}
