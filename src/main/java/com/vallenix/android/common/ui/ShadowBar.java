/*
 * Draws a themed shadow strip by giving a plain view the theme plugin's shadow drawable as its
 * background. Each constructor applies it, so the drawable is set before any later applyTheme
 * call.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;

import unnamed.AppUtils;

public class ShadowBar extends View implements IThemable {
    public ShadowBar(Context context) {
        super(context);
        applyTheme();
    }

    public ShadowBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    public ShadowBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTheme();
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackgroundDrawable(this, AppUtils.shadowBarBackground);
    }

    @Override
    public boolean isThemeEnable() {
        // Theming follows only the context-wide switch.
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }
}
