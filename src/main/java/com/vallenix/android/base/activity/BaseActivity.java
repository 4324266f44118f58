package com.vallenix.android.base.activity;

import android.os.Bundle;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemeUtils;

import butterknife.ButterKnife;
import unnamed.ActivityDelegate;
import unnamed.ActivityLifecycleTracker;
import unnamed.Router;

/**
 * Base of the current screens: the layout comes from getLayoutId(), butterknife binds the views
 * after setContentView, and the route's query values are injected into the RequestParam fields
 * before the subclass reads them.
 */
public abstract class BaseActivity extends FbActivity {

    /** The component delegate, under the names the screens use for it. */
    public ActivityDelegate<?> dialogManager;
    public ActivityDelegate<?> dialogHelper;
    public ActivityDelegate<?> componentDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Router.getInstance().injectExtras(this);
        super.onCreate(savedInstanceState);
        dialogManager = getFragmentDelegate();
        dialogHelper = dialogManager;
        componentDelegate = dialogManager;
        initStatusBar();
        onInitData();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onPostCreate();
    }

    protected void onPostCreate() {
    }

    protected void onInitData() {
    }

    protected void initViews() {
    }

    protected void initStatusBar() {
    }

    protected int getTitleBarMode() {
        return 0;
    }

    @Override
    public void setContentView(int layoutResourceID) {
        super.setContentView(layoutResourceID);
        ButterKnife.bind(this);
    }

    protected abstract int getLayoutId();

    @Override
    public int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(this);
    }

    @Override
    public final ActivityDelegate<?> createFragmentDelegate() {
        return createPresenter();
    }

    /** Every screen is tracked in the activity registry unless it supplies its own delegate. */
    protected ActivityDelegate<?> createPresenter() {
        return createLoginPresenter();
    }

    protected ActivityLifecycleTracker createLoginPresenter() {
        return new ActivityLifecycleTracker<BaseActivity>(this);
    }

    public final ActivityDelegate<?> getComponentDelegate() {
        return getFragmentDelegate();
    }

    public final ActivityDelegate<?> getActivityDelegate() {
        return getFragmentDelegate();
    }
}
