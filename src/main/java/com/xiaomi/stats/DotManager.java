/*
 * Queues stats events in a StatsCache and, while a time-limited dot window is open, drains them
 * into a size-bounded StatsEvents batch for upload. enableDot opens the window, and checkExpired
 * closes it once dotDuration milliseconds have passed since startTime. report adds events, and
 * collectUpload builds a batch whose serialized size is held to 375 off Wi-Fi or 750 on Wi-Fi,
 * taking items from the end of the cache's list. init must run before createPacket or
 * collectUpload, because both read pushContext.
 */
package com.xiaomi.stats;

import com.xiaomi.channel.commonutils.network.NetworkUtils;
import com.xiaomi.channel.commonutils.stats.StatsCache;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.ServiceConfigManager;
import com.xiaomi.push.thrift.StatsEvent;
import com.xiaomi.push.thrift.StatsEvents;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.NoSuchElementException;

import unnamed.DotManagerHolder;
import unnamed.DotConfigListener;
import unnamed.ThriftException;
import unnamed.ThriftProtocol;
import unnamed.ProtocolFactory;
import unnamed.ByteArrayTransport;

public class DotManager {
    private boolean enabled = false;
    private long startTime;
    private int dotDuration;
    private String packageName;
    private StatsContext pushContext;
    private StatsCache statsCounter = StatsCache.getInstance();

    public static DotManager getInstance() {
        return DotManagerHolder.INSTANCE;
    }

    /**
     * Reads pushContext under the instance's lock, which is the lock that synchronized init holds,
     * so it sees the context that init stored.
     */
    public static StatsContext getPushService() {
        StatsContext context;
        synchronized (DotManagerHolder.INSTANCE) {
            context = DotManagerHolder.INSTANCE.pushContext;
        }

        return context;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Not synchronized itself; it is reached through collectUpload, which holds the lock. Example:
     * with dotDuration 3600000, a call 3600001 ms after startTime disables the window.
     */
    private void checkExpired() {
        if (this.enabled && System.currentTimeMillis() - this.startTime > (long) this.dotDuration) {
            this.enabled = false;
            this.startTime = 0L;
        }

    }

    /**
     * True only while the window is still open after the expiry check and the cache holds at least
     * one item.
     */
    boolean shouldUpload() {
        this.checkExpired();
        return this.enabled && this.statsCounter.size() > 0;
    }

    /**
     * Returns null when there is nothing to upload or the window has closed.
     */
    synchronized StatsEvents collectUpload() {
        return this.shouldUpload() ? this.buildUploadBatch(!NetworkUtils.isWifi(this.pushContext.context) ? 375 : 750) : null;
    }

    /**
     * A counterKey of 0 marks an item that carries a full StatsEvent in data. Any other key
     * becomes a fresh CHANNEL_STATS_COUNTER packet with that key as subValue. The method returns
     * null for a zero-key item whose data is not a StatsEvent.
     */
    private StatsEvent convertStat(StatsCache.Item item) {
        StatsEvent event = null;
        if (item.counterKey == 0) {
            if (item.data instanceof StatsEvent) {
                event = (StatsEvent) item.data;
            }
        } else {
            event = this.createPacket();
            event.setType(com.xiaomi.push.thrift.StatsType.CHANNEL_STATS_COUNTER.getValue());
            event.setSubValue(item.counterKey);
            event.setAnnotation(item.annotation);
        }

        return event;
    }

    private StatsEvents buildUploadBatch(int maxSize) {
        ArrayList events = new ArrayList();
        StatsEvents batch = new StatsEvents(this.packageName, events);
        if (!NetworkUtils.isWifi(this.pushContext.context)) {
            batch.setOperator(com.xiaomi.channel.commonutils.android.DeviceInfo.getSimOperator(this.pushContext.context));
        }

        ByteArrayTransport transport = new ByteArrayTransport(maxSize);
        ThriftProtocol protocol = (new ProtocolFactory()).getProtocol(transport);
        try {
            // Writing the batch first, with its list still empty, makes its own fields count
            // toward maxSize before any event is measured.
            batch.write(protocol);
        } catch (ThriftException e) {
            ;
        }

        LinkedList items = this.statsCounter.getItems();

        try {
            // Each event is serialized before the size check, so the check sees the running total.
            // Example: with maxSize 375 and the buffer at 360, an event adding 30 bytes gives 390,
            // and the loop stops with that item still in the list for a later upload.
            while (items.size() > 0) {
                StatsCache.Item item = (StatsCache.Item) items.getLast();
                StatsEvent event = this.convertStat(item);
                if (event != null) {
                    event.write(protocol);
                }

                if (transport.buffer.size() > maxSize) {
					/*
                     * Serialized data exceeds the size limit
                     */
                    break;
                }

                if (event != null) {
                    events.add(event);
                }

                // Items reach this line only once they fit the limit. Items that convert to null
                // are removed here too, without being added to the batch.
                items.removeLast();
            }
        } catch (NoSuchElementException ignored) {

        } catch (ThriftException ignored) {

        }

        return batch;
    }

    /**
     * Shares the lock with collectUpload, so adding an event never overlaps with draining the
     * cache.
     */
    public synchronized void report(StatsEvent event) {
        this.statsCounter.add(event);
    }

    public synchronized void init(XMPushService service) {
        this.pushContext = new StatsContext(service);
        this.packageName = "";

        ServiceConfigManager.getInstance().addListener(new DotConfigListener(this));
    }

    public void enableDot(int seconds) {
        if (seconds > 0) {
            // Capped at 604800000 ms, which is 7 days. For example, 3600 seconds gives 3600000 ms.
            // The multiplication is done in long so very large inputs are capped as well.
            int duration = (int) Math.min(seconds * 1000L, 604800000L);
            // Calling again with the same duration while the window is open does not extend it;
            // only a changed duration or a closed window restarts the timer.
            if (this.dotDuration != duration || !this.enabled) {
                this.enabled = true;
                this.startTime = System.currentTimeMillis();
                this.dotDuration = duration;
                com.xiaomi.channel.commonutils.logger.Logger.info("enable dot duration = " + duration + " start = " + this.startTime);
            }
        }

    }

    /**
     * Fills in defaults that callers then override: the current network type, chid 0, count 1, and
     * the time in whole seconds. The address is set only when a connection exists.
     */
    public synchronized StatsEvent createPacket() {
        StatsEvent packet = new StatsEvent();
        packet.setNetworkType(NetworkUtils.getNetworkType(this.pushContext.context));
        packet.chid = 0;
        packet.count = 1;
        packet.setTime((int) (System.currentTimeMillis() / 1000L));
        if (this.pushContext.connection != null) {
            packet.setAddress(this.pushContext.connection.getAddress());
        }

        return packet;
    }
}
