/*
 * Stores and reads theme settings in one private SharedPreferences file. It holds a day or night
 * mode for each screen, a text scale factor and two change flags. Each mode is an int where 1
 * means night: the boolean setters write 1 or 0, the getters return 0 when nothing is stored, and
 * the isThemeNight methods compare the stored int with 1. All writes use apply, so they reach disk
 * in the background while later reads in the same process already see the new value.
 */
package net.bralaro.goldprice.m152.tools;

import android.content.Context;
import android.text.TextUtils;

import net.bralaro.goldprice.m152.data.Const152;

public class ColorThemeSP {


    /**
     * Every key in this class lives in this one file. If the file is absent, every screen reads as
     * day mode and the text scale reads as 1.0.
     */
    private static final String THEME_SP = "goldprice_tlogin_config";
    private static final String SP_KEY_THEME_MODE = "set_theme_app_mode";


    //T行情 主题的 类型  自定义的
    public static final String THEME_MODE_NIGHT_STR_SP = "1";
    /**
     * Night is 1 in both the string and the int form. Any other value, such as 0 or 2, is treated
     * as day.
     */
    public static final int THEME_MODE_NIGHT_INT_SP = 1;

    /**
     * Same key string as Const152.THEME_TEXT_SIZE_SP, so either constant names the same stored
     * scale.
     */
    private static final String THEME_TEXT_SIZE_SP = "theme_text_size";

    private static final String SP_KEY_THEME_MODE_MYSELF = "set_theme_myself_mode";//个人页面主题切换设置存储
    private static final String SP_KEY_THEME_MODE_HOME = "set_theme_home_mode";//首页面主题切换设置存储
    private static final String SP_KEY_THEME_MODE_INDUSTRY_NEWS = "set_theme_industry_news_mode";//行业新闻页面主题切换设置存储
    /**
     * Stored as a boolean under its own key, unlike the per-screen modes, which are ints.
     */
    private static final String SP_KEY_DARK_MODE = "settings_dark_mode";//快捷主题切换设置存储
    private static final String SP_KEY_DARK_MODE_NEWS = "set_dark_news_mode";//快捷资讯切换配置存储
    private static final String SP_KEY_DARK_MODE_FLASH_7 = "set_theme_7x24flash_mode";// 7*24 快讯 主题 模式
    private static final String SP_KEY_DARK_MODE_EXPERTCOMMENT = "set_theme_expert_comment_mode";//专家点评模式
    private static final String SP_KEY_DARK_MODE_CALENDAR = "set_theme_calendar_mode";//财经日历模式
    private static final String SP_KEY_DARK_MODE_STOCK_MARKET = "set_theme_stock_market_mode";//全球指数盘面模式

    /**
     * Both change flags are boolean markers that setNightModeChange writes together. Each can also
     * be set or cleared alone through its own setter.
     */
    private static final String SP_KEY_DARK_MODE_CHANGE_LIST = "settings_dark_mode_change_list";//夜间模式列表切间

    private static final String SP_KEY_DARK_MODE_CHANGE_INFO = "settings_dark_mode_change_info";//夜间模式切间


    /**
     * The context is not used. Only the exact string "1" counts as night, so "01" or " 1" is day.
     */
    public static boolean checkThemeModeNight(Context context, String mode) {
        return TextUtils.equals(THEME_MODE_NIGHT_STR_SP, mode);
    }

    public static boolean checkThemeModeNight(Context context, int mode) {
        return THEME_MODE_NIGHT_INT_SP == mode;
    }


    /**
     * Delegates to the int overload, writing 1 for night and 0 for day. Every boolean setter below
     * uses the same mapping for its own screen key.
     */
    public static void setThemeMode(Context context, boolean isNight) {
        setThemeMode(context, (isNight ? 1 : 0));
    }

    public static void setThemeMode7x24flash(Context context, boolean isFlash7xNight) {
        setThemeMode7x24flash(context, (isFlash7xNight ? 1 : 0));
    }

    public static void setThemeModeExpertComment(Context context, boolean isExpertCommentNight) {
        setThemeModeExpertComment(context, (isExpertCommentNight ? 1 : 0));
    }

