/*
 * Base list adapter that shows each answer value in a reusable AnswerItem row; subclasses supply
 * the data through getAnswerData and answerCount.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallenix.android.essay.feature.smartcheck.ui.AnswerItem;

public abstract class AnswerAdapter extends BaseAdapter {
    public abstract AnswerValue getAnswerData(int index);

    public abstract int answerCount();

    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is and gets only new data; a row is created only when the
        // list passes no view to recycle.
        AnswerItem answerItem = (AnswerItem) view;
        if (answerItem == null) {
            answerItem = new AnswerItem(viewGroup.getContext());
        }
        answerItem.setAnswer(getAnswerData(index));
        answerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
        return answerItem;
    }
}
