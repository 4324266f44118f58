/*
 * Calls a jam's entry URL with default form parameters, expecting no result, under its simple
 * class name.
 */
package unnamed;

public class JamEntryRequest extends FormRequest<PhoneParams, Void> {
    public JamEntryRequest(long jamId) {
        super(JamUrls.getEntryUrl(jamId), RequestParams2.DEFAULT_FORM);
    }

    @Override
    protected String apiName() {
        return JamEntryRequest.class.getSimpleName();
    }
}
