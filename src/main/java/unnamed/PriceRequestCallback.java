/*
 * Requests the total prices of a content for quantities from to to. It sends content id, type and
 * the range as form fields and decodes the reply into a quantity-to-price map.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Loads the total prices of a content for the quantities from..to, keyed by quantity.
 */
public class PriceRequestCallback extends BaseFormRequest<RequestParams2, Map<Integer, Float>> {

    public PriceRequestCallback(long contentId, long contentType, int from, int to) {
        super(PayApi.getGwyUrl() + "/pay/prices", createForm(contentId, contentType, from, to));
    }

    private static RequestParams2 createForm(long contentId, long contentType, int from, int to) {
        RequestParams2 form = new RequestParams2();
        form.addParam("content_id", contentId);
        form.addParam("content_type", contentType);
        form.addParam("from", from);
        form.addParam("to", to);
        return form;
    }

    @Override
    protected Map<Integer, Float> decodeResponse(String content) throws ResponseException {
        try {
            // Gson turns the JSON object's string keys into Integers, so {"1":9.9,"2":19.8} gives
            // {1=9.9, 2=19.8}.
            return JsonUtil.getGson().fromJson(content, new TypeToken<Map<Integer, Float>>() {
            }.getType());
        } catch (RuntimeException e) {
            // Any runtime failure of parsing is rethrown as a response failure that carries the
            // raw body.
            throw new ResponseFailureException("json=" + content, e);
        }
    }
}
