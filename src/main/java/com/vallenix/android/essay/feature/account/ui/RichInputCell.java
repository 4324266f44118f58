/*
 * Compound input row made of a label, a label divider, an editable field, an optional description
 * and a section divider, inflated from view_rich_input_cell and bound by Injector. init reads the
 * XML attributes once and shows the label only when a text or a background is given. It also picks
 * the keyboard type and the length cap from the inputType string. The section divider uses the
 * normal colour and switches to the focused colour while the field has focus, through
 * DividerFocusListener.
 */
package com.vallenix.android.essay.feature.account.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.text.InputType;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

import unnamed.ReportStyleables;
import unnamed.StringUtils;

public class RichInputCell extends FbLinearLayout
{

    /**
     * Values captured from the styleable in init; for labelBackgroundRes and labelWidth, 0 means
     * the attribute was not set.
     */
    private int labelBackgroundRes;
    private int labelWidth;
    private boolean dividerVisible;
    private boolean inputEnabled;
    private String labelText;
    private String hint;
    private String inputType;
    private String descText;
    @ViewId(R.id.text_label)
    protected TextView labelView;
    @ViewId(R.id.divider_label)
    protected TextView labelDivider;
    @ViewId(R.id.text_input)
    protected EditText inputView;
    @ViewId(R.id.text_desc)
    protected TextView descView;
    @ViewId(R.id.divider_section)
    protected View sectionDivider;

    public RichInputCell(Context context)
    {
        super(context);
    }

    public RichInputCell(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public RichInputCell(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
    }

    /**
     * Sets the section divider background through the theme plugin; init and the focus listener
     * both use it to swap between the normal and focused colours.
     */
    final void applyDividerColor(int i)
    {
        getThemePlugin().applyBackgroundDrawable(sectionDivider, i);
    }

    @Override
    public void applyTheme()
    {
        super.applyTheme();
        // Runs after the base theme pass and always sets the normal colour, so a theme change also
        // clears a focus highlight.
        getThemePlugin().applyBackgroundDrawable(sectionDivider, R.color.rich_input_divider);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutinflater, AttributeSet attributeset)
    {
        super.init(context, layoutinflater, attributeset);
        // Inflation and injection must come first, because the @ViewId fields used below are only
        // bound by Injector.inject.
        layoutinflater.inflate(R.layout.view_rich_input_cell, this, true);
        Injector.inject(this, this);
        // Attributes are read by index into ReportStyleables.RichInputCell, so every index below
        // must match that array's order.
        TypedArray array = context.obtainStyledAttributes(attributeset, ReportStyleables.RichInputCell, 0, 0);
        labelText = array.getString(0);
        labelBackgroundRes = array.getResourceId(1, 0);
        hint = array.getString(5);
        inputType = array.getString(6);
        descText = array.getString(9);
        // getDimension returns pixels as a float, and the cast truncates, e.g. 80.7 becomes 80. A
        // missing attribute gives 0.
        labelWidth = (int)array.getDimension(2, 0.0F);
        // Both flags default to true when the attribute is absent.
        dividerVisible = array.getBoolean(3, true);
        inputEnabled = array.getBoolean(8, true);
        array.recycle();
        // A width of 0 or less keeps the label width from the layout.
        if(labelWidth > 0)
        {
            labelView.setWidth(labelWidth);
        }
        // Either label text or a label background is enough to show the label and its divider;
        // with neither, their visibility is left as inflated.
        if(StringUtils.isNotEmpty(labelText))
        {
            labelView.setText(labelText);
            labelView.setVisibility(View.VISIBLE);
            labelDivider.setVisibility(View.VISIBLE);
        }
        if(labelBackgroundRes != 0)
        {
            labelView.setBackgroundResource(labelBackgroundRes);
            labelView.setVisibility(View.VISIBLE);
            labelDivider.setVisibility(View.VISIBLE);
        }
        applyDividerColor(R.color.rich_input_divider);
        // INVISIBLE keeps the divider's space in the row, and it overrides the VISIBLE set by the
        // label branches above.
        if(!dividerVisible)
        {
            labelDivider.setVisibility(View.INVISIBLE);
        }
        inputView.setHint(hint);
        // inputType is compared as a plain string. An unknown or missing value keeps the layout's
        // input type and filters. account gets an email-style text keyboard, password a hidden
        // text field, phone digits capped at 11, vericode digits capped at 6, and nick any text
        // capped at 12.
        if("account".equals(inputType))
        {
            inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else
        if("password".equals(inputType))
        {
            inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else
        if("phone".equals(inputType))
        {
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
            // setFilters replaces any filters already on the field, so this length cap is the only
            // one left.
            inputView.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(11)
            });
        } else
        if("vericode".equals(inputType))
        {
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputView.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(6)
            });
        } else
        if("nick".equals(inputType))
        {
            inputView.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(12)
            });
        }
        inputView.setEnabled(inputEnabled);
        if(StringUtils.isNotEmpty(descText))
        {
            descView.setText(descText);
            descView.setVisibility(View.VISIBLE);
        }
        // The focus listener is attached last, after the initial divider colour is in place.
        inputView.setOnFocusChangeListener(new DividerFocusListener(this));
    }

    // Highlights the section divider while the input has focus.
    static final class DividerFocusListener
        implements View.OnFocusChangeListener
    {

        private RichInputCell cell;

        @Override
        public final void onFocusChange(View view, boolean flag)
        {
            // Gaining focus applies the focused colour, and losing it restores the normal one.
            if(flag)
            {
                cell.applyDividerColor(R.color.rich_input_divider_focused);
                return;
            } else
            {
                cell.applyDividerColor(R.color.rich_input_divider);
                return;
            }
        }

        DividerFocusListener(RichInputCell richinputcell)
        {
            cell = richinputcell;
        }
    }
}
