/*
 * Narrows BaseRequest to form-based requests, passing the url, form and optional callback straight
 * to the parent.
 */
package unnamed;

public abstract class BaseFormRequest<FORM extends Form, Result> extends BaseRequest<FORM, Result> {
	protected BaseFormRequest(String url, FORM form) {
        super(url, form);
    }

	protected BaseFormRequest(String url, FORM form, Callback<Result> callback) {
        super(url, form, callback);
    }
}
