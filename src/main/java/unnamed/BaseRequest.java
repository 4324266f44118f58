/*
 * Builds an OkHttp request from the base url and form, runs it, and turns the body into a result
 * through the first added parser or decodeResponse(String). call registers the request with the
 * activity, shows an optional loading dialog, executes on the client's executor and posts delivery
 * to the main thread, where the error hooks run before onFailed. syncCall runs the same execute
 * and error hooks on the caller's thread. When caching is on, execute first tries a file entry
 * keyed by an md5 of the url and params, and saves bodies that decoded. cancel may run on another
 * thread, so canceled and httpCall are volatile and checked at several stages.
 */
package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * Root of the OkHttp requests. By default a GET with the form as query; subclasses change the
 * method in onCreateRequest. call runs in the background and reports on the main thread,
 * syncCall runs on the calling thread.
 */
public abstract class BaseRequest<FORM extends Form, R> implements Cancelable<R> {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MEDIA_TYPE_TEXT_PLAIN = MediaType.parse("text/plain; charset=utf-8");
    public static final MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.parse("application/octet-stream");
    public static final MediaType MEDIA_TYPE_IMAGE_JPG = MediaType.parse("image/jpeg");

    protected final String baseUrl;
    protected final FORM form;
    /**
     * May be null; every hook that forwards to it checks for null first.
     */
    private Callback<R> callback;
    private final List<ResponseParser> interceptors = new ArrayList<ResponseParser>();
    /**
     * Set by call or syncCall; used to join the activity's pending set and to drop delivery once
     * the activity is destroyed.
     */
    private FbActivity activity;
    private volatile Call httpCall;
    private volatile boolean canceled;

    protected BaseRequest(String url, FORM form) {
        this(url, form, null);
    }

    protected BaseRequest(String url, FORM form, Callback<R> callback) {
        this.baseUrl = url;
        this.form = form;
        this.callback = callback;
    }

    public final Callback<R> getCallback() {
        return callback;
    }

    public final void setCallback(Callback<R> callback) {
        this.callback = callback;
    }

    /**
     * The first parser added decodes the body in place of decodeResponse(String).
     */
    protected final void addInterceptor(ResponseParser parser) {
        interceptors.add(parser);
    }

    protected String apiName() {
        return getClass().getSimpleName();
    }

    /**
     * GET of the url with the form params as query.
     */
    protected Request.Builder onCreateRequest() {
        // HttpUrl.get throws IllegalArgumentException for a malformed url; execute catches it as a
        // RuntimeException and throws ResponseFailureException.
        HttpUrl.Builder url = HttpUrl.get(baseUrl).newBuilder();
        if (form != null) {
            // Params are added in form order and encoded by HttpUrl; a repeated name gives a
            // repeated query key.
            for (Param param : form.getParams()) {
                url.addQueryParameter(param.getName(), param.getValue());
            }
        }
        return new Request.Builder().url(onPreProcessUrl(url.build().toString()));
    }

    /**
     * Adds the host's common query params to urls of its own hosts.
     */
    protected String onPreProcessUrl(String url) {
        RequestListener listener = HttpClientHolder.getRequestListener();
        // With no listener registered, or for a url it does not claim, the url is returned
        // unchanged.
        return listener != null && listener.shouldInterceptUrl(url) ? listener.appendCommonParams(url) : url;
    }

    protected R decodeResponse(String content) throws ResponseException {
        // The default gives a null result, so a request must override this or add a parser to get
        // a value.
        return null;
    }

    protected R decodeResponse(Response response) throws NetworkException {
        String content;
        try {
            content = response.body().string();
        } catch (IOException e) {
            throw new ResponseFailureException(e);
        }
        return decodeContent(content);
    }

    private R decodeContent(String content) throws NetworkException {
        if (interceptors.isEmpty()) {
            return decodeResponse(content);
        }
        // The parser also receives this request; the cast to R is unchecked, so a wrong type fails
        // only where the result is used.
        return (R) interceptors.get(0).parse(content, this);
    }

