package unnamed;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's pay task (the app names it AlipayTask). The real task hands the
 * order string to the Alipay app and blocks until the user has finished there. No Alipay app or
 * service is reachable here, so every payment ends unpaid: pay() answers resultStatus 6001, the
 * code Alipay gives when the user leaves the payment without paying.
 */
public class AlipayTask {

    public AlipayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
