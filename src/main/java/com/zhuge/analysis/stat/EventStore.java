/*
 * Collects analytics events on a dedicated high-priority HandlerThread, stores them in a local
 * database and uploads them in compressed batches. Callers obtain one EventStore per application
 * context and post events with addEventToHandler. The EventHandler processes each message in order
 * on the worker thread: it stores the event, updates session and bookkeeping values in the
 * preferences from ZhugeConfig, and decides when to flush. After most messages it schedules a
 * periodic activity check; when the app is not in the foreground it waits 30 seconds and, if still
 * inactive, ends the session with a completion event and a forced upload. Each flush sends at most
 * one database batch, limited by a per-day upload counter persisted between runs.
 */
package com.zhuge.analysis.stat;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.zhuge.analysis.util.ActivityServicesUtils;
import com.zhuge.analysis.util.HttpServices;
import com.zhuge.analysis.util.ZGJSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.Deflater;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件主类，此类采用单例模式。负责管理事件数据的接收、处理、发送。
 *
 */
class EventStore {
    // 成功启动和关闭Session事件
    static final int MESSAGE_START_SESSION = 0;
    static final int MESSAGE_COMPLETE_SESSION = 1;
    // 更新用户信息
    static final int MESSAGE_INIT_ACCOUNTS = 4;
    static final int MESSAGE_INIT_APPLIST = 5;
    static final int MESSAGE_IDENTIFY_EVENT = 7;

    static final int MESSAGE_INIT_INFO = 3;
    // 获取Push 消息
    static final int MESSAGE_PUSH_MSG = 8;
    // 检查活跃状态
    static final int MESSAGE_CHECK_ACTIVE = 9;
    /**
     * Within this class, MESSAGE_CHECK_ACTIVE and MESSAGE_WILL_EXIT are sent only by the handler
     * itself, as empty delayed messages; the other codes arrive through addEventToHandler with an
     * event attached.
     */
    static final int MESSAGE_WILL_EXIT = 10;
    static final int MESSAGE_CUSTOM_EVENT = 6;
    static final int MESSAGE_FLUSH = 2;

    /**
     * Preference key under which the running per-session event count is persisted, read back by
     * getEventCount.
     */
    private static final String sessionEventCount = "session_event_count";
    /**
     * One instance per application context, guarded by synchronizing on the map itself.
     */
    private static final Map<Context, EventStore> sInstances = new HashMap<Context, EventStore>();
    final Context mContext;
    ZhugeConfig config;
    private EventHandler eventHandler;

    private EventStore(final Context context, ZhugeConfig config) {
        // The thread is started before getLooper is called, since the looper only exists once the
        // thread runs; the handler bound to it processes every message serially on that thread.
        HandlerThread thread = new HandlerThread(EventStore.class.getCanonicalName());
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
        mContext = context;
        this.config = config;
        eventHandler = new EventHandler(thread.getLooper());
    }

    /**
     * 获取数据收集主类对象
     * @param context
     * @return 返回一个对应Context的发送对象
     */
    static EventStore getInstance(Context context, ZhugeConfig config) {
        // Keys on the application context so calls from different activities share one instance
        // and one worker thread; the config passed on later calls is ignored once an instance
        // exists.
        synchronized (sInstances) {
            Context appContext = context.getApplicationContext();
            EventStore ret;
            if (!sInstances.containsKey(appContext)) {
                ret = new EventStore(appContext, config);
                sInstances.put(appContext, ret);
            } else {
                ret = sInstances.get(appContext);
            }
            return ret;
        }
    }

    /**
     * 添加数据到Handler里，并且设置消息类型
     *
     * @param event
     */
    void addEventToHandler(final ZGJSONObject event, int what) {
        // obj must be a ZGJSONObject for the message types that store an event, since the handler
        // casts it; the message is only queued when this returns.
        Message m = eventHandler.obtainMessage(what);
        m.obj = event;
        m.sendToTarget();
    }

    /**
     * Reads the persisted per-session count, 0 when nothing was stored.
     */
    int getEventCount() {
        return config.getGlobalSP().getInt(sessionEventCount, 0);
    }

