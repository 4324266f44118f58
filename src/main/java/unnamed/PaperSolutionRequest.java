/*
 * Fetches the question solutions for a paper by id and version from the CDN path, decodes them
 * into a PaperSolution with Gson and enables the offline cache.
 */
package unnamed;

import com.vallenix.android.essay.data.question.PaperSolution;

public final class PaperSolutionRequest extends BaseFormRequest<PhoneParams, PaperSolution> {
    @Override
    protected final PaperSolution decodeResponse(String response) {
        return JsonUtil.getGson().fromJson(response, PaperSolution.class);
    }

    public PaperSolutionRequest(long id, long version) {
        super(JamUrls.getQuestionSolutionsUrl(id, version), RequestParams2.DEFAULT_FORM);
    }

    @Override
    protected final boolean enableOfflineCache() {
        return true;
    }
}
