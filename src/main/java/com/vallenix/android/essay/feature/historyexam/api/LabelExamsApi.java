/*
 * Fetches one page of papers for a label and caches it for offline use. The constructor builds the
 * request URL from label, page index and page size, and decodeResponse turns the JSON body into an
 * ApiResult with Gson. Subclasses supply the result callbacks.
 */
package com.vallenix.android.essay.feature.historyexam.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.feature.historyexam.data.PaperInfo;

import java.util.List;

import unnamed.ApiUrls;
import unnamed.BaseFormRequest;
import unnamed.CacheVersionManager;
import unnamed.JsonUtil;
import unnamed.RequestParams2;
import unnamed.Sized;

public abstract class LabelExamsApi
        extends BaseFormRequest<RequestParams2, Object> implements Sized {

    @Override protected Object decodeResponse(String rspContent) {
        // Returns the parsed ApiResult typed as Object, so callers cast it back, as
        // LabelHistoryExamFragment does in onSuccess.
        return JsonUtil.getGson().fromJson(rspContent, ApiResult.class);
    }

    public LabelExamsApi(long labelId, int pageIndex, int pageSize) {
        super(ApiUrls.getPapersPageUrl(labelId, pageIndex, pageSize), RequestParams2.DEFAULT_FORM);
    }

    @Override protected String apiName() {
        return "ListPaper";
    }

    @Override public final int size2() {
        return 2;
    }

    @Override protected boolean enableOfflineCache() {
        return true;
    }

    @Override protected String getOfflineCacheVersionKey() {
        // Appending an empty string turns the global version loaded for slot 2 into text, and that
        // text is the offline cache key.
        return CacheVersionManager.getInstance().loadVersion(2).getGlobalVersion() + "";
    }

    public static class ApiResult
            extends BaseData {

        private List<PaperInfo> list;

        private PageInfo pageInfo;

        public List<PaperInfo> getList() {
            return list;
        }

        static class PageInfo
                extends BaseData {

            private int currentPage;

            private int pageSize;

            private int totalItem;

            private int totalPage;
        }
    }
}
