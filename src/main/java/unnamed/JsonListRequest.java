/*
 * Decodes a JSON array response into a list with one entry per element, handing each object
 * element to the subclass's parseItem.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonListRequest<FORM extends Form, Result> extends BaseFormRequest {
	@Override
    protected Object decodeResponse(String response) throws ResponseException {
        return parseList(response);
    }

	protected JsonListRequest(String path, Form form) {
        super(path, form);
    }

    private List<Result> parseList(String response) throws ResponseException {
        JSONArray array = AppUtils.parseJsonArray(response);
        List<Result> results = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            try {
                // An element that reads back as the string "null" becomes a null entry, so the
                // list keeps the array's length and positions. For example, [{"id":1},null] gives
                // [parseItem({"id":1}), null].
                if ("null".equals(array.getString(i))) {
                    results.add(null);
                } else {
                    results.add(parseItem(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                // An element that is neither null nor an object makes getJSONObject throw, which
                // fails the whole response.
                throw new ResponseFailureException(e);
            }
        }
        return results;
    }

	public abstract Result parseItem(JSONObject jsonObject) throws ResponseFailureException;
}
