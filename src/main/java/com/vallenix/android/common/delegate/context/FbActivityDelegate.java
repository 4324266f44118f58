/*
 * Links an activity to the shared context delegate. It forwards activity starts, broadcast
 * configuration and loader management to the activity, and tracks destruction in a flag that other
 * threads can read.
 */
package com.vallenix.android.common.delegate.context;

import android.content.Intent;
import android.support.v4.app.LoaderManager;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.TaskMovedOnBack;

import unnamed.BroadcastConfigProvider;

public class FbActivityDelegate<T extends FbActivity> extends FbContextDelegate  {

    private T activity;
    /**
     * Volatile so that background work sees the change to true made in `onDestroy`.
     */
    private volatile boolean isDestroyed = false;

    public FbActivityDelegate(T activity) {
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled before the flag is set, so checks of
        // `isActivityDestroyed` made during cancellation still see false.
        cancelRequests();
        isDestroyed = true;
    }

    public boolean onBackPressed() {
        boolean result = true;
        if (activity.getClass().isAnnotationPresent(TaskMovedOnBack.class)) {
            activity.moveTaskToBack(true);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public FbActivity getActivity() {
        return activity;
    }

    @Override
    protected void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected BroadcastConfigProvider getDelegatingComponent() {
        return activity;
    }

    @Override
    public boolean isActivityDestroyed() {
        return isDestroyed;
    }

    @Override
    public LoaderManager getLoaderManager() {
        return getActivity().getSupportLoaderManager();
    }

    public Intent getIntent() {
        return getActivity().getIntent();
    }
}
