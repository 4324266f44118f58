/*
 * Static shortcuts to the constant providers held by the FbSingletonFactory singleton. Each call
 * fetches the factory again through factory() and nothing is cached, so whatever the factory
 * returns at that moment is used.
 */
package com.vallenix.android.common.constant;

import com.vallenix.android.common.singleton.FbSingletonFactory;

public class FbConstHelper {
    public static FbUrlConst getUrlConst() {
        return factory().getUrlConst();
    }
    public static FbMiscConst getMiscConst() {
        return factory().getMiscConst();
    }
    public static FbUIConst getUIConst() {
        return factory().getUIConst();
    }
    public static FbFlurryConst getFlurryConst() {
        return factory().getFlurryConst();
    }
    public static FbSingletonFactory factory() {
        return FbSingletonFactory.getInstance();
    }
}
