/*
 * Connects a plain fragment to the context delegate by forwarding activity starts and loader
 * management to the fragment. Destruction is read from the host activity's fragment delegate.
 */
package com.vallenix.android.common.delegate.context;

import android.content.Intent;
import android.support.v4.app.LoaderManager;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.FbFragment;

import unnamed.BroadcastConfigProvider;

public class FbFragmentDelegate extends FbContextDelegate {

    private FbFragment fragment;

    public FbFragmentDelegate(FbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public FbActivity getActivity() {
        return fragment.getFbActivity();
    }

    @Override
    protected void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected BroadcastConfigProvider getDelegatingComponent() {
        return fragment;
    }

    @Override
    public boolean isActivityDestroyed() {
        // Reports destroyed when the fragment has no host activity or the host has no fragment
        // delegate. Otherwise it uses that delegate's state.
        return getActivity() == null || getActivity().getFragmentDelegate() == null?true:getActivity().getFragmentDelegate().isDestroyed();
    }

    @Override
    public LoaderManager getLoaderManager() {
        return fragment.getLoaderManager();
    }
}
