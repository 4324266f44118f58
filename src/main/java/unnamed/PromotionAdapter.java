/*
 * RecyclerView adapter that shows a PayActivity's promotions as checkable text rows. The public
 * promotions list is the data source, and each row takes its label and checked state from a
 * PromotionItem. A tap logs two analytics events and passes that promotion's quantity to the
 * activity. The adapter never changes selected flags itself.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.pay.activity.PayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PromotionAdapter extends RecyclerView.Adapter {
    final PayActivity activity;
    public List<PromotionItem> promotions = new ArrayList();

    public PromotionAdapter(PayActivity payActivity) {
        this.activity = payActivity;
    }

    /**
     * Returns the adapter's own list object, not a copy.
     */
    public static List getPromotions(PromotionAdapter adapter) {
        return adapter.promotions;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        PromotionViewHolder promotionViewHolder = (PromotionViewHolder) viewHolder;
        final PromotionItem promotionItem = this.promotions.get(position);
        promotionViewHolder.textView.setText(promotionItem.promotion.getLabel());
        promotionViewHolder.textView.setChecked(promotionItem.selected);
        // A new listener is set on every bind, replacing the one from the view's previous item, so
        // a tap on a recycled row uses the item bound last.
        promotionViewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                int quantity = promotionItem.promotion.getQuantity();
                StatisticsManager.getInstance3().logEvent("correction_order_page", "choose_series", "");
                Map params = new HashMap();
                // For example, quantity 3 gives the value "3套".
                params.put("套数", quantity + "套");
                StatisticsManager.getInstance3().trackEventWithParams("支付选择智能批改套数", params);
                PayActivity.updateQuantityFromChange(PromotionAdapter.this.activity, quantity);
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new PromotionViewHolder(this.activity, LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_promotion, parent, false));
    }

    @Override
    public final int getItemCount() {
        return this.promotions.size();
    }
}
