package unnamed;

/**
 * A request whose reply holds one object, decoded by ObjectResponseParser through decodeResponse.
 */
public abstract class ObjectRequest<FORM extends Form, Result> extends ErrorAwareRequest<FORM, Result> {

    public ObjectRequest(String url, FORM form) {
        this(url, form, null);
    }

    private ObjectRequest(String url, FORM form, Callback<Result> task) {
        super(url, form, null);
        addInterceptor(new ObjectResponseParser<Result>());
    }
}
