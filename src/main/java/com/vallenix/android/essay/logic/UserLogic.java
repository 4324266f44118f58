/*
 * Process-wide singleton that keeps the logged-in user in two places: the id in the in-memory
 * store, and the full user plus email in the preference store. Saving an email sends a local login
 * broadcast. Logout clears both stores, drops the user database and stops the notify service.
 */
package com.vallenix.android.essay.logic;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.vallenix.android.essay.EssayApplication;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.essay.dataSource.db.UserDbHelper;

public class UserLogic extends BaseLogic {
    private static volatile UserLogic me;

    private UserLogic() {
    }

    /**
     * Double-checked lazy singleton; the field is volatile, so no thread sees it half-built.
     */
    public static UserLogic getInstance() {
        if (me == null) {
            synchronized (UserLogic.class) {
                if (me == null) {
                    me = new UserLogic();
                }
            }
        }

        return me;
    }

    public Integer getLoginUserId() {
        return getMemStore().getLoginUserId();
    }

    public String getUserEmail() {
        return getPrefStore().getUserEmail();
    }

    public void saveUserEmail(String email) {
        getPrefStore().saveUserEmail(email);

        // The broadcast goes out only after the email is stored, so receivers that call
        // getUserEmail see the new value; only receivers in this app's process get it.
        Intent intent = new Intent("action.account.login");
        LocalBroadcastManager.getInstance(EssayApplication.getInstance()).sendBroadcast(intent);
    }

    public void saveLoginUser(User user) {
        // A null user clears the in-memory id but is still handed on to the preference store.
        if (user != null) {
            getMemStore().setLoginUserId(user.getId());
        } else {
            getMemStore().setLoginUserId(null);
        }

        getPrefStore().saveLoginUser(user);
    }

    public User getLoginUser() {
        return getPrefStore().getLoginUser();
    }

    public void logout() {
        getMemStore().setLoginUserId(null);
        getPrefStore().cleanUserAuthInfo();
        UserDbHelper.dropDatabase();
        com.vallenix.android.essay.Runtime.getInstance().stopNotifyService();
    }
}
