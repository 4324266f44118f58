/*
 * Sends the form's parameters as a URL-encoded POST to the preprocessed URL. JsonPostRequest and
 * MultipartRequest build on this request or replace its body.
 */
package unnamed;

import okhttp3.FormBody;
import okhttp3.Request;

public abstract class FormRequest<FORM extends Form, RESULT> extends BaseRequest<Form, RESULT> {
    protected FormRequest(String url, FORM form) {
        super(url, form);
    }

    protected FormRequest(String url, FORM form, Callback<RESULT> callback) {
        super(url, form, callback);
    }

    @Override
    protected Request.Builder onCreateRequest() {
        FormBody.Builder builder = new FormBody.Builder();
        // Fields are added in list order, and repeated names become separate fields.
        for (Param entry : form.getParams()) {
            builder.add(entry.getName(), entry.getValue());
        }
        return new Request.Builder().url(onPreProcessUrl(baseUrl)).post(builder.build());
    }
}
