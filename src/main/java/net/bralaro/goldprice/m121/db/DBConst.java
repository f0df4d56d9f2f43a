/*
 * Holds the database file names, table names and column names that DBOpenHelper_PA uses to build
 * the alertprice table and DBManager_PA uses to read and write it, so the schema and every query
 * take their names from one place. The first group describes alertprice in pricealert.db; the
 * second names a separate pricealertmsg.db file and its alertmsg table.
 */
package net.bralaro.goldprice.m121.db;

public class DBConst {

	public static final String DB_NAME_PA = "pricealert.db";

	public static final String DB_TABLE_PA = "alertprice";
	/**
	 * Autoincrement primary key assigned by SQLite, separate from the wid column, which stores the
	 * id taken from AlertPrice.
	 */
	public static final String KEY_ID_PA = "_id";

	/**
	 * Renaming a column here does not change a table already created on a device, because
	 * DBOpenHelper_PA rebuilds the table only when its version number rises.
	 */
	public static final String KEY_COLUMN_PA_WARN_ID = "wid";
	public static final String KEY_COLUMN_PA_EXCODE = "excode";
	public static final String KEY_COLUMN_PA_EXCODE_NAME = "excode_name";
	public static final String KEY_COLUMN_PA_CODE = "code";
	public static final String KEY_COLUMN_PA_CODE_NAME = "code_name";
	public static final String KEY_COLUMN_PA_DF = "df";

	/**
	 * Sets A, B and C each hold three value and state pairs: the values are text, and each _state
	 * column holds a boolean that DBManager_PA reads back as true when its integer is above zero.
	 */
	public static final String KEY_COLUMN_PA_ALERTABOVE_A = "a_alertabove";
	public static final String KEY_COLUMN_PA_ALERTABOVE_STATE_A = "a_alertabove_state";
	public static final String KEY_COLUMN_PA_ALERTBELOW_A = "a_alertbelow";
	public static final String KEY_COLUMN_PA_ALERTBELOW_STATE_A = "a_alertbelow_state";
	public static final String KEY_COLUMN_PA_ALERTCHANGE100_A = "a_alertchange100";
	public static final String KEY_COLUMN_PA_ALERTCHANGE100_STATE_A = "a_alertchange100_state";

	public static final String KEY_COLUMN_PA_ALERTABOVE_B = "b_alertabove";
	public static final String KEY_COLUMN_PA_ALERTABOVE_STATE_B = "b_alertabove_state";
	public static final String KEY_COLUMN_PA_ALERTBELOW_B = "b_alertbelow";
	public static final String KEY_COLUMN_PA_ALERTBELOW_STATE_B = "b_alertbelow_state";
	public static final String KEY_COLUMN_PA_ALERTCHANGE100_B = "b_alertchange100";
	public static final String KEY_COLUMN_PA_ALERTCHANGE100_STATE_B = "b_alertchange100_state";

	public static final String KEY_COLUMN_PA_ALERTABOVE_C = "c_alertabove";
	public static final String KEY_COLUMN_PA_ALERTABOVE_STATE_C = "c_alertabove_state";
	public static final String KEY_COLUMN_PA_ALERTBELOW_C = "c_alertbelow";
	public static final String KEY_COLUMN_PA_ALERTBELOW_STATE_C = "c_alertbelow_state";
	public static final String KEY_COLUMN_PA_ALERTCHANGE100_C = "c_alertchange100";
	public static final String KEY_COLUMN_PA_ALERTCHANGE100_STATE_C = "c_alertchange100_state";

	public static final String KEY_COLUMN_PA_PUSH_APP = "push_app";
	public static final String KEY_COLUMN_PA_PUSH_WECHAT = "push_wechat";

	public static final String DB_NAME_PAMSG = "pricealertmsg.db";
	public static final String DB_TABLE_PAMSG = "alertmsg";
	public static final String KEY_ID_PAMSG = "_id";

	public static final String KEY_COLUMN_PAMSG_CODE_NAME = "code_name";
	public static final String KEY_COLUMN_PAMSG_EXCODE_NAME = "excode_name";

	//ID, 代码名称，交易所缩写，提醒类型，时间，提醒信息
	
	public static final String KEY_COLUMN_PAMSG_ALERTTYPE = "alerttype";
	public static final String KEY_COLUMN_PAMSG_TIME = "time";

	public static final String KEY_COLUMN_PAMSG_MSG = "msg";




}
