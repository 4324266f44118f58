/*
 * Animated progress dialog. Returning layout id 0 makes InnerDialogFragment call getInnerView,
 * which inflates the layout and starts the AnimationDrawable set as the image's background.
 */
package com.vallenix.android.essay.fragment.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.essay.R;

public class AnimProgressDialog extends InnerDialogFragment {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View getInnerView() {
        View inflate = this.layoutInflater.inflate(R.layout.dialog_anim_progress, null);
        ((AnimationDrawable) ((ImageView) inflate.findViewById(R.id.anim_view)).getBackground()).start();
        return inflate;
    }
}
