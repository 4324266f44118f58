/*
 * For each broadcast it receives, it creates an API object from WeixinApiFactory for the receiving
 * context and registers the app id string with it.
 */
package com.vallenix.android.essay.feature.pay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.WeixinApiFactory;

public class WeixinReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        WeixinApiFactory.createApi(context, null, false).registerApp("YOUR_WECHAT_APP_ID");
    }
}
