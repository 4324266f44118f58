/*
 * Fills the shared dialog layout from the fragment arguments. The "title" argument goes into the
 * title view, and a blank "desc" argument hides the whole description container instead of showing
 * an empty text.
 */
package com.vallenix.android.essay.fragment.dialog.upgrade;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.essay.R;

import unnamed.StringUtils;

public class CommonDialogFragment extends BaseCommonDialogFragment {
    @Override
    protected final void bindDialogContent(Dialog dialog) {
        TextView titleView = (TextView) dialog.findViewById(R.id.text_title);
        titleView.setText(getArguments().getString("title"));

        // The "desc" value is read again on the else branch, so a blank value never reaches the
        // text view.
        if(StringUtils.isBlank(getArguments().getString("desc"))) {
            dialog.findViewById(R.id.container_desc).setVisibility(View.GONE);
        } else {
            TextView descView = (TextView) dialog.findViewById(R.id.text_description);
            descView.setText(getArguments().getString("desc"));
       }
    }
}
