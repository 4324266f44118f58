/*
 * This is the contract for a server call that yields R. call returns nothing, while syncCall
 * returns R directly and signals failure or abort by throwing.
 */
package com.vallenix.android.common.network.api;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;

public interface IServerApi<R> {
    public void call(FbActivity activity);
    public R syncCall(FbActivity activity) throws ApiException, RequestAbortedException;
}
