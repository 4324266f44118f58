/*
 * Feeds a RecyclerView with one cell per AnswerCardItem. onCreateViewHolder inflates the cell
 * layout and wraps it in an AnswerCardViewHolder. onBindViewHolder fills the cell's index text,
 * background, text color and word count from the item at that position. The public items list is
 * the only data source for both getItemCount and binding, and listener receives taps when it is
 * set.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.essay.R;

import java.util.ArrayList;
import java.util.List;

public final class AnswerCardAdapter extends RecyclerView.Adapter<AnswerCardViewHolder> {
    public AnswerCardItemListener listener;
    /**
     * Callers fill or replace this list directly, so the RecyclerView must be notified after each
     * change.
     */
    public List<AnswerCardItem> items = new ArrayList<AnswerCardItem>();

    @Override
    public final void onBindViewHolder(final AnswerCardViewHolder answerCardViewHolder, final int n) {
        final AnswerCardItem answerCardItem = this.items.get(n);
        answerCardViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View view) {
                // Taps are dropped while no listener is set. The item is looked up again from the
                // list at tap time, using the position from the last bind.
                if (listener != null) {
                    listener.onItemClick(items.get(n));
                }
            }
        });
        answerCardViewHolder.indexView.setText((CharSequence)answerCardItem.text);
        final TextView textView = answerCardViewHolder.indexView;
        int backgroundResource;
        // Marked items get the marked background and the holder's marked color, and other items
        // get the normal pair, so both are reset on every bind of a recycled cell.
        if (answerCardItem.marked) {
            backgroundResource = R.drawable.answer_card_item_marked;
        }
        else {
            backgroundResource = R.drawable.answer_card_item_normal;
        }
        textView.setBackgroundResource(backgroundResource);
        final TextView indexView = answerCardViewHolder.indexView;
        int textColor;
        if (answerCardItem.marked) {
            textColor = answerCardViewHolder.markedColor;
        }
        else {
            textColor = answerCardViewHolder.normalColor;
        }
        indexView.setTextColor(textColor);
        // The description shows the word count followed by a fixed character suffix; for example,
        // 350 gives "350字".
        answerCardViewHolder.descView.setText((CharSequence)(answerCardItem.wordCount + "字"));
    }

    @Override
    public final AnswerCardViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // The view is inflated without a parent; the RecyclerView adds it itself.
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.question_answer_card_item, (ViewGroup) null);
        return new AnswerCardViewHolder(inflate);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
