/*
 * Keeps the logged-in user's id in memory and fills it on first read from the user saved in
 * preferences.
 */
package com.vallenix.android.essay.dataSource;

import com.vallenix.android.common.dataSource.FbMemStore;
import com.vallenix.android.business.common.model.User;

public class MemStore extends FbMemStore {
    private static volatile MemStore me;
    private Integer loginUserId;
    
    private MemStore() {
    }
    
    static MemStore getInstance() {
        if (me == null) {
            synchronized (MemStore.class) {
                if (me == null) {
                    me = new MemStore();
                }
            }
        }
        
        return me;
    }

    /**
     * Returns the cached id, or reads the saved login user while it is null. If no user is saved,
     * the id stays null and the lookup repeats on every call.
     */
    public Integer getLoginUserId() {
        if (loginUserId == null) {
            User user = getPrefStore().getLoginUser();
            if (user != null) {
                loginUserId = user.getId();
            }
        }
        return loginUserId;
    }

    /**
     * Replaces the cached id. Passing null makes the next read fall back to preferences again.
     */
    public void setLoginUserId(Integer loginUserId) {
        this.loginUserId = loginUserId;
    }

    /**
     * Narrows the base return type to this app's PrefStore so that getLoginUser can be reached.
     */
    @Override
    protected PrefStore getPrefStore() {
        return (PrefStore) super.getPrefStore();
    }
}
