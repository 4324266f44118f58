/*
 * Base for email requests: it turns an HTTP 404 into the onNotFound hook and passes every other
 * status to the parent handler.
 */
package unnamed;

public abstract class EmailRequestBase extends FormRequest<EmailParams, Void> {
    protected abstract void onNotFound();

    protected EmailRequestBase(String url, EmailParams emailParams) {
        super(url, emailParams);
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException httpStatusException) {
        if (404 == AppUtils.getStatusCode(httpStatusException)) {
            onNotFound();
            return true;
        }
        return super.onHttpStatusException(httpStatusException);
    }

    @Override
    protected String apiName() {
        // Subclasses inherit this fixed name, so every email request reports itself as
        // EmailRequestBase.
        return EmailRequestBase.class.getSimpleName();
    }
}
