/*
 * Lays out a bar of up to three child views (left, right and title) inside a RelativeLayout base
 * whose constructor calls init and then applyTheme. initAttrs settles the three view ids and
 * visibility flags, init inflates the subclass layout into the bar, and bindViews finds each id,
 * pins that view to its place and applies its visibility flag. When the bar itself is inflated
 * from XML, onFinishInflate binds again for any roles still unbound and then calls the
 * onViewsBound hook. Subclasses supply the layout id and may supply fallback ids.
 */
package com.vallenix.android.common.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.vallenix.android.common.ui.container.FbRelativeLayout;

import unnamed.AppUtils;
import unnamed.StyleableIds;
import unnamed.UiUtils;

public abstract class NavigationBar extends FbRelativeLayout {
    /**
     * Converted from 10 dp to pixels once, when the class is first used; init applies it to the
     * left and right edges and keeps the existing top and bottom padding.
     */
    private static int padding = UiUtils.dpToPx(10);

    /**
     * View ids looked up by bindViews, where 0 means that role has no view. These fields and the
     * visibility flags are set by initAttrs while the base constructor runs, which is before this
     * class's field initializers would execute, so adding an initializer here would overwrite the
     * values read from attributes.
     */
    private int leftResId;
    private int rightResId;
    private int titleResId;

    /** 左视图 */
    protected View leftView;
    /** 右视图 */
    protected View rightView;
    /** 标题视图 */
    protected View titleView;

    /** 是否显示左视图 */
    protected boolean leftVisible;
    /** 是否显示右视图 */
    protected boolean rightVisible;
    /** 是否显示标题视图 */
    private boolean titleVisible;

    public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationBar(Context context) {
        super(context);
    }

    /**
     * <ol>
     * <li>{@link #setPadding(int, int, int, int)}</li>
     * <li>{@link LayoutInflater#inflate(int, android.view.ViewGroup, boolean)}</li>
     * <li>{@link #bindViews()}</li>
     * </ol>
     */
    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());

        // For a bar built without attributes, inflation also triggers the attribute read through
        // generateLayoutParams, so in both cases the ids and flags are known before bindViews
        // runs.
        inflater.inflate(getLayoutResId(), this, true);
        bindViews();
    }

    /**
     * <ol>
     * <li>初始化{@link #leftResId}</li>
     * <li>初始化{@link #rightResId}</li>
     * <li>初始化{@link #titleResId}</li>
     * <li>初始化{@link #leftVisible}</li>
     * <li>初始化{@link #rightVisible}</li>
     * <li>初始化{@link #titleVisible}</li>
     * </ol>
     */
    @Override
    protected void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.NavigationBar, 0, 0);
        // An absent attribute returns the current field value, which is still 0 here, so the
        // checks below then fall back to the subclass defaults; the visibility flags default to
        // true.
        leftResId = typedArray.getResourceId(StyleableIds.NavigationBar_naviLeft, leftResId);
        rightResId = typedArray.getResourceId(StyleableIds.NavigationBar_naviRight, rightResId);
        titleResId = typedArray.getResourceId(StyleableIds.NavigationBar_naviTitle, titleResId);
        leftVisible = typedArray.getBoolean(StyleableIds.NavigationBar_leftVisible, true);
        rightVisible = typedArray.getBoolean(StyleableIds.NavigationBar_rightVisible, true);
        titleVisible = typedArray.getBoolean(StyleableIds.NavigationBar_titleVisible, true);
        typedArray.recycle();

        // The base getters return 0, which leaves the role unbound in bindViews.
        if (leftResId == 0) {
            leftResId = getDefaultLeftResId();
        }
        if (rightResId == 0) {
            rightResId = getDefaultRightResId();
        }
        if (titleResId == 0) {
            titleResId = getDefaultTitleResId();
        }
    }

    /**
     * <ol>
     * <li>{@link #bindViews()}</li>
     * <li>{@link #onViewsBound()}</li>
     * </ol>
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The null checks in bindViews keep views already bound during init from being bound or
        // repositioned a second time, so this call only picks up roles that are still unbound.
        bindViews();
        // In these files this is the only call to onViewsBound, so a bar created with new and
        // never inflated from XML does not receive it.
        onViewsBound();
    }

    /**
     * <ol>
     * <li>{@link #leftView}</li>
     * <li>{@link #rightView}</li>
     * <li>{@link #titleView}</li>
     * </ol>
     */
    private void bindViews() {
        // left
        if (leftResId != 0 && findViewById(leftResId) != null && leftView == null) {
            // A view is bound at most once, and only when its id is nonzero and found among this
            // bar's descendants. Its layout params must be RelativeLayout.LayoutParams or the cast
            // throws; direct children of this bar meet that requirement.
            leftView = findViewById(leftResId);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            leftView.setLayoutParams(layoutParams);
            leftView.setVisibility(leftVisible ? VISIBLE : GONE);
        }

        // right
        if (rightResId != 0 && findViewById(rightResId) != null && rightView == null) {
            rightView = findViewById(rightResId);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            rightView.setLayoutParams(layoutParams);
            rightView.setVisibility(rightVisible ? VISIBLE : GONE);
        }

        // title
        if (titleResId != 0 && findViewById(titleResId) != null && titleView == null) {
            titleView = findViewById(titleResId);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            // The title gets only a horizontal centering rule, so its vertical position comes from
            // the layout file.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            titleView.setLayoutParams(layoutParams);
            titleView.setVisibility(titleVisible ? VISIBLE : GONE);
        }
    }

    /**
     * 获取布局文件ID。
     * 
     * @return 布局文件ID
     */
    protected abstract int getLayoutResId();

    /**
     * 获取默认左视图布局ID。
     * 
     * @return 默认左视图布局ID
     */
    protected int getDefaultLeftResId() {
        // Returning 0 leaves the left role unbound unless the naviLeft attribute names an id.
        return 0;
    }

    /**
     * 获取默认右视图布局ID。
     * 
     * @return 默认右视图布局ID
     */
    protected int getDefaultRightResId() {
        return 0;
    }

    /**
     * 获取默认标题视图布局ID。
     * 
     * @return 默认标题视图布局ID
     */
    protected int getDefaultTitleResId() {
        return 0;
    }

    /**
     * 在{@link #leftView}、{@link #rightView}、{@link #titleView}被绑定后调用。 当父布局调用
     * {@link #onFinishInflate()}时被调用。
     */
    protected void onViewsBound() {

    }

    /**
     * <ol>
     * <li>{@link #getThemePlugin()}{@code .applyBackgroundColor(this, AppUtils.navigationBarBackground)}</li>
     * </ol>
     */
    @Override
    public void applyTheme() {
        super.applyTheme();

        // Runs from the base constructor after init, and again on any later applyTheme call.
        getThemePlugin().applyBackgroundColor(this, AppUtils.navigationBarBackground);
    }
}
