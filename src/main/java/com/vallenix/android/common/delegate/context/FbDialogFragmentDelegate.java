/*
 * Connects a dialog fragment to the context delegate. Activity starts and loader management go
 * through the fragment, the host activity is read from the fragment, and destruction is judged
 * from the host's fragment delegate.
 */
package com.vallenix.android.common.delegate.context;

import android.content.Intent;
import android.support.v4.app.LoaderManager;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

import unnamed.BroadcastConfigProvider;

public class FbDialogFragmentDelegate extends FbContextDelegate {

    private FbDialogFragment fragment;

    public FbDialogFragmentDelegate(FbDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public FbActivity getActivity() {
        return fragment.getFbActivity();
    }

    @Override
    protected void startActivityForResult(Intent intent, int requestCode) {
        // Starting through the fragment, not the activity, routes the result back to the fragment.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected BroadcastConfigProvider getDelegatingComponent() {
        return fragment;
    }

    @Override
    public boolean isActivityDestroyed() {
        // Takes the host activity's state and reports destroyed if the fragment is detached.
        FbActivity activity = getActivity();
        return activity == null || activity.getFragmentDelegate().isDestroyed();
    }

    @Override
    public LoaderManager getLoaderManager() {
        // Uses the fragment's own loader manager, so loaders are scoped to this fragment.
        return fragment.getLoaderManager();
    }
}
