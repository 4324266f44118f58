/*
 * Requests the list of papers available for smart checking in a course and decodes the JSON with
 * Gson into a paper list plus page info. Like the history request it returns true for the
 * offline-cache switch. Its cache key also carries the global version, so a change in either
 * version produces a new key.
 */
package com.vallenix.android.essay.feature.smartcheck.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.feature.smartcheck.data.SmartCheckPaper;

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
 * 供智能批改使用的试卷列表
 */
public class SmartCheckPapersApi extends BaseFormRequest<PhoneParams, SmartCheckPapersApi.ApiResult> implements Sized {

    public static class ApiResult extends BaseData {
        public static class PageInfo extends BaseData {
            private int currentPage;
            private int pageSize;
            private int totalItem;
            private int totalPage;
        }

        private List<SmartCheckPaper> list;
        private PageInfo pageInfo;

        public List<SmartCheckPaper> getList() {
            return list;
        }

        public PageInfo getPageInfo() {
            return pageInfo;
        }
    }

    @Override
    protected ApiResult decodeResponse(String data) {
        return JsonUtil.getGson().fromJson(data, ApiResult.class);
    }

    public SmartCheckPapersApi(int courseId, int cursor, long jamId) {
        super(ShenlunUrls.paperListUrl(courseId, 15, jamId), RequestParams2.DEFAULT_FORM);
    }

    /**
     * getName returns the fully qualified name, so the value includes the package, unlike the
     * simple name used by the history request.
     */
    @Override
    protected String apiName() {
        return SmartCheckPapersApi.class.getName();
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
     * Three parts joined by underscores: user id, last commit version and global version, e.g. 42,
     * 7 and 3 give "42_7_3".
     */
    @Override
    protected String getOfflineCacheVersionKey() {
        int id = UserManager.getInstance().getUserIdOrZero();
        long lastVersion = CacheVersionManager.getInstance().loadVersion(2).getLastCommitVersion();
        // The version record is loaded a second time here rather than reused from the line above;
        // both calls pass the same argument.
        long globleVersion = CacheVersionManager.getInstance().loadVersion(2).getGlobalVersion();
        return id + "_" + lastVersion + "_" + globleVersion;
    }
}
