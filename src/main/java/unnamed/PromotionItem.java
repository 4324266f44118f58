/*
 * Pairs a PayPromotion with a selected flag that starts false, and PromotionAdapter shows that
 * flag as the row's checked state.
 */
package unnamed;

import com.vallenix.android.essay.feature.pay.activity.PayActivity;
import com.vallenix.android.essay.feature.pay.data.PayPromotion;

public final class PromotionItem {
    public boolean selected = false;
    public PayPromotion promotion;

    public PromotionItem(PayActivity payActivity, PayPromotion payPromotion) {
        this(payActivity, false, payPromotion);
    }

    private PromotionItem(PayActivity payActivity, boolean selected, PayPromotion payPromotion) {
        this.promotion = payPromotion;
    }
}
