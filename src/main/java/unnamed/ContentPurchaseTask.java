/*
 * Orders content for a PayActivity in the background: it requests a pay order, then orders the
 * product's content id and type at the given quantity and sends the outcome to the activity's
 * handler. Only NetworkException and EmptyIOException are caught, reported and turned into the
 * failure message, and other exceptions escape doInBackground.
 */
package unnamed;

import android.os.AsyncTask;

import com.vallenix.android.essay.feature.pay.activity.PayActivity;

public final class ContentPurchaseTask extends AsyncTask {
    private PayActivity activity;
    private int quantity;

    public ContentPurchaseTask(PayActivity payActivity, int quantity) {
        this.activity = payActivity;
        this.quantity = quantity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            PayActivity.requestPayOrder(this.activity);
            new ContentOrderRequest(PayActivity.getProduct(this.activity).getContentId(), PayActivity.getProduct(this.activity).getContentType(), this.quantity).syncCall(this.activity);
            // Message 10 follows a successful order, message 11 a failed one.
            PayActivity.getHandler(this.activity).sendEmptyMessage(10);
            return null;
        } catch (NetworkException e) {
            ErrorReporter.report(e);
        } catch (EmptyIOException e) {
            ErrorReporter.report(e);
        }
        PayActivity.getHandler(this.activity).sendEmptyMessage(11);
        return null;
    }
}
