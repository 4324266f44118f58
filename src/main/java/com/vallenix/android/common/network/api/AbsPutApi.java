/*
 * Makes an AbstractApi send PUT by returning newHttpPutTask from onCreateTask; how the form is
 * encoded depends on that task.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.common.network.http.HttpTask;

/**
 * 抽象的发送put请求的服务类。
 *
 * @see AbstractApi
 */
public abstract class AbsPutApi<Form extends IForm, Result> extends AbstractApi<IForm, Result> {

    protected AbsPutApi(String baseUrl, IForm form) {
        super(baseUrl, form);
    }

    @Override
    protected HttpTask<Result> onCreateTask() {
        return newHttpPutTask();
    }
}
