/*
 * Displays a block of material text in a frame: init inflates view_material_item, and render hands
 * the raw content string to UBBHelper, which parses its UBB markup into the ubb_content view.
 */
package com.vallenix.android.essay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ubb.UBBHelper;
import com.vallenix.android.common.ui.UbbView;
import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.essay.R;

public class MaterialItem extends FbFrameLayout {

    public MaterialItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaterialItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        inflater.inflate(R.layout.view_material_item, this);
    }

    /**
     * Calling render again parses the new content into the same UbbView found by id, so one item
     * can be rebound to different material.
     */
    public void render(String content) {
        UBBHelper.parseUbb(contentView(), content);
    }

    private UbbView contentView() {
        return (UbbView)findViewById(R.id.ubb_content);
    }
}
