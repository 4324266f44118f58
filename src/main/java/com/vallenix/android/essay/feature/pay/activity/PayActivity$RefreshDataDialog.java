/*
 * Progress dialog titled with the reload-data string, shown by PayActivity's refreshAfterPay and
 * dismissed by handler codes 10 and 11 before the page closes.
 */
package com.vallenix.android.essay.feature.pay.activity;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.essay.R;

public class PayActivity$RefreshDataDialog extends FbProgressDialogFragment {

        @Override
        protected final String getDialogTitle() {
            return getString(R.string.reload_data);
        }
    }
