/*
 * Registers itself as the single FbSingletonFactory instance and serves the essay app's URL, misc,
 * Flurry and UI constant objects through the base-class getters, each delegating to the
 * getInstance method of that constant class.
 */
package com.vallenix.android.essay;

import com.vallenix.android.common.constant.FbFlurryConst;
import com.vallenix.android.common.constant.FbMiscConst;
import com.vallenix.android.common.constant.FbUIConst;
import com.vallenix.android.common.constant.FbUrlConst;
import com.vallenix.android.common.singleton.FbSingletonFactory;

public class SingletonFactory extends FbSingletonFactory {
    private SingletonFactory(){}
    
    public static void init(){
        if(me == null){
            // Locking on the base class, as the other init methods here do with their own base
            // classes, keeps two threads from both creating an instance.
            synchronized(FbSingletonFactory.class){
                if(me == null){
                    me = new SingletonFactory();
                }
            }
        }
    }

    @Override
    public FbUrlConst getUrlConst() {
        return com.vallenix.android.essay.constant.UrlConst.getInstance();
    }

    @Override
    public FbMiscConst getMiscConst() {
        return com.vallenix.android.essay.constant.MiscConst.getInstance();
    }

    @Override
    public FbFlurryConst getFlurryConst() {
        return com.vallenix.android.essay.constant.FlurryConst.getInstance();
    }

    @Override
    public FbUIConst getUIConst() {
        return com.vallenix.android.essay.constant.UIConst.getInstance();
    }
}
