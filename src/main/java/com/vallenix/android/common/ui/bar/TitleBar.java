/*
 * Specializes the navigation bar into a title bar with one fixed layout and fixed default ids for
 * its left, right and title views. It treats the side views as CheckedTextView and the title as a
 * TextView. Its own attributes give drawables for the side views and an initial title, and a side
 * without a drawable is hidden. After XML inflation, onViewsBound applies the drawables, the title
 * text and the click listeners; the listeners read the delegate set through setDelegate at click
 * time.
 */
package com.vallenix.android.common.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import unnamed.AppUtils;
import unnamed.DefaultResIds;
import unnamed.DeletableTask;
import unnamed.StyleableIds;

public class TitleBar extends NavigationBar {
    /**
     * Like the parent's fields, these are set while the base constructor runs, so giving them
     * initializers would reset the values read from attributes.
     */
    private int leftDrawableResId;
    private int rightDrawableResId;
    private String titleText;

    /** 功能代理 */
    DeletableTask delegate;

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutResId() {
        // Because this is final, every TitleBar inflates the same layout, and that layout's
        // children must carry the default ids below unless the navi attributes name others.
        return AppUtils.titleBarLayout;
    }

    /**
     * <ol>
     * <li>初始化{@link #leftDrawableResId}</li>
     * <li>初始化{@link #rightDrawableResId}</li>
     * <li>初始化{@link #titleText}</li>
     * <li>若{@link #leftDrawableResId}为0，则{@link #leftVisible}值为false</li>
     * <li>若{@link #rightDrawableResId}为0，则{@link #rightVisible}值为false</li>
     * </ol>
     */
    @Override
    public void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);

        // Runs inside the base constructor before bindViews, so the flags changed here are the
        // ones bindViews applies.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.TitleBar, 0, 0);
        leftDrawableResId = typedArray.getResourceId(StyleableIds.TitleBar_leftDrawable, 0);
        rightDrawableResId = typedArray.getResourceId(StyleableIds.TitleBar_rightDrawable, 0);
        // Null when the attribute is absent; onViewsBound then keeps the layout's own title text.
        titleText = typedArray.getString(StyleableIds.TitleBar_titleText);
        typedArray.recycle();

        // The parent has already read the visibility flags, and these checks can only turn them
        // off. For example, with no leftDrawable the left view is GONE even when leftVisible is
        // true.
        if (leftDrawableResId == 0) {
            leftVisible = false;
        }
        if (rightDrawableResId == 0) {
            rightVisible = false;
        }
    }

    @Override
    protected final int getDefaultLeftResId() {
        return DefaultResIds.titleBarLeft;
    }

    @Override
    protected final int getDefaultRightResId() {
        return DefaultResIds.titleBarRight;
    }

    @Override
    protected final int getDefaultTitleResId() {
        return DefaultResIds.titleBarTitle;
    }

    /**
     * 设置标题视图的文本属性。
     * 
     * @param text
     *            标题视图的文本属性
     */
    public void setTitle(CharSequence text) {
        ((TextView) titleView).setText(text);
    }

    /**
     * 设置标题视图的文本属性。
     * 
     * @param resid
     *            字符串资源的ID。
     */
    public void setTitle(int resid) {
        ((TextView) titleView).setText(resid);
    }

    /**
     * 获取左视图。
     * 
     * @return 当前左视图。
     */
    public final CheckedTextView getLeftView() {
        // Returns null if no left view was bound, and throws ClassCastException if the bound view
        // is not a CheckedTextView.
        return ((CheckedTextView) leftView);
    }

    /**
     * 获取右视图。
     * 
     * @return 当前右视图。
     */
    public final CheckedTextView getRightView() {
        return ((CheckedTextView) rightView);
    }

    /**
     * 设置右视图的文本大小。
     * 
     * @param size
     *            文本大小。
     */
    public void setRightTextSize(int size) {
        ((CheckedTextView) rightView).setTextSize(size);
    }

    /**
     * <ol>
     * <li>若{@link #leftDrawableResId}不为0，则{@link #getThemePlugin()}{@code .applyBackgroundDrawable((CheckedTextView) leftView, leftDrawableResId)}</li>
     * <li>若{@link #rightDrawableResId}不为0，则{@link #getThemePlugin()}{@code .applyBackgroundDrawable((CheckedTextView) rightView, rightDrawableResId)}</li>
     * <li>若{@link #titleText}不为空，则{@link #titleView}被赋值为{@link #titleText}</li>
     * <li>为{@link #leftView}和{@link #rightView}添加点击监听</li>
     * </ol>
     */
    @Override
    protected final void onViewsBound() {
        super.onViewsBound();

        // A drawable is applied only when one was given; a side without one was already set to
        // GONE through initAttrs.
        if (leftDrawableResId != 0) {
            getThemePlugin().applyBackgroundDrawable((CheckedTextView) leftView, leftDrawableResId);
        }
        if (rightDrawableResId != 0) {
            getThemePlugin().applyBackgroundDrawable((CheckedTextView) rightView, rightDrawableResId);
        }

        if (!TextUtils.isEmpty(titleText)) {
            ((TextView) titleView).setText(titleText);
        }

        // Both side views must be bound by now, because listeners are set on them without a null
        // check and a missing one throws NullPointerException.
        leftView.setOnClickListener(new LeftClickListener(this));
        rightView.setOnClickListener(new RightClickListener(this));
    }

    /**
     * 设置{@link #delegate}。
     */
    public void setDelegate(DeletableTask task) {
        // The listeners read this field on every click, so a task set after onViewsBound is still
        // seen without attaching new listeners.
        delegate = task;
    }

    /**
     * <ol>
     * <li>{@link #getThemePlugin()}{@code .applyBackgroundDrawable(leftView, leftDrawableResId)}</li>
     * <li>{@link #getThemePlugin()}{@code .applyBackgroundDrawable(rightView, rightDrawableResId)}</li>
     * </ol>
     */
    @Override
    public void applyTheme() {
        super.applyTheme();

        // Runs from the base constructor after init has bound the views, so the side views are
        // already set when their backgrounds are applied.
        getThemePlugin().applyBackgroundDrawable(leftView, leftDrawableResId);
        getThemePlugin().applyBackgroundDrawable(rightView, rightDrawableResId);
    }

    static final class LeftClickListener
    implements View.OnClickListener {
        private TitleBar bar;

        LeftClickListener(TitleBar titleBar) {
            bar = titleBar;
        }

        @Override
        public final void onClick(View view) {
            // 代理不为空时只取出代理和左视图，不做其他处理
            if (bar.delegate != null) {
                DeletableTask delegate = bar.delegate;
                bar.getLeftView();
            }
        }
    }

    static final class RightClickListener
    implements View.OnClickListener {
        private TitleBar bar;

        RightClickListener(TitleBar titleBar) {
            bar = titleBar;
        }

        @Override
        public final void onClick(View view) {
            // 代理不为空时只取出代理和右视图，不做其他处理
            if (bar.delegate != null) {
                DeletableTask delegate = bar.delegate;
                bar.getRightView();
            }
        }
    }
}
