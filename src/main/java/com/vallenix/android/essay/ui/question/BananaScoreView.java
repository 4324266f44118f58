/*
 * Shows a score from 0 to 1 as five banana icons that fill one after another. init inflates the
 * layout and looks up the five BananaView children, and render hands each child the part of the
 * score that falls in its own fifth of the range. render needs init to have found the children
 * first.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

public class BananaScoreView extends FbLinearLayout {

    private BananaView bananaView1;
    private BananaView bananaView2;
    private BananaView bananaView3;
    private BananaView bananaView4;
    private BananaView bananaView5;

    public BananaScoreView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public BananaScoreView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BananaScoreView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(getLayoutId(), this, true);
        Injector.inject(this, this);
        bananaView1 = (BananaView) findViewById(R.id.banana1);
        bananaView2 = (BananaView) findViewById(R.id.banana2);
        bananaView3 = (BananaView) findViewById(R.id.banana3);
        bananaView4 = (BananaView) findViewById(R.id.banana4);
        bananaView5 = (BananaView) findViewById(R.id.banana5);
    }

    /**
     * Each icon gets (deg - start) / 0.2, where start is its fifth. For example, deg 0.5 gives
     * 2.5, 1.5, 0.5, -0.5 and -1.5, which BananaView clamps to 1, 1, 0.5, 0 and 0. So the first
     * two icons are full, the third is half filled and the last two are empty.
     */
    public void render(double deg) {
        // Scores outside 0..1 are clamped, so a negative score shows all icons empty and a score
        // above 1 shows all full.
        if (deg < 0) {
            deg = 0;
        } else if (deg > 1) {
            deg = 1;
        }
        bananaView1.render((deg - 0) / 0.2);
        bananaView2.render((deg - 0.2) / 0.2);
        bananaView3.render((deg - 0.4) / 0.2);
        bananaView4.render((deg - 0.6) / 0.2);
        bananaView5.render((deg - 0.8) / 0.2);
    }

    protected int getLayoutId() {
        return R.layout.view_banana_score;
    }
}
