package unnamed;

import okhttp3.Response;

/**
 * Reports an HTTP status as an exception, with a message such as statusCode=404.
 */
public final class HttpStatusException extends NetworkException {

    private static final long serialVersionUID = 3145466835111913987L;

    public final int statusCode;
    public final Response response;

    public HttpStatusException(int httpStatusCode) {
        // With this constructor the response field is null.
        this(httpStatusCode, null);
    }

    public HttpStatusException(int httpStatusCode, Response response) {
        super("statusCode=" + httpStatusCode);
        this.statusCode = httpStatusCode;
        this.response = response;
    }

    public final int getStatusCode() {
        return statusCode;
    }
}
