/*
 * Asks the pay gateway's /pay/alipay/mobile path for the Alipay fields of one order, passing the
 * order id and extra value through RequestParams, and parses the reply into a PayAlipayInfo.
 */
package unnamed;

import com.vallenix.android.essay.feature.pay.data.PayAlipayInfo;

public final class AlipayInfoRequest extends FormApiRequest {
    @Override
    public final Object decodeResponse(String response) throws ResponseFailureException {
        return JsonUtil.parseString(response, PayAlipayInfo.class);
    }

    public AlipayInfoRequest(String orderId, String extra) {
        super(PayApi.getGwyUrl() + "/pay/alipay/mobile", new RequestParams(orderId, extra));
    }

    @Override
    protected final String apiName() {
        return null;
    }
}
