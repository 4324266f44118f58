/*
 * Narrows the store accessors inherited from FbLogic to this app's MemStore and PrefStore, so
 * subclasses use them without casting; any other store type throws ClassCastException.
 */
package com.vallenix.android.essay.logic;

import com.vallenix.android.common.logic.FbLogic;
import com.vallenix.android.essay.dataSource.MemStore;
import com.vallenix.android.essay.dataSource.PrefStore;

public class BaseLogic extends FbLogic {
    @Override
    protected MemStore getMemStore() {
        return (MemStore)(super.getMemStore());
    }

    @Override
    protected PrefStore getPrefStore() {
        return (PrefStore)(super.getPrefStore());
    }
}