    protected void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    protected void onSuccess(R result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    protected void onFailed(NetworkException exception) {
        // Every failure that reaches here is logged under apiName before the callback hears of it.
        AppUtils.logError(this, apiName() + " failed", exception);
        if (callback != null) {
            callback.onFailed(exception);
        }
    }

    protected void onFinish() {
    }

    /**
     * A request that ran out of memory (an image upload, say) fails with this first.
     *
     * @return true when it was handled here, so onFailed is not called
     */
    protected boolean onOutOfMemoryException(EmptyNetworkException exception) {
        return false;
    }

    /**
     * @return true when the status was handled here, so onFailed is not called
     */
    protected boolean onHttpStatusException(HttpStatusException exception) {
        RequestListener listener = HttpClientHolder.getRequestListener();
        if (listener == null) {
            return false;
        }
        // 401 and 403 also notify the listener, but whether onFailed is skipped depends only on
        // handleRequestError's answer.
        if (exception.statusCode == 401) {
            listener.handleUnauthorized();
        } else if (exception.statusCode == 403) {
            listener.handleForbidden();
        }
        return listener.handleRequestError(exception);
    }

    /**
     * Runs on the request thread after a network response was decoded.
     */
    protected void afterDecode(Object result) {
    }

    /**
     * Runs only after a network response; a cache hit returns from execute before this and
     * afterDecode.
     */
    protected void onPostProcess(Response response, R result) {
        RequestListener listener = HttpClientHolder.getRequestListener();
        if (listener != null) {
            listener.onResponseReceived(this, response, result);
        }
    }

    /**
     * When non-null, call shows this dialog before starting and deliver dismisses it.
     */
    protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
        return null;
    }

    protected boolean enableOfflineCache() {
        return false;
    }

    /**
     * A cached response is used only while this key is unchanged.
     */
    protected String getOfflineCacheVersionKey() {
        // Written as the first line of each entry and compared with equals on read, so a new value
        // makes every older entry a miss.
        return "";
    }

    /**
     * When false, an empty body is decoded but not written, so any earlier entry for the key
     * stays.
     */
    protected boolean isCacheEmptyResponse() {
        return false;
    }

    /**
     * Seconds a response is served from the cache; 0 means no time limit.
     */
    protected int getCacheTime() {
        // A positive value also turns caching on by itself; with 60, an entry is served for 60000
        // ms after its save time.
        return 0;
    }

    @Override
    public boolean cancel() {
        // The flag makes execute stop before sending and makes deliver drop the outcome;
        // cancelling the live Call makes a blocked execute fail with an IOException.
        canceled = true;
        Call call = httpCall;
        if (call != null) {
            call.cancel();
        }
        return true;
    }

