/*
 * Shows progress as a horizontal row of maxProgress image views, the first progress ones using
 * drawableId and the rest emptyDrawableId. setProgress rebuilds the whole row, while applyTheme
 * only re-themes the children already there. The setters for spacing, drawables and maximum
 * therefore take effect on the next setProgress call.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.StyleableIds;

public class DiscreteProgressBar extends FbLinearLayout {

    public int drawableId;
    public int emptyDrawableId;
    private int spacing;
    private int maxProgress;
    public int progress;

    public DiscreteProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DiscreteProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscreteProgressBar(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                StyleableIds.DiscreteProgressBar, 0, 0);
        // Defaults are five steps and no spacing. A missing drawable reads as 0, which makes
        // setProgress skip building the row.
        maxProgress = a.getInteger(StyleableIds.DiscreteProgressBar_discreteProgressMax, 5);
        spacing = a.getDimensionPixelSize(StyleableIds.DiscreteProgressBar_discreteProgressSpacing, 0);
        drawableId = a.getResourceId(StyleableIds.DiscreteProgressBar_discreteProgressDrawable, 0);
        emptyDrawableId = a.getResourceId(StyleableIds.DiscreteProgressBar_discreteProgressEmptyDrawable, 0);
        a.recycle();
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        // Returning here leaves any earlier row in place, though progress is already updated.
        if (drawableId == 0 || emptyDrawableId == 0) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < maxProgress; i++) {
            ImageView view = new ImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Spacing is a left margin on every item but the first, so 5 items with spacing 4 take
            // 16 pixels of gaps.
            if (i != 0) {
                layoutParams.setMargins(spacing, 0, 0, 0);
            }
            // With maxProgress 5 and progress 2, items 0 and 1 are filled and items 2 to 4 are
            // empty. A progress above maxProgress fills them all.
            int drawableId = i < progress ?
                    this.drawableId :
                    emptyDrawableId;
            getThemePlugin().applyImageResource(view, drawableId);
            addView(view, layoutParams);
        }
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setEmptyDrawableId(int emptyDrawableId) {
        this.emptyDrawableId = emptyDrawableId;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to ImageView, which holds while setProgress is the only code
            // adding children.
            ImageView imageView = (ImageView) getChildAt(i);
            int drawableId = i < progress ?
                    this.drawableId :
                    emptyDrawableId;
            getThemePlugin().applyImageResource(imageView, drawableId);
        }
    }
}
