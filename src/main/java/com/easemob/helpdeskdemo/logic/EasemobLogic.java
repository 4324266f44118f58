/*
 * Keeps one shared instance that starts the Easemob chat client, tracks whether the
 * customer-service chat window is open, and shuts the client down after 30 minutes without
 * activity. init() starts the helper, registers a local broadcast receiver for chat-window and
 * logout actions, then registers a listener for new and offline messages. Messages that arrive
 * outside an open chat, and closing the chat window, restart the countdown, while reopening the
 * window cancels it. When the countdown ends, or a logout broadcast arrives, shutDownEasemob()
 * logs out, unregisters both listeners and broadcasts ACTION_LOGOUT. Logging, statistics and
 * screen switching are injected through setters or the nested delegate classes.
 */
package com.easemob.helpdeskdemo.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.helpdeskdemo.DemoHelper;
import com.easemob.helpdeskdemo.constant.EasemobBroadcastConst;
import com.easemob.helpdeskdemo.statistics.MobclickAgent;
import com.easemob.helpdeskdemo.utils.CourseSetAgent;

/**
 * <p>
 *     easemob 逻辑类, 提供了 easemob 的相关方法.
 * </p>
 */
public class EasemobLogic {

    private static final String TAG = "EasemobLogic";

    /**
     * volatile lets the double-checked locking in getInstance() publish a fully built instance to
     * other threads.
     */
    private static volatile EasemobLogic instance;

    private EasemobLogic(){}

    public static EasemobLogic getInstance(){

        if (instance==null){

            synchronized (EasemobLogic.class){

                // Checked again under the class lock so two threads that both saw null do not each
                // create an instance.
                if (instance==null){

                    instance = new EasemobLogic();
                }
            }
        }
        return instance;
    }

    private EMEventListener emEventListener = null;

    /**
     * In seconds; the timer multiplies it by 1000, giving 1,800,000 ms, that is 30 minutes.
     */
    private static final int EASEMOB_AUTO_STOP_TIME_LIMIT = 30 * 60;

    /**
     * 自动关闭 easemob 的定时器
     */
    private CountDownTimer timer = new CountDownTimer(EASEMOB_AUTO_STOP_TIME_LIMIT*1000, 1000) {

        // The timer ticks every 1000 ms, but only its completion is acted on.
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {

            // buglyLogDelegate must be set before the timer can finish or any event arrives,
            // because every logging call here uses it without a null check.
            buglyLogDelegate.w(TAG, "timer onFinish : shutDownEasemob()");
            shutDownEasemob();
        }
    };

    /**
     * True while the countdown runs, so a restart or a reopened chat window knows to cancel it
     * first.
     */
    private boolean isAutoStopStart = false;

    /**
     * 客服窗口是否活跃, 窗口被打开的时候视为活跃
     */
    boolean isChatOnResume = false;
    /**
     * Set by CHAT_ONDESTROY and cleared by the next CHAT_ONRESUME; together with isChatOnResume it
     * decides isChatting().
     */
    boolean isChatOnDestroy = false;

    private BroadcastReceiver receiver;

    Context startEasemobContext;

    /**
     * Set by init() and cleared at the end of logout(); shutDownEasemob() uses it to do nothing
     * once the client is already stopped.
     */
    private boolean isEasemobStarted = false;

    /**
     * bugly 日志代理
     */
    BuglyLogDelegate buglyLogDelegate;

    /**
     * 自定义事件(事件统计) 友盟
     */
    private MobclickAgent mobclickAgent;

    private CourseSetAgent courseSetAgent;

    /**
     * 页面转换分派类
     */
    private ActivitySwitchDelegate activitySwitchDelegate;
    
    public void init(Context context){

        isEasemobStarted = true;

        DemoHelper.getInstance().init(context);

        startEasemobContext = context;
        register();

        setEasemobListeners(context);
    }

    private void setEasemobListeners(Context context){

        // Kept for later local broadcasts; init() has already assigned it before register() runs.
        startEasemobContext = context;

        emEventListener = new EMEventListener() {
            @Override
            public void onEvent(EMNotifierEvent event) {

                Intent intent = new Intent(EasemobBroadcastConst.ACTION_CUSTOMER_SERVICE_NEW_MESSAGE);
                // Every new or offline message is announced locally, whether or not the chat
                // window is open.
                LocalBroadcastManager.getInstance(startEasemobContext).sendBroadcast(intent);

                // Outside an open chat each message restarts the full countdown, so the client
                // stays up for 30 minutes after the latest message.
                if (!EasemobLogic.this.isChatting()){

                    buglyLogDelegate.w(TAG, "setEasemobListeners() : startAutoStopEasemob");
                    startAutoStopEasemob();
                }
            }
        };

        // Only these two event types reach onEvent above.
        EMChatManager.getInstance().registerEventListener(
                emEventListener,
                new EMNotifierEvent.Event[]{
                        EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventOfflineMessage
                });
    }

