package unnamed;

/**
 * Base for requests that handle ApiException on their own, while other failures go to the parent's
 * onFailed. decodeResponse only delegates, so subclasses override it to turn the data JSON into a
 * result.
 */
public abstract class ErrorAwareRequest<FORM extends Form, Result> extends BaseRequest<FORM, Result> {

    public ErrorAwareRequest(String baseUrl, FORM form, Callback<Result> task) {
        super(baseUrl, form, task);
    }

    @Override
    public Result decodeResponse(String json) throws ResponseException {
        return super.decodeResponse(json);
    }

    @Override
    public void onFailed(NetworkException exception) {
        // An ApiException skips the parent's handling and goes straight to the callback; with no
        // callback set, nothing further happens.
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            int code = apiException.code;
            String msg = apiException.message;
            if (getCallback() != null) {
                getCallback().onFailed(exception);
            }
        } else {
            super.onFailed(exception);
        }
    }
}
