/*
 * Third-party sign-in through a WebView: it loads the sign-in page for the requested service and
 * watches each page URL as it starts. A completion URL is parsed for login, authorized and name
 * values. With authorization and a site cookie, it logs in with that cookie or, when login is
 * false, opens RegisterSsoActivity. A cancel URL finishes the activity as cancelled, and a
 * cancelled registration reloads the page.
 */
package com.vallenix.android.essay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.ui.FbWebClient;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.api.LoginApi;
import com.vallenix.android.essay.constant.UrlConst;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.util.ActivityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginSsoActivity extends BaseActivity {
	private static final String URL_COMPLETE = "/oauth/complete";
	private static final String URL_CANCEL = "/oauth/cancel";
	/**
	 * Allows an optional minus sign; for example, "userId=-42" yields -42.
	 */
	private static final Pattern USER_ID_PATTERN = Pattern
			.compile("userId=(\\-?[\\d]+)");
	/**
	 * Captures the name value up to the next ampersand.
	 */
	private static final Pattern NAME_PATTERN = Pattern
			.compile("name=([^&]+)");

	private String service;

	private FbWebClient webClient = new FbWebClient(this, null) {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			try {
				// The URL is decoded first so the flag and name matches work on plain text; if
				// decoding fails, the raw URL is used.
				url = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				L.e(this, e);
			}
			if (url.contains(URL_COMPLETE)) {
				// login stays false when neither flag appears, so such a URL goes down the
				// register path.
				boolean login = false;
				Long userId = null;
				String name = null;
				if (url.contains("login=true")) {
					login = true;
				} else if (url.contains("login=false")) {
					login = false;
				} else {
					L.e(this, "parse login failed, url=" + url);
				}

				boolean authorized;
				if (url.contains("authorized=true")) {
					authorized = true;
				} else if (url.contains("authorized=false")) {
					authorized = false;
				} else {
					// A missing authorized flag counts as not authorized, which ends in the
					// failure toast below.
					authorized = false;
					L.e(this, "parse authorized failed, url=" + url);
				}

				Matcher m = NAME_PATTERN.matcher(url);
				if (m.find()) {
					name = m.group(1);
				}

				if (login) {
					try {
						m = USER_ID_PATTERN.matcher(url);
						if (m.find()) {
							userId = Long.valueOf(m.group(1));
						}
					} catch (Throwable e) {
						L.e(this, e);
					}
					if (userId == null) {
						L.e(this, "parse userId failed, url=" + url);
					}
				}
				// The cookie for the site is what LoginApi or registration receives next; without
				// it the attempt is reported as failed.
				String strCookie = CookieManager.getInstance().getCookie(
						"http://learnhub.example");
				if (authorized && strCookie != null) {
					if (login) {
						doLogin(strCookie);
					} else {
						doRegister(strCookie, name);
					}
				} else {
					UIUtils.toast(R.string.oauth_failed);
				}
			} else if (url.contains(URL_CANCEL)) {
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_sso);
		service = getIntent().getStringExtra("service");

		webView().setWebViewClient(webClient);
		webView().getSettings().setJavaScriptEnabled(true);
		webView().setWebChromeClient(new WebChromeClient());
		loadPage();
	}

	private void loadPage() {
		webView().loadUrl(UrlConst.getLoginSsoPageUrl(service));
	}

	private WebView webView() {
		return (WebView) findViewById(R.id.web_view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView().stopLoading();
	}

	private void doRegister(String strCookie, String name) {
		Intent intent = new Intent(this, RegisterSsoActivity.class);
		intent.putExtra("cookie", strCookie);
		if (!StringUtils.isBlank(name)) {
			intent.putExtra("name", name);
		}
		// Request code 2 is the one matched in onActivityResult.
		startActivityForResult(intent, 2);
	}

	private void doLogin(String strCookie) {
		new LoginApi(strCookie) {
			@Override
			protected void onFailed(ApiException exception) {
				L.e(this, exception);
				UIUtils.toast(R.string.oauth_failed);
			}

			@Override
			protected void onSuccess(User user) {
				getUserLogic().saveLoginUser(user);
				// Unlike the password flow, the saved email comes from the returned user.
				getUserLogic().saveUserEmail(user.getEmail());
				ActivityUtils.toHome(LoginSsoActivity.this);
			}
		}.call(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled registration reloads the sign-in page so the user can choose again.
		if (requestCode == 2 && resultCode == RESULT_CANCELED) {
			loadPage();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static class LoginSsoDialog extends ProgressDialogFragment {
	}
}
