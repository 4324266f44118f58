/*
 * A white, horizontal section header with an optional image and a title: init inflates
 * view_section, applies margin_normal padding on all four sides and reads both values from the
 * SectionView styleable attributes, while setTitle and setImage let code change them later.
 */
package com.vallenix.android.essay.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.essay.R;

public class SectionView extends FbLinearLayout {

    public SectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_section, this);
        setBackgroundColor(getResources().getColor(R.color.bg_white));
        setOrientation(HORIZONTAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.margin_normal);
        setPadding(padding, padding, padding, padding);

        // 属性下标：0 为图片，1 为标题
        TypedArray typedArray =
                getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SectionView, 0, 0);
        // Without an image attribute the image view is hidden, so the section shows only its title
        // until setImage is called.
        if (typedArray.hasValue(0)) {
            Drawable image = typedArray.getDrawable(0);
            UIUtils.showView(imageView());
            imageView().setImageDrawable(image);
        } else {
            UIUtils.hideView(imageView());
        }
        if (typedArray.hasValue(1)) {
            String title = typedArray.getString(1);
            setTitle(title);
        }
        // Recycled only after both values are read, since a TypedArray must not be used after
        // recycle.
        typedArray.recycle();
    }

    public void setTitle(String title) {
        titleView().setText(title);
    }

    private TextView titleView() {
        return (TextView) findViewById(R.id.text_title);
    }

    /**
     * Also makes the image view visible, undoing the hide done in init when no image attribute was
     * given.
     */
    public void setImage(Bitmap image) {
        UIUtils.showView(imageView());
        imageView().setImageBitmap(image);
    }

    private ImageView imageView() {
        return (ImageView) findViewById(R.id.image_section);
    }

}