    class EventHandler extends Handler {
        private final int mFlushInterval;
        private ZhugeDbAdapter mDb;
        private HttpServices httpServices;
        private ActivityServicesUtils asUtils;
        private final String myPackageName;
        /**
         * inCheck is true while an exit check is pending, which suppresses scheduling the periodic
         * activity check.
         */
        private boolean inCheck = false;
        private int todayTotal = 0;
        /**
         * localSize tracks stored events as last reported by the database and gates addEvent at
         * 400. todayTotal counts events uploaded on the day held in currentDay, which is a UTC day
         * number since the epoch (1,700,000,000,000 ms gives 19675).
         */
        private int localSize = 0;
        private int sessionCount = 0;
        private int currentDay = (int)(System.currentTimeMillis() / 1000 / 86400);

        public EventHandler(Looper looper) {
            super(looper);
            // The period from ZhugeConfig is in seconds; a period of 30 gives a 30000 ms delay
            // between activity checks.
            mFlushInterval = ZhugeConfig.getPeriod_time() * 1000;
            asUtils = new ActivityServicesUtils(mContext);
            myPackageName = mContext.getPackageName();
            // The stored value has the form day|count; for example, 19675|120 restores todayTotal
            // to 120 only when today is day 19675, otherwise the counter starts at 0.
            String totalDay = config.getGlobalSP().getString(config.getTotaldayKey(), "");
            if (!"".equals(totalDay)) {
                String strs[] = totalDay.split("\\|");
                if (System.currentTimeMillis() / 1000 / 86400 - Integer.parseInt(strs[0]) != 0) {
                    todayTotal = 0;
                } else {
                    todayTotal = Integer.parseInt(strs[1]);
                }
            }
            // The database adapter is opened lazily in handleMessage, so it is created on the
            // worker thread rather than on the thread that constructed the store.
            mDb = null;
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message arriving while an exit check is pending counts as fresh activity, so the
            // pending exit is cancelled.
            if (inCheck && hasMessages(MESSAGE_WILL_EXIT)) {
                removeMessages(MESSAGE_WILL_EXIT);
                inCheck = false;
                config.debug("重新活跃，移除退出检测");
            }
            if (mDb == null)
                mDb = new ZhugeDbAdapter(mContext);
            switch (msg.what){
                case MESSAGE_START_SESSION:
                    addEvent((ZGJSONObject)msg.obj);
                    updateSessionTime(false);
                    break;
                case MESSAGE_COMPLETE_SESSION:
                    addEvent((ZGJSONObject)msg.obj);
                    resetSessionEventCount();
                    break;
                case MESSAGE_INIT_INFO:
                    addEvent((ZGJSONObject)msg.obj);
                    updateInitInfo();
                    break;
                case MESSAGE_INIT_ACCOUNTS:
                    addEvent((ZGJSONObject)msg.obj);
                    updateInitAccount();
                    break;
                case MESSAGE_INIT_APPLIST:
                    addEvent((ZGJSONObject)msg.obj);
                    updateInitPkg();
                    break;
                case MESSAGE_CUSTOM_EVENT:
                    addEvent((ZGJSONObject)msg.obj);
                    updateSessionTime(false);
                    break;
                case MESSAGE_IDENTIFY_EVENT:
                    // Identify events are uploaded immediately, and the cuid is then saved to
                    // preferences whether or not the upload succeeded.
                    ZGJSONObject event = (ZGJSONObject)msg.obj;
                    addEvent(event);
                    flushEvent(true);
                    updateCid(event);
                    break;
                case MESSAGE_FLUSH:
                    // Ends the session explicitly: it clears the stored last-session value, stores
                    // the completion event, resets the count and attempts a forced upload.
                    // Returning early skips scheduling another activity check.
                    ZGJSONObject completeSession = (ZGJSONObject)msg.obj;
                    updateSessionTime(true);
                    addEvent(completeSession);
                    resetSessionEventCount();
                    flushEvent(true);
                    if (hasMessages(MESSAGE_CHECK_ACTIVE))
                        removeMessages(MESSAGE_CHECK_ACTIVE);
                    config.debug("flush，退出会话");
                    return;
                case MESSAGE_PUSH_MSG:
                    addEvent((ZGJSONObject)msg.obj);
                    flushEvent(true);
                    break;
                case MESSAGE_CHECK_ACTIVE:
                    // Refreshes the session end time first. If the app is not in the foreground, a
                    // 30-second exit check is queued and no further check is scheduled until it
                    // resolves. Otherwise an unforced flush runs, which only uploads once at least
                    // 5 events are stored.
                    updateSessionTime(false);
                    if (!checkActive()){
                        inCheck = true;
                        config.debug("不在活跃状态，发送退出检测");
                        sendEmptyMessageDelayed(MESSAGE_WILL_EXIT, 30 * 1000);
                        return;
                    }
                    flushEvent(false);
                    break;
                case MESSAGE_WILL_EXIT:
                    // If the app has become active again, breaking out lets the code below
                    // schedule the next periodic check; otherwise the last session is completed
                    // with the current event count and the method returns without rescheduling.
                    inCheck = false;
                    if (checkActive()){
                        config.debug("退出检测不成立，继续");
                        break;
                    }
                    if (hasMessages(MESSAGE_CHECK_ACTIVE))
                        removeMessages(MESSAGE_CHECK_ACTIVE);
                    ZGJSONObject willExit = config.completeLastSession(0, getEventCount());
                    updateSessionTime(true);
                    addEvent(willExit);
                    resetSessionEventCount();
                    flushEvent(true);
                    config.debug("退出检测成立，退出会话");
                    return;
            }
            // Keeps at most one pending activity check, so repeated events do not stack timers.
            if (!inCheck && !hasMessages(MESSAGE_CHECK_ACTIVE))
                sendEmptyMessageDelayed(MESSAGE_CHECK_ACTIVE, mFlushInterval);
        }

