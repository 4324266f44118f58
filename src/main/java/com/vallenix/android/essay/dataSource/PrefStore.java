/*
 * Wraps the base preference store with this app's keys. The login user is kept as JSON in the user
 * preferences and the email in the common preferences. Clearing auth info wipes the user and
 * cookie preferences.
 */
package com.vallenix.android.essay.dataSource;

import com.vallenix.android.common.dataSource.FbPrefStore;
import com.vallenix.android.business.common.model.User;

public class PrefStore extends FbPrefStore {
    private static volatile PrefStore me;
    
    private static final String KEY_LOGIN_USER = "login.user";
    private static final String KEY_USER_EMAIL = "user.email";
    
    private PrefStore() {
    }
    
    static PrefStore getInstance() {
        if (me == null) {
            synchronized (PrefStore.class) {
                if (me == null) {
                    me = new PrefStore();
                }
            }
        }
        
        return me;
    }
    
    /**
     * Parses the JSON stored under the login key back into a User through the base helper.
     */
    public User getLoginUser() {
        return getJsonValue(KEY_LOGIN_USER, User.class);
    }
    
    /**
     * A null user removes the key instead of storing a value, so getLoginUser then finds nothing.
     * commit writes synchronously before returning.
     */
    public void saveLoginUser(User user) {
        if (user == null) {
            userPreference().edit().remove(KEY_LOGIN_USER).commit();
        } else {
            userPreference()
                .edit()
                .putString(KEY_LOGIN_USER, user.writeJson())
                .commit();
        }
    }
    
    public void saveUserEmail(String userEmail) {
        commonPreference().edit().putString(KEY_USER_EMAIL, userEmail).commit();
    }
    
    public String getUserEmail() {
        // Returns an empty string when no email has been saved.
        return commonPreference().getString(KEY_USER_EMAIL, "");
    }
    
    /**
     * Clears every key in the user and cookie preferences, including the saved login user. The
     * common preferences, and so the saved email, are left untouched.
     */
    public void cleanUserAuthInfo() {
        userPreference().edit().clear().commit();
        cookiePreference().edit().clear().commit();
    }
}
