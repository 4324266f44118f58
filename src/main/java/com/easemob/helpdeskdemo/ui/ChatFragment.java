package com.easemob.helpdeskdemo.ui;

import com.easemob.easeuix.ui.EaseChatFragmentX;

/**
 * The customer-service chat shown by ChatActivity.
 */
public class ChatFragment extends EaseChatFragmentX {
}
