/*
 * Holds the string keys and one count used by the ad tools. These cover slot names, launch-image
 * size names, the SharedPreferences file names, and the key prefixes under which each downloaded
 * ad entry is stored. A stored key is formed by joining a prefix with an ad's own key. For
 * example, KEY_URL plus "ADVERT_LAUNCH_A" gives "webADVERT_LAUNCH_A".
 */
package net.bralaro.goldprice.m001.data;

/**
 * 广告相关常量
 */

public class ConstAD {

    //		广告位置
    //  开启页广告
    public static final String ADVERT_LAUNCH = "ADVERT_LAUNCH";
    /**
     * Bare prefix for building slot names by concatenation.
     */
    public static final String ADVERT_ = "ADVERT_";
    /**
     * ChangeScreenSzieAD.initScreenSize appends width, "_" and height to this prefix to get an
     * exact-size launch slot.
     */
    public static final String ADVERT_LAUNCH_ = "ADVERT_LAUNCH_";
    public static final String ADVERT_PROMO = "ADVERT_PROMO";

    public static final String ADVERT_ANSWER = "ADVERT_ANSWER";
    // 评论广告广告位
    public static final String ADVERT_PINGLUN_TOP = "ADVERT_PINGLUN_TOP";

    // 行情悬浮广告
    public static final String ADVERT_GOLD_ANALYST = "ADVERT_GOLD_ANALYST";

    //  外汇主页广告加载
    public static final String ADVERT_HOME_G6 = "ADVERT_HOME_G6";

    public static final String AD_FOREX = "FOREX";
    public static final String AD_PINGLUN = "PINGLUN";

    /**
     * Its underscore comes first, so it is meant to be appended after a name, unlike the prefixes
     * around it.
     */
    public static final String DETAIL_ = "_DETAIL";
    // 直播
    public static final String AD_LIVE_P = "AD_LIVE_P";
    // 交易
    public static final String AD_FOREXTRADE_P = "AD_FOREXTRADE_P";
    public static final String AD_FOREXTRADE_T = "AD_FOREXTRADE_T";
    // 日历
    public static final String AD_RILI_P = "AD_RILI_P";


    public static final String AD_WEN_ = "WEN_";

    //     开启页广告尺寸
    public static final String ADVERT_LAUNCH_720_1280 = "AD_LAUNCH_720_1280";
    /**
     * These launch names are chosen by screen aspect ratio in ConfigToolsAD.initScreenSize, or by
     * the shorter side in ChangeScreenSzieAD.
     */
    public static final String ADVERT_LAUNCH_1080_1920 = "AD_LAUNCH_1080_1920";
    public static final String ADVERT_LAUNCH_1080_2160 = "AD_LAUNCH_1080_2160";

    public static final String ADVERT_LAUNCH_1242_2688 = "AD_LAUNCH_1242_2688";


    /**
     * Key in the AD_SP_VISION file that holds the last known ad config version. HTAdsConfig sends
     * it as the "adv" query parameter, with "0" when absent.
     */
    public static final String KEY_JSON_VERSION = "adver";

    /**
     * 广告跳转方式的 key 前缀
     */
    public static final String KEY_WEB = "andopen";
    /**
     * Equals the default that JsonObjectAD.getWeb returns for an empty jump type.
     */
    public static final String KEY_WEB_VALUE = "0";


    //		json解析
    public static final String KEY_JSON = "jsonkey";
    /**
     * Stored as "key" + ad key holding the ad key itself. The rotation helpers treat exactly this
     * self-match as "this variant is available".
     */
    public static final String KEY_KEY = "key";
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "web";
    public static final String KEY_IMAGE_URL = "picture";
    public static final String KEY_TIME = "time";
    public static final String KEY_TID = "tid";
    public static final String KEY_V = "v";
    public static final String KEY_FLAG = "flag";

    //		获取文件版本
    public static final String KEY_OLDV = "m218oldv";

    public static final String KEY_JSON_TIME_STAMP = "timestamp";
    public static final String KEY_JSON_START = "start";
    public static final String KEY_JSON_VNAME = "vname";//标题
    public static final String KEY_JSON_DATA = "data";


    /**
     * 直播、点评、论坛、消息中心广告栏
     */
    public static final String KEY_PANEL = "keyPanel";
    /**
     * Has the same text as KEY_IMAGE_URL, so the two prefixes can't be told apart if used in the
     * same preferences file.
     */
    public static final String KEY_PANEL_PICTURE = "picture";
    public static final String KEY_PANEL_URL = "url";
    public static final String KEY_PANEL_TITLE = "title";
    public static final String KEY_PANEL_START = "start";
    public static final String KEY_PANEL_END = "end";
    public static final String KEY_PANEL_DEFAULT = "default";

    public static final String KEY_PANEL_DATA = "data";
    public static final String KEY_PANEL_LENGTH = "panelLength";

    //		Sp相关
    public static final String AD_SP_CONFIG = "com.fxwe.finance1.ad";
    /**
     * Separate preferences file, which the update's clear does not touch.
     */
    public static final String AD_SP_VISION = "com.fxwe.finance1.ad.version";

    //		Value相关
    public static final String AD_VALUE = "ad_value12";
    public static final String AD_VALUE_MAIN = "ad_value_main";
    //		交易中心
    public static final String AD_MARKET_ = "AD_MARKET_";
    /**
     * Serves as both a slot base name and the int key of its rotation cursor. HTAdsConfig keeps
     * that int across updates.
     */
    public static final String AD_MARKET_LIST = "AD_MARKET_LIST_P";
    public static final String AD_MARKET_DETAIL_LIST = "AD_MARKET_DETAIL_P";
    public static final String AD_MARKET_DETAIL_T = "AD_MARKET_DETAIL_T";

    //行情列表个数
    public static final int AD_MARKET_LIST_COUNT = 3;

    //	新闻详情
    public static final String AD_NEWS_DETAIL_P = "AD_NEWS_DETAIL_P";
}
