/*
 * Renders a section row with a label, content text that falls back to a hint, an enter arrow, a
 * section divider and a label divider. @ViewId injection binds these views from
 * view_section_item_text_cell. initView applies the attributes read by the base class. applyTheme
 * re-renders the stored content and the arrow image so that they follow the current theme.
 */
package com.vallenix.android.essay.ui.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;

import unnamed.MarginHelper;
import unnamed.StringUtils;

public class SectionItemTextCell extends SectionItemCell {

    /**
     * Edge margin for the left, top and right sides of the text container when fullLine is set;
     * the bottom margin stays 0.
     */
    private static final int MARGIN = MarginHelper.marginEdge;

    @ViewId(R.id.text_label)
    protected TextView labelView;
    @ViewId(R.id.text_content)
    private TextView contentView;
    @ViewId(R.id.image_arrow)
    private ImageView arrowView;
    @ViewId(R.id.divider_section)
    private View sectionDivider;
    @ViewId(R.id.divider_label)
    protected TextView labelDivider;
    @ViewId(R.id.container_text)
    private View textContainer;
    @ViewId(R.id.text_desc)
    private TextView descView;

    /**
     * Last value passed to renderContent, kept so applyTheme can redraw it; it is null until the
     * first call.
     */
    private String content;

    public SectionItemTextCell(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public SectionItemTextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionItemTextCell(Context context) {
        super(context);
    }

    public void renderLabel(String label) {
        this.label = label;
        labelView.setText(label);
    }

    public void renderLabelDrawableRight(int resId) {
        labelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void renderLabelDivider(boolean visible) {
        labelDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Blank content, as judged by StringUtils.isBlank, shows the hint in the text_edit_hint color
     * when a hint exists; for example, renderContent(null) with hint "Select" shows "Select". With
     * no hint, the text is cleared and the color is left unchanged. Non-blank content is shown in
     * the text_hint color.
     */
    public void renderContent(String content) {
        this.content = content;

        if (StringUtils.isBlank(content)) {
            if (StringUtils.isNotBlank(contentHint)) {
                contentView.setText(contentHint);
                getThemePlugin().applyTextColor(contentView,
                        R.color.text_edit_hint);
            } else {
                contentView.setText("");
            }
        } else {
            contentView.setText(content);
            getThemePlugin().applyTextColor(contentView, R.color.text_hint);
        }
    }

    public TextView getLabelView() {
        return labelView;
    }

    public void renderEnterable(boolean visible) {
        arrowView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Hiding uses INVISIBLE, so the divider's space stays in the layout, and the flag is stored in
     * the base class field.
     */
    public void renderDivider(boolean visible) {
        divider = visible;
        sectionDivider.setVisibility(divider ? VISIBLE : INVISIBLE);
    }

    public TextView getDescView() {
        return descView;
    }

    @Override
    protected void initView() {
        labelView.setText(label);
        renderEnterable(enterable);
        renderDivider(divider);
        // Replaces textContainer's layout params with LinearLayout params: full width,
        // wrap-content height and MARGIN on every side except the bottom.
        if (fullLine) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(MARGIN, MARGIN, MARGIN, 0);
            textContainer.setLayoutParams(params);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_section_item_text_cell;
    }

    /**
     * Redraws the stored content so its color comes from the current theme plugin. Before any
     * renderContent call, content is null, so the hint path is taken.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        renderContent(content);
        getThemePlugin().applyImageResource(arrowView,
                R.drawable.arrow_right);
    }

}
