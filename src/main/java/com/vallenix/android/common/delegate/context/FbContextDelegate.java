/*
 * Adapts ComponentDelegate to a served component: subclasses supply the activity-level operations
 * (starting activities, the loader manager, the destroyed state), and this base maps the
 * delegate's broadcast configuration and destroyed check onto them. cancelRequests and
 * getDataSource forward to the activity and to the process-wide data source.
 */
package com.vallenix.android.common.delegate.context;

import android.content.Intent;
import android.support.v4.app.LoaderManager;

import com.vallenix.android.common.dataSource.FbDatasource;

import unnamed.BroadcastConfigProvider;
import unnamed.ComponentDelegate;

/**
 * The ComponentDelegate of the Fb screens: the served component supplies the broadcast config,
 * and cancelRequests aborts the HTTP requests the activity manages.
 */
public abstract class FbContextDelegate extends ComponentDelegate {

    protected abstract void startActivityForResult(Intent intent, int requestCode);

    protected abstract BroadcastConfigProvider getDelegatingComponent();

    public abstract boolean isActivityDestroyed();

    public abstract LoaderManager getLoaderManager();

    @Override
    protected BroadcastConfigProvider getBroadcastConfigProvider() {
        return getDelegatingComponent();
    }

    @Override
    protected void onRestoreState() {
    }

    @Override
    public boolean isDestroyed() {
        return isActivityDestroyed();
    }

    public void cancelRequests() {
        getActivity().cancelRequests();
    }

    public FbDatasource getDataSource() {
        return FbDatasource.getInstance();
    }
}
