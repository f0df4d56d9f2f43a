/*
 * Creates and upgrades the SQLite file behind DBManager. On first open, onCreate builds newsconfig
 * and newskeeped and seeds eight checked channels at positions 1 to 8; a failed seed is printed
 * and leaves newsconfig empty. When DB_VERSION rises, onUpgrade drops both tables and calls
 * onCreate again, so saved items and the user's channel order are lost.
 */
package net.bralaro.goldprice.m131.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes the framework call onUpgrade on devices that still hold an older
     * file.
     */
    private static final int DB_VERSION = 1;
    private static final String CREATE_TABLE_NEWS_CONFIG =
            "create table newsconfig ("
                    + "_id integer primary key AUTOINCREMENT, "
                        + "_news_type text not null UNIQUE, "
                        + "_name text not null, "
                        +"_come_from text not null, "
                    + "_ischecked integer, "
                        +"_position integer"
                    + "); ";

    /**
     * Each tuple gives the type, name, source, checked flag and position. The flag and position
     * values are quoted, but the integer affinity of those columns stores them as integers.
     */
    private static final String INIT_TABLE_NEWS_CONFIG =
            "INSERT INTO newsconfig (_news_type,_name,_come_from,_ischecked,_position) VALUES ('FX02','要闻','NEWS_YAO_WEN','1','1'),('FX17','交易','NEWS_TRADEREAD','1','2'),('FX06','黄金','NEWS_JIN_YIN','1','3'),('FX05','外汇','NEWS_WAI_HUI','1','4'),('FX07','原油','NEWS_SHIYOU','1','5'),('FX08','商品','NEWS_SHANG_PIN','1','6'),('FX11','央行','NEWS_YANG_HANG','1','7'),('FX12','美国','NEWS_MEI_GUO','1','8');";

    /**
     * NewsID is UNIQUE, so each article can be saved only once. The ComeFrom column is created,
     * but DBManager never writes it.
     */
    private static final String CREATE_TABLE_NEWS_KEEP =
            "create table newskeeped ("
                    + "_id integer primary key AUTOINCREMENT, "
                    + "NewsID text not null UNIQUE, "
                    + "oid text, "
                    + "pid text, "
                    + "NewsTitle text not null, "
                    + "NewsTime text, "
                    + "COLUMN text, "
                    + "ComeFrom text, "
                    + "FirstColImage text"
                    + "); ";
    /**
     * 使用指定SQL语句创建数据库
     *
     * @param context       上下文
     * @param name          数据库的名称
     * @param factory       用于生产cursor对象的工厂，对于不需要的，则为空，这里null
     * @param version       用户提供的数据库版本号，最小值是1
     */
    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
        super(context, name, factory, version);
    }

    /**
     * Every DBManager opens this one fixed file name, whatever name it is given.
     */
    public DBOpenHelper(Context context) {
        this(context,"newsdb2.db",null,DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_NEWS_CONFIG);
        db.execSQL(CREATE_TABLE_NEWS_KEEP);
        // Only the seed insert is guarded. A failure to create either table propagates and aborts
        // the open.
        try{
            db.execSQL(INIT_TABLE_NEWS_CONFIG);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The framework calls onUpgrade only when the new version is higher, so this check always
        // holds when the method is reached that way.
        if(newVersion>oldVersion){
            String UPDATE_TABLE_HEAD = "DROP TABLE IF EXISTS newsconfig";
            db.execSQL(UPDATE_TABLE_HEAD);

            String UPDATE_TABLE_NEWS = "DROP TABLE IF EXISTS newskeeped";
            db.execSQL(UPDATE_TABLE_NEWS);

            onCreate(db);
        }
    }
}