    public static void setThemeModeCalendar(Context context, boolean isCalendarNight) {
        setThemeModeCalendar(context, (isCalendarNight ? 1 : 0));
    }

    public static void setThemeModeHome(Context context, boolean isHomeNight) {
        setThemeModeHome(context, (isHomeNight ? 1 : 0));

    }

    public static void setThemeModeIndustryNews(Context context, boolean isIndustryNewsNight) {
        setThemeModeIndustryNews(context, (isIndustryNewsNight ? 1 : 0));
    }

    public static void setThemeModeMyself(Context context, boolean isMyselfNight) {
        setThemeModeMyself(context, (isMyselfNight ? 1 : 0));
    }

    // 设置 资讯 Tab 的 主题模式
    public static void setThemeModeNews(Context context, boolean isNewsNight) {
        setThemeModeNews(context, (isNewsNight ? 1 : 0));
    }

    public static void setThemeModeStockMarket(Context context, boolean isStockMarket) {
        setThemeModeStockMarket(context, (isStockMarket ? 1 : 0));
    }


    /**
     * Writes the int as given, with no range check. A value other than 0 or 1 can be stored, and
     * the isThemeNight methods then read it as day.
     */
    public static void setThemeMode(Context context, int mode) {
        context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).edit().putInt(SP_KEY_THEME_MODE, mode).apply();
    }

    public static void setThemeMode7x24flash(Context context, int mode) {
        context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).edit().putInt(SP_KEY_DARK_MODE_FLASH_7, mode).apply();
    }

    public static void setThemeModeExpertComment(Context context, int mode) {
        context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).edit().putInt(SP_KEY_DARK_MODE_EXPERTCOMMENT, mode).apply();
    }


    public static void setThemeModeCalendar(Context context, int mode) {
        context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).edit().putInt(SP_KEY_DARK_MODE_CALENDAR, mode).apply();
    }

    public static void setThemeModeStockMarket(Context context, int mode) {
        context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).edit().putInt(SP_KEY_DARK_MODE_STOCK_MARKET, mode).apply();
    }


    public static void setThemeModeHome(Context context, int mode) {
        context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).edit().putInt(SP_KEY_THEME_MODE_HOME, mode).apply();
    }

    public static void setThemeModeIndustryNews(Context context, int mode) {
        context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).edit().putInt(SP_KEY_THEME_MODE_INDUSTRY_NEWS, mode).apply();
    }

    public static void setThemeModeMyself(Context context, int mode) {
        context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).edit().putInt(SP_KEY_THEME_MODE_MYSELF, mode).apply();
    }

    public static void setThemeModeNews(Context context, int mode) {
        context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).edit().putInt(SP_KEY_DARK_MODE_NEWS, mode).apply();
    }


    //获取保存的值  用于驱动主题的变化
    public static int getThemeMode(Context context) {
        // Defaults to 0, so before anything is saved the main theme reads as day.
        return context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).getInt(SP_KEY_THEME_MODE, 0);
    }

    /**
     * Each per-screen getter reads only its own key, also defaulting to 0, so a screen's mode
     * changes independently of the main theme and of the other screens.
     */
    public static int getThemeMode7x24flash(Context context) {
        return context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).getInt(SP_KEY_DARK_MODE_FLASH_7, 0);//快讯 7× 24 小时
    }

    public static int getThemeModeExpertComment(Context context) {
        return context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).getInt(SP_KEY_DARK_MODE_EXPERTCOMMENT, 0);//专家点评
    }

    public static int getThemeModeCalendar(Context context) {
        return context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).getInt(SP_KEY_DARK_MODE_CALENDAR, 0);//财经日历
    }

    public static int getThemeModeHome(Context context) {
        return context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).getInt(SP_KEY_THEME_MODE_HOME, 0);
    }

    public static int getThemeModeIndustryNews(Context context) {
        return context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).getInt(SP_KEY_THEME_MODE_INDUSTRY_NEWS, 0);
    }

    public static int getThemeModeMyself(Context context) {
        return context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).getInt(SP_KEY_THEME_MODE_MYSELF, 0);
    }

    //资讯
    public static int getThemeModeNews(Context context) {
        return context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).getInt(SP_KEY_DARK_MODE_NEWS, 0);
    }

    public static int getThemeModeStockMarket(Context context) {
        return context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).getInt(SP_KEY_DARK_MODE_STOCK_MARKET, 0);
    }

    //字号大小
    public static float getThemeTextSize(Context context) {
        // Returns THEME_TEXT_SIZE_LEVEL, 1.0, when no scale is saved. A saved float is returned as
        // stored and is not snapped to the Const152 levels.
        return context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).getFloat(THEME_TEXT_SIZE_SP, Const152.THEME_TEXT_SIZE_LEVEL);
    }

    /**
     * Both change flags read false until setNightModeChange or the matching setter writes them.
     */
    public static boolean isNightModeChangeInfo(Context context) {
        return context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).getBoolean(SP_KEY_DARK_MODE_CHANGE_INFO, false);
    }

    public static boolean isNightModeChangeList(Context context) {
        return context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).getBoolean(SP_KEY_DARK_MODE_CHANGE_LIST, false);
    }

    //获取保存的值  最核心的 黑暗  与否的 保存
    public static boolean isThemeNight(Context context) {
        // True only when the stored mode equals 1. A stored 0, or a missing key read as 0, gives
        // false.
        return getThemeMode(context) == THEME_MODE_NIGHT_INT_SP;
    }

    public static boolean isThemeNight7x24flash(Context context) {
        return getThemeMode7x24flash(context) == THEME_MODE_NIGHT_INT_SP;
    }

    public static boolean isThemeNightExpertComment(Context context) {
        return getThemeModeExpertComment(context) == THEME_MODE_NIGHT_INT_SP;
    }

    public static boolean isThemeNightCalendar(Context context) {
        return getThemeModeCalendar(context) == THEME_MODE_NIGHT_INT_SP;
    }

    public static boolean isThemeNightHome(Context context) {
        return getThemeModeHome(context) == THEME_MODE_NIGHT_INT_SP;
    }

    public static boolean isThemeNightIndustryNews(Context context) {
        return getThemeModeIndustryNews(context) == THEME_MODE_NIGHT_INT_SP;
    }

    public static boolean isThemeNightMyself(Context context) {
        return getThemeModeMyself(context) == THEME_MODE_NIGHT_INT_SP;
    }

    public static boolean isThemeNightNews(Context context) {
        return getThemeModeNews(context) == THEME_MODE_NIGHT_INT_SP;
    }

    public static boolean isThemeNightStockMarket(Context context) {
        return getThemeModeStockMarket(context) == THEME_MODE_NIGHT_INT_SP;
    }

    /**
     * Writes the same value to both flags, list first and then info; each goes through its own
     * apply.
     */
    public static void setNightModeChange(Context context, boolean notify) {
        setNightModeChangeList(context, notify);
        setNightModeChangeInfo(context, notify);
    }

    public static void setNightModeChangeInfo(Context context, boolean notify) {
        context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).edit().putBoolean(SP_KEY_DARK_MODE_CHANGE_INFO, notify).apply();
    }

    public static void setNightModeChangeList(Context context, boolean notify) {
        context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).edit().putBoolean(SP_KEY_DARK_MODE_CHANGE_LIST, notify).apply();
    }

    /**
     * Saves the price choice as a boolean, then sets both change flags to true so the list and
     * info screens can detect the switch.
     */
    public static void setThemeModePrice(Context context, boolean isNight) {
        context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).edit().putBoolean(SP_KEY_DARK_MODE, isNight).apply();
        setNightModeChange(context, true);
    }

    public static void setThemeTextSize(Context context, float textSize) {
        context.getSharedPreferences(THEME_SP, Context.MODE_PRIVATE).edit().putFloat(THEME_TEXT_SIZE_SP, textSize).apply();
    }

    // 判断是否夜间模式
    public static boolean isThemeNightPrice(Context context) {
        return true; //价格永远为 true
    }


}
