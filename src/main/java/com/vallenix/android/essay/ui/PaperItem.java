/*
 * Renders one paper as a vertical list row: init inflates view_paper_item with a selectable
 * background, and render sets the paper name as the title and builds a description line from the
 * paper's teachers.
 */
package com.vallenix.android.essay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.PaperInfo;
import com.vallenix.android.essay.data.Teacher;

public class PaperItem extends FbLinearLayout {

    public PaperItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PaperItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_paper_item, this);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.selector_list_item_bg);
    }

    public void render (PaperInfo paper) {
        titleView().setText(paper.getName());
        // Teacher names are joined with "、" and followed by the solution string, so teachers A and
        // B give "A、B" plus that text; with no teachers the description is set to an empty string.
        StringBuilder sb = new StringBuilder();
        if (paper.getTeachers().length > 0) {
            boolean first = true;
            for (Teacher t : paper.getTeachers()) {
                // first suppresses the separator before the first name only.
                if (!first) {
                    sb.append("、");
                }
                first = false;
                sb.append(t.getName());
            }
            sb.append(getResources().getString(R.string.solution));
        }
        descView().setText(sb.toString());
    }

    private TextView titleView() {
        return (TextView)findViewById(R.id.text_title);
    }

    private TextView descView() {
        return (TextView)findViewById(R.id.text_desc);
    }
}
