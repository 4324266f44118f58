/*
 * Sends analytics events to Google Analytics and, when the event's category, action and label key
 * appears in the asset mapping file, also to Zhuge under the mapped name and parameters. Page
 * views go to Google Analytics and Umeng and initialise Zhuge; page exits go to Umeng. The mapping
 * is read from assets on the first logged event and then reused. The tracker and context fields
 * must be set before logging, because logging and loading the mapping use them directly. The
 * single instance lives in the base class field, is created by initInstance and is fetched through
 * getInstance.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticsManager extends Statistics2 {

    public BroadcastReceiver receiver;
    public Tracker tracker;
    private Map<String, StatEvent> eventMap;
    public Context context;

    public static Tracker getTracker(StatisticsManager manager) {
        return manager.tracker;
    }

    /**
     * Identifies the current user to Zhuge by user id, or 0, with the account as a property; if
     * building the JSON fails, the error is reported and identify is still sent.
     */
    public static void identifyUser(StatisticsManager manager) {
        JSONObject info = new JSONObject();
        try {
            info.put("account", UserManager.getInstance().getAccount());
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
        ZhugeSDK.getInstance().identify(manager.context, String.valueOf(UserManager.getInstance().getUserIdOrZero()), info);
    }

    public static void initInstance() {
        // initInstance must run first; getInstance3 and getInstance throw until it has.
        if (instance == null) {
            synchronized (Statistics2.class) {
                if (instance == null) {
                    instance = new StatisticsManager();
                }
            }
        }
    }

    public static StatisticsManager getInstance3() {
        if (instance == null) {
            throw new RuntimeException("Empty statistics instance.");
        }
        return (StatisticsManager) instance;
    }

    /** The instance typed as StatisticsManager, so its own methods can be called on it. */
    public static StatisticsManager getInstance() {
        return getInstance3();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
    }


    @Override
    public void logEvent(String category, String action, String label) {
        // Events without a value are sent with value 1.
        logEvent(category, action, label, 1);
    }

    public void logEvent(String category, String action, String label, float value) {
        // The cast truncates toward zero, so 2.7 is sent as 2; trackEventWithFloat also passes
        // through here.
        logEvent(category, action, label, (int) value);
    }

    /** The names some screens call logEvent by. */
    public void log(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public void trackEventWithValue(String category, String action, String label, int value) {
        logEvent(category, action, label, value);
    }

    public void trackEventWithFloat(String category, String action, String label, float value) {
        logEvent(category, action, label, value);
    }

    public void logEvent(String category, String action, String label, int value) {
        // 1. GA
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());

        // Loaded once and cached, even when reading failed and left the map empty or partial.
        if (eventMap == null) {
            eventMap = loadEventMap();
        }

        // The key is a plain concatenation, so "home", "tap" and "banner" look up "hometapbanner",
        // the first field of a mapping line.
        StatEvent event = eventMap.get(category + action + label);
        if (event != null) {
            trackEventWithParams(event.category, event.params);
        }
    }

    public void trackEventWithParams(String category, Map<String, String> params) {
        // Without params only the event name goes to Zhuge; mapped events always carry a map,
        // which may be empty.
        if (params == null) {
            ZhugeSDK.getInstance().track(context, category);
        } else {
            JSONObject paramsJson = new JSONObject();
            try {
                for (String key : params.keySet()) {
                    paramsJson.put(key, params.get(key));
                }
            } catch (JSONException e1) {
                ErrorReporter.report(e1);
            }
            ZhugeSDK.getInstance().track(context, category, paramsJson);
        }
    }

    @Override
    public void logError(String category, NetworkException e) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("reason", e.getClass().getSimpleName());

        // For example a 404 status gives {reason: "HttpStatusException", httpCode: "404"}; any
        // other exception reports httpCode "0".
        int httpCode = 0;
        if (e instanceof HttpStatusException) {
            httpCode = ((HttpStatusException) e).statusCode;
        }

        params.put("httpCode", httpCode + "");

        trackEventWithParams(category, params);
    }

    public static void flush2(Context context) {
        ZhugeSDK.getInstance().flush(context);
    }

    private Map<String, StatEvent> loadEventMap() {
        Map<String, StatEvent> eventMap = new HashMap<String, StatEvent>();
        BufferedReader reader = null;
        try {
            InputStream fin = context.getAssets().open("ga2zhuge.txt");
            reader = new BufferedReader(new InputStreamReader(fin));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains(",")) {
                    // A line "a,b,k,v" maps key "a" to category "b" with {k: v}; lines without a
                    // comma are skipped, the -1 limit keeps trailing empty fields, and a repeated
                    // key replaces the earlier line.
                    String[] eventParams = line.split(",", -1);
                    StatEvent event = new StatEvent(this);
                    event.category = eventParams[1];
                    HashMap<String, String> params = new HashMap<String, String>();
                    // With an odd number of parameter fields the last unpaired field is ignored.
                    for (int param = 2; param + 1 < eventParams.length; param += 2) {
                        params.put(eventParams[param], eventParams[param + 1]);
                    }
                    event.params = params;
                    eventMap.put(eventParams[0], event);
                }
            }
        } catch (IOException e) {
            ErrorReporter.report(e);
        } finally {
            // If opening the asset failed, reader is still null and there is nothing to close;
            // closing it also closes the asset stream.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    ErrorReporter.report(e);
                }
            }
        }

        return eventMap;
    }

    @Override
    public void logPageView(String pageName) {
        // The screen name stays set on the tracker, so later hits from it carry this page too.
        tracker.setScreenName(pageName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());


        MobclickAgent.onPageStart(pageName);
        // Pairs with logPageExit, which ends the same page name in Umeng and pauses with the same
        // context.
        MobclickAgent.onResume(context);
        ZhugeSDK.getInstance().init(context);
    }

    @Override
    public void logPageExit(String pageName) {
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(context);
    }
}
