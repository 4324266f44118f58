/*
 * Tracks whether the soft keyboard is shown by comparing root and content heights on every global
 * layout pass, and lets the back key reach the base handler only while that keyboard is judged
 * visible. Subclasses can override onKeyboardVisibilityChanged, which runs after the flag has been
 * updated.
 */
package com.vallenix.android.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

public abstract class NoBackActivity extends BaseActivity {
    /**
     * Changed only by the layout listener and starts false, so back presses are ignored until a
     * keyboard is first detected.
     */
    boolean keyboardVisible = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        final View view = findViewById(android.R.id.content);
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    // A large gap between root and content height means the soft keyboard is shown
                    boolean z = view.getRootView().getHeight() - view.getHeight() > 200;
                    if (keyboardVisible != z) {
                        keyboardVisible = z;
                        onKeyboardVisibilityChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (keyboardVisible) {
            super.onBackPressed();
        }
    }

    protected void onKeyboardVisibilityChanged() {}
}
