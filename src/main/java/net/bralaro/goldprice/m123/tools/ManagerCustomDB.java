/*
 * Reads and writes the customprice table of saved price codes through one writable SQLiteDatabase
 * opened in the constructor. Query methods walk a cursor over all rows and either return
 * PriceCustom lists or join ex and code into strings. When isLimit is true, maxBorder caps how
 * many rows go into those strings. Write methods insert single rows, delete rows, rewrite rows by
 * code, or clear the table and reinsert a list so that its order and positions are stored. After
 * closeDB, openDB must run again before any other call.
 */
package net.bralaro.goldprice.m123.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m123.model.PriceCustom;

import static net.bralaro.goldprice.m123.model.ConstCustomDB.DB_TABLE;
import static net.bralaro.goldprice.m123.model.ConstCustomDB.KEY_CUSTOMPRICE_CODEENNAME_COLUMN;
import static net.bralaro.goldprice.m123.model.ConstCustomDB.KEY_CUSTOMPRICE_CODEHKNAME_COLUMN;
import static net.bralaro.goldprice.m123.model.ConstCustomDB.KEY_CUSTOMPRICE_CODENAME_COLUMN;
import static net.bralaro.goldprice.m123.model.ConstCustomDB.KEY_CUSTOMPRICE_CODE_COLUMN;
import static net.bralaro.goldprice.m123.model.ConstCustomDB.KEY_CUSTOMPRICE_EX_COLUMN;
import static net.bralaro.goldprice.m123.model.ConstCustomDB.KEY_CUSTOMPRICE_POSITION;

/**
 * 自选表操作
 *
 */
public class ManagerCustomDB {

    /**
     * Set by openDB. Because openDB swallows any exception, db stays null if the open fails.
     */
    private SQLiteDatabase db;
    private SQLiteOpenHelper helper;
    /**
     * Applies only when a query is called with isLimit true; setMaxBorder changes it.
     */
    private int maxBorder = 10;//最大数量

    public ManagerCustomDB(Context context, String mTableName) {
        // The helper always targets ConstCustomDB.DB_NAME. The connection is opened at once, so
        // every method can use db straight away.
        helper = new OpenHelperCustomDB(context);
        openDB();
    }


    /**
     * 取自选表数据
     */
    public String query4All2Str() {
        // With no limit, every row goes into the string.
        return query4All2Str(false);
    }

    public String query4All2UDPStr() {
        return query4All2UDPStr(false);
    }

    public String query4All2Str(boolean isLimit) {
        String sctkStr = "";
        String preStr = "";
        Cursor cr = queryAllCursor();
        if (null != cr) {
            int count = 0;
            while (cr.moveToNext()) {
                // Stops after maxBorder rows read. A limit of 0 yields an empty string.
                if (isLimit && count == maxBorder) { //最多取 maxBorder 条
                    break;
                }
                PriceCustom pc = new PriceCustom();
                pc.setCode(cr.getString(cr.getColumnIndex("code")));
                pc.setCodename(cr.getString(cr.getColumnIndex("codename")));
                pc.setEnname(cr.getString(cr.getColumnIndex("codeenname")));
                pc.setHkname(cr.getString(cr.getColumnIndex("codehkname")));
                pc.setEx(cr.getString(cr.getColumnIndex("ex")));
                preStr = pc.getEx() + "|" + pc.getCode() + ",";
                // Each row is put in front of the earlier ones, so the output runs in reverse of
                // cursor order. Reading X then Y gives "exY|Y,exX|X,".
                sctkStr = preStr + sctkStr;
                count++;
            }
            cr.close();
        }
        // Drops the trailing comma. An empty table returns "".
        return sctkStr.length() > 0 ? sctkStr.substring(0, sctkStr.length() - 1) : sctkStr;
    }


    /**
     * 按 _id 倒序取自选表数据
     */
    public String query4All2UDPStr(boolean isLimit) {
        String preStr = "";
        Cursor cr = queryAllCursorDesc();
        if (null != cr) {
            int count = 0;
            while (cr.moveToNext()) {
                // Keeps the first maxBorder rows of the newest-first cursor, which are the newest
                // entries.
                if (isLimit && count >= maxBorder) { //最多取 maxBorder 条
                    break;
                }
                PriceCustom pc = new PriceCustom();
                pc.setCode(cr.getString(cr.getColumnIndex("code")));
                pc.setCodename(cr.getString(cr.getColumnIndex("codename")));
                pc.setEnname(cr.getString(cr.getColumnIndex("codeenname")));
                pc.setHkname(cr.getString(cr.getColumnIndex("codehkname")));
                pc.setEx(cr.getString(cr.getColumnIndex("ex")));
                // Prepends the code with "|" after it. Reading ids 3, 2, 1 with codes C, B, A
                // builds "C|", then "B|C|", then "A|B|C|", so the result comes out oldest first.
                // Only code is used; ex is not included.
                preStr = pc.getCode() + "|" + preStr;
                count++;
            }
            cr.close();
        }
        // Removes the trailing "|", giving "A|B|C"; an empty table returns "".
        return preStr.length() > 0 ? preStr.substring(0, preStr.length() - 1) : preStr;
    }


