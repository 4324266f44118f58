/*
 * A card view for the small-class home screen that inflates its layout and binds a content area,
 * two dividers, and the tip, title, time and button text views. Callers set the tip and button
 * text through methods, and can reach the tip, title and time views directly as public fields.
 * Only the top divider can be toggled from outside.
 */
package com.vallenix.android.essay.feature.smallclass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

public class HomeCardView extends FbLinearLayout {

    @ViewId(R.id.smallclass_card_content)
    private ViewGroup contentView;

    @ViewId(R.id.smallclass_card_divider_top)
    private View dividerTopView;

    @ViewId(R.id.smallclass_card_divider_bottom)
    private View dividerBottomView;

    @ViewId(R.id.smallclass_card_tip)
    public TextView tipView;

    @ViewId(R.id.smallclass_card_title)
    public TextView titleView;

    @ViewId(R.id.smallclass_card_time)
    public TextView timeView;

    @ViewId(R.id.smallclass_card_btn)
    private TextView btnView;

    public HomeCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HomeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCardView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.smallclass_home_card, this);
        Injector.inject(this, this);
    }

    /**
     * GONE removes the divider from layout, so the card content moves up instead of leaving an
     * empty gap; passing true restores it.
     */
    public void setTopDividerVisible(boolean visible) {
        dividerTopView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTip(String content) {
        tipView.setText(content);
    }

    public void setBtnText(String content) {
        btnView.setText(content);
    }
}
