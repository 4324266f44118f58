/*
 * Older screens subclass this: it builds a context delegate for the activity, ends it on destroy,
 * and turns getLayoutId into the layout id the base class asks for. It also gives subclasses short
 * paths to the application, the data source and the user logic.
 */
package com.vallenix.android.essay.activity;

import android.os.Bundle;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.dataSource.FbDatasource;
import com.vallenix.android.common.delegate.context.FbActivityDelegate;
import com.vallenix.android.essay.dataSource.DataSource;
import com.vallenix.android.essay.logic.UserLogic;

import unnamed.ActivityDelegate;

/**
 * Base of the older screens: they set their layout in onCreate (or name it in getLayoutId), and
 * show dialogs, run loaders and cancel their requests through mContextDelegate.
 */
public abstract class BaseActivity extends FbActivity {

    protected FbActivityDelegate<BaseActivity> mContextDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything the superclass setup calls can already use the
        // delegate.
        mContextDelegate = new FbActivityDelegate<BaseActivity>(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delegate is ended only after the superclass has finished its own destroy steps.
        mContextDelegate.onDestroy();
    }

    /**
     * 0 means no layout is named here; a subclass that sets its layout itself in onCreate can
     * leave this as is.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    public boolean isThemeEnable() {
        return false;
    }

    @Override
    public ActivityDelegate<?> createFragmentDelegate() {
        return new ActivityDelegate<BaseActivity>(this);
    }

    public FbApplication getApp() {
        return FbApplication.getInstance();
    }

    public DataSource getDataSource() {
        // The cast holds only if the shared FbDatasource instance is a DataSource; otherwise it
        // throws a ClassCastException.
        return (DataSource) FbDatasource.getInstance();
    }

    public UserLogic getUserLogic() {
        return UserLogic.getInstance();
    }
}
