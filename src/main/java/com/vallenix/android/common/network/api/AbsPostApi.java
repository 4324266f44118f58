package com.vallenix.android.common.network.api;

import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.common.network.http.HttpTask;

/**
 * 抽象的发送post请求的api的服务类。
 *
 * @param <Form>   表单的类型。这个表单可以为空{@link FbEmptyConst.EMPTY_FORM}。获取到该表单实例的时候会调用{@link IForm#listParams()}获取表单参数。
 * @param <Result> 请求之后的结果。 {@link #decodeResponse 会把http api的结果解析之后返回}.
 * @see AbstractApi
 */
public abstract class AbsPostApi<Form extends IForm, Result> extends AbstractApi<IForm, Result> {

    /**
     * The form is typed as IForm, so a subclass's Form parameter does not constrain what is passed
     * in.
     */
    protected AbsPostApi(String baseUrl, IForm form) {
        super(baseUrl, form);
    }

    @Override
    protected HttpTask<Result> onCreateTask() {
        // Every call builds a new POST task.
        return newHttpPostTask();
    }
}
