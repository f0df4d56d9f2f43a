/*
 * Gathers string keys, news column codes, display labels and a few lookup arrays into static
 * fields, with no methods or other state beside them. Column codes and labels come in numbered
 * families, and the arrays at the end put each family into one order, so a column array and its
 * name array are read together by the same index. Many values repeat under different names, such
 * as a column code and its COME4 twin sharing one string, so comparisons by value treat them as
 * one. The three keyword arrays and the array that groups them are the only fields not declared
 * final.
 */
package net.bralaro.goldprice.m131.data;

/**
 * Only static members are declared, so every value is read as Const131 followed by the field name,
 * without an instance.
 */
public class Const131 {
    public static final String INTENT_CURRENT_ITEM_POSITION = "current_item_position";
    public static final String INTENT_SLIDING_POSITION = "sliding_position";

    public static final String PREFS_READ_NEWS = "goldprice_prefs_read_news";
    public static final String PREFS_ORDER_RSS = "goldprice_prefs_rss_order";

    public static final String READ_NEWS_ID = "read_news_id";
    public static final String ORDER_RSS_ID = "order_rss_id";
    public static final String ORDER_RSS_NEWS_ID = "order_rss_news_id";
    /* 新闻模块 */
    //分类ID
    public static final String NEWS_KUAI_XUN_COLUMN = "FXT1";
    /**
     * The 00 to 04 codes mix forms: 00 is a single digit, 01 has letters and digits like the FX
     * codes, and 02 to 04 are six digits, so code using them cannot assume one format.
     */
    public static final String NEWS_KUAI_XUN_COLUMN_00 = "0";
    public static final String NEWS_KUAI_XUN_COLUMN_01 = "NF02";
    public static final String NEWS_KUAI_XUN_COLUMN_02 = "130000";
    public static final String NEWS_KUAI_XUN_COLUMN_03 = "110000";
    public static final String NEWS_KUAI_XUN_COLUMN_04 = "120000";
    public static final String NEWS_REMOTE_PUSH_COLUMN = "FX03";
    public static final String NEWS_YAO_WEN_COLUMN = "FX02";
    public static final String NEWS_ZHI_BO_COLUMN = "FX04";
    public static final String NEWS_WAI_HUI_COLUMN = "FX05";
    public static final String NEWS_JIN_YIN_COLUMN = "FX06";
    public static final String NEWS_SHI_YOU_COLUMN = "FX07";
    public static final String NEWS_SHANG_PIN_COLUMN = "FX08";
    public static final String NEWS_GU_SHI_COLUMN = "FX09";
    public static final String NEWS_ZHAI_SHI_COLUMN = "FX10";
    public static final String NEWS_YANG_HANG_COLUMN = "FX11";
    public static final String NEWS_MEI_GUO_COLUMN = "FX12";
    public static final String NEWS_ZHONG_GUO_COLUMN = "FX13";
    public static final String NEWS_OU_ZHOU_COLUMN = "FX14";
    public static final String NEWS_MEI_ZHOU_COLUMN = "FX15";
    public static final String NEWS_YA_ZHOU_COLUMN = "FX16";
    public static final String NEWS_TRADEREAD_COLUMN = "FX17";
    public static final String NEWS_SOUNDS_COLOR_COLUMN = "FX18";
    public static final String NEWS_ONEPIC_COLUMN = "FX19";
    public static final String NEWS_JIONGTU_COLUMN = "FX20";
    public static final String NEWS_OB_COLUMN_ = "OB";
    public static final String NEWS_TUI_JIAN_COLUMN = "FXT4";
    public static final String NEWS_KEEPED_COLUMN = "FXT3";
    public static final String NEWS_PUSH_NEWS_COLUMN = "FXT2";
    /**
     * Holds the same label text as NEWS_OB_NAME_, so the two compare equal by value.
     */
    public static final String NEWS_KEEPED_OTCBETA = "行业动态";
    public static final String NEWS_KEEPED_HT = "资讯";
    public static final String NEWS_KEEPED_MAGZINE = "报刊杂志";
    /**
     * Each TYPE constant has an _OLD partner; for INDEX, PLAY and SPEAKING the two strings differ,
     * while both INTIME fields hold the same string.
     */
    public static final String NEWS_TYPE_INDEX = "10217";
    public static final String NEWS_TYPE_INDEX_OLD = "118";
    public static final String NEWS_TYPE_PLAY = "10216";
    public static final String NEWS_TYPE_PLAY_OLD = "116";
    public static final String NEWS_TYPE_INTIME = "10219";
    public static final String NEWS_TYPE_INTIME_OLD = "10219";
    public static final String NEWS_TYPE_SPEAKING = "10218";
    public static final String NEWS_TYPE_SPEAKING_OLD = "119";
    //分类名
    public static final String NEWS_KUAI_XUN_NAME_00 = "全部";
    /**
     * Labels 00 to 04 pair with the codes of the same number; NAME_04 has the same text as
     * NEWS_WAI_HUI_NAME and NAME_02 the same text as NEWS_SHI_YOU_NAME, so a label alone does not
     * tell which family it came from.
     */
    public static final String NEWS_KUAI_XUN_NAME_01 = "重要";
    public static final String NEWS_KUAI_XUN_NAME_02 = "原油";
    public static final String NEWS_KUAI_XUN_NAME_03 = "贵金属";
    public static final String NEWS_KUAI_XUN_NAME_04 = "外汇";
    public static final String NEWS_REMOTE_PUSH_NAME = "推送";
    public static final String NEWS_YAO_WEN_NAME = "要闻";
    public static final String NEWS_ZHI_BO_NAME = "快讯";
    public static final String NEWS_WAI_HUI_NAME = "外汇";
    public static final String NEWS_JIN_YIN_NAME = "黄金";
    public static final String NEWS_SHI_YOU_NAME = "原油";
    public static final String NEWS_SHANG_PIN_NAME = "商品";
    public static final String NEWS_GU_SHI_NAME = "股市";
    public static final String NEWS_ZHAI_SHI_NAME = "债市";
    public static final String NEWS_YANG_HANG_NAME = "央行";
    public static final String NEWS_MEI_GUO_NAME = "美国";
    public static final String NEWS_ZHONG_GUO_NAME = "中国";
    public static final String NEWS_OU_ZHOU_NAME = "欧洲";
    public static final String NEWS_MEI_ZHOU_NAME = "美洲";
    public static final String NEWS_YA_ZHOU_NAME = "亚太";
    public static final String NEWS_TRADEREAD_NAME = "交易";
    public static final String NEWS_SOUNDS_COLOR_NAME = "汇声绘色";
    public static final String NEWS_ONEPIC_NAME = "一张图";
    public static final String NEWS_JIONGTU_NAME = "全球囧闻";
    public static final String NEWS_OB_NAME_ = "行业动态";
    /**
     * Each OB name here ends in the same suffix as one OB column code and one OB COME4 code below,
     * and for every suffix those two codes hold the same string, for example OB02.
     */
    public static final String NEWS_OB_NAME_OB02 = "政策";
    public static final String NEWS_OB_NAME_OB03 = "财经";
    public static final String NEWS_OB_NAME_OB07 = "活动";
    public static final String NEWS_OB_NAME_OB09 = "现货";
    public static final String NEWS_OB_NAME_OB20 = "公告";
    public static final String NEWS_OB_NAME_OB33 = "证券";
    public static final String NEWS_OB_NAME_OB36 = "期货";
    public static final String NEWS_OB_NAME_OBT0 = "最新";
    /**
     * Each 00 entry of the TRADEREAD, WAI_HUI and YANG_HANG name families holds the same label
     * text as NEWS_OB_NAME_OBT0 and sits at index 0 of its name array.
     */
    public static final String NEWS_TRADEREAD_NAME_00 = "最新";
    public static final String NEWS_TRADEREAD_NAME_01 = "策略";
    public static final String NEWS_TRADEREAD_NAME_02 = "分析";
    public static final String NEWS_TRADEREAD_NAME_03 = "提醒";
    public static final String NEWS_TRADEREAD_NAME_04 = "前瞻";
    public static final String NEWS_WAI_HUI_NAME_00 = "最新";
    public static final String NEWS_WAI_HUI_NAME_01 = "人民币";
    public static final String NEWS_WAI_HUI_NAME_02 = "美元";
    public static final String NEWS_WAI_HUI_NAME_03 = "欧元";
    public static final String NEWS_WAI_HUI_NAME_04 = "日元";
    public static final String NEWS_WAI_HUI_NAME_05 = "英镑";
    public static final String NEWS_WAI_HUI_NAME_06 = "澳元";
    public static final String NEWS_WAI_HUI_NAME_07 = "加元";
    public static final String NEWS_WAI_HUI_NAME_08 = "瑞郎";
    public static final String NEWS_YANG_HANG_NAME_00 = "最新";
    public static final String NEWS_YANG_HANG_NAME_01 = "美联储";
    public static final String NEWS_YANG_HANG_NAME_02 = "欧洲央行";
    public static final String NEWS_YANG_HANG_NAME_03 = "日本央行";
    public static final String NEWS_YANG_HANG_NAME_04 = "英国央行";
    public static final String NEWS_YANG_HANG_NAME_05 = "中国央行";
    public static final String NEWS_YANG_HANG_NAME_06 = "澳洲联储";
    public static final String NEWS_YANG_HANG_NAME_07 = "新西兰联储";
    public static final String NEWS_YANG_HANG_NAME_08 = "加拿大央行";
    /**
     * Unlike the TRADEREAD, WAI_HUI and YANG_HANG codes, the OB column codes have no grouping
     * array in this class.
     */
    public static final String NEWS_OB_COLUMN_OB02 = "OB02";
    public static final String NEWS_OB_COLUMN_OB03 = "OB03";
    public static final String NEWS_OB_COLUMN_OB07 = "OB07";
    public static final String NEWS_OB_COLUMN_OBT0 = "OBT0";
    public static final String NEWS_OB_COLUMN_OB20 = "OB20";
    public static final String NEWS_OB_COLUMN_OB33 = "OB33";
    public static final String NEWS_OB_COLUMN_OB36 = "OB36";
    public static final String NEWS_OB_COLUMN_OB09 = "OB09";
    /**
     * The TRADEREAD, WAI_HUI and YANG_HANG codes each add a two-digit suffix to their parent
     * column code, so FX1700 to FX1704 extend NEWS_TRADEREAD_COLUMN FX17, FX0500 onward extend
     * FX05 and FX1100 onward extend FX11.
     */
    public static final String NEWS_TRADEREAD_COLUMN_00 = "FX1700";
    public static final String NEWS_TRADEREAD_COLUMN_01 = "FX1701";
    public static final String NEWS_TRADEREAD_COLUMN_02 = "FX1702";
    public static final String NEWS_TRADEREAD_COLUMN_03 = "FX1703";
    public static final String NEWS_TRADEREAD_COLUMN_04 = "FX1704";
    public static final String NEWS_WAI_HUI_COLUMN_00 = "FX0500";
    public static final String NEWS_WAI_HUI_COLUMN_01 = "FX0501";
    public static final String NEWS_WAI_HUI_COLUMN_02 = "FX0502";
    public static final String NEWS_WAI_HUI_COLUMN_03 = "FX0503";
    public static final String NEWS_WAI_HUI_COLUMN_04 = "FX0504";
    public static final String NEWS_WAI_HUI_COLUMN_05 = "FX0505";
    public static final String NEWS_WAI_HUI_COLUMN_06 = "FX0506";
    public static final String NEWS_WAI_HUI_COLUMN_07 = "FX0507";
    public static final String NEWS_WAI_HUI_COLUMN_08 = "FX0508";
    public static final String NEWS_YANG_HANG_COLUMN_00 = "FX1100";
    public static final String NEWS_YANG_HANG_COLUMN_01 = "FX1101";
    public static final String NEWS_YANG_HANG_COLUMN_02 = "FX1102";
    public static final String NEWS_YANG_HANG_COLUMN_03 = "FX1103";
    public static final String NEWS_YANG_HANG_COLUMN_04 = "FX1104";
    public static final String NEWS_YANG_HANG_COLUMN_05 = "FX1105";
    public static final String NEWS_YANG_HANG_COLUMN_06 = "FX1106";
    public static final String NEWS_YANG_HANG_COLUMN_07 = "FX1107";
    public static final String NEWS_YANG_HANG_COLUMN_08 = "FX1108";
    /**
     * Most COME4 values are tags distinct from the column codes; for FXT1 to FXT4 and the whole OB
     * family, the tag and the column code are the same string.
     */
    public static final String NEWS_GU_SHI_COME4 = "NEWS_GU_SHI";
    public static final String NEWS_JIN_YIN_COME4 = "NEWS_JIN_YIN";
    public static final String NEWS_SHANG_PIN_COME4 = "NEWS_SHANG_PIN";
    public static final String NEWS_ZHAI_SHI_COME4 = "NEWS_ZHAI_SHI";
    public static final String NEWS_MEI_GUO_COME4 = "NEWS_MEI_GUO";
    public static final String NEWS_ZHONG_GUO_COME4 = "NEWS_ZHONG_GUO";
    public static final String NEWS_OU_ZHOU_COME4 = "NEWS_OU_ZHOU";
    public static final String NEWS_MEI_ZHOU_COME4 = "NEWS_MEI_ZHOU";
    public static final String NEWS_YA_ZHOU_COME4 = "NEWS_YA_ZHOU";
    public static final String NEWS_TRADEREAD_COME4 = "NEWS_TRADEREAD";
    public static final String NEWS_SOUNDS_COLOR_COME4 = "NEWS_KAN_TU";
    public static final String NEWS_ONEPIC_COME4 = "NEWS_ONEPIC";
    public static final String NEWS_JIONGTU_COME4 = "NEWS_JIONGTU";
    public static final String NEWS_OB_COME4_ = "OB";
    public static final String NEWS_OB_COME4_OB02 = "OB02";
    public static final String NEWS_OB_COME4_OB03 = "OB03";
    public static final String NEWS_OB_COME4_OB07 = "OB07";
    public static final String NEWS_OB_COME4_OBT0 = "OBT0";
    public static final String NEWS_OB_COME4_OB20 = "OB20";
    public static final String NEWS_OB_COME4_OB33 = "OB33";
    public static final String NEWS_OB_COME4_OB36 = "OB36";
    public static final String NEWS_OB_COME4_OB09 = "OB09";
    public static final String NEWS_KUAI_XUN_COME4 = "FXT1";
    public static final String NEWS_REMOTE_PUSH_COME4 = "HTMDATA_NEWS_PUSH";
    public static final String NEWS_YAO_WEN_COME4 = "NEWS_YAO_WEN";
    public static final String NEWS_ZHI_BO_COME4 = "NEWS_ZHI_BO";
    public static final String NEWS_WAI_HUI_COME4 = "NEWS_WAI_HUI";
    /**
     * Unlike its neighbours, the tag text has no underscore inside the section part, so it must be
     * matched exactly as written.
     */
    public static final String NEWS_SHI_YOU_COME4 = "NEWS_SHIYOU";
    public static final String NEWS_YANG_HANG_COME4 = "NEWS_YANG_HANG";
    public static final String NEWS_MEI_LIAN_CHU_COME4 = "NEWS_MEI_LIAN_CHU";
    public static final String NEWS_TUI_JIAN_COME4 = "FXT4";
    public static final String NEWS_KEEPED_COME4 = "FXT3";
    public static final String NEWS_PUSH_NEWS_COME4 = "FXT2";
    public static final String NEWS_AUTHOR_COME4 = "news_author";
    public static final String NEWS_AUTHOR_COME4_HT_PING_LUN = "th_pinglun_author";
    public static final String NEWS_BROKER_COME4 = "news_broker";
    public static final String NEWS_EXPERT_COMMENT = "PL";
    public static final String NEWS_HT_PING_LUN_COME4 = "ht_ping_lun";
    /**
     * Holds the same string as MODEL_NEWS_OID, and INTENT_PID holds the same string as
     * MODEL_NEWS_PID, so the two names in each pair are interchangeable in a lookup by value.
     */
    public static final String OID = "oid";
    public static final String NAME = "name";
    public static final String POSITION = "position";
    public static final String NEWS_XI_DU_SHI_YOU_COLUMN = "NEWS_XI_DU_SHI_YOU";
    //数据表字段名
    public static final String MODEL_NEWS_ID = "NewsID";
    /**
     * The table field names mix cases, as NewsID, lower-case oid and pid, and upper-case COLUMN,
     * so each must be used exactly as spelled.
     */
    public static final String MODEL_NEWS_TIME = "NewsTime";
    public static final String MODEL_NEWS_TITLE = "NewsTitle";
    //新闻分类标志位
    public static final String MODEL_NEWS_COME4 = "ComeFrom";
    public static final String MODEL_NEWS_OID = "oid";
    public static final String MODEL_NEWS_PID = "pid";
    public static final String MODEL_NEWS_COLUMN = "COLUMN";
    public static final String MODEL_NEWS_IMAGE = "FirstColImage";
    // Intent 传参
    public static final String INTENT_NEWS_DATA_TITLES = "newsData_titles";
    public static final String INTENT_NEWS_DATA_TIMES = "newsData_times";
    public static final String INTENT_NEWS_DATA_COLUMNS = "newsData_columns";
    public static final String INTENT_NEWS_DATA_IDS = "newsData_ids";
    public static final String INTENT_NEWS_DATA_IMAGES = "newsData_images";
    public static final String INTENT_NEWS_TITLE = "news_title";
    public static final String INTENT_NEWS_TIME = "news_time";
    public static final String INTENT_NEWS_ID = "news_id";
    /**
     * The key text here is come4, not the ComeFrom field name held by MODEL_NEWS_COME4, so moving
     * a value between the two means switching keys.
     */
    public static final String INTENT_NEWS_COME4 = "come4";
    public static final String INTENT_NEWS_COLUMN = "news_column";
    public static final String INTENT_NEWS_POSITION = "news_position";
    public static final String INTENT_NEWS_THEME = "theme";
    public static final String INTENT_NEWS_IMAGE = "news_image";
    /**
     * Column and COME4 share the string FX01, the same pattern as the FXT codes.
     */
    public static final String HOME_NEWS_TOP_COLUMN = "FX01";
    public static final String HOME_NEWS_TOP_COME4 = "FX01";
    /**
     * OID_HT is the only element of DBOpenHelperType, so that array has length one and index 0 is
     * its only valid index.
     */
    public static final String OID_HT = "1";
    public static final String[] DBOpenHelperType = {OID_HT};
    /**
     * Ends in an underscore, so text appended to it stays separated from the prefix word.
     */
    public static final String PREFIX_NEWS_TEMP = "prefix_news_temp_";
    public static final String MOMM_KEY = "MOMM_KEY";
    // 图片浏览
    public static final String IMAGE_ZOOM_URL = "image_zoom_url";
    public static final String IMAGE_ZOOM_URL_ARRAY = "image_zoom_url_array";
    public static final String IMAGE_ZOOM_LIVE = "image_zoom_live";
    public static final String IMAGE_ZOOM_DETAIL = "image_zoom_detail";
    public static final String IMAGE_ZOOM_TITLE = "image_zoom_title";
    public static final String INTENT_PID = "pid";
    /**
     * Seven six-digit codes are listed here, four in KEYWORD_03 and two in KEYWORD_04, so the
     * groups differ in length and a loop over them cannot assume a fixed size.
     */
    public static String[] NEWS_KUAI_XUN_KEYWORD_02 = {"304005", "304006", "304007", "304008", "304009", "304010", "304012"};
    public static String[] NEWS_KUAI_XUN_KEYWORD_03 = {"301024", "301038", "301039", "301042"};
    public static String[] NEWS_KUAI_XUN_KEYWORD_04 = {"301034", "301035"};
    /**
     * Holds the references to the 04, 03 and 02 arrays as they were at class initialisation, in
     * the tab order of NEWS_KUAI_XUN_NAME_S from its third entry.
     */
    public static String[][] NEWS_KUAI_XUN_KEYWORD_S = {NEWS_KUAI_XUN_KEYWORD_04, NEWS_KUAI_XUN_KEYWORD_03, NEWS_KUAI_XUN_KEYWORD_02};
    /**
     * Order here is 00, 01, 04, 03, 02, the order of NEWS_KUAI_XUN_NAME_S.
     */
    public static final String[] NEWS_KUAI_XUN_COLUMN_S = {NEWS_KUAI_XUN_COLUMN_00, NEWS_KUAI_XUN_COLUMN_01, NEWS_KUAI_XUN_COLUMN_04, NEWS_KUAI_XUN_COLUMN_03, NEWS_KUAI_XUN_COLUMN_02};
    /**
     * Read together with NEWS_KUAI_XUN_COLUMN_S by one index, so index 2 gives NAME_04 and code
     * 120000; because NEWS_KUAI_XUN_KEYWORD_S starts at KEYWORD_04, keyword row k belongs to tab k
     * + 2, and tabs 0 and 1 have no keyword row.
     */
    public static final String[] NEWS_KUAI_XUN_NAME_S = {NEWS_KUAI_XUN_NAME_00, NEWS_KUAI_XUN_NAME_01, NEWS_KUAI_XUN_NAME_04, NEWS_KUAI_XUN_NAME_03, NEWS_KUAI_XUN_NAME_02};
    /**
     * Five codes in numeric order, matching NEWS_TRADEREAD_NAME_S entry for entry.
     */
    public static final String[] NEWS_TRADEREAD_COLUMN_S = {
            NEWS_TRADEREAD_COLUMN_00, NEWS_TRADEREAD_COLUMN_01,
            NEWS_TRADEREAD_COLUMN_02, NEWS_TRADEREAD_COLUMN_03, NEWS_TRADEREAD_COLUMN_04,
    };
    /**
     * Entry 01 is moved to index 6, after 06, and NEWS_WAI_HUI_NAME_S repeats that order, so index
     * 1 reads FX0502 with NAME_02 and index 6 reads FX0501 with NAME_01; any reordering must keep
     * both arrays in step.
     */
    public static final String[] NEWS_WAI_HUI_COLUMN_S = {
            NEWS_WAI_HUI_COLUMN_00, NEWS_WAI_HUI_COLUMN_02, NEWS_WAI_HUI_COLUMN_03,
            NEWS_WAI_HUI_COLUMN_04, NEWS_WAI_HUI_COLUMN_05, NEWS_WAI_HUI_COLUMN_06,
            NEWS_WAI_HUI_COLUMN_01, NEWS_WAI_HUI_COLUMN_07, NEWS_WAI_HUI_COLUMN_08,
    };
    /**
     * Nine codes in numeric order, 00 to 08, matching NEWS_YANG_HANG_NAME_S index for index.
     */
    public static final String[] NEWS_YANG_HANG_COLUMN_S = {
            NEWS_YANG_HANG_COLUMN_00, NEWS_YANG_HANG_COLUMN_01, NEWS_YANG_HANG_COLUMN_02,
            NEWS_YANG_HANG_COLUMN_03, NEWS_YANG_HANG_COLUMN_04, NEWS_YANG_HANG_COLUMN_05,
            NEWS_YANG_HANG_COLUMN_06, NEWS_YANG_HANG_COLUMN_07, NEWS_YANG_HANG_COLUMN_08,
    };
    public static final String[] NEWS_TRADEREAD_NAME_S = {
            NEWS_TRADEREAD_NAME_00, NEWS_TRADEREAD_NAME_01, NEWS_TRADEREAD_NAME_02,
            NEWS_TRADEREAD_NAME_03, NEWS_TRADEREAD_NAME_04,
    };
    /**
     * Must keep the same length, nine, and the same order as NEWS_WAI_HUI_COLUMN_S, or labels land
     * on the wrong column.
     */
    public static final String[] NEWS_WAI_HUI_NAME_S = {
            NEWS_WAI_HUI_NAME_00, NEWS_WAI_HUI_NAME_02, NEWS_WAI_HUI_NAME_03,
            NEWS_WAI_HUI_NAME_04, NEWS_WAI_HUI_NAME_05, NEWS_WAI_HUI_NAME_06,
            NEWS_WAI_HUI_NAME_01, NEWS_WAI_HUI_NAME_07, NEWS_WAI_HUI_NAME_08,
    };
    /**
     * Index 0 holds the same label as the other 00 entries, and indexes 1 to 8 line up with the
     * column codes FX1101 to FX1108.
     */
    public static final String[] NEWS_YANG_HANG_NAME_S = {
            NEWS_YANG_HANG_NAME_00, NEWS_YANG_HANG_NAME_01, NEWS_YANG_HANG_NAME_02,
            NEWS_YANG_HANG_NAME_03, NEWS_YANG_HANG_NAME_04, NEWS_YANG_HANG_NAME_05,
            NEWS_YANG_HANG_NAME_06, NEWS_YANG_HANG_NAME_07, NEWS_YANG_HANG_NAME_08,
    };
}
