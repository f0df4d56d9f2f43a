/*
 * Shared string constants: two keys for the trade config and its version, two for the stored trade
 * account and its password, and a broadcast action with three extra keys for user trading state
 * changes.
 */
package net.bralaro.goldprice.m501.data;

public class TConst {
    public static final String T_TRADE_CONFIG_SP = "ttrade_config";
    public static final String TRADE_CONFIG_VERSION = "trade_config_version";


    public static final String T_USER_ACCOUNT = "tUserAccount"; // 交易账号
    public static final String T_USER_PASS = "tUserAccountPass"; // 交易账号密码

    // 用户交易状态广播
    public static final String ACTION_T_USER_STATE = "broadcast.userStateChange";
    public static final String USER_STATE_TYPE = "userStateType";
    public static final String USER_STATE_ACTION = "userStateTypeAction";
    public static final String USER_STATE_ACTIVE_CUT = "userStateTypeActiveCut";
}
