/*
 * Parses a single-object reply. It returns null for requests that are not an ErrorAwareRequest and
 * throws ApiException when the code is not 1. Otherwise the data part is serialized back to JSON
 * and passed to decodeResponse.
 */
package unnamed;

import com.vallenix.android.network.api2.data.Response;

public final class ObjectResponseParser<Result> implements ResponseParser<Result> {
    @Override
    public final Result parse(String json, BaseRequest request) throws ApiException, ResponseException {
        if (!(request instanceof ErrorAwareRequest)) {
            return null;
        }
        ErrorAwareRequest objectRequest = (ErrorAwareRequest) request;
        Response response = AppUtils.getGson().fromJson(json, Response.class);
        if (response.getCode() != 1) {
            throw new ApiException(response.getCode(), response.getMsg());
        }
        // A null data part is written by Gson as the text null before it is decoded.
        String itemJson = AppUtils.getGson().toJson(response.getData());
        Result body = (Result) objectRequest.decodeResponse(itemJson);
        return body;
    }
}
