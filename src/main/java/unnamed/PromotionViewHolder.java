/*
 * Holds one promotion row. The CheckedTextView is found by id in a field initializer, which runs
 * after super(view) has set itemView.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.pay.activity.PayActivity;

public final class PromotionViewHolder extends RecyclerView.ViewHolder {
    CheckedTextView textView = ((CheckedTextView) this.itemView.findViewById(R.id.promotion_text));

    PromotionViewHolder(PayActivity payActivity, View view) {
        super(view);
    }
}
