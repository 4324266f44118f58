/*
 * Sells a chosen quantity of one piece of content and reports the outcome to the caller through
 * setResult. onCreate loads the product and seeds the prices cache from it, then fetches prices
 * five quantities at a time whenever the user picks an uncached quantity, keeping the quantity
 * field, price, total text and promotion highlight in step. The pay button starts either a free
 * purchase task or a channel-specific pay thread. Order dialogs and page results go through one
 * Handler's message codes: a unionpay activity result or a matching "pay.weixin" broadcast ends in
 * code 10 (RESULT_OK), and a unionpay result other than 1 ends in code 11 (result 1001).
 */
package com.vallenix.android.essay.feature.pay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.base.activity.BaseActivity$LoadingDataDialog;
import com.vallenix.android.base.activity.BaseActivity$TipDialog;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.profile.ProfileActivity;
import com.vallenix.android.essay.feature.pay.data.PayOrder;
import com.vallenix.android.essay.feature.pay.data.PayProduct;
import com.vallenix.android.essay.feature.pay.data.PayPromotion;
import com.vallenix.android.essay.feature.question.activity.QuestionActivity;
import com.vallenix.android.essay.feature.smartcheck.activity.SmartCheckActivity;
import com.vallenix.android.essay.ui.QuantityEditView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlipayPayThread;
import unnamed.AppUtils;
import unnamed.ContentPurchaseTask;
import unnamed.EmptyIOException;
import unnamed.EssayNavigator;
import unnamed.GridSpacingDecoration;
import unnamed.NetworkException;
import unnamed.PayOrderRequest;
import unnamed.PriceRequestCallback;
import unnamed.ProductRequestCallback;
import unnamed.PromotionAdapter;
import unnamed.PromotionItem;
import unnamed.StatisticsManager;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.WeixinPayThread;

public class PayActivity extends BaseActivity {

    private static final String clsName = PayActivity.class.getName();

    @ViewId(R.id.pay_btn)
    View payBtn;

    @ViewId(R.id.pay_product_area)
    View productArea;

    @ViewId(R.id.pay_product_name)
    TextView productNameView;

    @ViewId(R.id.pay_product_money)
    TextView productMoneyView;

    @ViewId(R.id.pay_channel_area)
    ViewGroup payChannelArea;

    @ViewId(R.id.pay_channel_group)
    RadioGroup payChannelGroup;

    /**
     * Checked radio id; it starts on the alipay id to match the default branch of the pay button's
     * switch, and any id other than the weixin one also takes that branch.
     */
    int payChannelId = R.id.pay_channel_alipay;

    @ViewId(R.id.pay_quantity)
    QuantityEditView quantityView;

    @ViewId(R.id.pay_total_money)
    TextView totalMoneyView;

    @ViewId(R.id.promotion_list)
    RecyclerView promotionList;

    @ViewId(R.id.container_promotion)
    ViewGroup promotionContainer;
    PromotionAdapter promotionAdapter;

    //普通支付，商品信息
    PayProduct payProduct;
    /**
     * Price cache keyed by quantity. It is filled from the product and then in batches of later
     * quantities.
     */
    HashMap<Integer, Float> prices = new HashMap<Integer, Float>();

    /**
     * Last quantity applied by updateQuantity; it starts at 0, so any first nonzero quantity
     * passes the change check.
     */
    int quantity;

    /**
     * Amount for the current quantity, taken from prices; the pay button refreshes it just before
     * starting a pay thread, and requestPayOrder sends it with the order.
     */
    float price;

    /**
     * Counts order attempts that ended through handler code 3 or 11.
     */
    int genOrderCount;

    Handler handler;

    /**
     * Set through setPrepayId; weixinReceiver ignores every broadcast while it is null and any
     * whose prepay id differs.
     */
    String prepayId;

    /**
     * Value of the "from" extra, matched against activity simple names in reportPayEvent; null
     * when the extra is absent.
     */
    private String fromPage;

    @Override
    protected final int getLayoutId() {
        return R.layout.pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            fromPage = getIntent().getStringExtra("from");
        }

        //微信支付回传广播
        IntentFilter filter = new IntentFilter("pay.weixin");
        // Registered here and unregistered in onDestroy, so weixin results are heard only while
        // the page exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(weixinReceiver, filter);

