/*
 * Builds a row with a name and a checkable switch from profile_item_switch. initAttrs reads the
 * name, the initial checked state and the divider flag. init inflates and injects the views, and
 * initView then applies those values and wires the switch's click. The isChecked field holds the
 * state, and setChecked updates the field, the switch view and any listener together.
 */
package com.vallenix.android.essay.ui.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.essay.R;

import unnamed.ReportStyleables;

public class SwitchProfileItem extends FbRelativeLayout {

    @ViewId(R.id.profile_name)
    TextView nameView;
    @ViewId(R.id.profile_switch)
    CheckedTextView switchView;
    @ViewId(R.id.profile_divider)
    View dividerView;
    private OnCheckListener listener;

    private String name;
    private boolean isShowDivider;
    /**
     * Holds the checked state; isChecked() and the click toggle read this field rather than the
     * view.
     */
    boolean isChecked;

    public SwitchProfileItem(Context context) {
        super(context);
    }

    public SwitchProfileItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchProfileItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater li, AttributeSet attrs) {
        super.init(context, li, attrs);
        li.inflate(R.layout.profile_item_switch, this, true);
        Injector.inject(this, this);

        initView();
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, ReportStyleables.SwitchProfileItem, 0, 0);
        int nameId = a.getResourceId(0, 0);
        name = "";
        if (nameId != 0) {
            name = getResources().getString(nameId);
        }
        isChecked = a.getBoolean(1, false);
        isShowDivider = a.getBoolean(2, true);
        a.recycle();
    }

    private void initView() {
        nameView.setText(name);
        // The initial state is set on the view directly, not through setChecked, so no listener is
        // notified at construction.
        switchView.setChecked(isChecked);
        renderDivider();
        // Each click flips the stored state through setChecked, so clicks reach the listener; for
        // example, a checked switch becomes unchecked and onChecked(false) fires.
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!isChecked);
            }
        });
    }

    private void renderDivider() {
        if (isShowDivider) {
            dividerView.setVisibility(VISIBLE);
        } else {
            dividerView.setVisibility(GONE);
        }
    }

    public void setName(String name) {
        this.name = name;
        nameView.setText(name);
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Notifies the listener on every call, including calls from code and calls that do not change
     * the value.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        switchView.setChecked(this.isChecked);
        if (listener != null) {
            listener.onChecked(this.isChecked);
        }
    }

    public void showDivider(boolean isShow) {
        this.isShowDivider = isShow;

        renderDivider();
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops notifications.
     */
    public void setCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    public interface OnCheckListener {

        void onChecked(boolean checked);
    }
}
