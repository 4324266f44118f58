/*
 * Shared empty values: a blank string, a zero-length int array and one instance of a BaseForm
 * subclass that has no members.
 */
package com.vallenix.android.common.constant;

import com.vallenix.android.common.network.form.BaseForm;

/**
 * Some empty/useless const for easy code.
 *
 */
public interface FbEmptyConst {
    String EMPTY_STRING = "";
    int[] EMPTY_INT_ARRAY = new int[0];
    EMPTY_FORM EMPTY_FORM_INSTANCE = new EMPTY_FORM();

    static final class EMPTY_FORM extends BaseForm{}
}
