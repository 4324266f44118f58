/*
 * One selectable row of the score view, with a transparent background; its checked state is not
 * kept in a field but is the visibility of the image_checked view, which setChecked shows or hides
 * and isChecked reads back.
 */
package com.vallenix.android.essay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.essay.R;

public class NpsItem extends FbRelativeLayout {
    public NpsItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NpsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NpsItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        inflater.inflate(R.layout.view_nps_item, this);
    }

    public void setChecked(boolean checked) {
        if (checked) {
            UIUtils.showView(checkedView());
        } else {
            UIUtils.hideView(checkedView());
        }
    }

    /**
     * Returns true only when the checkmark image is VISIBLE, so hiding that image by any other
     * means also reads as unchecked.
     */
    public boolean isChecked() {
        return checkedView().getVisibility() == View.VISIBLE;
    }

    private View checkedView() {
        return findViewById(R.id.image_checked);
    }
}
