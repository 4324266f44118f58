/*
 * Parses the response into a JSONObject and hands it to parseResult. Unlike in JsonObjectRequest,
 * decodeResponse here remains overridable.
 */
package unnamed;

import org.json.JSONObject;

/**
* 所以这些基类的作用，就是封装反序列化结果的做法。
**/
public abstract class JsonResultRequest<FORM extends Form, Result> extends BaseFormRequest<FORM, Result> {

	protected JsonResultRequest(String url, FORM form) {
        super(url, form);
    }

	@Override
	protected Result decodeResponse(String response) throws ResponseException {
        return parseResult(AppUtils.parseJsonObject(response));
    }

	protected abstract Result parseResult(JSONObject jsonObject) throws ResponseFailureException;
}
