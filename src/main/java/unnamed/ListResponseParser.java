/*
 * Parses a list reply. It returns null for requests that are not a ListRequest and throws
 * ApiException when the reply code is not 1. Otherwise each element of datas is converted back to
 * JSON and handed to the request's parseItem, in order.
 */
package unnamed;

import com.vallenix.android.network.api2.data.ArrResponse;

import java.util.ArrayList;
import java.util.List;

public final class ListResponseParser<Result> implements ResponseParser {
    @Override
    public final Object parse(String json, BaseRequest request) throws ApiException {
        if (!(request instanceof ListRequest)) {
            return null;
        }
        ListRequest listRequest = (ListRequest) request;
        ArrResponse response = AppUtils.getGson().fromJson(json, ArrResponse.class);
        // Any code other than 1 becomes an ApiException carrying the reply's code and message.
        if (response.getCode() != 1) {
            throw new ApiException(response.getCode(), response.getMsg());
        }

        response.getTotal();
        List<Result> body = new ArrayList<Result>();
        // A null or empty datas gives an empty list, never null.
        if (response.getDatas() == null || response.getDatas().size() == 0) {
            return body;
        }
        for (Object data : response.getDatas()) {
            // parseItem takes a string, so each element is serialized again with the same Gson
            // instance.
            String itemJson = AppUtils.getGson().toJson(data);
            Result result = (Result) listRequest.parseItem(itemJson);
            body.add(result);
        }
        return body;
    }
}
