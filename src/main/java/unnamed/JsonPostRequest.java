/*
 * Sends a raw JSON string as the POST body. Its post call replaces the form body that FormRequest
 * built but keeps that request's URL.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class JsonPostRequest<RESULT> extends FormRequest<PhoneParams, RESULT> {
    private String body;

    public JsonPostRequest(String url, String body, Callback<RESULT> callback) {
        super(url, RequestParams2.DEFAULT_FORM, callback);
        this.body = body;
    }

    @Override
    protected Request.Builder onCreateRequest() {
        return super.onCreateRequest().post(RequestBody.create(MEDIA_TYPE_JSON, body));
    }
}
