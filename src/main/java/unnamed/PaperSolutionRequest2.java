/*
 * Loads the solution of a paper as a PaperSolution, with the offline cache turned on. The cache
 * key is the global version that CacheVersionManager.loadVersion(2) returns, turned into a string,
 * so the key changes whenever that stored version does.
 */
package unnamed;

import com.vallenix.android.essay.data.question.PaperSolution;

public final class PaperSolutionRequest2 extends BaseFormRequest implements Sized{

    public PaperSolutionRequest2(long paperId) {
        super(ApiUrls.getSolutionPapersUrl(paperId), RequestParams2.DEFAULT_FORM);
    }

    @Override
    protected final Object decodeResponse(String content) {
        return JsonUtil.getGson().fromJson(content, PaperSolution.class);
    }

    @Override
    public final int size2() {
        return 2;
    }

    @Override
    protected final boolean enableOfflineCache() {
        return true;
    }

    @Override
    protected final String getOfflineCacheVersionKey() {
        CacheVersionManager.getInstance();
        return CacheVersionManager.loadVersion(2).getGlobalVersion() + "";
    }
}
