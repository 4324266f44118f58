package com.vallenix.android.essay.feature.account.ui;

import android.view.View;

import com.vallenix.android.essay.R;

// Highlights the section divider while the input has focus.
final class RichInputCell$1
    implements View.OnFocusChangeListener
{

    /**
     * The cell whose section divider this listener recolours.
     */
    private RichInputCell cell;

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        // Focus gained uses the focused colour; focus lost restores the normal one.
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

    RichInputCell$1(RichInputCell richinputcell)
    {
        cell = richinputcell;
    }
}
