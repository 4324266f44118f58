package unnamed;

/**
 * Orders a quantity of a free content, at a total fee of 0.
 */
public final class ContentOrderRequest extends FormApiRequest<RequestParams, Void> {

    public ContentOrderRequest(long contentId, long contentType, int quantity) {
        super(PayApi.getGwyUrl() + "/pay/content/orders", new RequestParams(contentId, contentType, quantity, 0, 0f));
    }
}
