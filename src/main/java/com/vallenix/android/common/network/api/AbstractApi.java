/*
 * Base for server APIs: a subclass picks the request kind in onCreateTask and decodes the
 * response, while this class owns one AndroidHttpClient per instance and routes the task's hooks
 * back to overridable methods through the apiCallback adapter. call runs the task on a new
 * AsyncHttpExecutor, registering it with the activity when one is given; syncCall runs it on the
 * calling thread and returns or throws. Before sending, the URL gains platform, version and vendor
 * parameters and the request gets cookies; response cookies are saved afterwards. Failures pass
 * handlers for no network, HTTP status and timeout before reaching onFailed.
 */
package com.vallenix.android.common.network.api;

import android.net.http.AndroidHttpClient;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.FbRuntime;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.data.ICheckable;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.NetworkNotAvailableException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.common.network.http.AsyncHttpExecutor;
import com.vallenix.android.common.network.http.HttpClientInstance;
import com.vallenix.android.common.network.http.HttpDeleteTask;
import com.vallenix.android.common.network.http.HttpGetTask;
import com.vallenix.android.common.network.http.HttpPostTask;
import com.vallenix.android.common.network.http.HttpPutTask;
import com.vallenix.android.common.network.http.HttpTask;
import com.vallenix.android.common.network.http.HttpTaskResult;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.HttpUtils;
import com.vallenix.android.common.util.L;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 抽象的服务类。
 *
 * @param <Form>   表单的类型。这个表单可以为空{@link FbEmptyConst.EMPTY_FORM}。获取到该表单实例的时候会调用{@link IForm#listParams()}获取表单参数。
 * @param <Result> 请求之后的结果。 http api的结果解析之后返回结果{@link  #decodeResponse }}.
 */
public abstract class AbstractApi<Form extends IForm, Result> implements IServerApi<Result> {

    protected final String baseUrl;

    /**
     * 发送请求的参数
     */
    protected final IForm form;

    /**
     * AndroidHttpClient实例，每个服务实例一个
     */
    protected final AndroidHttpClient client;

    /**
     * 调用方的FbActivity，可能为空
     */
    private FbActivity activity;

    /**
     * 用于执行请求的异步任务对象
     */
    private AsyncHttpExecutor<Result> executor;


    /**
     * Adapter handed to every task this class creates; each hook forwards to the matching method
     * of this instance, except that failures go through onApiException instead of straight to
     * onFailed.
     */
    private final ApiCallback<Result> apiCallback = new ApiCallback<Result>() {

        @Override
        public Result decodeResponse(HttpResponse response) throws DecodeResponseException {
            return AbstractApi.this.decodeResponse(response);
        }

        @Override
        public void onSuccess(Result result) {
            AbstractApi.this.onSuccess(result);
        }

        @Override
        public void onFailed(ApiException e) {
            AbstractApi.this.onApiException(e);
        }

        @Override
        public void onAborted(RequestAbortedException e) {
            AbstractApi.this.onAborted(e);
        }

        @Override
        public void preProcess(HttpUriRequest request) {
            AbstractApi.this.onPreProcess(request);
        }

        @Override
        public void postProcess(HttpResponse response) {
            AbstractApi.this.onPostProcess(response);
        }

        @Override
        public String preProcessUrl(String url) {
            return AbstractApi.this.onPreProcessUrl(url);
        }

        @Override
        public String getApiName() {
            return AbstractApi.this.apiName();
        }

        @Override
        public boolean checkApiResult(Result result) {
            return AbstractApi.this.onCheckValid(result);
        }

        @Override
        public void onFinish() {
            AbstractApi.this.onFinish();
            // The client is created only in the constructor and closed here after onFinish, so an
            // instance should not be called again once its request has finished.
            try {
                client.close();
            } catch (Throwable t) {
                // Close errors are only logged so they cannot disturb a request that has already
                // completed.
                L.e(this, t);
            }
        }
    };


    /**
     * 构造一个新的服务类。
     *
     * @param baseUrl 基本url。
     * @param form    表单的实例。
     */
    protected AbstractApi(String baseUrl, Form form) {
        this.form = form;
        // Each instance gets its own client, which call closes in the callback's onFinish and
        // syncCall closes in its finally block.
        client = HttpClientInstance.newInstance();
        this.baseUrl = baseUrl;
    }

    /**
     * 执行异步调用
     */
    @Override
    public void call(FbActivity activity) {
        // Stored so onPreProcess and onRequestTimeout can see the caller; null is allowed.
        this.activity = activity;
        executor = new AsyncHttpExecutor<Result>();
        HttpTask<Result> task = onCreateTask();
        executor.execTask(task, apiCallback);
        // The executor is passed to the activity only when one is given; with null the request
        // runs without being handed to any activity.
        if (activity != null) {
            activity.manage(executor);
        }
    }

    /**
     * 执行同步调用
     *
     * @return 调用结果
     * @throws ApiException            出错
     * @throws RequestAbortedException 请求被主动取消
     */
    @Override
    public Result syncCall(FbActivity activity) throws ApiException, RequestAbortedException {
        this.activity = activity;
        try {
            HttpTask<Result> task = onCreateTask();
            // Runs the task on the calling thread and blocks until it has a result.
            HttpTaskResult<Result> result = task.exec();
            // An abort is checked first and rethrown as is, without passing through onApiException
            // or onAborted.
            if (result.aborted) {
                throw result.abortedException;
            }
            // A failure first runs the same handler chain as the async path, so onFailed may fire,
            // and is then still thrown to the caller.
            if (!result.success) {
                onApiException(result.apiException);
                throw result.apiException;
            }
            return result.result;
        } finally {
            // The client is closed whether the task returns, fails or is aborted.
            try {
                client.close();
            } catch (Throwable t) {
                L.e(this, t);
            }
        }
    }

    /**
     * 创建一个{@link HttpGetTask} http GET task，以发送Get 请求。
     *
     * @return 一个{@link HttpGetTask} GET 任务。
     */
    protected final HttpGetTask<Result> newHttpGetTask() {
        // All four task factories share the same URL, form, client and callback; only the HTTP
        // method differs.
        return new HttpGetTask<Result>(baseUrl, form, client, apiCallback);
    }

    /**
     * 与{@link #newHttpGetTask()}类似，但是这个方法创建一个{@link HttpPostTask}。
     *
     * @return 一个{@link HttpPostTask}。
     */
    protected final HttpPostTask<Result> newHttpPostTask() {
        return new HttpPostTask<Result>(baseUrl, form, client, apiCallback);
    }

    /**
     * 与{@link #newHttpGetTask()}类似，但是这个方法创建一个{@link HttpPutTask}。
     *
     * @return 一个{@link HttpPutTask}。
     */
    protected final HttpPutTask<Result> newHttpPutTask() {
        return new HttpPutTask<Result>(baseUrl, form, client, apiCallback);
    }

    /**
     * 与{@link #newHttpGetTask()}类似，但是这个方法创建一个{@link HttpDeleteTask}。
     *
     * @return 一个{@link HttpDeleteTask}。
     */
    protected final HttpDeleteTask<Result> newHttpDeleteTask() {
        return new HttpDeleteTask<Result>(baseUrl, form, client, apiCallback);
    }

    /**
     * 获取服务的名称。
     *
     * @return API名称.
     */
    protected abstract String apiName();

    /**
     * 获取一个发送http请求的task。
     * <p/>
     * 子类可以创建一个合适{@link HttpTask}任务，有你的需求决定。
     */
    protected abstract HttpTask<Result> onCreateTask();

    /**
     * 子类可以提供一种方法来决定http body 或者 错误消息的decode。
     *
     * @param response http 响应
     * @return 解析后的结果
     */
    protected abstract Result decodeResponse(HttpResponse response) throws DecodeResponseException;

    /**
     * 当http请求被配置好，并且没有错误的时候，回调。
     *
     * @param data http 请求返回的数据
     */
    protected abstract void onSuccess(Result data);

    /**
     * 当http请求不能被执行的时候，回调。
     *
     * @param e 错误
     */
    protected abstract void onFailed(ApiException e);

    /**
     * 可以被子类覆盖去预处理HTTP request.
     * <p/>
     * 这个方法将会在请求发送之前调用。
     * <p/>
     * 可以使用这个方法去改变请求头，比如：添加cookies
     * <p/>
     * 默认情况下：
     * {@link HttpUtils#setCookies(HttpMessage)} and {@link FbActivity#manage(org.apache.http.client.methods.AbortableHttpRequest)}
     * 将会被这个方法调用。
     * <p/>
     * 子类可以不调用super方法覆盖这个方法，那么"setCookies" will not be applied automatically
     *
     * @param request 配置好的请求
     */
    protected void onPreProcess(HttpUriRequest request) {
        //设置cookie
        HttpUtils.setCookies(request);

        // Without an activity the request is still sent, just not handed to any activity.
        if (activity != null) {
            activity.manage(request);
        }
    }

    /**
     * 可以被子类覆盖去后处理http response
     * <p/>
     * 这个方法将会在请求http返回之后，调用。
     * <p/>
     * 默认情况下, {@link HttpUtils#saveCookies(HttpMessage)}将会自动被这个方法调用。
     * <p/>
     * 子类可以不调用super方法覆盖这个方法，那么"saveCookies" will not be applied automatically
     *
     * @param response http response to post process
     */
    protected void onPostProcess(HttpResponse response) {
        HttpUtils.saveCookies(response);
    }

    /**
     * 可以被子类覆盖去预处理请求的url
     * <p/>
     * 这个方法将会在请求发送之前，调用。
     * <p/>
     * 默认情况下，平台代码、版本名和商店标识会添加到url
     */
    protected String onPreProcessUrl(String url) {
        String versionName = FbAppConfig.getInstance().getVersionName();
        int platformCode = DeviceConfig.getInstance().getPlatformCode();
        String vendor = FbAppConfig.getInstance().getVendor();
        return url.contains("?") ? String.format("%s&platform=%d&version=%s&vendor=%s", url, platformCode, versionName, vendor) : String.format("%s?platform=%d&version=%s&vendor=%s", url, platformCode, versionName, vendor);
    }

    /**
     * 请求最后的回调
     */
    protected void onFinish() {
    }

    private void onApiException(ApiException e) {
        // Handlers run in a fixed order, network unavailable, then HTTP status, then timeout, and
        // the first that returns true ends the chain; by default a 404 is posted to FbRuntime and
        // still reaches onFailed.
        if (e instanceof NetworkNotAvailableException
                && onNetworkNotAvailable((NetworkNotAvailableException) e)) {
            return;
        }
        if (e instanceof HttpStatusException) {
            if (onHttpStatusException((HttpStatusException) e)) {
                return;
            }
        }

        // Also reached by network or status exceptions their handlers did not consume;
        // ExceptionUtils decides whether e counts as a timeout.
        if (ExceptionUtils.causedByTimeout(e)) {
            if (onRequestTimeout(e)) {
                return;
            }
        }

        onFailed(e);
    }

    /**
     * 当服务命中一个网络不可用的时候，回调。
     * <p/>
     * 这个方法将会返回true.如果这个异常被处理的话
     * 否则将会false，这个异常将会交给服务处理(如{@link #onFailed}
     * <p/>
     * 默认情况下，false 将会返回,
     * 并且{@link FbRuntime#onNetworkNotAvailable()}将会被调用.
     *
     * @param e 网络不可用异常。
     * @return 异常是否已被处理{@code true}.
     * @see FbRuntime#onNetworkNotAvailable()
     * @see NetworkNotAvailableException
     */
    protected boolean onNetworkNotAvailable(NetworkNotAvailableException e) {
        FbRuntime.getInstance().onNetworkNotAvailable();
        return false;
    }

    /**
     * 当命中一个网络超时的时候回调.
     *
     * @param e 超时异常
     * @return 如果超时已被处理则返回true.
     */
    protected boolean onRequestTimeout(Throwable e) {
        if (activity != null) {
            FbRuntime.getInstance().onRequestTimeout();
            return true;
        }
        // Without an activity nothing reports the timeout, so it is passed on to onFailed.
        return false;
    }

    /**
     * 当遇到一个不成功的http status code时，回调。
     * <p/>
     * 这个方法将会返回true如果这个异常被处理的话。 否则将会false，这个异常将会交给服务处理(如{@link #onFailed}
     * <p/>
     * 默认情况下，除重定向被{@link #onRedirect}处理外，false 将会返回, 并且{@link FbRuntime#onHttpStatusCodeError(HttpStatusException)}将会被调用.
     *
     * @param e 不成功的status code 异常.
     * @return 异常是否已被处理{@code true}.
     * @see FbRuntime#onHttpStatusCodeError(HttpStatusException)
     * @see HttpStatusException
     */
    protected boolean onHttpStatusException(final HttpStatusException e) {
        int statusCode = e.getStatusCode();
        // Only 301, 302, 303 and 307 are tried as redirects; other 3xx codes go straight to the
        // error report below.
        if (statusCode == 301 || statusCode == 302 || statusCode == 303 || statusCode == 307) {
            try {
                // The first Location header is used; a missing header or response throws, which
                // the catch logs before falling through to the error report.
                String newLocation = e.getResponse().getHeaders("Location")[0].getValue();
                if (newLocation != null && onRedirect(newLocation)) {
                    return true;
                }
            } catch (Throwable t) {
                L.w(this, t);
            }
        }

        // 不等待回调
        FbRuntime.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                // A redirect that onRedirect declines, or whose header cannot be read, is reported
                // here like any other status error.
                FbRuntime.getInstance().onHttpStatusCodeError(e);
            }
        });
        // Returns false even after reporting, so the exception still goes on to the timeout check
        // and onFailed.
        return false;
    }

    /**
     * 一个HTTP请求要求重定向时回调
     *
     * @param newLocation 服务器返回的新的url
     * @return 如果应该处理redirect，则返回true，否则返回false
     */
    protected boolean onRedirect(String newLocation) {
        // Declines every redirect by default, so 3xx responses are reported as status errors
        // unless a subclass returns true.
        return false;
    }

    /**
     * 一个异步HTTP请求被中断
     */
    protected void onAborted(RequestAbortedException exception) {
        // Only logs; the async path reaches this through apiCallback, while syncCall throws the
        // abort instead.
        L.i(this, exception);
    }

    // 校验返回值
    protected boolean onCheckValid(Result data) {
        // Results that are not ICheckable, null included, count as valid; only an ICheckable
        // decides for itself.
        if (data != null && data instanceof ICheckable) {
            ICheckable checkable = (ICheckable) data;
            return checkable.isValid();
        }

        return true;
    }
}