        private void resetSessionEventCount() {
            sessionCount = 0;
            config.getGlobalSP().edit().putInt(sessionEventCount, 0).apply();
        }

        /**
         * Uses a substring test, so a foreground package whose name contains this app's package
         * name also counts as active; a null foreground package counts as inactive.
         */
        private boolean checkActive(){
            String forePkg = asUtils.getForegroundPackage();
            if (forePkg != null && forePkg.contains(myPackageName))
                return true;
            return false;
        }

        private void updateInitInfo(){
            config.getGlobalSP().edit().putLong(config.getConfig_info(), System.currentTimeMillis()).apply();
        }

        private void updateInitAccount(){
            config.getGlobalSP().edit().putLong(config.getConfig_account(), System.currentTimeMillis()).apply();
        }

        private void updateInitPkg(){
            config.getGlobalSP().edit().putLong(config.getConfig_pkg(), System.currentTimeMillis()).apply();
        }

        private void updateCid(ZGJSONObject json) {
            try {
                String cid = json.getString("cuid");
                config.getGlobalSP().edit().putString(config.getConfig_Cuid(), cid).apply();
            } catch (JSONException e) {
                config.debug("更新用户ID出错：" + json.toString() + "\n" + e.getMessage());
            }
        }

        /**
         * true clears the last-session record and sets preSessionEnd to -1; false stores
         * sessionTime|now, so the record carries the latest activity time.
         */
        private void updateSessionTime(boolean deleteSession){
            if (deleteSession) {
                config.preSessionEnd = -1;
                config.getGlobalSP().edit().putString(config.getLastSession(), "").apply();
            } else {
                long now = System.currentTimeMillis();
                config.preSessionEnd = now;
                String session = config.getSessionTime() + "|" + now;
                config.getGlobalSP().edit().putString(config.getLastSession(), session).apply();
            }
        }

        /**
         * Once 400 events are held locally, further events are dropped without being counted.
         * Otherwise the session count is persisted on every event and localSize takes the value
         * the database returns.
         */
        private void addEvent(ZGJSONObject json) {
            if (localSize < 400) {
                sessionCount++;
                config.getGlobalSP().edit().putInt(sessionEventCount, sessionCount).apply();
                localSize = mDb.addEvent(json);
            }
        }

