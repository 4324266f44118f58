/*
 * Web page for the unionpay flow: it watches each navigation for a "/pay/return" URL and ends
 * itself with a result code read from that URL's query, handing every other URL to WebActivity.
 */
package com.vallenix.android.essay.feature.pay.activity;

import android.webkit.WebView;

import com.vallenix.android.essay.activity.WebActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ErrorReporter;
import unnamed.Param;

public class UnionpayActivity extends WebActivity {

    private static final String TAG = "UnionpayActivity";

    @Override
    protected final boolean shouldOverrideUrl(WebView view, String url) {
        AppUtils.log(TAG, "override url: " + url);

        boolean handle = true;
        if (url != null && url.indexOf("/pay/return") >= 0) {
            // 1: 支付成功, 2: 未成功
            int code = 2;
            try {
                URL uri = new URL(url);
                List<Param> params = AppUtils.parseQuery(uri.getQuery());
                for (Param param : params) {
                    if (param.getName().equals("result")) {
                        if (param.getValue().equals("success")) {
                            code = 1;
                        }
                        // Only the first "result" parameter counts; later ones are ignored.
                        break;
                    }
                }
            } catch (MalformedURLException e) {
                ErrorReporter.report(e);
            }
            setResult(code);
            finish();
        } else {
            handle = super.shouldOverrideUrl(view, url);
        }
        return handle;
    }
}
