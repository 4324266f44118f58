/*
 * Fixes the HTTP method of an AbstractApi to GET by returning newHttpGetTask from onCreateTask;
 * the other steps of a call come from AbstractApi and from subclasses.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.common.network.http.HttpTask;

/**
 * 抽象的发送get请求的服务类，表单参数放在url的查询串里。
 *
 * @see AbstractApi
 */
public abstract class AbsGetApi<Form extends IForm, Result> extends AbstractApi<IForm, Result> {

    protected AbsGetApi(String baseUrl, IForm form) {
        super(baseUrl, form);
    }

    @Override
    protected HttpTask<Result> onCreateTask() {
        return newHttpGetTask();
    }
}
