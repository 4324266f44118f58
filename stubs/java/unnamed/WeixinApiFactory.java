package unnamed;

import android.content.Context;

/**
 * Stand-in for the WeChat open SDK's API factory (the app names it WeixinApiFactory). It makes the
 * WeChatApi stand-in, which answers that WeChat is not installed.
 */
public final class WeixinApiFactory {

    private WeixinApiFactory() {
    }

    public static WeChatApi createApi(Context context, String appId, boolean checkSignature) {
        return new WeChatApi();
    }
}