    public void call(FbActivity activity) {
        this.activity = activity;
        if (activity != null) {
            // Removed again in deliver, whichever way the request ends.
            activity.getEventDispatcher().pending.add(this);
            if (getLoadingDialogClass() != null) {
                activity.getFragmentDelegate().showDialog(getLoadingDialogClass());
            }
        }
        // onStart runs on the calling thread, before the work is queued.
        onStart();
        HttpClientHolder.getInstance().getClient().dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                R result = null;
                NetworkException error = null;
                try {
                    result = execute();
                } catch (NetworkException e) {
                    error = e;
                } catch (IOException e) {
                    // only a canceled request gets here, and it reports nothing
                }
                // For a canceled request both stay null; deliver still runs to leave the pending
                // set, then returns on the canceled flag.
                final R finalResult = result;
                final NetworkException finalError = error;
                Runnable deliverTask = new Runnable() {
                    @Override
                    public void run() {
                        deliver(finalResult, finalError);
                    }
                };
                // The listener's runner, or else a main-looper Handler, puts deliver and every
                // callback on the main thread.
                RequestListener listener = HttpClientHolder.getRequestListener();
                if (listener != null) {
                    listener.runOnUiThread(deliverTask);
                } else {
                    new Handler(Looper.getMainLooper()).post(deliverTask);
                }
            }
        });
    }

    private void deliver(R result, NetworkException error) {
        if (activity != null) {
            activity.getEventDispatcher().pending.remove(this);
        }
        // A canceled request or destroyed activity gets no hooks and no onFinish, and its loading
        // dialog is not dismissed here.
        if (canceled || (activity != null && activity.hasBeenDestroyed())) {
            return;
        }
        if (activity != null && getLoadingDialogClass() != null) {
            activity.getFragmentDelegate().dismissProgressDialog(getLoadingDialogClass());
        }
        if (error == null) {
            onSuccess(result);
        } else {
            handleError(error);
        }
        // Runs after success or failure, even when an error hook consumed the error.
        onFinish();
    }

    private void handleError(NetworkException error) {
        // Order is out-of-memory hook, then status hook, then onFailed; a hook returning true ends
        // the chain.
        if (error instanceof EmptyNetworkException && onOutOfMemoryException((EmptyNetworkException) error)) {
            return;
        }
        if (error instanceof HttpStatusException && onHttpStatusException((HttpStatusException) error)) {
            return;
        }
        onFailed(error);
    }

    /**
     * Runs the request on the calling thread; failures pass through the error hooks before they
     * are thrown.
     *
     * @throws EmptyIOException when the request was canceled
     */
    public R syncCall(FbActivity activity) throws NetworkException, EmptyIOException {
        // Unlike call, this skips onStart, onSuccess, onFinish, the pending set and the dialog; an
        // EmptyIOException passes out without any hook.
        this.activity = activity;
        try {
            return execute();
        } catch (NetworkException e) {
            handleError(e);
            throw e;
        }
    }

    private R execute() throws NetworkException, EmptyIOException {
        boolean cached = enableOfflineCache() || getCacheTime() > 0;
        // Computed once so the read and the later write use the same entry.
        String cacheKey = cached ? cacheKey() : null;
        if (cached) {
            String content = readCache(cacheKey);
            if (content != null) {
                try {
                    // A cache hit skips the network; a parser's RuntimeException here is wrapped
                    // like one from a live response.
                    return decodeContent(content);
                } catch (RuntimeException e) {
                    throw new ResponseFailureException(e);
                }
            }
        }
        Response response = null;
        try {
            // Built inside the try so a RuntimeException from onCreateRequest is wrapped instead
            // of escaping.
            Request request = onCreateRequest().build();
            if (canceled) {
                throw new EmptyIOException();
            }
            httpCall = HttpClientHolder.getInstance().getClient().newCall(request);
            response = httpCall.execute();
            // A non-2xx body is read into memory and re-attached, so the exception's response
            // stays readable after finally closes the original.
            if (!response.isSuccessful()) {
                ResponseBody body = response.body();
                byte[] bytes = body == null ? new byte[0] : body.bytes();
                MediaType type = body == null ? null : body.contentType();
                throw new HttpStatusException(response.code(),
                        response.newBuilder().body(ResponseBody.create(type, bytes)).build());
            }
            R result;
            if (cached) {
                String content = response.body().string();
                result = decodeContent(content);
                // Written only after decodeContent returned, so a body that fails to decode never
                // enters the cache.
                if (!content.isEmpty() || isCacheEmptyResponse()) {
                    writeCache(cacheKey, content);
                }
            } else {
                result = decodeResponse(response);
            }
            afterDecode(result);
            onPostProcess(response, result);
            return result;
        } catch (NetworkException e) {
            throw e;
        } catch (IOException e) {
            // An IOException after cancel comes from the cancelled Call and leaves as
            // EmptyIOException, which call discards.
            if (canceled) {
                throw new EmptyIOException();
            }
            throw new NetworkException(apiName(), e);
        } catch (RuntimeException e) {
            throw new ResponseFailureException(e);
        } catch (OutOfMemoryError e) {
            // handleError offers this to onOutOfMemoryException before anything else.
            throw new EmptyNetworkException();
        } finally {
            if (response != null) {
                // Closed on every path; the cached path has already consumed the body through
                // string().
                response.close();
            }
        }
    }

    /**
     * For url u with params x=1 and y=2 the key is the md5 hex of "u&x=1&y=2", a 32-character file
     * name; the same params in another order give another key.
     */
    private String cacheKey() {
        StringBuilder key = new StringBuilder(baseUrl);
        if (form != null) {
            for (Param param : form.getParams()) {
                key.append('&').append(param.getName()).append('=').append(param.getValue());
            }
        }
        return ByteString.encodeUtf8(key.toString()).md5().hex();
    }

    private File cacheFile(String key) {
        return new File(HttpClientHolder.getRequestListener().getCacheDirPath() + "/offline", key);
    }

    /**
     * An entry is the version key line, the save time line, then the body.
     */
    private String readCache(String key) {
        File file = cacheFile(key);
        if (!file.exists()) {
            return null;
        }
        BufferedSource source = null;
        try {
            source = Okio.buffer(Okio.source(file));
            // readUtf8LineStrict throws EOFException when a line has no newline, so a truncated
            // entry is treated as a miss.
            String version = source.readUtf8LineStrict();
            long savedAt = Long.parseLong(source.readUtf8LineStrict());
            // With a cache time of 60, an entry saved 30000 ms ago is fresh and one saved 60000 ms
            // ago is stale; zero or less means no age limit.
            boolean fresh = getCacheTime() <= 0 || System.currentTimeMillis() - savedAt < getCacheTime() * 1000L;
            // The body is everything after the second line.
            return version.equals(getOfflineCacheVersionKey()) && fresh ? source.readUtf8() : null;
        } catch (IOException | NumberFormatException e) {
            // An unreadable or malformed entry counts as a miss, so the request goes to the
            // network and the entry is rewritten.
            return null;
        } finally {
            okhttp3.internal.Util.closeQuietly(source);
        }
    }

    private void writeCache(String key, String content) {
        File file = cacheFile(key);
        // Creates the offline directory on the first write.
        file.getParentFile().mkdirs();
        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(file));
            sink.writeUtf8(getOfflineCacheVersionKey()).writeUtf8("\n")
                    .writeUtf8(String.valueOf(System.currentTimeMillis())).writeUtf8("\n")
                    .writeUtf8(content);
        } catch (IOException e) {
            // A failed write is only logged; the decoded result is still returned.
            AppUtils.logError(this, "cache write failed", e);
        } finally {
            okhttp3.internal.Util.closeQuietly(sink);
        }
    }
}
