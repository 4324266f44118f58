/*
 * Builds a labelled text-input row from a layout resource and XML attributes. init inflates the
 * layout, looks up the child views, copies the styled attributes into fields and calls refresh,
 * which applies those fields to the views. A focus listener then swaps the section divider's
 * background between the normal and focused resources. Subclasses can change both backgrounds by
 * overriding getNormalBgRes and getFocusedBgRes, which refresh, the focus listener and applyTheme
 * all call. The input's text can be read trimmed, or set with the cursor placed at its end.
 */
package com.vallenix.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.text.InputType;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.DefaultResIds;
import unnamed.StringUtils;
import unnamed.StyleableIds;
import unnamed.ViewIds;

public class RichInputCell extends FbLinearLayout {

    protected TextView labelDivider;
    protected EditText inputEditText;

    public RichInputCell(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
    }

    public RichInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichInputCell(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Passing this as root and attaching puts the inflated children directly inside the cell,
        // so the findViewById lookups below can find them.
        inflater.inflate(DefaultResIds.richInputCellLayout, this, true);
        Injector.inject(this, this);
        labelView = (TextView) findViewById(ViewIds.label);
        labelDivider = (TextView) findViewById(ViewIds.labelDivider);
        inputEditText = (EditText) findViewById(ViewIds.input);
        sectionDivider = findViewById(ViewIds.sectionDivider);
        descView = (TextView) findViewById(ViewIds.desc);
        // Missing attributes fall back to the defaults given below: missing strings are null,
        // numbers are 0, and the three flags are true.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.RichInputCell, 0, 0);
        labelText = typedArray.getString(StyleableIds.RichInputCell_label);
        labelBgRes = typedArray.getResourceId(StyleableIds.RichInputCell_labelBg, 0);
        inputHint = typedArray.getString(StyleableIds.RichInputCell_inputHint);
        inputType = typedArray.getString(StyleableIds.RichInputCell_inputType);
        maxLength = typedArray.getInt(StyleableIds.RichInputCell_maxLength, 0);
        desc = typedArray.getString(StyleableIds.RichInputCell_desc);
        labelWidth = (int) typedArray.getDimension(StyleableIds.RichInputCell_labelWidth, 0.0F);
        labelDividerVisible = typedArray.getBoolean(StyleableIds.RichInputCell_labelDividerVisible, true);
        sectionDividerVisible = typedArray.getBoolean(StyleableIds.RichInputCell_sectionDividerVisible, true);
        inputEditable = typedArray.getBoolean(StyleableIds.RichInputCell_inputEditable, true);
        // Recycling comes only after every attribute has been read; the TypedArray must not be
        // used after this.
        typedArray.recycle();
        // refresh needs both the child views and the attribute fields, so it runs after both are
        // set.
        refresh();
        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus shows the focused background, and losing it restores the normal
                // one.
                if(hasFocus)
                    applyBackground(getFocusedBgRes());
                else
                    applyBackground(getNormalBgRes());
            }

        });
    }

    public void refresh() {
        // A labelWidth of 0 keeps the width given by the layout.
        if(labelWidth > 0)
            labelView.setWidth(labelWidth);
        // The label and its divider are only ever made visible here, never hidden, so their
        // starting visibility comes from the layout.
        if(StringUtils.isNotEmpty(labelText)) {
            labelView.setText(labelText);
            labelView.setVisibility(View.VISIBLE);
            labelDivider.setVisibility(View.VISIBLE);
        }
        if(labelBgRes != 0) {
            labelView.setBackgroundResource(labelBgRes);
            labelView.setVisibility(View.VISIBLE);
            labelDivider.setVisibility(View.VISIBLE);
        }
        applyBackground(getNormalBgRes());
        // This is checked after the label blocks, so a false labelDividerVisible overrides a label
        // that would show the divider.
        if(!labelDividerVisible)
            labelDivider.setVisibility(View.INVISIBLE);
        // GONE also removes the divider's space from the layout.
        if(!sectionDividerVisible)
            sectionDivider.setVisibility(View.GONE);
        inputEditText.setHint(inputHint);
        // Input type values are InputType flags. 33 is text plus email address. 129 is text plus
        // password. 2 is number. 8194 is number plus decimal.
        if("account".equals(inputType))
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        else
        if("password".equals(inputType))
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        else
        if("phone".equals(inputType))
        {
            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // maxLength can only raise the cap: Math.max(11, 0) gives 11 when the attribute is
            // absent, while a maxLength of 15 gives 15.
            inputEditText.setFilters(new InputFilter[] {
                new android.text.InputFilter.LengthFilter(Math.max(11, maxLength))
            });
        } else
        if("vericode".equals(inputType))
        {
            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputEditText.setFilters(new InputFilter[] {
                new android.text.InputFilter.LengthFilter(Math.max(6, maxLength))
            });
        } else
        if("nick".equals(inputType))
        {
            // "nick" keeps the inflated input type and only limits length, to at least 12
            // characters.
            inputEditText.setFilters(new InputFilter[] {
                new android.text.InputFilter.LengthFilter(Math.max(12, maxLength))
            });
        } else
        if("number".equals(inputType))
        {
            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputEditText.setFilters(new InputFilter[] {
                new android.text.InputFilter.LengthFilter(Math.max(10, maxLength))
            });
        } else
        if("decimal".equals(inputType))
        {
            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            inputEditText.setFilters(new InputFilter[] {
                new android.text.InputFilter.LengthFilter(Math.max(10, maxLength))
            });
        }
        // An inputType that matches none of the names, or is missing, leaves the layout's input
        // type and filters unchanged. A false inputEditable disables the field.
        inputEditText.setEnabled(inputEditable);
        // Like the label, the description is only made visible here, never hidden.
        if(StringUtils.isNotEmpty(desc))
        {
            descView.setText(desc);
            descView.setVisibility(View.VISIBLE);
        }
    }

    public int getNormalBgRes()
    {
        return DefaultResIds.inputBgNormal;
    }

    public int getFocusedBgRes()
    {
        return DefaultResIds.inputBgFocused;
    }

    final void applyBackground(int resId)
    {
        // The background resource goes to sectionDivider through the theme plugin, not to the
        // EditText.
        getThemePlugin().applyBackgroundDrawable(sectionDivider, resId);
    }

    public void setLabel(String s)
    {
        labelView.setText(s);
    }

    public void setLabel(Spannable spannable)
    {
        labelView.setText(spannable);
    }

    public final EditText getInputEditText()
    {
        return inputEditText;
    }

    public final String getInputText()
    {
        // Surrounding whitespace is trimmed, so text made only of spaces comes back empty.
        return inputEditText.getText().toString().trim();
    }

    public final void setInputText(String s, boolean flag)
    {
        inputEditText.setText(s);
        // The cursor goes to the end of the new text; for null, the text is cleared and the cursor
        // is put at 0.
        if(s == null)
            inputEditText.setSelection(0);
        else
            inputEditText.setSelection(s.length());
    }

    @Override
    public void applyTheme()
    {
        super.applyTheme();
        // Re-applies the normal background after the base theme, whatever the current focus.
        getThemePlugin().applyBackgroundDrawable(sectionDivider, getNormalBgRes());
    }
    private TextView labelView;
    private View sectionDivider;
    private TextView descView;
    private String labelText;
    private int labelBgRes;
    private String inputHint;
    private String inputType;
    private int maxLength;
    private String desc;
    private int labelWidth;
    private boolean labelDividerVisible;
    private boolean sectionDividerVisible;
    private boolean inputEditable;

}
