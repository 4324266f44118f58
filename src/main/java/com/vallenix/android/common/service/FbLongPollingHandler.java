/*
 * Runs a long-polling loop on a Handler's looper thread while a user is logged in. Each pass
 * fetches a push key, holds a GET open on the polling URL built from that key, and turns each
 * reply into a NotifyMessage that is sent to FbNotifyService. start posts the message that runs
 * the loop. stop, called from another thread, clears the running flag and aborts the open GET. The
 * loop and stop share the request field under a class-level lock.
 */
package com.vallenix.android.common.service;

import android.content.Intent;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.FbRuntime;
import com.vallenix.android.common.constant.FbUrlConst;
import com.vallenix.android.common.data.NotifyMessage;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.network.api.GetPushKeyApi;
import com.vallenix.android.common.network.http.HttpClientInstance;
import com.vallenix.android.common.util.HttpUtils;
import com.vallenix.android.common.util.L;

import java.io.InterruptedIOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

public class FbLongPollingHandler extends Handler {

    private static final int MSG_START_POLLING = 1;
    /**
     * This is the limit on failures before polling gives up. retry is reset once a key is held and
     * again after each successful reply.
     */
    private static final int RETRY_TIME = 20;

    /**
     * This is volatile because stop clears it from another thread to end the loop.
     */
    private volatile boolean running = false;
    private int retry = 0;
    private HttpGet longTermGet;
    private AndroidHttpClient pollClient;
    private String pushKey;
    /**
     * The identity is captured at the start of each pass. A reply is used only if that same user
     * is still logged in when it arrives.
     */
    private String currentUserIndentity;

    public FbLongPollingHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (running) {
            return;
        }
        try {
            running = true;
            startPolling();
        } catch (Throwable e) {
            // An InterruptedIOException means the socket was closed, so it is logged at debug
            // level rather than as an error.
            if (e instanceof InterruptedIOException) {
                L.d(this, "socket closed");
            } else {
                L.e(this, e);
            }
        } finally {
            // However the loop ended, the flag is cleared so that start can post a new run, and
            // the polling client is closed and released.
            running = false;
            if (pollClient != null) {
                pollClient.close();
                pollClient = null;
            }
        }
    }

    private void startPolling() {
        // The condition is rechecked on every pass, so stop or a logout ends the loop at the next
        // iteration.
        while (running && FbRuntime.getInstance().isUserLogin()) {
            currentUserIndentity = FbRuntime.getInstance().getLoginUserIdentity();
            // The key is kept across passes. It is set back to null after a failed poll so that
            // the next pass fetches a new one.
            if (pushKey == null) {
                try {
                    // This is a throwaway subclass with empty callbacks, because the key is taken
                    // straight from the return value of syncCall. Null is passed as the activity.
                    pushKey = new GetPushKeyApi() {
                        @Override
                        protected void onSuccess(String result) {
                        }

                        @Override
                        protected void onFailed(ApiException e) {
                        }

                        @Override
                        protected boolean onHttpStatusException(HttpStatusException e) {
                            return true;
                        }
                    }.syncCall(null);
                } catch (ApiException e) {
                    L.e(this, e);
                    // Key failures are retried after a one-second pause. With RETRY_TIME 20,
                    // failures 1 to 21 each sleep and retry, and the 22nd failure returns from the
                    // loop.
                    if (retry <= RETRY_TIME) {
                        try {
                            Thread.sleep(1000);
                            retry++;
                        } catch (InterruptedException e1) {
                            // ignore it
                        }
                        continue;
                    } else {
                        return;
                    }
                } catch (RequestAbortedException e) {
                    L.i(this, "request aborted");
                }
            }

            retry = 0;
            // The previous client is closed before a new one is made, so only one polling client
            // is open at a time.
            if (pollClient != null) {
                pollClient.close();
            }
            pollClient = HttpClientInstance.newPollClient();
            // The request is built under the same class lock that stop takes, so stop either finds
            // no request yet or aborts this one.
            synchronized (FbLongPollingHandler.class) {
                longTermGet = new HttpGet(FbUrlConst.getLongPollingUrl(pushKey));
                HttpUtils.setCookies(longTermGet);
            }
            HttpResponse httpResponse = null;
            try {
                L.i(this, "long polling ...");
                // This blocks until the server replies, the connection times out, or stop aborts
                // the request.
                httpResponse = pollClient.execute(longTermGet);
                L.i(this, "long polling disconnected");
                // The reply is acted on only if the user who was logged in when this pass began is
                // still logged in. Otherwise the loop ends.
                if (FbRuntime.getInstance().isUserLogin()
                        && FbRuntime.getInstance().getLoginUserIdentity()
                                .equals(currentUserIndentity)) {
                    int statusCode = httpResponse.getStatusLine().getStatusCode();
                    // A status outside 200 to 299 drops the key, so a new one is fetched, and
                    // waits thirty minutes (1000 * 60 * 30 ms) before the next pass.
                    if (statusCode < 200 || statusCode >= 300) {
                        L.e(this, "status code = " + statusCode);
                        pushKey = null;
                        if ((++retry) > RETRY_TIME) {
                            break;
                        }

                        try {
                            Thread.sleep(1000 * 60 * 30);
                        } catch (InterruptedException e) {
                            // ignore it
                        }
                        continue;
                    }
                } else {
                    L.w(this, "check login state failed");
                    break;
                }
            } catch (Exception e) {
                // When running is false, the failure comes from stop aborting the request, so the
                // loop ends without logging an error.
                if (!running) {
                    break;
                }
                // A connect timeout is treated as routine. It is retried at once and keeps the
                // current key.
                if (e instanceof ConnectTimeoutException) {
                    L.d(this, "long-term connect timeout");
                    retry = 0;
                    continue;
                } else {
                    // Any other error drops the key and pauses for one second before the next
                    // pass.
                    L.e(this, e);
                    pushKey = null;
                    if ((++retry) > RETRY_TIME) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                        retry++;
                    } catch (InterruptedException e1) {
                        // ignore it
                    }
                    continue;
                }
            }
            // Reaching this point means a 2xx reply for the same user. The body is parsed into a
            // NotifyMessage and sent back to FbNotifyService as JSON in the notify.message extra,
            // which onStartCommand parses again.
            retry = 0;
            try {
                NotifyMessage notifyMessage = HttpUtils.responseToObject(httpResponse,
                        NotifyMessage.class);
                Intent notifyIntent = new Intent(FbApplication.getInstance(),
                        FbNotifyService.class);
                notifyIntent.setAction(FbNotifyService.ACTION_HANDLE_NOTIFY_MSG);
                notifyIntent.putExtra("notify.message", notifyMessage.writeJson());
                FbApplication.getInstance().startService(notifyIntent);
            } catch (Exception e) {
                // A reply that cannot be parsed or delivered ends the loop instead of being
                // retried.
                L.e(this, e);
                break;
            }

        }
    }

    /**
     * The start message is posted only when no loop is running. It is handled on this handler's
     * looper thread, which then stays inside the loop until the loop ends.
     */
    public void start() {
        if (!running) {
            sendMessage(obtainMessage(MSG_START_POLLING));
        }
    }

    /**
     * Clears the running flag and aborts the in-flight GET; the loop ends via the interrupted
     * read or the login check.
     */
    public void stop() {
        if (running) {
            running = false;
            try {
                synchronized (FbLongPollingHandler.class) {
                    if (longTermGet != null) {
                        longTermGet.abort();
                        longTermGet = null;
                    }
                }
            } catch (Throwable e) {
                L.e(this, e);
            }
        }
    }

}
