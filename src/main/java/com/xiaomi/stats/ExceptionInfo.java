/*
 * Pairs a stats event type with a message for reports.
 */
package com.xiaomi.stats;

import com.xiaomi.push.thrift.StatsType;

public final class ExceptionInfo {

	public StatsType type;
	public String message;

}
