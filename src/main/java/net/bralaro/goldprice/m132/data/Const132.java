/*
 * Constants shared by the app's news and text-to-speech code: notification texts and an id, the
 * live server host, port and request prefixes, reply codes, Intent and preference keys, broadcast
 * action names and notification button ids. The class holds no state and no behaviour. Every
 * member is a public static final literal, so Java inlines each value into the classes that use
 * it, and a changed value only takes effect in classes that are recompiled.
 */
package net.bralaro.goldprice.m132.data;

public class Const132 {

    public static final String NEWS_NOTIFY_PLAY_ERROR = "播放失败，请重试";
    /**
     * The value starts with a tab character, which is part of the string wherever it is shown.
     */
    public static final String NEWS_NOTIFY_DEFALUT_UDP = "	新快讯朗读中，有新快讯时将为您自动朗读";
    public static final String NEWS_NOTIFY_DEFALUT_PAUSE = "黄金价格直播室 - 播放资讯";
    public static final int NEWS_NOTIFYCATION_ID = 1322017;








    //url config
    public static final String URL_LIVE_SERVER_TEST = "192.168.0.132";
    public static final int URL_LIVE_PORT = 26008;
    /**
     * Each of the three request strings ends in '=', so each acts as a prefix for a value written
     * after it; the number in the activation prefix matches UDP_ACTIVE_SUCCESS below.
     */
    public static final String URL_LIVE_LOGIN = "1001=";
    public static final String URL_LIVE_ACTIVE = "2001=";
    public static final String URL_LIVE_LOGOUT = "3001=";


    //live udp
    public static final String UDP_ACTIVE_SUCCESS = "2001";
    /**
     * Reply codes are kept as strings, so they match only by exact text, not as numbers.
     */
    public static final String UDP_ACTIVE_ERROR = "2002";


    //重要日期的新闻id
    public static final String NEWS_NON_FARM = "112015032410000289";


    /**
     * This key is paired with the two int values below, 0 for new data and 1 for the market feed.
     */
    public static final String NEWS_UDP_TYPE= "news_udp_type";
    //新数据
    public static final int NEWS_UDP_PUSH_FRESH = 0;
    //实时国际形式
    public static final int NEWS_UDP_PUSH_A_MARKET = 1;


    /**
     * Keys for the payload, the text to speak and the item id carried with a push.
     */
    public static final String NEWS_UDP_PUSH_DATA = "news_udp_push_data";
    public static final String NEWS_UDP_PUSH_SPEAKING = "news_udp_push_speaking";
    public static final String NEWS_UDP_PUSH_ID = "news_udp_push_id";



    //udp发布时候的字段名
    public static final String ZHIBO_ITEM_ACTIONTYPE = "actiontype";/*操作类型(add,update,del参考字典RL011),有些udp消息没有此字段为默认值*/
    public static final String ZHIBO_ITEM_NEWSTYPE = "type";/* 新闻类型*/
    public static final String ZHIBO_ITEM_NEWSID = "nid";
    public static final String ZHIBO_ITEM_NEWSTITLE = "title";
    public static final String ZHIBO_ITEM_IMPORTANTLEVEL = "grade";/*重要性*/
    public static final String ZHIBO_ITEM_COUNTRY = "country";
    public static final String ZHIBO_ITEM_PREVIOUSVALUE = "prev";
    public static final String ZHIBO_ITEM_FORECASEVALUE = "guess";
    public static final String ZHIBO_ITEM_CURRENTVALUE = "real";
    public static final String ZHIBO_ITEM_PUBLISHTIME = "publish";
    public static final String ZHIBO_ITEM_IMAGE = "picture";/*图片地址*/
    public static final String ZHIBO_ITEM_IDXID = "idx";/*指标ID*/



    //保存到本地的TTS数据参数名
    //0：新数据 1：实时行情
    public static final String TTS_PLAY_TYPE = "tts_play_type";
    //当前播放停顿位置
    public static final String TTS_PLAY_POSITION = "tts_play_position";
    //当前播放状态
    public static final String TTS_PLAY_STATE = "tts_play_state";
    /**
     * The play states are 1, 2 and 4, so an unset int (0) matches none of them.
     */
    public static final int TTS_STATE_PLAY = 1;
    public static final int TTS_STATE_PAUSE = 2;
    public static final int TTS_STATE_DESTROY = 4;

