/*
 * A Response that also carries a total count and a list of untyped data items.
 */
package com.vallenix.android.common.network.api2.data;

import java.util.List;

public class ArrResponse extends Response {
	int total;
	List<Object> datas;
	
	public int getTotal() {
		return total;
	}
	
	public List<Object> getDatas() {
		return datas;
	}
}
