/*
 * Opens a URL passed in the launching intent in a WebView, with an optional close icon and title
 * taken from the same intent. onCreate enables JavaScript, database storage, wide viewport and
 * pinch zoom. It then copies one stored session cookie into the WebView cookie store before
 * loading the page. With no url extra, cookies are left untouched and nothing is loaded.
 */
package com.vallenix.android.essay.activity.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.R;
import com.vallenix.android.ui.bar.BackBar;

import java.util.List;

import okhttp3.Cookie;

import unnamed.CookieStore;
import unnamed.WebBrowseChromeClient;
import unnamed.WebBrowseClient;

public class WebBrowseActivity extends BaseActivity {

    @ViewId(R.id.title_bar)
    protected BackBar titleBar;

    @ViewId(R.id.web_view)
    protected WebView webView;

    /**
     * Taken from the "url" extra and may be null or empty.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When close_bar is true, the close drawable replaces the left bar icon; it defaults to
        // false.
        boolean closeBar = getIntent().getBooleanExtra("close_bar", false);
        if (closeBar) {
            titleBar.setLeftIconDrawable(getResources().getDrawable(R.drawable.selector_bar_item_close));
        }

        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        // Without a title, the bar keeps its default title text.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
        }

        webView.setWebChromeClient(new WebBrowseChromeClient(this));
        webView.setWebViewClient(new WebBrowseClient(this));

        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setDatabaseEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setBuiltInZoomControls(true);

        // Pinch zoom stays enabled through the built-in controls, but the on-screen zoom buttons
        // are hidden.
        s.setDisplayZoomControls(false);

        //添加Cookie
        if (!TextUtils.isEmpty(url)) {
            String _url = url;

            // the last stored cookie whose name contains "persistent" is passed to the web view
            Cookie cookie = null;
            List<Cookie> cookies = CookieStore.getInstance().getCookies();
            for (Cookie cookie1 : cookies) {
                if (cookie1.name().contains("persistent")) {
                    cookie = cookie1;
                }
            }
            // createInstance has to run before CookieSyncManager.getInstance is called below,
            // which throws if no instance exists.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // With no matching cookie, every WebView cookie is removed, so the page loads without
            // any earlier session.
            if (cookie == null) {
                cookieManager.removeAllCookie();
            } else {
                // The cookie is written as name=value with a domain attribute taken from the
                // stored cookie, scoped to the page URL.
                cookieManager.setCookie(_url, cookie.name() + "=" + cookie.value() + "; domain=" + cookie.domain());
            }

            CookieSyncManager.getInstance().sync();

            // The page loads only after the sync, so its request can carry the cookie just set.
            webView.loadUrl(url);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_browse;
    }

    public static class LoadingWebPageDialog extends ProgressDialogFragment {

    }
}
