/*
 * Asks for the last unfinished exercise and parses the plain response body as an Integer. A body
 * that is not a whole number makes Integer.valueOf throw NumberFormatException.
 */
package unnamed;

public class LastUnfinishedRequest extends BaseFormRequest<PhoneParams, Integer>
{
    @Override
    public Integer decodeResponse(final String s) {
        return Integer.valueOf(s);
    }

    public LastUnfinishedRequest() {
        super(ShenlunUrls.lastUnfinishedUrl(), RequestParams2.DEFAULT_FORM);
    }

    @Override
    protected String apiName() {
        return LastUnfinishedRequest.class.getName();
    }
}
