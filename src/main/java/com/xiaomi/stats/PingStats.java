/*
 * Builds StatsEvent records through DotManager.createPacket and queues them with
 * DotManager.report. Timers store start times in StatsTimers.startTimes under a combined prefix
 * and key; endTimer reports the elapsed milliseconds and removes the entry, so startTimer must
 * come first for the same pair. The error helpers map an exception to an ExceptionInfo through
 * AppUtils, and report nothing if a NullPointerException occurs. getUploadData serializes whatever
 * DotManager.collectUpload returns.
 */
package com.xiaomi.stats;

import com.xiaomi.channel.commonutils.logger.Logger;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.ClientManager;
import com.xiaomi.push.thrift.StatsType;
import com.xiaomi.push.thrift.StatsEvent;
import com.xiaomi.push.thrift.StatsEvents;
import com.xiaomi.xmpush.thrift.ThriftSerializer;

import unnamed.AppUtils;
import unnamed.PingRttListener;
import unnamed.StatsTimers;

public class PingStats {

	private static final int pingRttKey = StatsType.PING_RTT.getValue();

	/**
	 * The listener is added to clientInfo and records the service's current connection at
	 * registration time.
	 */
	public static void registerPingListener(XMPushService service, ClientManager.ClientInfo clientInfo) {
		PingRttListener pingListener = new PingRttListener(service, clientInfo);
		pingListener.clientInfo.addListener(pingListener);
		pingListener.connection = pingListener.service.getCurrentConnection();
	}

	public static void startPingTimer() {
		startTimer(0, pingRttKey);
	}

	public static void recordCounter(int counter) {
		final StatsEvent event = DotManager.getInstance().createPacket();
		event.setType(StatsType.CHANNEL_STATS_COUNTER.getValue());
		event.setSubValue(counter);
		DotManager.getInstance().report(event);
	}

	/**
	 * The key must stay below 16777215 so it fits under the prefix. Example: prefix 1 and key 5
	 * give 16777216 + 5 = 16777221. Starting the same pair again overwrites the earlier start
	 * time.
	 */
	public static synchronized void startTimer(int prefix, int key) {
		if (key < 16777215) {
			// the prefix occupies the top byte of the timer key
			StatsTimers.startTimes.put(prefix << 24 | key, System.currentTimeMillis());
		} else {
			Logger.warn("stats key should less than 16777215");
		}

	}

	public static void recordStat(int networkType, int type, int value, String host, int subValue) {
		final StatsEvent event = DotManager.getInstance().createPacket();
		// Overrides the network type that createPacket already set.
		event.setNetworkType((byte) networkType);
		event.setType(type);
		event.setValue(value);
		event.setHost(host);
		event.setSubValue(subValue);
		DotManager.getInstance().report(event);
	}

	/**
	 * Shares the class lock with startTimer, so the map is never updated by both at once.
	 */
	public static synchronized void endTimer(int prefix, int key, String host, int subValue) {
		long now = System.currentTimeMillis();
		int timerKey = prefix << 24 | key;
		if (StatsTimers.startTimes.containsKey(timerKey)) {
			final StatsEvent event = DotManager.getInstance().createPacket();
			// The type is the bare key, so the prefix does not appear in the report.
			event.setType(key);
			// Example: a start at 1000 and a now of 1250 give a value of 250.
			event.setValue((int) (now - (Long) StatsTimers.startTimes.get(timerKey)));
			event.setHost(host);
			// A negative subValue leaves it unset; endPingTimer passes -1 for this reason.
			if (subValue >= 0) {
				event.setSubValue(subValue);
			}

			DotManager.getInstance().report(event);
			StatsTimers.startTimes.remove(timerKey);
		} else {
			Logger.warn("stats key not found");
		}

	}

	public static void recordGslbResult(String host, int value, Exception exception) {
		final StatsEvent event = DotManager.getInstance().createPacket();
		// A positive value is reported as a success. Zero or below is treated as a failure and
		// classified from the exception.
		if (value > 0) {
			event.setType(StatsType.GSLB_REQUEST_SUCCESS.getValue());
			event.setHost(host);
			event.setValue(value);
			DotManager.getInstance().report(event);
		} else {
			try {
				ExceptionInfo info = AppUtils.getGslbExceptionInfo(exception);
				event.setType(info.type.getValue());
				event.setAnnotation(info.message);
				event.setHost(host);
				DotManager.getInstance().report(event);
			} catch (NullPointerException e) {
				;
			}
		}

	}

	/**
	 * Unlike recordGslbResult, this creates the packet only after the mapping succeeds.
	 */
	public static void recordError(String host, Exception exception) {
		try {
			ExceptionInfo info = AppUtils.getErrorExceptionInfo(exception);
			final StatsEvent event = DotManager.getInstance().createPacket();
			event.setType(info.type.getValue());
			event.setAnnotation(info.message);
			event.setHost(host);
			DotManager.getInstance().report(event);
		} catch (NullPointerException ignored) {
			;
		}

	}

	public static void endPingTimer() {
		endTimer(0, pingRttKey, null, -1);
	}

	public static void recordFailure(String host, Exception exception) {
		try {
			ExceptionInfo info = AppUtils.getFailureExceptionInfo(exception);
			final StatsEvent event = DotManager.getInstance().createPacket();
			event.setType(info.type.getValue());
			event.setAnnotation(info.message);
			event.setHost(host);
			DotManager.getInstance().report(event);
		} catch (NullPointerException ignored) {
			;
		}

	}

	/**
	 * Returns null when DotManager has nothing to upload.
	 */
	public static byte[] getUploadData() {
		StatsEvents events = DotManager.getInstance().collectUpload();
		return events != null ? ThriftSerializer.serialize(events) : null;
	}
}
