/*
 * Abstract base for dialog fragments: a subclass builds the Dialog in innerCreateDialog, and this
 * class gives it a transparent window background, runs injection on it, applies the theme and then
 * calls afterViewsInflate. Lifecycle calls go to a DialogFragmentDelegate from onCreateDelegate,
 * saved state is restored through the host FbActivity, and a cancel is sent out as a
 * DialogCanceledIntent carrying the component hash. An "update.theme" broadcast reapplies the
 * theme, this time walking the dialog's views too.
 */
package com.vallenix.android.common.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.MenuItem;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;

import unnamed.AppRuntime2;
import unnamed.BroadcastConfigProvider;
import unnamed.BroadcastDispatcher;
import unnamed.BroadcastListener;
import unnamed.DialogCanceledIntent;
import unnamed.DialogFragmentDelegate;

public abstract class FbDialogFragment extends DialogFragment implements IThemable,
        BroadcastListener, BroadcastConfigProvider {
    public DialogFragmentDelegate mContextDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here restoring happens in onCreate, before the delegate exists, and again relies on the
        // host being an FbActivity.
        if (savedInstanceState != null) {
            getFbActivity().restoreFragmentState(this, savedInstanceState);
        }

        // Overridable factory so subclasses can supply their own delegate; cancelable() is applied
        // here, before onCreateDialog builds a dialog that may read it back through
        // isCancelable().
        mContextDelegate = onCreateDelegate();
        mContextDelegate.onCreate(savedInstanceState);
        setCancelable(cancelable());
    }

    protected DialogFragmentDelegate onCreateDelegate() {
        return new DialogFragmentDelegate(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = innerCreateDialog(savedInstanceState);
        // ColorDrawable(0) is a fully transparent color, so only the content's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Injector.inject(this, dialog);
        // Passing true skips the recursive view walk at creation time and calls only applyTheme.
        tryToApplyTheme(true);
        afterViewsInflate(dialog);
        return dialog;
    }

    protected void afterViewsInflate(Dialog dialog) {}

    protected abstract Dialog innerCreateDialog(Bundle savedInstanceState);

    protected boolean cancelable() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        mContextDelegate.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mContextDelegate.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mContextDelegate.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Routes the dialog's cancel event to the protected onCancel() hook below.
        this.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                FbDialogFragment.this.onCancel();
            }
        });
    }
    
    protected void onCancel() {
        // Listeners can tell which dialog was cancelled from the component hash and the concrete
        // class carried in the intent.
        mContextDelegate.sendBroadcast(new DialogCanceledIntent(this.getComponentHash(), this.getClass()));
    }

    @Override
    public void onPause() {
        super.onPause();
        mContextDelegate.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContextDelegate.onDestroy();
    }

    public FbActivity getFbActivity() {
        return (FbActivity) getActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public BroadcastDispatcher onCreateBroadcastConfig() {
        return new BroadcastDispatcher()
                .addListener("update.theme", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        String s = intent.getAction();
        if (s.equals("update.theme")) {
            tryToApplyTheme(false);
        }
    }

    private void tryToApplyTheme(boolean isFinalApply) {
        if (isThemeEnable()) {
            applyFragmentTheme(isFinalApply);
        }
    }

    /**
     * 应用界面主题。
     * 
     * @param isFinalApply 为true时不递归遍历Dialog的界面元素，只调用 {@link #applyTheme()}。
     */
    private void applyFragmentTheme(boolean isFinalApply) {
        // On a broadcast the dialog already exists, so its view tree is restyled through
        // ThemeUtils before the subclass hook runs; at creation the walk is skipped.
        if (!isFinalApply) {
            ThemeUtils.applyThemeRecursively(getFbActivity(), getDialog());
        }
        applyTheme();
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getFbActivity());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public void applyTheme() {

    }

    public int getComponentHash() {
        // Arguments must be set; Bundle.getInt yields 0 when the "component_hash" key is absent.
        return getArguments().getInt("component_hash");
    }

    protected AppRuntime2 getDataSource() {
        return AppRuntime2.getInstance();
    }
}
