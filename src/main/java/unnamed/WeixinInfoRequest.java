package unnamed;

import com.vallenix.android.essay.feature.pay.data.PayWeixinInfo;

/**
 * Asks the server for the WeChat prepay order of an order id.
 */
public final class WeixinInfoRequest extends FormApiRequest<RequestParams, PayWeixinInfo> {

    public WeixinInfoRequest(String orderId) {
        super(PayApi.getGwyUrl() + "/pay/weixin/mobile", new RequestParams(orderId));
    }

    @Override
    public PayWeixinInfo decodeResponse(String json) throws ResponseFailureException {
        return JsonUtil.parseString(json, PayWeixinInfo.class);
    }
}
