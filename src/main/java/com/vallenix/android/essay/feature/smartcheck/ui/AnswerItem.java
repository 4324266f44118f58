/*
 * Shows one numbered answer button whose background and text colour follow the state of the
 * answer. setAnswer stores the AnswerValue and picks a drawable and colour through the theme
 * plugin, and applyTheme replays setAnswer so that a theme change redraws from the stored value.
 * Clicks on the inner button go through ButtonClickListener to whatever listener was last passed
 * to setOnClickListener.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.essay.R;

import unnamed.AnswerBlank;
import unnamed.AnswerFilled;
import unnamed.AnswerValue;
import unnamed.QuestionTypeCheck;
import unnamed.UiUtils;

public class AnswerItem extends FbRelativeLayout implements IThemable {
    private static final int ITEM_HEIGHT = UiUtils.dpToPx(45);

    @ViewId(R.id.btn_answer)
    private TextView button;

    private AnswerValue answerValue;

    OnClickListener clickListener;

    public AnswerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnswerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater,
                        AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_answer_item, this);
        setMinimumHeight(ITEM_HEIGHT);
        // Must run before the button field is used on the next line.
        Injector.inject(this, this);
        // Sends button clicks to clickListener through ButtonClickListener.
        button.setOnClickListener(new ButtonClickListener(this));
    }

    public final void setAnswer(AnswerValue answerValue) {
        this.answerValue = answerValue;
        // The number shown is one-based: value 0 displays "1".
        button.setText(String.valueOf(answerValue.value + 1));

        if (answerValue instanceof AnswerBlank) {
            AnswerBlank answerBlank = (AnswerBlank) answerValue;
            getThemePlugin().applyBackgroundColor(button, R.drawable.answer_btn_not_answered)
                    .applyTextColor(button, R.color.text_answer_not_answered);

        } else {
            // Any AnswerValue that is not an AnswerBlank must be an AnswerFilled, or this cast
            // throws ClassCastException.
            AnswerFilled answerFilled = (AnswerFilled) answerValue;
            int bgId = 0;
            int textColor = R.color.text_answer_answered;
            // The checks run in order: type ten first, then type eleven, and only after both fail
            // does type one choose right over half.
            if (QuestionTypeCheck.isTypeTen(0)) {
                bgId = R.drawable.answer_btn_cant_be_answered;
                textColor = R.color.text_answer_not_answered;
            } else if (QuestionTypeCheck.isTypeEleven(0)) {
                bgId = R.drawable.answer_btn_cant_be_answered;
                textColor = R.color.text_answer_cant_answer;
            } else {
                bgId = QuestionTypeCheck.isTypeOne(0) ? R.drawable.answer_btn_right : R.drawable.answer_btn_half;
            }
            getThemePlugin().applyBackgroundColor(button, bgId)
                    .applyTextColor(button, textColor);
        }
    }


    /**
     * Keeps the listener instead of attaching it to the layout, so only taps on the button reach
     * it.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void applyTheme() {
        // Before the first setAnswer there is nothing to redraw.
        if (answerValue != null) {
            setAnswer(answerValue);
        }
    }

    /**
     * Reads item.clickListener at click time, so a listener set or cleared after init still takes
     * effect. The View passed on is the button, not the AnswerItem.
     */
    static final class ButtonClickListener implements View.OnClickListener {
        private AnswerItem item;

        ButtonClickListener(AnswerItem item) {
            this.item = item;
        }

        @Override
        public final void onClick(View view) {
            if (item.clickListener != null) {
                item.clickListener.onClick(view);
            }
        }
    }
}