        /**
         * Uploads at most one batch from getData per call. Outside debug mode, an unforced flush
         * needs at least 5 local events, a network connection is required, and the daily counter
         * must not exceed the limit. The test is strictly greater-than, so with a limit of 1000
         * and 1000 already sent, one more batch is still attempted.
         */
        private void flushEvent(boolean isForced){
            if (config.API_PATH == null || config.API_PATH.length() == 0){
                config.debug("上传路径未设置，请设置路径。 当前URL == " + config.API_PATH);
                return;
            }
            int nowDay = (int)(System.currentTimeMillis() / 1000 / 86400);
            if (nowDay != currentDay) {
                currentDay = nowDay;
                todayTotal = 0;
            }
            if (!ZhugeConfig.debug) {
                if (!isForced) {
                    if (localSize < 5) {
                        return;
                    }
                }
                if (!HttpServices.isOnline(mContext)) {
                    config.debug("网络链接不可用，退出发送。");
                    return;
                }
                if (todayTotal > config.getUpload_per_day()) {
                    config.debug("数据超过每日上传限制。");
                    return;
                }
            }
            if (httpServices == null)
                httpServices = new HttpServices();

            // The row array is used as batch id at index 0, event data at 1 and event count at 2.
            String[] rowData = mDb.getData();
            if (rowData != null) {
                Map<String, Object> params = new HashMap<String, Object>();
                // The wrapped batch is deflated and then Base64-encoded; Base64.DEFAULT inserts
                // line breaks, which are stripped so the parameter is a single line.
                String event = Base64.encodeToString(compress(config.wrapData(rowData[1]).toString().getBytes()), Base64.DEFAULT);
                event = event.replace("\r", "").replace("\n", "");
                params.put("method", "event_statis_srv.upload");
                params.put("compress", "1");
                params.put("event", event);
                byte[] response = httpServices.requestApi(config.API_PATH, params, true);
                JSONObject result = null;
                // A null or unparsable response is caught here and leaves result null, so the rows
                // stay in the database for a later flush.
                try {
                    String r = new String(response, "UTF-8");
                    result = new JSONObject(r);
                } catch (Exception e) {
                    config.debug("返回数据无法正确处理." + e.getMessage());
                }
                if (result != null) {
                    // Only a return_code of 0 removes the batch and applies its count to
                    // todayTotal and localSize; for example, a 50-event batch with localSize 120
                    // leaves 70.
                    if (result.optInt("return_code") == 0) {
                        config.debug("发送成功:" + result.toString());
                        todayTotal += Integer.parseInt(rowData[2]);
                        if (!ZhugeConfig.debug) {
                            updateEventCount();
                        }
                        localSize -= Integer.parseInt(rowData[2]);
                        mDb.removeEvent(rowData[0]);
                    } else {
                        config.debug("发送失败，返回码：" + result.optInt("return_code"));
                    }
                }
            }
        }

        private void updateEventCount() {
            int nowDay = (int)(System.currentTimeMillis() / 1000 / 86400);
            // Uses commit rather than apply, writing the day|total record synchronously on the
            // worker thread.
            config.getGlobalSP().edit().putString(config.getTotaldayKey(), nowDay + "|" + todayTotal).commit();
        }

        /**
         * Deflates with default settings into a buffer one byte larger than the input, draining it
         * until the deflater reports finished; end is called after the stream is closed to release
         * the deflater's native resources.
         */
        private byte[] compress(final byte[] data) {
            Deflater compresser = new Deflater();
            compresser.reset();
            compresser.setInput(data);
            compresser.finish();
            ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
            // falls back to the uncompressed input if deflating fails
            byte[] result = data;
            try {
                byte[] buf = new byte[data.length + 1];
                while (!compresser.finished()) {
                    int i = compresser.deflate(buf);
                    bos.write(buf, 0, i);
                }
                result = bos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            compresser.end();
            return result;
        }
    }
}
