package unnamed;

import com.vallenix.android.essay.feature.pay.data.PayOrder;

/**
 * Creates an unpaid order for a quantity of a content at the given total price.
 */
public final class PayOrderRequest extends FormApiRequest<RequestParams, PayOrder> {

    public PayOrderRequest(long contentId, long contentType, int quantity, float totalFee) {
        super(PayApi.getGwyUrl() + "/pay/orders", new RequestParams(contentId, contentType, quantity, 0, totalFee));
    }

    @Override
    public PayOrder decodeResponse(String json) throws ResponseFailureException {
        return JsonUtil.parseString(json, PayOrder.class);
    }
}
