/*
 * Creates and versions the customprice table for ManagerCustomDB through Android's
 * SQLiteOpenHelper. The first open of the file runs onCreate with the schema below. Opening a file
 * stored with a lower version number runs onUpgrade, which drops the table and recreates it empty.
 */
package net.bralaro.goldprice.m123.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.bralaro.goldprice.m123.model.ConstCustomDB;

/**
 * 自选表版本管理
 *
 */
public class OpenHelperCustomDB extends SQLiteOpenHelper {

    /**
     * code is UNIQUE and every name column plus ex is NOT NULL; these constraints are what make
     * ManagerCustomDB.add skip a row.
     */
    private static final String DB_CREATE = "create table customprice ("
            + "_id integer primary key AUTOINCREMENT, "
            + "code text not null UNIQUE," + "codename text not null,"
            + "codeenname text not null,"
            + "codehkname text not null,"
            + "ex text not null,"
            + "custom_position integer"
            + ")";
    /**
     * Raising this number makes the next open call onUpgrade, which erases every saved row.
     */
    private static final int DB_VERSION = 3;

    public OpenHelperCustomDB(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
        super(context, ConstCustomDB.DB_NAME, null, DB_VERSION);
    }

    public OpenHelperCustomDB(Context context) {
        super(context, ConstCustomDB.DB_NAME, null, DB_VERSION);
    }

    /**
     * Uses the given file name with the same schema and version.
     */
    public OpenHelperCustomDB(Context context, String mDB_NAME) {

        super(context, mDB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DB_CREATE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade discards all rows rather than migrating them, then rebuilds the empty table
        // with the current schema.
        db.execSQL("DROP TABLE IF EXISTS " + "customprice");
        onCreate(db);
    }

}
