/*
 * List-shaped response with an untyped item list and a total count, read through getters.
 */
package com.vallenix.android.network.api2.data;

import java.util.List;

public class ArrResponse extends Response {
    List<Object> datas;
    int total;

    public List<Object> getDatas() {
        return this.datas;
    }

    public int getTotal() {
        return this.total;
    }
}