        // Built on the main thread without a looper argument, so it dispatches there; code on
        // other threads can drive the order dialogs and close the page by posting codes through
        // getHandler. Unknown codes return false.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        dialogManager.show(PayActivity$GenOrderDialog.class, null);
                        return true;
                    }
                    case 2: {
                        dialogManager.dismiss(PayActivity$GenOrderDialog.class);
                        return true;
                    }
                    // Failure path: the tip shows msg.obj when it is a non-empty string, otherwise
                    // the generic load-failure text, and the page stays open for another try.
                    case 3: {
                        genOrderCount++;
                        dialogManager.dismiss(PayActivity$GenOrderDialog.class);
                        String message = (String) msg.obj;
                        if (!StringUtils.isEmpty(message)) {
                            showTip(message);
                        } else {
                            showTip(getString(R.string.load_data_fail));
                        }
                        return true;
                    }

                    // Closes the page with RESULT_OK carrying the content type, id and applied
                    // quantity; reached after a unionpay result of 1 or through refreshAfterPay.
                    // Both progress dialogs are dismissed first so neither outlives the page.
                    case HANDLER_PAY_CALLBACK_ERROR: {
                        dialogManager.dismiss(PayActivity$GenOrderDialog.class);
                        dialogManager.dismiss(PayActivity$RefreshDataDialog.class);
                        Intent intent = new Intent();
                        intent.putExtra("pay.content.type", payProduct.getContentType());
                        intent.putExtra("pay.content.id", payProduct.getContentId());
                        intent.putExtra("pay.content.quantity", quantity);
                        setResult(RESULT_OK, intent);
                        finish();

                        StatisticsManager.getInstance3().logEvent("correction_pay_success_popup", "continue", "");

                        return true;
                    }
                    // Closes the page with result code 1001 carrying the content type and id but
                    // no quantity; reached for any unionpay result other than 1.
                    case HANDLER_PAY_PROCESSING_ERROR: {
                        genOrderCount++;
                        dialogManager.dismiss(PayActivity$GenOrderDialog.class);
                        dialogManager.dismiss(PayActivity$RefreshDataDialog.class);
                        Intent intent = new Intent();
                        intent.putExtra("pay.content.type", payProduct.getContentType());
                        intent.putExtra("pay.content.id", payProduct.getContentId());
                        setResult(1001, intent);
                        finish();
                        return true;
                    }
                    // msg.obj must be the String passed to launchUnionpay; the outcome returns to
                    // onActivityResult under REQUEST_CODE_UNIONPAY.
                    case HANDLER_PAY_UNIONPAY: {
                        EssayNavigator.launchUnionpay(PayActivity.this, (String) msg.obj, REQUEST_CODE_UNIONPAY);
                        return true;
                    }

                    case HANDLER_PAY_WEIXIN: {
                        refreshAfterPay();
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });

        final View decorView = getWindow().getDecorView();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Treats a gap above 100 pixels between the root view's height and the visible frame's
        // bottom as the soft keyboard being open, and shows the quantity cursor only then; e.g. a
        // root of 1920 with a visible bottom of 1180 gives 740, so the cursor shows.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int screenHeight = decorView.getRootView().getHeight();
                int heightDiff = screenHeight - r.bottom;

                if (heightDiff > 100) {
                    quantityView.showCursor(true);
                } else {
                    quantityView.showCursor(false);
                }
            }
        });

        quantityView.setEditable(false);
        quantityView.clearFocus();

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the order dialog before branching, so both the free task and the pay
                // threads start with it visible.
                handler.sendEmptyMessage(1);

                // A free product skips channel choice and price lookup and goes straight to
                // ContentPurchaseTask with the shown quantity.
                if (isFree()) {
                    new ContentPurchaseTask(PayActivity.this, quantityView.getQuantity()).execute();
                } else {
                    // The shown quantity must be a key in prices; this value becomes the price
                    // that requestPayOrder sends.
                    price = prices.get(quantityView.getQuantity());
                    switch (payChannelId) {
                        default: {
                            StatisticsManager.getInstance3().trackEventWithFloat("correction_order_page",
                                    "submit", "alipay", price);

                            reportPayEvent("\u652f\u4ed8\u667a\u80fd\u6279\u6539", "\u652f\u4ed8\u5b9d");

                            new AlipayPayThread(PayActivity.this).start();
                            break;
                        }
                        case R.id.pay_channel_weixin: {
                            StatisticsManager.getInstance3().trackEventWithFloat("correction_order_page",
                                    "submit", "wechat", price);

                            reportPayEvent("\u652f\u4ed8\u667a\u80fd\u6279\u6539", "\u5fae\u4fe1");

                            new WeixinPayThread(PayActivity.this).start();
                            break;
                        }
                    }
                }
            }
        });

        payChannelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                payChannelId = checkedId;
            }
        });


        quantityView.setQuantityChangeListener(new QuantityEditView.QuantityChangeListener() {
            @Override
            public void onQuantityChange(final int quantity) {
                StatisticsManager.getInstance3().logEvent("correction_order_page", "choose_number", "");

                // Cached quantities are served from the cache. Any other fetches a window of five
                // prices. For example, picking 6 requests quantities 6 through 10.
                if (prices.containsKey(quantity)) {
                    updateQuantity(quantity);
                } else {
                    dialogManager.show(BaseActivity$LoadingDataDialog.class, null);

                    new PriceRequestCallback(getProduct().getContentId(), getProduct().getContentType(), quantity, quantity + 4) {

                        @Override
                        protected void onSuccess(Map<Integer, Float> priceMap) {
                            super.onSuccess(priceMap);
                            // Merges the fetched window so later steps inside it are served from
                            // the cache.
                            prices.putAll(priceMap);
                            updateQuantity(quantity);
                        }

                        @Override
                        protected void onFailed(NetworkException e) {
                            super.onFailed(e);
                            // The view goes back to one less than the requested quantity, undoing
                            // a single step up; e.g. a failed fetch for 6 resets it to 5.
                            quantityView.setQuantity(quantity - 1);
                            UiUtils.showToast(getResources().getString(R.string.network_error));
                        }

                        @Override
                        protected void onFinish() {
                            super.onFinish();
                            dialogManager.dismiss(BaseActivity$LoadingDataDialog.class);
                        }
                    }.call(PayActivity.this);
                }

                //更新promotion
                List<PromotionItem> promotions = PromotionAdapter.getPromotions(promotionAdapter);
                // Highlights the promotion whose quantity equals the new one and clears the rest;
                // this runs at once, before any price fetch returns, and if none matches all are
                // cleared.
                for (PromotionItem item : promotions) {
                    if (item.promotion.getQuantity() == quantity) {
                        item.selected = true;
                    } else {
                        item.selected = false;
                    }
                }
                promotionAdapter.notifyDataSetChanged();
            }
        });

        promotionAdapter = new PromotionAdapter(PayActivity.this);
        promotionList.setAdapter(promotionAdapter);
        promotionList.addItemDecoration(new GridSpacingDecoration(PayActivity.this, UiUtils.dpToPx(10)));

        // Runs before the product arrives, so with no product it hides the product area; the
        // product callback calls it again once payProduct is set.
        updateProductView();

        dialogManager.show(BaseActivity$LoadingDataDialog.class, null);

        // Success stores the product, seeds prices from the product's own price table and redraws;
        // failure shows a network toast and closes the page.
        new ProductRequestCallback() {

            @Override
            protected void onSuccess(PayProduct product) {
                super.onSuccess(product);
                payProduct = product;
                prices.putAll(getProduct().getPrices());
                updateProductView();
            }

            @Override
            protected void onFailed(NetworkException e) {
                super.onFailed(e);
                UiUtils.showToast(getResources().getString(R.string.network_error));
                finish();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                dialogManager.dismiss(BaseActivity$LoadingDataDialog.class);
            }
        }.call(PayActivity.this);

        //当此页面打开后，  键盘默认是隐藏的
        ((InputMethodManager) quantityView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(quantityView.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    @Override
    public void onBackPressed() {
        // Back closes the page with RESULT_CANCELED instead of the base behaviour.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * With a product it fills the promotion grid, name, price and quantity limit, then applies the
     * shown quantity; without one it hides the product area. The pay channel area is hidden for a
     * free product.
     */
    final void updateProductView() {
        PayProduct product = getProduct();
        if (product != null) {

            List<PayPromotion> promotions = product.getPromotions();
            if (promotions.size() > 0) {
                promotionContainer.setVisibility(View.VISIBLE);

                List<PromotionItem> items = new ArrayList<PromotionItem>();
                for (PayPromotion promotion : promotions) {
                    items.add(new PromotionItem(PayActivity.this, promotion));
                }
                // The adapter's list is cleared before refilling so repeated calls do not
                // duplicate items.
                promotionAdapter.promotions.clear();
                promotionAdapter.promotions.addAll(items);
                // Two columns for one or two promotions, three for more; e.g. 4 promotions lay out
                // as a 3-column grid.
                int spanCount = 2;
                if (items.size() > 2) {
                    spanCount = 3;
                }

                RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(PayActivity.this, spanCount);
                promotionList.setLayoutManager(gridLayoutManager);

                promotionAdapter.notifyDataSetChanged();
            } else {
                promotionContainer.setVisibility(View.GONE);
            }

            productNameView.setText(product.getName());
            quantityView.setMax(product.getMax_quantity());

            String moneyText = AppUtils.formatPrice(product.getPrice());
            productMoneyView.setText(moneyText);

            productArea.setVisibility(View.VISIBLE);

            // Needs the shown quantity's price in prices; the product callback merges the
            // product's price table before calling this.
            updateQuantity(quantityView.getQuantity());
        } else {
            productArea.setVisibility(View.GONE);
        }

        if (this.isFree()) {
            payChannelArea.setVisibility(View.GONE);
        }
    }

    /**
     * Skips an unchanged quantity, so the cached price and total text are recomputed only on a
     * real change; the quantity must be a key in prices.
     */
    private void updateQuantity(int quantity) {
        if (this.quantity != quantity) {
            this.quantity = quantity;
            price = prices.get(quantity);
            updateTotalAmount(quantity);
        }
    }

    /**
     * Shows the price field as the total, relying on updateQuantity having set it for this
     * quantity, and writes the quantity back into the view.
     */
    private void updateTotalAmount(int quantity) {
        quantityView.setQuantity(quantity);

        String moneyText = AppUtils.formatPrice(price);
        totalMoneyView.setText(moneyText);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the unionpay request is handled here; every other request code goes to the base
        // class.
        boolean handled = true;
        switch (requestCode) {
            case REQUEST_CODE_UNIONPAY:
                // UnionpayActivity returns 1 for success and 2 for not succeeded. Any other code,
                // such as a back press, leaves the payment unconfirmed.
                if (1 == resultCode) {
                    // A result of 1 logs the success event with the applied quantity, then closes
                    // the page with RESULT_OK through code 10.
                    StatisticsManager.getInstance3().trackEventWithValue("correction_pay_success_popup", "show", "upcash", quantity);

                    reportPayEvent("\u652f\u4ed8\u6210\u529f", "\u5176\u5b83");

                    handler.sendEmptyMessage(HANDLER_PAY_CALLBACK_ERROR);
                } else if (2 == resultCode) {
                    handler.sendEmptyMessage(HANDLER_PAY_PROCESSING_ERROR);
                } else {
                    handler.sendEmptyMessage(HANDLER_PAY_PROCESSING_ERROR);
                }
                break;
            default:
                handled = false;
                break;
        }
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the receiver is not kept after the page is
        // destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(weixinReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver weixinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("pay.weixin".equals(action)) {

                // -999998 is the fallback when the extra is absent; it is not 0, so such a
                // broadcast never counts as success.
                int errorCode = intent.getIntExtra("key.pay.weixin.errcode",
                        -999998);
                intent.getStringExtra("key.pay.weixin.errmsg");
                String prepayId = intent.getStringExtra("key.pay.weixin.prepayId");

                // Drops broadcasts while no prepay id is set and those carrying a prepay id other
                // than the one stored through setPrepayId.
                if (PayActivity.this.prepayId == null || !PayActivity.this.prepayId.equals(prepayId)) {
                    return;
                }

                // -2: 用户取消, 0: 支付成功
                if (-2 != errorCode && 0 == errorCode) {
                    StatisticsManager.getInstance3().trackEventWithValue("correction_pay_success_popup", "show", "wechat", quantity);

                    reportPayEvent("\u652f\u4ed8\u6210\u529f", "\u5fae\u4fe1");

                    handler.sendEmptyMessage(HANDLER_PAY_WEIXIN);
                }
            }
        }
    };

    protected final void showTip(String message) {
        Bundle data = new Bundle();
        data.putString("tip.message", message);
        dialogManager.show(BaseActivity$TipDialog.class, data);
    }


    /**
     * Logs a stats event named by payType with two parameters: the channel, and a source picked by
     * matching fromPage against three activity simple names. A missing, empty or unmatched
     * fromPage sends an empty source.
     */
    private void reportPayEvent(String payType, String payChannel) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("\u652f\u4ed8\u6e20\u9053", payChannel);
        String from = "";
        if (!StringUtils.isEmpty(fromPage)) {
            if (fromPage.equals(SmartCheckActivity.class.getSimpleName())) {
                from = "\u9996\u9875\u8fdb\u5165\u6279\u6539\u5f39\u6846";
            } else if (fromPage.equals(QuestionActivity.class.getSimpleName())) {
                from = "\u7b54\u9898\u5361\u63d0\u4ea4\u5f39\u6846";
            } else if (fromPage.equals(ProfileActivity.class.getSimpleName())) {
                from = "\u8bbe\u7f6e\u9875\u7eed\u8d39";
            }
        }
        params.put("\u6765\u6e90", from);
        StatisticsManager.getInstance3().trackEventWithParams(payType, params);
    }

    /**
     * Shows the refresh dialog and queues code 10, which dismisses it and closes the page with
     * RESULT_OK once the queue reaches it.
     */
    final void refreshAfterPay() {
        dialogManager.show(PayActivity$RefreshDataDialog.class, null);
        handler.sendEmptyMessage(HANDLER_PAY_CALLBACK_ERROR);
    }

    /**
     * Builds the order request from the quantity shown in the view and the price field set by the
     * pay button, and returns the order from syncCall, passing on its network and empty-response
     * exceptions. payProduct must be loaded first.
     */
    public static PayOrder requestPayOrder(PayActivity activity) throws NetworkException, EmptyIOException {
        int quantity = activity.quantityView.getQuantity();
        return new PayOrderRequest(activity.payProduct.getContentId(), activity.payProduct.getContentType(),
                quantity,
                activity.price).syncCall(activity);
    }

    // The pay threads, the free purchase task and the promotion list reach the page through these.

    public static PayProduct getProduct(PayActivity activity) {
        return activity.payProduct;
    }

    public static Handler getHandler(PayActivity activity) {
        return activity.handler;
    }

    /**
     * Returns the last applied quantity, not the one in the view; the two differ while a price
     * fetch for a new quantity is pending.
     */
    public static int getQuantity(PayActivity activity) {
        return activity.quantity;
    }

    /**
     * Stores the prepay id that weixinReceiver requires a broadcast to match.
     */
    public static void setPrepayId(PayActivity activity, String prepayId) {
        activity.prepayId = prepayId;
    }

    public static void reportPayResult(PayActivity activity, String payType, String payChannel) {
        activity.reportPayEvent(payType, payChannel);
    }

    public static void updateQuantityFromChange(PayActivity activity, int quantity) {
        activity.quantityView.setQuantity(quantity);
    }

    public static String getTag() {
        return clsName;
    }

    public static long echoLong(PayActivity activity, long orderId) {
        return orderId;
    }

    final static int HANDLER_PAY_CALLBACK_ERROR = 10;
    final static int HANDLER_PAY_PROCESSING_ERROR = 11;
    final static int HANDLER_PAY_UNIONPAY = 15;
    final static int HANDLER_PAY_WEIXIN = 17;


    /**
     * Shares the value 10 with HANDLER_PAY_CALLBACK_ERROR, but one is a request code and the other
     * a message code, so they never meet in the same switch.
     */
    final static int REQUEST_CODE_UNIONPAY = 10;

    PayProduct getProduct() {
        return payProduct;
    }

    /**
     * A product that has not loaded counts as not free, so the pay channel area stays visible
     * until a free product loads; the price must equal 0 exactly.
     */
    final boolean isFree() {
        return getProduct() != null && getProduct().getPrice() == 0;
    }
}
