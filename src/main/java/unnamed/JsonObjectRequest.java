/*
 * Decodes the response body as one JSON object and leaves its mapping to parseResult.
 * decodeResponse is final, so subclasses can supply only that mapping.
 */
package unnamed;

import org.json.JSONObject;

public abstract class JsonObjectRequest<FORM extends Form, RESULT> extends FormRequest<FORM,RESULT> {

	protected JsonObjectRequest(String url, FORM form) {
        super(url, form);
    }

	@Override
	protected final RESULT decodeResponse(String response) throws ResponseException {
        return parseResult(AppUtils.parseJsonObject(response));
    }

	public abstract RESULT parseResult(JSONObject jsonObject) throws ResponseFailureException;
}
