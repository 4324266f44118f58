/*
 * A section text cell that hides the label divider and can pull its content text on demand from a
 * supplied provider.
 */
package com.vallenix.android.essay.ui.profile;

import android.content.Context;
import android.util.AttributeSet;

public class ProfileSectionItemTextCell extends SectionItemTextCell {

    private CellContentProvider provider;

    public ProfileSectionItemTextCell(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProfileSectionItemTextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileSectionItemTextCell(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        labelDivider.setVisibility(GONE);
    }

    /**
     * Does nothing until setContentProvider has been called. Each call asks the provider again and
     * renders its result through renderContent, so a blank result falls back to the hint.
     */
    public void updateContent() {
        if (provider != null) {
            renderContent(provider.getContent());
        }
    }

    public void setContentProvider(CellContentProvider contentProvider) {
        this.provider = contentProvider;
    }

    public interface CellContentProvider {
        String getContent();
    }

}
