/*
 * Relative layout base for the bar classes. Every constructor calls init and then applyTheme, and
 * init forwards non-null attributes to the initAttrs hook. A flag lets initAttrs run at most once
 * per instance: from init when attributes are given, or otherwise from generateLayoutParams when
 * the first child is added from XML. Helpers fetch child views by id, and an optional ratio object
 * can re-measure the view after the normal pass.
 */
package com.vallenix.android.common.ui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;

import unnamed.StringUtils;

public class FbRelativeLayout extends RelativeLayout implements IThemable {
    /**
     * 比例。
     */
    private StringUtils    ratio;
    /**
     * {@link #init(Context, LayoutInflater, AttributeSet)}是否已执行{@link #initAttrs(AttributeSet)}
     */
    private boolean        initAttrs = false;

    public FbRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, LayoutInflater.from(context), attrs);
        applyTheme();
    }

    public FbRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, LayoutInflater.from(context), attrs);
        applyTheme();
    }

    public FbRelativeLayout(Context context) {
        super(context);
        init(context, LayoutInflater.from(context), null);
        applyTheme();
    }

    /**
     * <ol>
     * <li>若{@code attrs}不为空，则{@link #initAttrs}为true；{@link #initAttrs(AttributeSet)}</li>
     * </ol>
     */
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // With null attrs the flag stays false, so generateLayoutParams runs initAttrs when the
        // first child arrives. NavigationBar.init calls this method before it inflates, so the
        // flag is already settled when its children are added.
        if (attrs != null) {
            initAttrs = true;

            initAttrs(attrs);
        }
    }

    /** 若{@link #initAttrs}为false，则{@link #initAttrs(AttributeSet)} */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // This covers bars built without attributes; here initAttrs gets the first child's attributes,
        // and the flag keeps it from running again for later children.
        if (!initAttrs) {
            initAttrs = true;
            initAttrs(attrs);
        }
        return super.generateLayoutParams(attrs);
    }

    /**
     * Empty here; the bar subclasses override it and call super first.
     */
    protected void initAttrs(AttributeSet attrs) {

    }

    protected void setText(int id, int resId) {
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
        this.ratio = ratio;
    }

    /**
     * <ol>
     * <li>{@link android.widget.RelativeLayout#onMeasure(int, int)}</li>
     * <li>若{@link #ratio}不为空，则{@code int[] measures = ratio.measure(this)}；{@code super.onMeasure(measures[0], measures[1])}</li>
     * </ol>
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the same two-pass scheme as the linear container: the second measure takes the
        // width and height specs from ratio, in that order.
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
