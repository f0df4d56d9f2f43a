/*
 * Defines the alertprice table and gives DBManager_PA a database that contains it.
 * SQLiteOpenHelper calls onCreate the first time pricealert.db is opened and onUpgrade when the
 * stored version is below the one passed to super.
 */
package net.bralaro.goldprice.m121.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper_PA extends SQLiteOpenHelper {
	/**
	 * code is UNIQUE and every text column except wid is NOT NULL, so inserts with a repeated code
	 * or a null text value fail; the boolean _state columns accept null.
	 */
	private static final String DB_CREATE = "create table "
			+ DBConst.DB_TABLE_PA + " ("
			+ DBConst.KEY_ID_PA + " integer primary key AUTOINCREMENT, "

			+ DBConst.KEY_COLUMN_PA_WARN_ID + " text, "
			+ DBConst.KEY_COLUMN_PA_EXCODE + " text not null, "
			+ DBConst.KEY_COLUMN_PA_EXCODE_NAME + " text not null, "
			+ DBConst.KEY_COLUMN_PA_CODE + " text not null UNIQUE, "
			+ DBConst.KEY_COLUMN_PA_CODE_NAME + " text not null, "
			+ DBConst.KEY_COLUMN_PA_DF + " text not null, "

			+ DBConst.KEY_COLUMN_PA_ALERTABOVE_A + " text not null, "
			+ DBConst.KEY_COLUMN_PA_ALERTABOVE_STATE_A + " boolean, "
			+ DBConst.KEY_COLUMN_PA_ALERTBELOW_A + " text not null, "
			+ DBConst.KEY_COLUMN_PA_ALERTBELOW_STATE_A + " boolean, "
			+ DBConst.KEY_COLUMN_PA_ALERTCHANGE100_A + " text not null, "
			+ DBConst.KEY_COLUMN_PA_ALERTCHANGE100_STATE_A + " boolean, "

			+ DBConst.KEY_COLUMN_PA_ALERTABOVE_B + " text not null, "
			+ DBConst.KEY_COLUMN_PA_ALERTABOVE_STATE_B + " boolean, "
			+ DBConst.KEY_COLUMN_PA_ALERTBELOW_B + " text not null, "
			+ DBConst.KEY_COLUMN_PA_ALERTBELOW_STATE_B + " boolean, "
			+ DBConst.KEY_COLUMN_PA_ALERTCHANGE100_B + " text not null, "
			+ DBConst.KEY_COLUMN_PA_ALERTCHANGE100_STATE_B + " boolean, "

			+ DBConst.KEY_COLUMN_PA_ALERTABOVE_C + " text not null, "
			+ DBConst.KEY_COLUMN_PA_ALERTABOVE_STATE_C + " boolean, "
			+ DBConst.KEY_COLUMN_PA_ALERTBELOW_C + " text not null, "
			+ DBConst.KEY_COLUMN_PA_ALERTBELOW_STATE_C + " boolean, "
			+ DBConst.KEY_COLUMN_PA_ALERTCHANGE100_C + " text not null, "
			+ DBConst.KEY_COLUMN_PA_ALERTCHANGE100_STATE_C + " boolean,"
			+

			DBConst.KEY_COLUMN_PA_PUSH_APP + " text not null, "
			+ DBConst.KEY_COLUMN_PA_PUSH_WECHAT + " text not null);";
	private static final int DB_VERSION = 1;

	public DBOpenHelper_PA(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// The name, factory and version arguments are ignored; this opens the same file at version
		// 1 as the one-argument constructor.
		super(context, DBConst.DB_NAME_PA, null, 1);
	}

	public DBOpenHelper_PA(Context context) {
		super(context, DBConst.DB_NAME_PA, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DB_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// Drops the table with all stored alerts and recreates it empty, so raising the version
		// passed to super applies a changed DB_CREATE on existing devices at the cost of their
		// data.
		database.execSQL("DROP TABLE IF EXISTS "
				+ DBConst.DB_TABLE_PA);
		onCreate(database);
	}
}
