package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the WeChat open SDK's API object (the app names it WeChatApi). The real object
 * talks to the installed WeChat app. Here no WeChat app is installed: the app is not registered,
 * no request is sent, and no pay response ever comes back, so every WeChat order stays unpaid.
 * Only an intent that a test starts the entry activity with, in the WeChat app's form, carries a
 * response.
 */
public class WeChatApi {

    WeChatApi() {
    }

    /** @return false: there is no WeChat app to register with */
    public boolean registerApp(String appId) {
        return false;
    }

    /**
     * Hands the pay response (command type 5) that an intent in the WeChat app's form carries to
     * the handler.
     *
     * @return false when the intent holds no pay response
     */
    public boolean handleIntent(Intent intent, WeChatEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || extras.getInt("_wxapi_command_type") != 5) {
            return false;
        }
        WeChatPayResponse response = new WeChatPayResponse();
        response.errCode = extras.getInt("_wxapi_baseresp_errcode");
        response.errStr = extras.getString("_wxapi_baseresp_errstr");
        response.prepayId = extras.getString("_wxapi_payresp_prepayid");
        handler.onResp(response);
        return true;
    }

    /** @return false: the request cannot be handed to a WeChat app */
    public boolean sendRequest(WeixinPayRequest request) {
        return false;
    }
}
