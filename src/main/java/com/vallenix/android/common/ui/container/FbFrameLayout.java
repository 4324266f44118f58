/*
 * Frame layout base that gives subclasses an init hook with the inflater and attributes and a
 * theme hook, and calls init and then applyTheme from every constructor. Theme support comes from
 * the view's context, and the plugin comes from ThemePlugin.getInstance().
 */
package com.vallenix.android.common.ui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;

public class FbFrameLayout extends FrameLayout implements IThemable {

    public FbFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both hooks run inside the constructor, before any subclass field initializers, so
        // overrides cannot rely on those fields.
        init(context, LayoutInflater.from(context), attrs);
        applyTheme();
    }

    public FbFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, LayoutInflater.from(context), attrs);
        applyTheme();
    }

    public FbFrameLayout(Context context) {
        super(context);
        init(context, LayoutInflater.from(context), null);
        applyTheme();
    }

    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {

    }

    /**
     * The id must name a TextView descendant; otherwise the lookup gives null, or a view of
     * another type, and the call throws.
     */
    protected void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public void applyTheme() {

    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }
}
