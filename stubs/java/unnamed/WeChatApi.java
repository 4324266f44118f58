package unnamed;

import android.content.Intent;

/**
 * Stand-in for the WeChat open SDK's API object (the app names it WeChatApi). The real object
 * talks to the installed WeChat app. Here no WeChat app is installed: the app is not registered,
 * no request is sent, and no pay response ever comes back, so every WeChat order stays unpaid.
 */
public class WeChatApi {

    WeChatApi() {
    }

    /** @return false: there is no WeChat app to register with */
    public boolean registerApp(String appId) {
        return false;
    }

    /**
     * Only an intent from the WeChat app carries a response; there is none, so the handler is
     * not called.
     *
     * @return false: the intent holds no WeChat response
     */
    public boolean handleIntent(Intent intent, WeChatEventHandler handler) {
        return false;
    }

    /** @return false: the request cannot be handed to a WeChat app */
    public boolean sendRequest(WeixinPayRequest request) {
        return false;
    }
}
