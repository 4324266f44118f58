/*
 * Runs an Alipay payment off the UI thread for a PayActivity. It creates a pay order, fetches the
 * Alipay fields for that order, joins them into an order string, hands that to AlipayTask and
 * reports each stage to the activity's handler as a message code. Message 2 follows the field
 * fetch. After that, 17 follows result status 9000, 11 follows any other status except 6001 or an
 * error during payment, and 6001 sends nothing. Failures before message 2 send 3.
 */
package unnamed;

import android.os.Message;

import com.vallenix.android.essay.feature.pay.activity.PayActivity;
import com.vallenix.android.essay.feature.pay.data.PayAlipayInfo;
import com.vallenix.android.essay.feature.pay.data.PayOrder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class AlipayPayThread extends Thread {
    private PayActivity activity;

    public AlipayPayThread(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public final void run() {
        super.run();
        try {
            // The order comes first because its id is the key for the Alipay field request below.
            PayOrder fetchPayOrder = PayActivity.requestPayOrder(this.activity);
            PayActivity.echoLong(this.activity, fetchPayOrder.getId());
            PayActivity.getTag();
            new StringBuilder("genOrder: ").append(fetchPayOrder.getId());
            // The id goes as a decimal string with an empty extra value, and the cast holds
            // because AlipayInfoRequest decodes into PayAlipayInfo.
            PayAlipayInfo payAlipayInfo = (PayAlipayInfo) new AlipayInfoRequest(String.valueOf(fetchPayOrder.getId()), "").syncCall(this.activity);
            PayActivity.getTag();
            PayActivity.getHandler(this.activity).sendEmptyMessage(2);
            // From here on an error sends 11 rather than 3, so the handler can tell a failed
            // payment from a failed order setup.
            try {
                String orderInfo = AlipayPayThread.buildAlipayParams(payAlipayInfo);
                PayActivity.getTag();
                new StringBuilder("orderInfo: ").append(orderInfo);
                String payResult = new AlipayTask(this.activity).pay(orderInfo);
                PayActivity.getTag();
                new StringBuilder("alipay result: ").append(payResult);
                // AlipayResult parses the raw string returned by AlipayTask.pay, and only its
                // resultStatus decides which message is sent.
                AlipayResult alipayResult = new AlipayResult(payResult);
                // The constant is compared first, so a null resultStatus matches neither 9000 nor
                // 6001 and ends in message 11.
                if ("9000".equals(alipayResult.resultStatus)) {
                    // The quantity chosen in the activity is sent as the event value.
                    StatisticsManager.getInstance3().trackEventWithValue("correction_pay_success_popup", "show", "alipay", PayActivity.getQuantity(this.activity));
                    PayActivity.reportPayResult(this.activity, "支付成功", "支付宝");
                    PayActivity.getHandler(this.activity).sendEmptyMessage(17);
                } else if (!"6001".equals(alipayResult.resultStatus)) {
                    PayActivity.getHandler(this.activity).sendEmptyMessage(11);
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
                PayActivity.getHandler(this.activity).sendEmptyMessage(11);
            }
        } catch (ApiException e) {
            // Message 3 carries the ApiException's message text as obj, while any other exception
            // sends 3 with no text.
            Message.obtain(PayActivity.getHandler(this.activity), 3, e.message).sendToTarget();
        } catch (Exception e) {
            PayActivity.getHandler(this.activity).sendEmptyMessage(3);
        }
    }

    /**
     * Joins each non-null field as key="value" in the fixed order of the checks below, and every
     * pair except _input_charset starts with &. For example, charset utf-8, subject A and total
     * fee 0.01 give _input_charset="utf-8"&subject="A"&total_fee="0.01". Only the sign is
     * URL-encoded.
     */
    private static String buildAlipayParams(PayAlipayInfo info) {
        String params = "";
        if (info.get_input_charset() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(params);
            builder.append("_input_charset=");
            builder.append("\"");
            builder.append(info.get_input_charset());
            builder.append("\"");
            params = builder.toString();
        }
        if (info.getBody() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(params);
            builder.append("&body=");
            builder.append("\"");
            builder.append(info.getBody());
            builder.append("\"");
            params = builder.toString();
        }
        if (info.getIt_b_pay() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(params);
            builder.append("&it_b_pay=");
            builder.append("\"");
            builder.append(info.getIt_b_pay());
            builder.append("\"");
            params = builder.toString();
        }
        if (info.getNotify_url() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(params);
            builder.append("&notify_url=");
            builder.append("\"");
            builder.append(info.getNotify_url());
            builder.append("\"");
            params = builder.toString();
        }
        if (info.getOut_trade_no() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(params);
            builder.append("&out_trade_no=");
            builder.append("\"");
            builder.append(info.getOut_trade_no());
            builder.append("\"");
            params = builder.toString();
        }
        if (info.getPartner() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(params);
            builder.append("&partner=");
            builder.append("\"");
            builder.append(info.getPartner());
            builder.append("\"");
            params = builder.toString();
        }
        if (info.getPayment_type() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(params);
            builder.append("&payment_type=");
            builder.append("\"");
            builder.append(info.getPayment_type());
            builder.append("\"");
            params = builder.toString();
        }
        if (info.getSeller_id() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(params);
            builder.append("&seller_id=");
            builder.append("\"");
            builder.append(info.getSeller_id());
            builder.append("\"");
            params = builder.toString();
        }
        if (info.getService() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(params);
            builder.append("&service=");
            builder.append("\"");
            builder.append(info.getService());
            builder.append("\"");
            params = builder.toString();
        }
        if (info.getSubject() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(params);
            builder.append("&subject=");
            builder.append("\"");
            builder.append(info.getSubject());
            builder.append("\"");
            params = builder.toString();
        }
        if (info.getTotal_fee() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(params);
            builder.append("&total_fee=");
            builder.append("\"");
            builder.append(info.getTotal_fee());
            builder.append("\"");
            params = builder.toString();
        }
        // URLEncoder encodes in form style with UTF-8, so +, / and = in the sign become %2B, %2F
        // and %3D, and the encoded value is still wrapped in quotes.
        if (info.getSign() != null) {
            try {
                StringBuilder builder = new StringBuilder();
                builder.append(params);
                builder.append("&sign=");
                builder.append("\"");
                builder.append(URLEncoder.encode(info.getSign(), "UTF-8"));
                builder.append("\"");
                params = builder.toString();
            } catch (UnsupportedEncodingException e) {
                ErrorReporter.report(e);
            }
        }
        if (info.getSign_type() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(params);
            builder.append("&sign_type=");
            builder.append("\"");
            builder.append(info.getSign_type());
            builder.append("\"");
            params = builder.toString();
        }
        return params;
    }
}
