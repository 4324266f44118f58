/*
 * Sends an object's writeJson output as a PUT body of type MEDIA_TYPE_JSON. The JSON is produced
 * once at construction, so later changes to the object are not sent.
 */
package unnamed;

import com.vallenix.android.network.IJsonable;

import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class JsonPutRequest<JSON extends IJsonable, RESULT> extends EmptyPutRequest<PhoneParams, RESULT> {

    private String jsonBody;

    public JsonPutRequest(String url, JSON jsonable) {
        this(url, jsonable, null);
    }

    private JsonPutRequest(String url, JSON jsonable, Callback<RESULT> callback) {
        super(url, RequestParams2.DEFAULT_FORM, null);
        this.jsonBody = jsonable.writeJson();
    }

    @Override
    protected Request.Builder onCreateRequest() {
        // This put replaces the empty body that EmptyPutRequest set.
        return super.onCreateRequest().put(RequestBody.create(MEDIA_TYPE_JSON, jsonBody));
    }
}
