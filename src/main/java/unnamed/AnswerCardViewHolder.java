/*
 * Holds the views of one answer card cell and its two text colors. They are looked up once when
 * the holder is created, so each bind only reads fields.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.essay.R;

public final class AnswerCardViewHolder extends RecyclerView.ViewHolder {
    View rootView;
    TextView indexView;
    TextView descView;
    int normalColor;
    int markedColor;

    public AnswerCardViewHolder(final View rootView) {
        super(rootView);
        this.rootView = rootView;
        this.indexView = (TextView) rootView.findViewById(R.id.answer_card_item_index);
        this.descView = (TextView) rootView.findViewById(R.id.answer_card_item_desc);
        // Both colors are resolved here once per holder. The adapter uses normalColor for unmarked
        // items and markedColor for marked ones.
        this.normalColor = rootView.getResources().getColor(R.color.text_blue);
        this.markedColor = rootView.getResources().getColor(R.color.text_white);
    }
}
