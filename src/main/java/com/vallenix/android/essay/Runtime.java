/*
 * Reports login state to the shared FbRuntime from UserLogic: a user counts as logged in exactly
 * when a login user id is present.
 */
package com.vallenix.android.essay;

import com.vallenix.android.common.FbRuntime;
import com.vallenix.android.essay.logic.UserLogic;

public class Runtime extends FbRuntime {
    private Runtime(){}
    
    public static void init(){
        if(me == null){
            synchronized(FbRuntime.class){
                if(me == null){
                    me = new Runtime();
                }
            }
        }
    }

    @Override
    public String getLoginUserIdentity() {
        // Returns the decimal text of the id when a user is logged in, otherwise the marker
        // unlogin.
        String result = "unlogin";
        if(isUserLogin()){
            result = String.valueOf(
                    UserLogic.getInstance().getLoginUserId());
        }
        return result;
    }

    @Override
    public boolean isUserLogin() {
        return UserLogic.getInstance().getLoginUserId() != null;
    }
}