    /**
     * 条件自选表查询 构造字符串
     * @param isLimit 是否最多取 maxBorder 条
     */
    public String query4All2StrDesc(boolean isLimit) {
        String str = "";
        Cursor cr = queryAllCursorDesc();
        if (null != cr) {
            int count = 0;
            while (cr.moveToNext()) {
                if (isLimit && count == maxBorder) {
                    break;
                }
                PriceCustom pc = new PriceCustom();
                pc.setCode(cr.getString(cr.getColumnIndex("code")));
                pc.setCodename(cr.getString(cr.getColumnIndex("codename")));
                pc.setEnname(cr.getString(cr.getColumnIndex("codeenname")));
                pc.setHkname(cr.getString(cr.getColumnIndex("codehkname")));
                pc.setEx(cr.getString(cr.getColumnIndex("ex")));
                // Appends in newest-first order, with a leading comma before every entry, for
                // example ",ex3|C,ex2|B".
                str += "," + pc.getEx() + "|" + pc.getCode();
                count++;
            }
            cr.close();
        }
        // Removes only the first comma, which is the leading one; an empty table leaves "".
        return str.replaceFirst(",", "");
    }


    /**
     * SQLiteDatabase.insert returns -1 instead of throwing when a constraint fails. A code already
     * in the table (UNIQUE) or a null name or ex (NOT NULL) is therefore skipped without any
     * signal.
     */
    public void add(PriceCustom customprice) {
        db.beginTransaction();
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put(KEY_CUSTOMPRICE_CODE_COLUMN, customprice.getCode());
            initialValues.put(KEY_CUSTOMPRICE_CODENAME_COLUMN, customprice.getCodename());
            initialValues.put(KEY_CUSTOMPRICE_CODEENNAME_COLUMN, customprice.getEnname());
            initialValues.put(KEY_CUSTOMPRICE_CODEHKNAME_COLUMN, customprice.getHkname());
            initialValues.put(KEY_CUSTOMPRICE_EX_COLUMN, customprice.getEx());
            initialValues.put(KEY_CUSTOMPRICE_POSITION, customprice.getPosition());
            db.insert(DB_TABLE, null, initialValues);
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            // Ends the transaction in all cases; it commits only if setTransactionSuccessful was
            // reached.
            db.endTransaction();
        }
    }

    /**
     * Any exception on close is ignored. Calls made afterwards need openDB first.
     */
    public void closeDB() {
        try {
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Synchronized on this manager, the same lock updateCustom and updateOldCustom hold, so it
     * re-enters from them without blocking.
     */
    public synchronized void deleteAll() {
        db.execSQL("delete from " + DB_TABLE + ";");
    }

    public void deleteItem(String code) {
        // The code is bound as a parameter, so it is matched as text and never parsed as SQL.
        db.execSQL("delete from " + DB_TABLE + " where code =?;", new Object[]{String.valueOf(code)});
    }


    public void openDB() {
        try {
            db = helper.getWritableDatabase();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the rows in cursor order, with id and position left unset; an empty table gives an
     * empty list.
     */
    public ArrayList<PriceCustom> query4All() {
        ArrayList<PriceCustom> cplist = new ArrayList<PriceCustom>();
        ArrayList<PriceCustom> rcplist = new ArrayList<PriceCustom>();
        Cursor cr = queryAllCursor();
        if (null != cr) {
            while (cr.moveToNext()) {
                PriceCustom pc = new PriceCustom();
                pc.setCode(cr.getString(cr.getColumnIndex("code")));
                pc.setCodename(cr.getString(cr.getColumnIndex("codename")));
                pc.setEnname(cr.getString(cr.getColumnIndex("codeenname")));
                pc.setHkname(cr.getString(cr.getColumnIndex("codehkname")));
                pc.setEx(cr.getString(cr.getColumnIndex("ex")));
                cplist.add(pc);
            }
            cr.close();
        }
        return cplist;
    }

    public ArrayList<PriceCustom> query4AllReverse() {
        ArrayList<PriceCustom> cplist = new ArrayList<PriceCustom>();
        ArrayList<PriceCustom> rcplist = new ArrayList<PriceCustom>();
        Cursor cr = queryAllCursor();
        if (null != cr) {
            while (cr.moveToNext()) {
                PriceCustom pc = new PriceCustom();
                pc.setCode(cr.getString(cr.getColumnIndex("code")));
                pc.setCodename(cr.getString(cr.getColumnIndex("codename")));
                pc.setEnname(cr.getString(cr.getColumnIndex("codeenname")));
                pc.setHkname(cr.getString(cr.getColumnIndex("codehkname")));
                pc.setEx(cr.getString(cr.getColumnIndex("ex")));
                cplist.add(pc);
            }
            cr.close();
        }
        // Copies the list from its end, so rows read A, B, C come back as C, B, A.
        for (int i = cplist.size() - 1; i >= 0; i--) {
            rcplist.add(cplist.get(i));
        }

        return rcplist;
    }



    /**
     * Has no ORDER BY, so the row order is whatever SQLite returns. The caller must close the
     * cursor.
     */
    public Cursor queryAllCursor() {

        return db.rawQuery("select * from " + DB_TABLE, null);
    }

    public Cursor queryAllCursorDesc() {
        // Newest first, since the AUTOINCREMENT _id grows with each insert.
        return db.rawQuery("select * from " + DB_TABLE + " order by _id DESC", null);
    }

    public Cursor queryCursorByCode(String code) {
        // Because code is UNIQUE, the cursor holds at most one row.
        return db.rawQuery("select * from " + DB_TABLE + " where code =?;", new String[]{String.valueOf(code)});
    }

    /**
     * The SQL already filters by code, so any row returned makes the equals check true on the
     * first pass. No row returns false.
     */
    public boolean queryHas(String code) {
        PriceCustom pc = new PriceCustom();
        Cursor cr = queryCursorByCode(code);
        if (null != cr) {
            while (cr.moveToNext()) {
                pc.setCode(cr.getString(cr.getColumnIndex("code")));
                pc.setCodename(cr.getString(cr.getColumnIndex("codename")));
                pc.setEnname(cr.getString(cr.getColumnIndex("codeenname")));
                pc.setHkname(cr.getString(cr.getColumnIndex("codehkname")));
                pc.setEx(cr.getString(cr.getColumnIndex("ex")));
                if (pc.getCode().equals(code))
                    return true;
            }
        }
        return false;
    }

    public void setMaxBorder(int num) {
        this.maxBorder = num;
    }

    public int query4AllCount() {
        int count = 0;
        Cursor cr = queryAllCursor();
        if (null != cr) {
            // getCount runs the query to its end to count the rows; the cursor is closed
            // afterwards.
            count = cr.getCount();
            cr.close();
        }
        return count;
    }

    /**
     * Rewrites each listed row, matched by code, and sets custom_position to its list index. Codes
     * not in the table match nothing and are not inserted. Returns the affected-row count of the
     * last item only (for example 1 for three existing codes), or -1 for an empty list.
     */
    public int update(List<PriceCustom> list) {
        int updateID = -1;
        db.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {

                ContentValues initialValues = new ContentValues();
                //更新对应的列
                String[] whereArgs = {list.get(i).getCode()};
                initialValues.put(KEY_CUSTOMPRICE_CODE_COLUMN, list.get(i).getCode());
                initialValues.put(KEY_CUSTOMPRICE_CODENAME_COLUMN, list.get(i).getCodename());
                initialValues.put(KEY_CUSTOMPRICE_CODEENNAME_COLUMN, list.get(i).getEnname());
                initialValues.put(KEY_CUSTOMPRICE_CODEHKNAME_COLUMN, list.get(i).getHkname());
                initialValues.put(KEY_CUSTOMPRICE_EX_COLUMN, list.get(i).getEx());
                initialValues.put(KEY_CUSTOMPRICE_POSITION, i);

                updateID = db.update(DB_TABLE, initialValues, "code=?", whereArgs);

            }
            // Reached only if no update threw. Otherwise endTransaction rolls back every update in
            // the loop.
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }

        return updateID;
    }

    /**
     *  清空自选表后按倒序重新保存
     * @param list
     * @return -1
     */
    public synchronized int updateOldCustom(List<PriceCustom> list) {
    	// deleteAll and each add run as separate statements, not one transaction. If a later add
    	// fails, the table is left partly refilled.
    	try {
    		deleteAll();
			// Walks from the end. For the list [A, B, C], C is inserted first with position 2,
			// then B with 1, then A with 0, so the oldest _id goes to the last item. The caller's
			// objects get their position changed.
			for (int i = list.size()-1; i>=0;i--) {
				//记录位置
				list.get(i).setPosition(i);
				add(list.get(i));
			}
			return -1;
		}catch (Exception e){
		}
		return -1;
    	
    }


    /**
     * 清空自选表后按顺序重新保存
     * @param list
     * @return -1
     */
    public synchronized int updateCustom(List<PriceCustom> list){
        try {
            // Reinserts in list order, so the first item gets the smallest new _id and position 0.
            // Items whose insert is skipped by add are lost from the table.
            deleteAll();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setPosition(i);
                add(list.get(i));
            }
            return -1;
        }catch (Exception e){

        }
        return -1;
    }
}
