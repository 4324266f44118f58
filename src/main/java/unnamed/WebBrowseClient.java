/*
 * Shows the activity's LoadingWebPageDialog through its component delegate when a page starts
 * loading and dismisses it by class when the page finishes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallenix.android.essay.activity.profile.WebBrowseActivity;

public final class WebBrowseClient extends WebViewClient {
    private WebBrowseActivity activity;

    public WebBrowseClient(WebBrowseActivity webBrowseActivity) {
        this.activity = webBrowseActivity;
    }

    /**
     * Byte parameter is unused and only separates this constructor from the one-argument one.
     */
    public WebBrowseClient(WebBrowseActivity webBrowseActivity, byte b) {
        this(webBrowseActivity);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Called on every page start, including redirects, after the base handling.
        this.activity.getComponentDelegate().showFragment(WebBrowseActivity.LoadingWebPageDialog.class, null);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Dismissal is keyed by the dialog class, so it closes whichever LoadingWebPageDialog is
        // showing.
        this.activity.getComponentDelegate().dismissProgressDialog(WebBrowseActivity.LoadingWebPageDialog.class);
    }
}
