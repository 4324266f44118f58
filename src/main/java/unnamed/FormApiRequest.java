package unnamed;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * POSTs the form's fields URL-encoded and registers an ObjectResponseParser. That parser checks
 * the reply code and then passes the data part to decodeResponse.
 */
public abstract class FormApiRequest<FORM extends Form, Result> extends ErrorAwareRequest<FORM, Result> {
    public FormApiRequest(String url, FORM form) {
        this(url, form, null);
    }

    private FormApiRequest(String url, FORM form, Callback<Result> task) {
        super(url, form, null);
        // The parser is registered during construction, so every instance parses replies through
        // it.
        addInterceptor(new ObjectResponseParser<Result>());
    }

    @Override
    protected Request.Builder onCreateRequest() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Param entry : form.getParams()) {
            builder.add(entry.getName(), entry.getValue());
        }
        // A fresh builder is used here rather than the parent's, so only the preprocessed URL and
        // the form POST body are set.
        return new Request.Builder().url(onPreProcessUrl(baseUrl)).post(builder.build());
    }
}
