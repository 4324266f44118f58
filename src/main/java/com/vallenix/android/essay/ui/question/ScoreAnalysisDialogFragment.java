/*
 * Dialog fragment that shows an optional rich-text description and a close button. The text
 * arrives through the "desc" argument that newBundle builds.
 */
package com.vallenix.android.essay.ui.question;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.fragment.dialog.InnerDialogFragment;
import com.vallenix.android.ubb.UbbView;

import unnamed.StringUtils;

public class ScoreAnalysisDialogFragment extends InnerDialogFragment {

    public static Bundle newBundle(String desc) {
        Bundle bundle = new Bundle();
        bundle.putString("desc", desc);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        // The dialog's view comes from getInnerView rather than from a layout id.
        return 0;
    }

    @Override
    protected View getInnerView() {
        View view = layoutInflater.inflate(R.layout.dialog_score_analysis_common, null);
        // Reads the same "desc" key that newBundle writes. Null or empty text hides the whole
        // description container instead of showing a blank box.
        if (StringUtils.isEmpty(getArguments().getString("desc"))) {
            view.findViewById(R.id.container_desc).setVisibility(View.GONE);
        } else {
            ((UbbView) view.findViewById(R.id.text_description)).setUbb(getArguments().getString("desc"));
        }
        ((ImageView) view.findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    protected boolean cancelable() {
        return true;
    }
}