    //当前播放的实时行情类型比价
    public static final int TTS_COME4_LIVE_FRESH = 10;
    public static final int TTS_COME4_A_MARKET = 102;
    public static final int TTS_COME4_LIVE_FRESH1 = 1;
    public static final int TTS_COME4_LIVE_FRESH2 = 2;
    public static final int TTS_COME4_LIVE_FRESH3 = 3;
    public static final int TTS_COME4_LIVE_FRESH4 = 4;
    public static final int TTS_COME4_LIVE_FRESH5 = 5;
    public static final int TTS_COME4_LIVE_FRESH6 = 6;
    public static final int TTS_COME4_LIVE_FRESH7 = 7;
    public static final int TTS_COME4_LIVE_FRESH0 = 0;
    public static final int TTS_NULL = -1;

    //当前播放的newsid
    public static final String TTS_PLAY_NEWSID = "tts_play_newsid";
    //当前播放的来源
    public static final String TTS_PLAY_COME4 = "tts_play_come4";


    //标签
    public static final String TAG_3TYPE_XXX = "other";
    public static final String TAG_3TYPE_118 = "118";
    public static final String TAG_3TYPE_119 = "119";



    /**
     * TTS_TYPE_NULL is 0, the default of an unset int, so a field never assigned reads as no type.
     */
    public static final int TTS_TYPE_NULL  = 0;
    public static final int TTS_TYPE_UDP  = 1;
    public static final int TTS_TYPE_HISTORY  = 2;


    //播放udp数据
    public static final String ACTION_TTS_SOUNDS_CHANNEL = "net.bralaro.goldprice.m132.service.tts.soundchannel";
    public static final String ACTION_TTS_PLAY = "net.bralaro.goldprice.m132.service.tts.play";
    public static final String ACTION_TTS_NOTIFY = "net.bralaro.goldprice.m132.service.tts.notify";
    public static final String ACTION_TTS_BACKGROUND = "net.bralaro.goldprice.m132.service.tts.background";
    public static final String ACTION_TTS_FOREGROUND = "net.bralaro.goldprice.m132.service.tts.foreground";
    public static final String ACTION_TTS_ADD_DATA = "net.bralaro.goldprice.m132.service.tts.adddata";
    public static final String ACTION_TTS2VIEW = "net.bralaro.goldprice.m132.service.tts.view";
    public static final String ACTION_LIVEUDP = "net.bralaro.goldprice.m132.service.liveudp";
    public static final String ACTION_TTS_READ_VOICE = "net.bralaro.goldprice.m132.service.tts.readvoice";



    //service更新数据
    public static final String TTS_UP_TYPE = "tts2view_type";
    public static final String TTS_UP_ERROR_STRING = "tts_up_error_string";
    public static final String TTS_UP_DATA_ITEM = "tts_up_data_item";
    //事件更新的类型
    public static final int TTS_UP_TYPE_DATA = 0;
    public static final int TTS_UP_TYPE_VIEW = 1;
    public static final int TTS_UP_TYPE_CHOSE = 2;

    /**
     * These keys name the arrays of ids and spoken texts, parallel to the single-item keys
     * TTS_PLAY_NEWSID and NEWS_UDP_PUSH_SPEAKING.
     */
    public static final String TTS_PLAY_ARRAY_NEWSID = "tts_play_array_newsid";
    public static final String TTS_PLAY_ARRAY_SPEAKING = "tts_play_array_speaking";



    //TTS服务
    //配置文件 - TTS服务，标志变量
    public static final String TTS_SERVER_SP_CONFIG = "goldprice_tts_server_config";
    public static final String TTS_SERVER_SP_START = "tts_server_start";




    //快讯通知参数
    public static final String INTENT_BUTTONID_TAG = "notifyButton";
    public static final int BUTTON_PLAY = 1;//播放和暂停
    public static final int BUTTON_NEXT = 2;//下一条
    public static final int BUTTON_CLOSE = 3;//关闭
    public static final int BUTTON_ENTER = 4;//进入APP界面





}
