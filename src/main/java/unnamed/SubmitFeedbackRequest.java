/*
 * Submits feedback as a form request to the feedback URL with no typed response, building its
 * fields with the five-argument RequestParams constructor.
 */
package unnamed;

public class SubmitFeedbackRequest extends FormRequest<RequestParams, Void> {
    public SubmitFeedbackRequest(String content, String images, String contact, int courseId, String version) {
        super(ApiUrls.getFeedbackUrl(), new RequestParams(content, images, contact, courseId, version));
    }

    @Override
    protected String apiName() {
        // The API name is the simple class name, "SubmitFeedbackRequest".
        return SubmitFeedbackRequest.class.getSimpleName();
    }
}