    /**
     * Reads startEasemobContext, which init() assigns before calling this method.
     */
    private void register() {

        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                if(intent.getAction().equals(EasemobBroadcastConst.CHAT_ONRESUME)){

                    isChatOnResume = true;

                    // Reopening the chat window cancels a pending shutdown, and nothing restarts
                    // the timer until the window is destroyed or a message arrives outside a chat.
                    if (isAutoStopStart){
                        timer.cancel();
                        isAutoStopStart = false;
                    }

                    if (isChatOnDestroy){
                        isChatOnDestroy = false;
                    }

                } else if (intent.getAction().equals(EasemobBroadcastConst.CHAT_ONDESTROY)){

                    // Closing the window starts the countdown, so if it is not reopened within 30
                    // minutes the client shuts down.
                    isChatOnDestroy = true;
                    buglyLogDelegate.w(TAG, "register() : startAutoStopEasemob");
                    startAutoStopEasemob();
                } else if (intent.getAction().equals("user.logout")) {

                    // The app's logout ends the chat session too.
                    shutDownEasemob();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(EasemobBroadcastConst.CHAT_ONRESUME);
        filter.addAction(EasemobBroadcastConst.CHAT_ONDESTROY);
        // This action is a plain literal rather than a value from EasemobBroadcastConst, so the
        // sender must broadcast exactly this string.
        filter.addAction("user.logout");

        LocalBroadcastManager.getInstance(startEasemobContext).registerReceiver(receiver, filter);
    }


    /**
     * 开始倒计时, 关闭逻辑
     */
    public void startAutoStopEasemob(){

        // Cancelling first makes a repeat call restart from the full 30 minutes: a call made 20
        // minutes into a run moves the shutdown to 30 minutes after that call.
        if (isAutoStopStart){

            timer.cancel();
            isAutoStopStart = false;
        }

        timer.start();
        isAutoStopStart = true;
    }

    public void logout(){

        buglyLogDelegate.w(TAG, "logout");

        // The chat server logout happens only when the client was started and the SDK reports a
        // logged-in user, while the unregistering and the ACTION_LOGOUT broadcast below run in
        // every case.
        if (isEasemobStarted()&& EMChat.getInstance().isLoggedIn()){

            DemoHelper.getInstance().logout(true, null);
            buglyLogDelegate.w(TAG, "DemoHelper.getInstance().logout(true, null)");
        }

        if (emEventListener!=null){

            EMChatManager.getInstance().unregisterEventListener(emEventListener);
        }

        if (receiver!=null){

            // Uses the context saved by init().
            LocalBroadcastManager.getInstance(startEasemobContext).unregisterReceiver(receiver);
        }

        Intent intent = new Intent(EasemobBroadcastConst.ACTION_LOGOUT);
        LocalBroadcastManager.getInstance(startEasemobContext).sendBroadcast(intent);

        // Cleared last, so a later shutDownEasemob() returns early until init() runs again.
        isEasemobStarted = false;
    }

    /**
     * 停止服务
     */
    public void shutDownEasemob(){

        buglyLogDelegate.w(TAG, "shutDownEasemob");

        // A timer that ends after a logout broadcast has already stopped the client returns here
        // without doing anything.
        if (!isEasemobStarted()){

            buglyLogDelegate.w(TAG, "shutDownEasemob() : !isEasemobStarted()");
            return;
        }

        // 解除对于easemob 的监听
        if (emEventListener!=null){

            EMChatManager.getInstance().unregisterEventListener(emEventListener);
        }

        // 停止服务
        logout();
    }

    /**
     * 是否正在聊天
     * @return 是否正在进行聊天
     */
    public boolean isChatting(){

        // isChatOnResume is only ever set to true, so before any resume this is false; after a
        // resume the destroy flag decides: a resume then a destroy gives false, and a later resume
        // gives true again.
        return isChatOnResume && (!isChatOnDestroy);
    }

    public boolean isEasemobStarted() {
        return isEasemobStarted;
    }

    public void setMobclickAgent(MobclickAgent mobclickAgent) {
        this.mobclickAgent = mobclickAgent;
    }

    public MobclickAgent getMobclickAgent() {
        return mobclickAgent;
    }

    public void setCourseSetAgent(CourseSetAgent courseSetAgent) {

        this.courseSetAgent = courseSetAgent;
    }

    public CourseSetAgent getCourseSetAgent() {
        return courseSetAgent;
    }

    public ActivitySwitchDelegate getActivitySwitchDelegate() {
        return activitySwitchDelegate;
    }

    public void setActivitySwitchDelegate(ActivitySwitchDelegate activitySwitchDelegate) {
        this.activitySwitchDelegate = activitySwitchDelegate;
    }

    public BuglyLogDelegate getBuglyLogDelegate() {
        return buglyLogDelegate;
    }

    public void setBuglyLogDelegate(BuglyLogDelegate buglyLogDelegate) {
        this.buglyLogDelegate = buglyLogDelegate;
    }

    /**
     * <p>
     *     activity 切换分派类
     * </p>
     */
    public static abstract class ActivitySwitchDelegate {

        /**
         * delegate
         * @param easemobLogic logic
         */
        public void delegate(EasemobLogic easemobLogic){

            // Installs this object as the logic's screen-switch delegate, replacing any earlier
            // one.
            easemobLogic.setActivitySwitchDelegate(this);
        }

        /**
         * 跳转到演讲详情
         * @param context context
         * @param lectureId lecture id
         */
        public abstract void toLectureDetail(Context context, String lectureId);
    }

    /**
     * <p>
     *     bugly 日志代理类
     * </p>
     */
    public static abstract class BuglyLogDelegate {

        /**
         * delegate
         * @param easemobLogic logic
         */
        public void delegate(EasemobLogic easemobLogic){

            // Installs this object as the logger that EasemobLogic's logging calls go through,
            // replacing any earlier one.
            easemobLogic.setBuglyLogDelegate(this);
        }

        /**
         * Implementations route log lines by level, though EasemobLogic itself only calls w().
         */
        public abstract void v(String tag, String message);

        public abstract void d(String tag, String message);

        public abstract void i(String tag, String message);

        public abstract void w(String tag, String message);

        public abstract void e(String tag, String message);

    }
}
