/*
 * Fetches one page of the user's smart-check history for a course as brief reports, decoding the
 * JSON body with Gson into ApiResult. The constructor builds the URL from course id and cursor,
 * and the offline-cache key ties any cached copy to the current user and a commit version.
 */
package com.vallenix.android.essay.feature.smartcheck.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.feature.smartcheck.data.BriefReport;

import java.util.List;

import unnamed.CacheVersionManager;
import unnamed.JsonUtil;
import unnamed.BaseFormRequest;
import unnamed.PhoneParams;
import unnamed.RequestParams2;
import unnamed.ShenlunUrls;
import unnamed.Sized;
import unnamed.UserManager;

/**
 * 智能批改历史列表
 */
public class SmartCheckHistoriesApi extends BaseFormRequest<PhoneParams, SmartCheckHistoriesApi.ApiResult> implements Sized {
    /**
     * Gson fills cursor and datas by field name; a key missing from the JSON leaves 0 or null.
     */
    public static class ApiResult extends BaseData {
        private int cursor;
        private List<BriefReport> datas;

        public int getCursor() {
            return cursor;
        }

        public List<BriefReport> getDatas() {
            return datas;
        }
    }

    @Override
    protected ApiResult decodeResponse(String data) {
        return JsonUtil.getGson().fromJson(data, ApiResult.class);
    }

    public SmartCheckHistoriesApi(int courseId, int cursor) {
        super(ShenlunUrls.briefReportsUrl(courseId, cursor), RequestParams2.DEFAULT_FORM);
    }

    @Override
    protected String apiName() {
        return SmartCheckHistoriesApi.class.getSimpleName();
    }

    @Override
    public final int size2() {
        return 2;
    }

    @Override
    protected boolean enableOfflineCache() {
        return true;
    }

    /**
     * Joins user id and last commit version with an underscore, e.g. user 42 at version 7 gives
     * "42_7", so a change in either yields a different key.
     */
    @Override
    protected String getOfflineCacheVersionKey() {
        int userId = UserManager.getInstance().getUserIdOrZero();
        long version = CacheVersionManager.getInstance().loadVersion(2).getLastCommitVersion();
        return userId + "_" + version;
    }
}
