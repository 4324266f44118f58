/*
 * Decodes a JSON array response into a list, giving each non-null element to parseResult as its
 * raw value instead of requiring an object. Instances are created with a null callback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class RawListRequest<FORM extends Form, Result> extends BaseFormRequest<FORM, List<Result>> {
	@Override
    protected List<Result> decodeResponse(String response) throws ResponseException {
        return parseList(response);
    }

	protected RawListRequest(String path, Form form) {
        this(path, (FORM) form, null);
    }

	private RawListRequest(String url, FORM form, Callback callback) {
        super(url, form, null);
    }

    private List<Result> parseList(String response) throws ResponseException {
    	JSONArray array = AppUtils.parseJsonArray(response);
        List<Result> results = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            try {
                // A JSON null or the text "null" becomes a null entry. For example, [1,"a",null]
                // gives [parseResult(1), parseResult("a"), null].
                if ("null".equals(array.getString(i))) {
                    results.add(null);
                } else {
                	// parseResult receives the raw JSON value, which may be a string, a number, an
                	// object or an array.
                	results.add(parseResult(array.get(i)));
                }
            } catch (JSONException e) {
                // A JSONException on any element fails the whole response instead of skipping that
                // element.
                throw new ResponseFailureException(e);
            }
        }
        return results;
    }

	protected abstract Result parseResult(Object item);
}
