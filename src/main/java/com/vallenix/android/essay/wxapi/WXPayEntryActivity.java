/*
 * Receives WeChat callbacks for this app, using a transparent layout. Each launch intent or new
 * intent is handed to the WeChat API with this activity as the handler. Only payment responses are
 * acted on: their result is re-sent as a local broadcast and the activity closes. Other response
 * types leave the activity open.
 */
package com.vallenix.android.essay.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.essay.R;

import unnamed.AppUtils;
import unnamed.WeChatApi;
import unnamed.WeChatEventHandler;
import unnamed.WeChatPayResponse;
import unnamed.WeChatResponse;
import unnamed.WeixinApiFactory;

public class WXPayEntryActivity extends BaseActivity implements WeChatEventHandler {

    private static final String TAG = WXPayEntryActivity.class.getName();

    private WeChatApi wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.log(TAG, "onCreate");

        // The API is created before registering and handling so that handleIntent has a ready API.
        // The same app id is used in both calls.
        wxApi = WeixinApiFactory.createApi(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this callback rather than
        // the launch intent.
        setIntent(intent);
        this.wxApi.handleIntent(intent, this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.transparent;
    }

    @Override
	public final void onReq() {
        AppUtils.log(TAG, "onReq");
	}

    @Override
	public final void onResp(WeChatResponse resp) {
        String.format(
                "onResp: type:%s, errCode:%s, errStr:%s",
                resp.getType(), resp.errCode, resp.errStr);

        // 5: pay response type
        if (5 == resp.getType()) {
            // Listeners for the pay.weixin action read the error code, the message and, when
            // present, the prepay id from these extras.
            Intent broadcast = new Intent("pay.weixin");
            broadcast.putExtra("key.pay.weixin.errcode", resp.errCode);
            broadcast.putExtra("key.pay.weixin.errmsg", resp.errStr);
            if (resp instanceof WeChatPayResponse) {
                broadcast.putExtra("key.pay.weixin.prepayId", ((WeChatPayResponse) resp).prepayId);
            }
            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(broadcast);
            // The screen closes only after the result has been handed off, and only for payment
            // responses.
            finish();
        }
	}
}
