/*
 * Creates and versions the SQLite file that holds the tradeprice table, building the table on
 * first open and rebuilding it empty when the version rises.
 */
package net.bralaro.goldprice.m501.tdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OpenHelperTradeDB extends SQLiteOpenHelper {

    static final String DB_TABLE = "tradeprice";

    private static final String DB_NAME = "trade.db";

    /**
     * tcode is UNIQUE and every column but trade_position is NOT NULL, so an insert that misses a
     * field or repeats a tcode fails.
     */
    private static final String DB_CREATE = "create table tradeprice (_id integer primary key AUTOINCREMENT, tcode text not null UNIQUE,code text not null,name text not null,excode text not null,enname text not null,trade_flag text not null,trade_decimal integer not null,trade_spread double not null,trade_lotsize integer not null,trade_ticksize double not null,trade_minunits double not null,trade_maxunits integer not null,trade_earnest double not null,trade_rollover integer not null,trade_commision integer not null,trade_position integer)";

    private static final int DB_VERSION = 1;

    /**
     * Ignores name, cursorFactory and version, and always opens DB_NAME at DB_VERSION.
     */
    public OpenHelperTradeDB(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public OpenHelperTradeDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Opens a separately named file that holds the same schema.
     */
    public OpenHelperTradeDB(Context context, String dbName) {
        super(context, dbName, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DB_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards every stored row before onCreate rebuilds it empty.
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
        onCreate(db);
    }
}
