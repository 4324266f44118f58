/*
 * Draws a themed divider by giving a plain view the theme plugin's divider background colour. Each
 * constructor applies it straight away, so the colour is set even if nothing later calls
 * applyTheme.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;

import unnamed.AppUtils;

public class Divider extends View implements IThemable {
    public Divider(Context context) {
        super(context);
        applyTheme();
    }

    public Divider(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    public Divider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTheme();
    }

    @Override
    public void applyTheme() {
        ThemePlugin.getInstance().applyBackgroundColor(this, AppUtils.dividerColor);
    }

    @Override
    public boolean isThemeEnable() {
        // Theming follows only the context-wide switch; the divider keeps no setting of its own.
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }
}
