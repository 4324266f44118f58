package unnamed;

import android.content.SharedPreferences;

/**
 * The preference store of AppRuntime2 with the flags and per-exercise state the screens keep:
 * guides shown, the last jam whose start tip was shown, the question an exercise was left on.
 */
public class UserPreferences extends PreferenceStore {

    protected UserPreferences() {
    }

    /** The store held by AppRuntime2; CommonRuntime makes it a UserPreferences. */
    public static UserPreferences getInstance() {
        return (UserPreferences) AppRuntime2.getInstance().getPrefs();
    }

    public SharedPreferences getPreferences() {
        return getUserPrefs();
    }

    public SharedPreferences getSharedPrefs() {
        return getUserPrefs();
    }

    public boolean isWelcomeGuideShown() {
        return getPreferences().getBoolean("welcome.guide.showed", false);
    }

    public boolean isPaperGuideShown() {
        return getPreferences().getBoolean("paper.guide.showed", false);
    }

    public void markPaperGuideShown() {
        getPreferences().edit().putBoolean("paper.guide.showed", true).commit();
    }

    public static String getAnswerEditGuideKey() {
        return "answer.edit.guide.showed";
    }

    public static String getReportGuideKey() {
        return "report.guide.showed";
    }

    /** Key of the question an exercise was left on. */
    public static String getExerciseStatusKey(long exerciseId) {
        return "exercise.status." + exerciseId;
    }

    public void saveExerciseStatus(long exerciseId, long questionId) {
        getPreferences().edit().putLong(getExerciseStatusKey(exerciseId), questionId).commit();
    }

    /** The id of the last jam whose start tip was shown, 0 if none. */
    public long getJamEnterTime() {
        return getPreferences().getLong("jam.start.tip.id", 0);
    }

    public void saveJamEnterTime(long jamId) {
        getPreferences().edit().putLong("jam.start.tip.id", jamId).commit();
    }

    public long getUpdateDialogShownTime() {
        return getLastUpdateDialogTime();
    }

    public void setUpdateDialogShownTime(long time) {
        setLastUpdateDialogTime(time);
    }

    public void setVersionCheckTime(long time) {
        setLastVersionCheckTime(time);
    }
}
