package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vallenix.android.essay.feature.jam.activity.JamReportActivity;
import com.vallenix.android.essay.feature.pay.activity.PayActivity;
import com.vallenix.android.essay.feature.pay.activity.UnionpayActivity;
import com.vallenix.android.essay.feature.smartcheck.activity.PaperPdfListActivity;
import com.vallenix.android.essay.feature.smartcheck.activity.SmartCheckReportActivity;

/**
 * The app's screen launches: the ActivityNavigator ones plus the report, pay and PDF-list pages.
 */
public class EssayNavigator extends ActivityNavigator {

    public static void startActivity(Activity activity, Intent intent, boolean animate) {
        startPageWithIntent(activity, intent, animate);
    }

    /**
     * The smart-check report of an exercise. freeCount 1 marks a check that used the free one;
     * from names the page the report is opened from.
     */
    public static void launchSmartCheck(Activity activity, long exerciseId, long paperId,
                                        int freeCount, String from) {
        Intent intent = new Intent(activity, SmartCheckReportActivity.class);
        intent.putExtra("exerciseId", exerciseId);
        intent.putExtra("paperId", paperId);
        intent.putExtra("free_count", freeCount);
        intent.putExtra("from", from);
        startPageWithIntent(activity, intent, true);
    }

    /** The report of a jam, whose id is the report's exercise id. */
    public static void launchJamReport(Activity activity, long jamId, String from) {
        Intent intent = new Intent(activity, JamReportActivity.class);
        intent.putExtra("exerciseId", jamId);
        intent.putExtra("from", from);
        startPageWithIntent(activity, intent, true);
    }

    /** The pay page, opened for a result under requestCode; from names the opening page. */
    public static void launchPay(Activity activity, String from, int requestCode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("from", from);
        startActivityWithAnim(activity, intent, requestCode, true);
    }

    /**
     * The pay page for a product type. The pay page reads only "from", and sells the one product
     * it loads itself, so type and count are not passed on.
     */
    public static void launchPayWithType(Activity activity, int type, int count, String from,
                                         int requestCode) {
        launchPay(activity, from, requestCode);
    }

    /** The UnionPay web checkout at url, opened for a result under requestCode. */
    public static void launchUnionpay(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, UnionpayActivity.class);
        intent.putExtra("url", url);
        startActivityWithAnim(activity, intent, requestCode, true);
    }

    public static void launchPaperPdfList(Activity activity) {
        startPage(activity, PaperPdfListActivity.class);
    }

    public static void toPaperPdfList(Activity activity) {
        launchPaperPdfList(activity);
    }
}
