/*
 * Shows a title and an optional description read from the fragment arguments. newBundle builds
 * them under the keys title and desc, which initView reads back, and tapping the root container
 * dismisses the dialog when it is cancelable.
 */
package com.vallenix.android.essay.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;

import unnamed.StringUtils;

public class CommonDialogFragment extends BaseCommonDialogFragment {
    @ViewId(R.id.root_container)
    private ViewGroup rootContainer;

    @Override
    protected void initView(Dialog dialog) {
        ((TextView) dialog.findViewById(R.id.text_title)).setText(getArguments().getString("title"));
        // An empty description hides the whole description container rather than leaving an empty
        // text view.
        if (StringUtils.isEmpty(getArguments().getString("desc"))) {
            dialog.findViewById(R.id.container_desc).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.text_description)).setText(getArguments().getString("desc"));
        }
        // Taps on the root container dismiss only when cancelable() is true, while the buttons
        // still dismiss through the base class handlers.
        rootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable()) {
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.view_common_dialog;
    }

    public static Bundle newBundle(String title, String description) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("desc", description);
        return args;
    }

}
