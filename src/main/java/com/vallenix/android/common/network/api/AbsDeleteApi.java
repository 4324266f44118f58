package com.vallenix.android.common.network.api;

import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.common.network.http.HttpDeleteTask;

/**
 * 抽象的发送delete请求的服务类。
 *
 * @param <Form> 表单的类型。获取该表单实例的时候会调用该表单{@link IForm#listParams()}获取表单参数..
 * @param <Result>　请求之后的结果。{@link #decodeResponse 会把http api的结果解析之后返回}.
 * @see AbstractApi
 */
public abstract class AbsDeleteApi<Form extends IForm, Result> extends AbstractApi<Form, Result> {

    /**
     * 构造一个新的删除请求api。
     *
     * @param baseUrl 基本url。
     * @param form    表单的实例。
     */
    protected AbsDeleteApi(String baseUrl, Form form) {
        // The form's parameters are handed to the base class; only the task type differs from
        // other request kinds.
        super(baseUrl, form);
    }

    @Override
    protected HttpDeleteTask<Result> onCreateTask() {
        // Every call builds a fresh DELETE task bound to this instance's url, form and client.
        return newHttpDeleteTask();
    }
}
