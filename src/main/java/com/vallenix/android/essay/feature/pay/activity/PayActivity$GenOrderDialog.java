/*
 * Progress dialog titled with the order-generation string; cancelling it also finishes the hosting
 * activity, so backing out while an order is being generated closes the payment page.
 */
package com.vallenix.android.essay.feature.pay.activity;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.essay.R;

public class PayActivity$GenOrderDialog extends FbProgressDialogFragment {

        @Override
        protected final String getDialogTitle() {
            return getString(R.string.pay_gen_order);
        }

        @Override
        protected void onCancel() {
            super.onCancel();
            getActivity().finish();
        }
    }
