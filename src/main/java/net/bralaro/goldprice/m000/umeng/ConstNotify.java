/*
 * Holds the string constants for the notification code: action keys for what opening a
 * notification does, notification channel and channel-group ids with their display names and
 * descriptions, and a title for each action kind.
 */
package net.bralaro.goldprice.m000.umeng;

public class ConstNotify {
    /**
     * Each AFTER_OPEN_ key has a NOTIFICATION_TITLE_ constant below with the same suffix.
     */
    public static final String AFTER_OPEN_ACTIVITY = "open_activity";
    public static final String AFTER_OPEN_APP = "launch_app";
    public static final String AFTER_OPEN_APPURL = "open_appurl";
    public static final String AFTER_OPEN_CUSTOM = "custom_action";
    public static final String AFTER_OPEN_NEWS = "open_news";
    public static final String AFTER_OPEN_UNKNOWN = "open_unknown";
    public static final String AFTER_OPEN_URL = "open_url";

    public static final String DISPLAY_TYPE_AUTOUPDATE = "auto_update";


    /**
     * Group ids pair with the NAME constants by suffix: the plain pair is the default group and
     * the _TTS pair is the speaking group.
     */
    public static final String NOTIFY_CHANNEL_GROUP_ID = "news";
    public static final String NOTIFY_CHANNEL_GROUP_ID_TTS = "speaking";
    public static final String NOTIFY_CHANNEL_GROUP_NAME = "NEWS";
    public static final String NOTIFY_CHANNEL_GROUP_NAME_TTS = "SPEAKING";

    public static final String NOTIFICATION_CHANNEL_DESCRIPTION = "状态栏";
    public static final String NOTIFICATION_CHANNEL_DESCRIPTION_FLASH = "7x24快讯全应用提醒";
    public static final String NOTIFICATION_CHANNEL_DESCRIPTION_PRICE = "行情预警消息";
    public static final String NOTIFICATION_CHANNEL_DESCRIPTION_TTS = "7x24快讯朗读控制";
    /**
     * Channel ids are strings "1" to "4", and each pairs by suffix with a NAME and a DESCRIPTION
     * constant. NotificationChannelHelper creates only the channel whose id is "1".
     */
    public static final String NOTIFICATION_CHANNEL_ID = "1";
    public static final String NOTIFICATION_CHANNEL_ID_FLASH = "3";
    public static final String NOTIFICATION_CHANNEL_ID_PRICE = "2";
    public static final String NOTIFICATION_CHANNEL_ID_TTS = "4";
    public static final String NOTIFICATION_CHANNEL_NAME = "默认";
    public static final String NOTIFICATION_CHANNEL_NAME_FLASH = "快讯全应用提醒";
    public static final String NOTIFICATION_CHANNEL_NAME_PRICE = "行情预警";
    public static final String NOTIFICATION_CHANNEL_NAME_TTS = "快讯朗读控制";

    public static final String NOTIFICATION_TITLE_ACTIVITY = "打开指定页面";
    public static final String NOTIFICATION_TITLE_APP = "应用内消息";
    public static final String NOTIFICATION_TITLE_APPURL = "查看连接";
    public static final String NOTIFICATION_TITLE_CUSTOM = "通知";
    public static final String NOTIFICATION_TITLE_NEWS = "重要资讯";
    /**
     * This has the same text as NOTIFICATION_TITLE_CUSTOM, so custom and unknown actions show the
     * same title.
     */
    public static final String NOTIFICATION_TITLE_UNKNOWN = "通知";
    public static final String NOTIFICATION_TITLE_URL = "浏览器查看连接";

}
