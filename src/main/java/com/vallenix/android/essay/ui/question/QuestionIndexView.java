/*
 * Shows a question heading with an optional position counter, inflated from a layout whose text
 * views are injected by id. One render form hides the counter, and the other fills it in and shows
 * it.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

public class QuestionIndexView extends FbLinearLayout {
    @ViewId(R.id.question_index)
    TextView indexView;
    @ViewId(R.id.question_index_title)
    TextView titleView;

    public QuestionIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QuestionIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionIndexView(Context context) {
        super(context);
        // Only this constructor sets vertical orientation. The attribute-based constructors keep
        // whatever the layout or base class gives.
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.question_index_view, this);
        Injector.inject(this, QuestionIndexView.this);
    }

    public void render(String indexTitle) {
        titleView.setText(indexTitle);
        // Without a position, the counter is hidden rather than left showing an earlier value.
        indexView.setVisibility(View.GONE);
    }

    public void render(String indexTitle, int remains, int indexNumber) {
        titleView.setText(indexTitle);
        // Prints the position before the total, so indexNumber 3 and remains 10 give "3/10".
        indexView.setText(String.format("%s/%s", indexNumber, remains));
        indexView.setVisibility(View.VISIBLE);
    }
}
