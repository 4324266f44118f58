/*
 * Shows one label as a horizontal list row: init inflates view_label_item into this layout and
 * sets a selectable list background, and render then fills the row's title and paper-count text
 * views from a Label.
 */
package com.vallenix.android.essay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.Label;

public class LabelItem extends FbLinearLayout {

    public LabelItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LabelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_label_item, this);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.selector_list_item_bg);
    }

    /**
     * Writes the label name into text_title and formats the label's paper count through the
     * label_item_count string resource into text_paper_count; the views are looked up by id on
     * each call, so render can be repeated to rebind the row.
     */
    public void render (Label label) {
        titleView().setText(label.getName());
        countView().setText(getResources().getString(R.string.label_item_count, label.getLabelMeta().getPaperCount()));
    }

    private TextView titleView() {
        return (TextView)findViewById(R.id.text_title);
    }

    private TextView countView() {
        return (TextView)findViewById(R.id.text_paper_count);
    }
}
