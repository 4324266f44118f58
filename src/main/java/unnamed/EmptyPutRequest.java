/*
 * Turns the parent's request into an HTTP PUT with an empty plain-text body. The PUT keeps
 * whatever URL and headers the parent builder set.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class EmptyPutRequest<FORM extends Form, RESULT> extends BaseRequest<FORM, RESULT> {

    protected EmptyPutRequest(String url, FORM form, Callback<RESULT> callback) {
        super(url, form, callback);
    }

    @Override
    protected Request.Builder onCreateRequest() {
        return super.onCreateRequest().put(RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, ""));
    }
}
