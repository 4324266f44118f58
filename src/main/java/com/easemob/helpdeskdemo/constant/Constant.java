/*
 * Adds demo-wide values to the EaseUI constants: a message attribute key for telling
 * customer-service messages apart, the WeChat message marker, a shared default account password,
 * and two routing codes.
 */
package com.easemob.helpdeskdemo.constant;

import com.easemob.easeuiLibrary.EaseConstant;

/**
 * global Constant
 */
public class Constant extends EaseConstant{
    /**
     * easeui 消息附加属性 判断是否是客服
     */
    public static final String MESSAGE_ATTR_MSGTYPE = "msgtype";
    /**
     * 微信消息
     */
    public static final String WEICHAT_MSG = "weichat";
    /**
     * 默认账户统一密码
     */
    public static final String DEFAULT_ACCOUNT_PWD = "<default-account-password>";

    /**
     * 监听消息发往售前或者售后
     */
    public static final int MESSAGE_TO_PRE_SALES = 1;
    /**
     * Sales routing codes are plain ints, so callers compare them directly: 1 means pre-sales and
     * 2 means after-sales.
     */
    public static final int MESSAGE_TO_AFTER_SALES = 2;
}
