package unnamed;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's pay task (the app names it AlipayTask). The real task hands the
 * order string to the Alipay app and blocks until the user has finished there. No Alipay app or
 * service is reachable here, so every payment ends unpaid: pay() answers resultStatus 6001, the
 * code Alipay gives when the user leaves the payment without paying. Only a test's own call to
 * answerNext may give the next payment another status.
 */
public class AlipayTask {

    private static String nextStatus;

    public AlipayTask(Activity activity) {
    }

    /** For tests: the next pay() answers this result status, once. */
    public static synchronized void answerNext(String resultStatus) {
        nextStatus = resultStatus;
    }

    public String pay(String orderInfo) {
        String status;
        synchronized (AlipayTask.class) {
            status = nextStatus == null ? "6001" : nextStatus;
            nextStatus = null;
        }
        return "resultStatus={" + status + "};memo={};result={}";
    }
}
