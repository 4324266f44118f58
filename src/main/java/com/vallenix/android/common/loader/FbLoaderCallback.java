/*
 * Base LoaderCallbacks that runs a subclass's innerLoadData on a background AsyncTaskLoader, shows
 * progress while it runs, and hands the result to the subclass's storage. On start, the loader
 * delivers whatever getData already holds and only loads when that is null. A non-null result
 * reaches onLoadFinished, which stores it through saveData, calls onLoaded and then dismisses
 * progress. getDialogClass selects how progress is shown. When it is null, the onShowProgress and
 * onDismissProgress hooks run through FbRuntime.postRunnable. Otherwise the context delegate shows
 * and dismisses a dialog of that class.
 */
package com.vallenix.android.common.loader;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.FbRuntime;
import com.vallenix.android.common.R;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;

/**
 * 通用的异步加载
 * 
 */
public abstract class FbLoaderCallback<T> implements LoaderManager.LoaderCallbacks<T> {

    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        return new AsyncTaskLoader<T>(getContextDelegate().getActivity()) {

            @Override
            protected void onStartLoading() {
                // Data already held by the subclass is delivered without reloading, so
                // innerLoadData only runs when getData returns null.
                if (getData() != null) {
                    deliverResult(getData());
                } else {
                    forceLoad();
                }
            }

            @Override
            public T loadInBackground() {
                @SuppressWarnings("unchecked")
                Class<? extends FbDialogFragment> dialogClass = getDialogClass();
                T data = null;
                try {
                    if (dialogClass == null) {
                        // With no dialog class, the hook is passed to FbRuntime.postRunnable
                        // instead of being called on this background thread, and it is skipped if
                        // the loader's activity is no longer the current one.
                        FbRuntime.getInstance().postRunnable(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    if (getContextDelegate().getActivity() == FbRuntime.getInstance()
                                            .getCurrentActivity()) {
                                        // 只有在界面显示的时候才显示对话框
                                        onShowProgress();
                                    }
                                } catch (Throwable t) {
                                    L.e(this, t);
                                }

                            }
                        });
                    } else {
                        getContextDelegate().showDialog(dialogClass);
                    }
                    // If innerLoadData throws, data stays null and the catch below handles the
                    // error; the null result is then returned as well.
                    data = innerLoadData();
                } catch (Throwable err) {
                    // 请求中断或超时导致的异常不提示
                    if (!ExceptionUtils.causedByRequestAborted(err)
                            && !ExceptionUtils.causedByTimeout(err)) {
                        L.e(this, err);
                        String errorMsg = errorMessage(err);
                        if (errorMsg != null) {
                            UIUtils.toast(errorMsg);
                        }
                    }
                    // Progress is dismissed here on failure; on success, onLoadFinished dismisses
                    // it.
                    dismissProgress();
                }
                return data;
            }
        };
    }

    /**
     * Mirrors the show path. The hook route checks that the activity is current before calling
     * onDismissProgress, and the dialog route dismisses by class.
     */
    private void dismissProgress() {
        @SuppressWarnings("unchecked")
        final Class<? extends FbDialogFragment> dialogClass = getDialogClass();
        if (dialogClass == null) {
            FbRuntime.getInstance().postRunnable(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (getContextDelegate().getActivity() == FbRuntime.getInstance()
                                .getCurrentActivity()) {
                            onDismissProgress();
                        }
                    } catch (Throwable t) {
                        L.e(this, t);
                    }
                }
            });
        }
        else {
            getContextDelegate().dismissDialog(dialogClass);
        }
    }

    /**
     * Progress hooks used only when getDialogClass returns null; both do nothing by default.
     */
    protected void onShowProgress() {
    }

    protected void onDismissProgress() {
    }
    
    @Override
    public void onLoadFinished(Loader<T> loader, T data) {
        // A null result is ignored, so the previously saved data and the onLoaded hook are left
        // untouched; the progress is dismissed either way.
        if (data != null) {
            saveData(data);
            onLoaded();
        }
        dismissProgress();
    }

    @Override
    public void onLoaderReset(Loader<T> loader) {
        // Clears stored data; if getData then returns null, the next start forces a fresh load.
        saveData(null);
    }

    // 如果跳过错误提示，则返回null，否则返回错误提示文案
    protected String errorMessage(Throwable exception) {
        // Default gives the same load_failed string for every exception, so a toast is always
        // shown unless a subclass overrides this.
        return FbApplication.getInstance().getString(R.string.load_failed);
    }

    protected abstract T getData();

    protected abstract void saveData(T data);

    protected abstract void onLoaded();

    /**
     * Runs on the loader's background thread; anything it throws is caught in loadInBackground and
     * never reaches the caller.
     */
    protected abstract T innerLoadData() throws Exception;

    protected abstract FbContextDelegate getContextDelegate();

    @SuppressWarnings("rawtypes")
    protected abstract Class<? extends FbDialogFragment> getDialogClass();
}
