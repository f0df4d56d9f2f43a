/*
 * Holds the database file names and the customprice table and column names as string constants.
 * ManagerCustomDB builds its inserts, updates and deletes from DB_TABLE and the KEY_ columns.
 * OpenHelperCustomDB opens DB_NAME, whose create statement spells out the same column names.
 */
package net.bralaro.goldprice.m123.model;

public class ConstCustomDB {

	public static final String YB_DB_NAME = "yb_customprice.db";
	public static final String TRADE_DB_NAME = "trade.db";
	/**
	 * Matches the autoincrement primary key that ManagerCustomDB's descending queries sort on.
	 */
	public static final String KEY_ID = "_id";
	public static final String KEY_CUSTOMPRICE_POSITION = "custom_position";
	public static final String KEY_CUSTOMPRICE_CODE_COLUMN = "code";
	public static final String KEY_CUSTOMPRICE_CODENAME_COLUMN = "codename";
	public static final String KEY_CUSTOMPRICE_CODEENNAME_COLUMN = "codeenname";
	public static final String KEY_CUSTOMPRICE_CODEHKNAME_COLUMN = "codehkname";
	public static final String KEY_CUSTOMPRICE_EX_COLUMN = "ex";
	public static final String DB_TABLE = "customprice";
	public static final String DB_NAME = "customprice.db";

}
