/*
 * Draws a paragraph heading row with three parts: a title text, an optional arrow switch that
 * shows the collapsed or expanded state, and a tips icon whose clicks go to a delegate. The row
 * only records and draws the collapsed flag. Hiding or showing any content is left to whoever
 * calls collapse or toogle.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

public class ParagraphTitleView extends FbLinearLayout {
    @ViewId(R.id.paragraph_title)
    private TextView titleView;
    private boolean collapsed = false;
    private boolean collapsible = false;
    @ViewId(R.id.paragraph_title_switch)
    private ImageView switchView;
    @ViewId(R.id.tips_view)
    ImageView tipView;
    ParagraphTitleDelegate delegate;

    public ParagraphTitleView(Context context) {
        super(context);
    }

    public ParagraphTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParagraphTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.question_paragraph_title_view, this);
        // Fills the @ViewId fields from the inflated layout. It must run before enableCollpase
        // below, which touches switchView.
        Injector.inject(this, ParagraphTitleView.this);
        // collapsible starts false, so the arrow switch stays hidden until a caller enables it.
        enableCollpase(collapsible);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delegate is read at click time, so it may be set after init. With no
                // delegate set, the click does nothing.
                if (delegate != null) {
                    delegate.onTipsClick(tipView);
                }
            }
        });
    }

    public void enableCollpase(boolean enabled) {
        collapsible = enabled;
        switchView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // Redraws the arrow for the stored state, so a state set while collapsing was disabled
        // shows once it is enabled.
        if (enabled) {
            collapse(collapsed);
        }
    }

    public void render(String title) {
        titleView.setText(title);
    }

    public void setTipsViewVisible(boolean visible) {
        if (visible) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    public void collapse(boolean collapse) {
        // Only records the flag and swaps the icon: true shows the down arrow and false the up
        // arrow. It does not check collapsible.
        collapsed = collapse;
        switchView.setImageResource(collapse ? R.drawable.arrow_gray_down : R.drawable.arrow_gray_up);
    }

    public void toogle() {
        // Flips the stored state, so an expanded row (false) becomes collapsed and shows the down
        // arrow.
        collapse(!collapsed);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    public void setDelegate(ParagraphTitleDelegate delegate) {
        this.delegate = delegate;
    }

    public interface ParagraphTitleDelegate {
        void onTipsClick(View view);
    }
}
