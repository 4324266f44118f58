/*
 * Linear layout base that uses the same constructor pattern as the other containers (init, then
 * applyTheme) and offers helpers that cast the views found by id to TextView or EditText. An
 * optional ratio object can replace the measured size: after the normal measure, the layout hands
 * itself to the ratio object and measures a second time with the width and height specs that
 * object returns.
 */
package com.vallenix.android.common.ui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;

import unnamed.StringUtils;

public class FbLinearLayout extends LinearLayout implements IThemable {
    /**
     * 比例。
     */
    private StringUtils ratio;

    public FbLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, LayoutInflater.from(context), attrs);
        applyTheme();
    }

    public FbLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, LayoutInflater.from(context), attrs);
        applyTheme();
    }

    public FbLinearLayout(Context context) {
        super(context);
        init(context, LayoutInflater.from(context), null);
        applyTheme();
    }

    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {

    }

    protected void setText(int id, int resId) {
        // Throws if the id does not name a TextView descendant, because findViewById gives null or
        // a view of another type.
        textView(id).setText(resId);
    }

    protected void setText(int id, String text) {
        textView(id).setText(text);
    }

    protected EditText editText(int id) {
        return (EditText) findViewById(id);
    }

    protected TextView textView(int id) {
        return (TextView) findViewById(id);
    }

    /** 初始化{@link #ratio} */
    public void setRatio(StringUtils ratio) {
        // The value is only stored and no new layout is requested, so it takes effect at the next
        // measure pass.
        this.ratio = ratio;
    }

    /**
     * <ol>
     * <li>{@link android.widget.LinearLayout#onMeasure(int, int)}</li>
     * <li>若{@link #ratio}不为空，则{@code int[] measures = ratio.measure(this)}；{@code super.onMeasure(measures[0], measures[1])}</li>
     * </ol>
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass sets this view's measured size before ratio.measure receives it. The
        // returned array must hold at least two entries, the width spec first and the height spec
        // second.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (ratio != null) {
            int[] measures = ratio.measure(this);

            super.onMeasure(measures[0], measures[1]);
        }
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
