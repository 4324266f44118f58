/*
 * A single banana icon whose yellow layer is shown in proportion to a fraction from 0 to 1. init
 * inflates the layout, and render clamps the fraction and sets it as the level of the ClipDrawable
 * on the yellow_banana image. The image's drawable must be a ClipDrawable or the cast in render
 * fails.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

public class BananaView extends FbLinearLayout {

    public BananaView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public BananaView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BananaView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(getLayoutId(), this, true);
        Injector.inject(this, this);
    }

    public void render(double deg) {
        if (deg < 0) {
            deg = 0;
        } else if (deg > 1) {
            deg = 1;
        }
        // The image is looked up on every call rather than kept in a field.
        ImageView img = ((ImageView) findViewById(R.id.yellow_banana));
        ClipDrawable clipDrawable = (ClipDrawable) img.getDrawable();
        // ClipDrawable levels run from 0 to 10000, so 0.5 becomes 5000 and half of the image is
        // drawn. The clamp above keeps the level inside that range.
        clipDrawable.setLevel((int)(deg * 10000));
    }

    protected int getLayoutId() {
        return R.layout.view_banana;
    }
}
