/*
 * Requests the exercise states for a list of exercise ids. The ids are joined into one request
 * value and sent with the default form parameters, and the raw response is parsed into an
 * ApiResult that holds one state per item and a summary.
 */
package com.vallenix.android.essay.feature.smallclass.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.feature.smallclass.ExerciseState;

import java.util.List;

import unnamed.AppUtils;
import unnamed.RawListRequest;
import unnamed.RequestParams2;

/**
 * 按 exerciseId 列表查询小班课练习状态
 */
public final class SmallClassStateApi extends RawListRequest<RequestParams2, SmallClassStateApi.ApiResult> {

    @Override
    protected final ApiResult parseResult(Object rawData) {
        // The raw data is turned into its string form and then read as JSON, so the object's
        // toString must give the JSON body.
        return AppUtils.getGson().fromJson(rawData.toString(), ApiResult.class);
    }

    public SmallClassStateApi(List<Long> idList) {
        super(AppUtils.joinIds(idList), RequestParams2.DEFAULT_FORM);
    }

    public static class ApiResult extends BaseData {
        public List<ExerciseState> items;
        public ExerciseState summary;
    }
}
