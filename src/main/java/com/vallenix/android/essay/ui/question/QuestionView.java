/*
 * Each call to render(String) appends a new UbbView filled through StringUtils.renderUbb, so
 * earlier content stays in place.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.ubb.UbbView;

import unnamed.StringUtils;

public class QuestionView extends FbLinearLayout {
    public QuestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionView(Context context) {
        super(context);
    }


    public void render(String content) {
        // A fresh view is made per call, so rendering the same content twice shows it twice.
        UbbView ubbView = new UbbView(getContext());
        StringUtils.renderUbb(ubbView, content);
        addView(ubbView);
    }

    public void render(String title, String content, String key) {

    }
}
