/*
 * Action strings for local broadcasts that tie the chat screen, the message listener and the
 * logout flow to EasemobLogic and to whoever listens for its announcements.
 */
package com.easemob.helpdeskdemo.constant;

/**
 * 本地广播用到的Action
 *
 */
public class EasemobBroadcastConst {
	
	public static final String ACTION_CUSTOMER_SERVICE_NEW_MESSAGE = "action.newChatMsg";
	public static final String ACTION_LOGOUT = "action.logout";
	public static final String ACTION_CUSTOMER_SERVICE_CLEAR_UNREAD = "action.readMsgFromNotification";

	/**
	 * Receivers compare actions by string equality, so senders must use these exact values rather
	 * than retyping them.
	 */
	public static final String CHAT_ONRESUME = "ChatAcyivity.onResume";
	public static final String CHAT_ONDESTROY = "ChatActivity.onDestroy";

	public static final String LIVE_CONFIG_CHANGE = "live.config.change";


}
