package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.vallenix.android.business.common.model.User;

import java.util.Iterator;

public class UserManager extends ResumableBase {

    /**
     * The singleton user manager instance.
     */
    private static volatile UserManager instance;

    /**
     * Constructor.
     */
    private UserManager() {
    }

    /**
     * @return the singleton user manager instance
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * @return the current account
     */
    public final String getAccount() {
        return getPreferenceStore().getCommonPrefs().getString("user.account", "");
    }

    /**
     * Sets the current account.
     * 
     * @param account the current account
     */
    public final void setAccount(String account) {
        getPreferenceStore().getCommonPrefs().edit().putString("user.account", account).commit();
    }

    /**
     * @return the password
     */
    public final String getPassword() {
        return getPreferenceStore().getCommonPrefs().getString("user.password", "");
    }

    /**
     * Sets the password.
     * 
     * @param password the password
     */
    public final void setPassword(String password) {
        getPreferenceStore().getCommonPrefs().edit().putString("user.password", password).commit();
    }

    /**
     * Clears the password.
     */
    public final void clearPassword() {
        setPassword("");
    }

    /**
     * @return true if an user is logged in
     */
    public final boolean isLoggedIn() {
        return findUserId() != null;
    }

    /**
     * @return user id if an user is logged in
     */
    public final int getUserIdOrZero() {
        Integer userId = findUserId();
        return userId == null ? 0 : userId;
    }

    /**
     * @return user id if an user is logged in or null otherwise
     */
    public final Integer findUserId() {
        User user = getUser();
        return user == null ? null : user.getId();
    }

    /**
     * Logs in an user: saves the user and the account, then broadcasts
     * action.account.login.
     * 
     * @param account the account
     * @param user the user
     */
    public final void login(String account, User user) {
        saveUser(user);
        setAccount(account);
        LocalBroadcastManager.getInstance(
                AppRuntime.getInstance().getApplication())
                .sendBroadcast(new Intent("action.account.login"));
    }

    /**
     * @return the user
     */
    public final User getUser() {
        if (user == null) {
            try {
                user = getPreferenceStore().getJsonable(getPreferenceStore().getUserPrefs(), "login.user", User.class);
            } catch (ResponseFailureException e) {
                ErrorReporter.report(e);
            }
        }
        return user;
    }

    /**
     * Saves the user.
     * 
     * @param user the user
     */
    public final void saveUser(User user) {
        this.user = user;
        getPreferenceStore().putJsonable(getPreferenceStore().getUserPrefs(), "login.user", user);
        Intent intent = new Intent("quiz.change");
        intent.putExtra("quiz", user.getQuiz());
        LocalBroadcastManager.getInstance(AppRuntime.getInstance().getApplication()).sendBroadcast(intent);
    }

    /**
     * The current user.
     */
    private User user;

    /**
     * Clears the cookies and the user data, then broadcasts user.logout.
     */
    @Override
    public final void onResume() {
        CookieStore cookieStore = CookieStore.getInstance();
        SharedPreferences.Editor editor = cookieStore.prefs.edit();
        Iterator iterator = cookieStore.cookies.keySet().iterator();
        while (iterator.hasNext()) {
            editor.remove("cookie_" + (String) iterator.next());
        }
        cookieStore.cookies.clear();
        editor.remove("names");
        editor.commit();
        user = null;
        getPreferenceStore().getUserPrefs().edit().remove("login.user").commit();
        getPreferenceStore().getCookiePrefs().edit().clear().commit();

        LocalBroadcastManager.getInstance(
                AppRuntime.getInstance().getApplication()).sendBroadcast(
                new Intent("user.logout"));
    }
}
