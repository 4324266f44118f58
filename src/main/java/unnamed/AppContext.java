package unnamed;

import android.content.Context;

/**
 * The older screens' name for the preference store of AppRuntime2 (a UserPreferences), with the
 * application context and their names for the guide and start-tip flags.
 */
public class AppContext extends UserPreferences {

    AppContext() {
    }

    public static AppContext getInstance() {
        return (AppContext) AppRuntime2.getInstance().getPrefs();
    }

    public Context getContext() {
        return AppRuntime.getInstance().getApplication();
    }

    public boolean isGuideShown() {
        return isPaperGuideShown();
    }

    public void setGuideShown() {
        markPaperGuideShown();
    }

    public boolean isAnswerEditGuideShown() {
        return getSharedPrefs().getBoolean(getAnswerEditGuideKey(), false);
    }

    public void markAnswerEditGuideShown() {
        getSharedPrefs().edit().putBoolean(getAnswerEditGuideKey(), true).commit();
    }

    public long getLastStartTipMkdsId() {
        return getJamEnterTime();
    }

    public void setLastStartTipMkdsId(long id) {
        saveJamEnterTime(id);
    }
}
