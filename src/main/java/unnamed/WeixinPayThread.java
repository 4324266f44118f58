/*
 * Runs a WeChat payment off the UI thread for a PayActivity. It creates a pay order, fetches the
 * WeChat pay fields for it, copies them into a WeixinPayRequest and sends that through a
 * WeChatApi. Message 2 follows the field fetch. An error while building or sending the request
 * gives 11, and an earlier failure gives 3, carrying the ApiException message when there is one.
 * No payment result is handled here, and the thread ends after sending.
 */
package unnamed;

import android.os.Message;

import com.vallenix.android.essay.feature.pay.activity.PayActivity;
import com.vallenix.android.essay.feature.pay.data.PayOrder;
import com.vallenix.android.essay.feature.pay.data.PayWeixinInfo;

public final class WeixinPayThread extends Thread {
    private PayActivity activity;

    public WeixinPayThread(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public final void run() {
        super.run();
        try {
            PayOrder fetchPayOrder = PayActivity.requestPayOrder(this.activity);
            PayActivity.echoLong(this.activity, fetchPayOrder.getId());
            PayWeixinInfo payWeixinInfo = new WeixinInfoRequest(String.valueOf(fetchPayOrder.getId())).syncCall(this.activity);
            PayActivity.getTag();
            new StringBuilder("Pay weixin order:").append(payWeixinInfo.toString());
            PayActivity.getHandler(this.activity).sendEmptyMessage(2);
            // From here an error sends 11 instead of 3, separating a failed hand-off to WeChat
            // from a failed order setup.
            try {
                WeixinPayRequest payRequest = new WeixinPayRequest();
                payRequest.appId = payWeixinInfo.getAppid();
                payRequest.partnerId = payWeixinInfo.getPartnerid();
                payRequest.prepayId = payWeixinInfo.getPrepayid();
                PayActivity.setPrepayId(this.activity, payRequest.prepayId);
                payRequest.packageValue = payWeixinInfo.getPackage();
                payRequest.nonceStr = payWeixinInfo.getNoncestr();
                payRequest.timeStamp = payWeixinInfo.getTimestamp();
                payRequest.sign = payWeixinInfo.getSign();
                WeChatApi api = WeixinApiFactory.createApi(this.activity, null, false);
                api.registerApp("WEIXIN_APP_ID_PLACEHOLDER");
                api.sendRequest(payRequest);
            } catch (Exception e) {
                ErrorReporter.report(e);
                PayActivity.getHandler(this.activity).sendEmptyMessage(11);
            }
        } catch (ApiException e) {
            ErrorReporter.report(e);
            Message.obtain(PayActivity.getHandler(this.activity), 3, e.message).sendToTarget();
        } catch (Exception e) {
            ErrorReporter.report(e);
            PayActivity.getHandler(this.activity).sendEmptyMessage(3);
        }
    }
}
