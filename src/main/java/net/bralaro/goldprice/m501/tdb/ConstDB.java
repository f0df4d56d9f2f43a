/*
 * Gathers the database file name, table name and column keys for stored trade instruments, so
 * every query and table definition uses the same spellings. KEY_ID is "_id", the column name
 * Android's CursorAdapter requires.
 */
package net.bralaro.goldprice.m501.tdb;

public class ConstDB {

    public static final String KEY_ID = "_id";

    public static final String KEY_TRADE_CODE = "code";
    public static final String KEY_TRADE_TCODE = "tcode";
    public static final String KEY_TRADE_NAME = "name";
    public static final String KEY_TRADE_ENNAME = "enname";

    /**
     * Per-instrument trading settings; the strings are the stored column names, so changing one
     * stops existing data under the old name from being read.
     */
    public static final String KEY_TRADE_EXCODE = "excode";
    public static final String KEY_TRADE_FLAG = "trade_flag";
    public static final String KEY_TRADE_SPREAD = "trade_spread";
    public static final String KEY_TRADE_POSITION = "trade_position";
    public static final String KEY_TRADE_TICKSIZE = "trade_ticksize";
    public static final String KEY_TRADE_LOTSIZE = "trade_lotsize";
    public static final String KEY_TRADE_UNIT_MIN = "trade_minunits";
    public static final String KEY_TRADE_UNIT_MAX = "trade_maxunits";
    public static final String KEY_TRADE_COMMISION = "trade_commision";
    public static final String KEY_TRADE_ROLLOVER = "trade_rollover";
    public static final String KEY_TRADE_EARNEST = "trade_earnest";
    public static final String KEY_TRADE_DECIMAL = "trade_decimal";


    /**
     * Renaming the file or table makes data already stored under the old name unreachable.
     */
    public static final String DB_NAME = "trade.db";
    public static final String DB_TABLE = "tradeprice";
}
