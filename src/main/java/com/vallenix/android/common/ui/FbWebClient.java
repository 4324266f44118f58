/*
 * Shows a dialog of the given fragment class while a WebView page loads and dismisses it when the
 * page finishes, both through the activity's fragment delegate. Load errors are only logged.
 */
package com.vallenix.android.common.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.util.L;

/**
 * 自定义的webview client
 */
public class FbWebClient extends WebViewClient {
	private FbActivity activity;
	private Class<? extends FbDialogFragment> dialogClass;
	/**
	 * Keeps show and dismiss paired: a second page start before the finish shows no second dialog,
	 * and a finish with no dialog up dismisses nothing.
	 */
	private boolean showingDialog = false;

	public FbWebClient(FbActivity activity, Class<? extends FbDialogFragment> dialogClass) {
		this.activity = activity;
		this.dialogClass = dialogClass;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		L.i(this, "WebView onPageFinished url=" + url);
		// A null dialog class turns the dialog off, leaving only logging.
		if (dialogClass != null && showingDialog) {
			showingDialog = false;
			activity.getFragmentDelegate().dismissDialog(dialogClass);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		L.i(this, "WebView onPageStarted url=" + url);
		if (dialogClass != null && !showingDialog) {
			showingDialog = true;
			activity.getFragmentDelegate().showDialog(dialogClass);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		L.e(this, "errorCode=" + errorCode);
		L.e(this, "description=" + description);
		L.e(this, "failingUrl=" + failingUrl);
	}

}
