/*
 * Abstract base for section row cells. init inflates the subclass's layout, injects the annotated
 * view fields, reads the shared styled attributes, and then calls initView and initControls in
 * that order. Subclasses supply the layout id and apply the attribute fields in initView.
 */
package com.vallenix.android.essay.ui.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.ReportStyleables;

public abstract class SectionItemCell extends FbLinearLayout {

    protected boolean enterable;
    protected boolean divider;
    protected boolean fullLine;
    protected String label;
    protected String contentHint;

    public SectionItemCell(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    public SectionItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionItemCell(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater li, AttributeSet attrs) {
        super.init(context, li, attrs);
        // Inflation and injection happen before initView, so the injected view fields are already
        // set when subclasses use them.
        li.inflate(getLayoutId(), this, true);
        Injector.inject(this, this);
        setGravity(Gravity.CENTER_VERTICAL);

        // These attributes are read before initView so it can use them. By default a cell is not
        // enterable, has a divider and is not full-line; label and contentHint are null when
        // unset.
        TypedArray a = context.obtainStyledAttributes(attrs, ReportStyleables.SectionItemCell, 0, 0);
        label = a.getString(0);
        contentHint = a.getString(1);
        enterable = a.getBoolean(2, false);
        divider = a.getBoolean(3, true);
        fullLine = a.getBoolean(4, false);
        a.recycle();

        initView();
        initControls();
    }

    protected void initControls() {

    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void applyTheme() {
        super.applyTheme();
    }

}
