/*
 * Stores trade instrument rows in one SQLite table, opened through OpenHelperTradeDB in the
 * constructor, and maps them to and from TradePrice objects. Every query runs on the shared db
 * handle set by openDB. Lookups go through queryAllCursor or queryCursorByCode, walk the cursor,
 * and close it before returning. A row's trade_flag sets its group: "1" rows feed the show queries
 * and "2" rows the hide query, and updateItem moves a row between groups by deleting it and
 * re-inserting it. add and update each wrap their writes in a transaction, and trade_position
 * holds list order, which update and updateAll rewrite from list indices.
 */
package net.bralaro.goldprice.m501.tdb;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m501.data.TradePrice;

public class ManagerTradeDB {

    /**
     * Writable database handle shared by every method. It is null until openDB succeeds, and a
     * later failed openDB leaves it as it was.
     */
    private SQLiteDatabase db;
    /**
     * Kept so that openDB can fetch the database again after closeDB.
     */
    private SQLiteOpenHelper helper;

    /**
     * 添加
     */
    public void add(TradePrice trade) {
        // Stores the trade at its own position field; use the two-argument form to store it at
        // another position.
        add(trade, trade.getPosition());
    }

    // 按标志筛选，拼接成 "excode|code"，逗号分隔
    @SuppressLint("Range")
    public String selectedUdp(String cFlag) {

        String selected = "";
        Cursor cursor = queryAllCursor();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // cFlag must be non-null, and equals is exact, so a flag that differs only in case
                // does not match.
                if (cFlag.equals(cursor.getString(cursor.getColumnIndex("trade_flag")))) {
                    String code = cursor.getString(cursor.getColumnIndex("excode"));
                    String cCode = cursor.getString(cursor.getColumnIndex("code"));
                    // Every entry gets a leading comma, e.g. rows with excode A and code x, then
                    // excode B and code y, build ",A|x,B|y".
                    selected = selected + "," + code + "|" + cCode;
                }
            }
            cursor.close();
        }

        // Dropping the first comma gives "A|x,B|y". With no matching rows the result is the empty
        // string.
        return selected.replaceFirst(",", "");
    }

    /**
     * Inserts one row with the given position instead of trade.getPosition(), and fills both tcode
     * and code from trade.getCode(). db.insert returns -1 rather than throwing when a row breaks a
     * constraint, such as a repeated tcode under the UNIQUE rule, so such a row is not stored and
     * no error reaches the caller.
     */
    public void add(TradePrice trade, int position) {

        // An exception skips setTransactionSuccessful, so endTransaction rolls the insert back.
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("tcode", trade.getCode());
            cv.put("code", trade.getCode());
            cv.put("name", trade.getName());
            cv.put("excode", trade.getExcode());
            cv.put("enname", trade.getEname());

            cv.put("trade_flag", trade.getFlag());
            cv.put("trade_decimal", trade.getDecimal());

            cv.put("trade_spread", trade.getSpread());
            cv.put("trade_lotsize", trade.getLotsize());
            cv.put("trade_ticksize", trade.getTicksize());

            cv.put("trade_minunits", trade.getMinunits());
            cv.put("trade_maxunits", trade.getMaxunits());
            cv.put("trade_earnest", trade.getEarnest());
            cv.put("trade_rollover", trade.getRollover());
            cv.put("trade_commision", trade.getCommision());
            cv.put("trade_position", position);

            db.insert(OpenHelperTradeDB.DB_TABLE, null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }

    // 所有条目拼接成 "excode|code"，逗号分隔
    @SuppressLint("Range")
    public String selectedUdp() {

        String selected = "";
        Cursor cursor = queryAllCursor();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Uses the same format as the flag-filtered overload, but over every row in the
                // order the table returns them.
                String code = cursor.getString(cursor.getColumnIndex("excode"));
                String cCode = cursor.getString(cursor.getColumnIndex("code"));
                selected = selected + "," + code + "|" + cCode;
            }
            cursor.close();
        }

        // Removes the leading comma. An empty table yields the empty string.
        return selected.replaceFirst(",", "");
    }

    /**
     * Opens the database at once, so the handle is ready for the first call. If opening fails, the
     * error is only logged and db stays null.
     */
    public ManagerTradeDB(Context context) {
        helper = new OpenHelperTradeDB(context);
        openDB();
    }

    /**
     * Builds a TradePrice for each row whose trade_flag exactly equals cFlag, in table order, and
     * returns an empty list when no row matches.
     */
    @SuppressLint("Range")
    private ArrayList<TradePrice> queryType(String cFlag) {

        ArrayList<TradePrice> mQueryProducts = new ArrayList<TradePrice>();
        Cursor cursor = queryAllCursor();

        if (cursor != null) {

            while (cursor.moveToNext()) {
                if (cFlag.equals(cursor.getString(cursor.getColumnIndex("trade_flag")))) {
                    TradePrice item = new TradePrice();
                    item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    item.setCode(cursor.getString(cursor.getColumnIndex("tcode")));
                    // This second setCode overwrites the tcode value just set. add and update
                    // write the same value to both columns.
                    item.setCode(cursor.getString(cursor.getColumnIndex("code")));
                    item.setName(cursor.getString(cursor.getColumnIndex("name")));
                    item.setExcode(cursor.getString(cursor.getColumnIndex("excode")));
                    item.setEname(cursor.getString(cursor.getColumnIndex("enname")));

                    item.setFlag(cursor.getString(cursor.getColumnIndex("trade_flag")));
                    item.setDecimal(cursor.getInt(cursor.getColumnIndex("trade_decimal")));

                    item.setSpread(cursor.getDouble(cursor.getColumnIndex("trade_spread")));
                    item.setLotsize(cursor.getInt(cursor.getColumnIndex("trade_lotsize")));
                    item.setTicksize(cursor.getDouble(cursor.getColumnIndex("trade_ticksize")));

                    item.setMinunits(cursor.getDouble(cursor.getColumnIndex("trade_minunits")));
                    item.setMaxunits(cursor.getInt(cursor.getColumnIndex("trade_maxunits")));
                    item.setEarnest(cursor.getDouble(cursor.getColumnIndex("trade_earnest")));
                    item.setRollover(cursor.getInt(cursor.getColumnIndex("trade_rollover")));
                    item.setCommision(cursor.getInt(cursor.getColumnIndex("trade_commision")));
                    item.setPosition(cursor.getInt(cursor.getColumnIndex("trade_position")));
                    mQueryProducts.add(item);
                }
            }
            cursor.close();
        }
        return mQueryProducts;
    }

    /**
     * Errors on close are ignored. After closing, every method that uses db throws until openDB
     * runs again.
     */
    public void closeDB() {
        try {
            db.close();
        } catch (Exception e) {
        }
    }

    // 删除所有
    public synchronized void deleteAll() {
        // Runs outside any transaction. It is synchronized on this manager, like updateAll, which
        // calls it.
        db.execSQL("delete from " + OpenHelperTradeDB.DB_TABLE + ";");
    }

    /**
     * Removes the row whose tcode equals cCode. Because tcode is UNIQUE, at most one row goes, and
     * none goes if the code is absent.
     */
    public void deleteItem(String cCode) {
        db.execSQL("delete from " + OpenHelperTradeDB.DB_TABLE + " where tcode =?;", new Object[]{cCode});
    }

    /**
     * Returns true only when tradecode is non-empty, a row has that tcode, and that row's
     * trade_flag is "1", the flag queryShow selects.
     */
    @SuppressLint("Range")
    public boolean isShowTcode(String tradecode) {

        if (!TextUtils.isEmpty(tradecode)) {

            Cursor c = queryCursorByCode(tradecode);

            if (c != null) {
                while (c.moveToNext()) {
                    String cFlag = c.getString(c.getColumnIndex("trade_flag"));
                    String sTcode = c.getString(c.getColumnIndex("tcode"));
                    // SQLite's = compares text case-sensitively by default, so the query has
                    // already matched tcode exactly and the flag test decides the result.
                    if (tradecode.equalsIgnoreCase(sTcode) && "1".equals(cFlag)) {
                        c.close();
                        return true;
                    }
                }
                c.close();
            }
        }
        return false;
    }

    /**
     * getWritableDatabase creates or upgrades the file through the helper on first use. A failure
     * is logged and leaves db unchanged.
     */
    public void openDB() {
        try {
            db = helper.getWritableDatabase();
        } catch (Exception e) {
            Log.e("openDB", "openDB: " + e.getLocalizedMessage());
        }
    }

    /**
     * Returns every row as a TradePrice in the order SQLite yields them. This query does not sort
     * by trade_position.
     */
    @SuppressLint("Range")
    public ArrayList<TradePrice> queryAll() {

        ArrayList<TradePrice> mQueryProducts = new ArrayList<TradePrice>();
        Cursor cursor = queryAllCursor();

        if (cursor != null) {

            while (cursor.moveToNext()) {
                TradePrice item = new TradePrice();
                item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                item.setCode(cursor.getString(cursor.getColumnIndex("tcode")));
                item.setCode(cursor.getString(cursor.getColumnIndex("code")));
                item.setName(cursor.getString(cursor.getColumnIndex("name")));
                item.setExcode(cursor.getString(cursor.getColumnIndex("excode")));
                item.setEname(cursor.getString(cursor.getColumnIndex("enname")));

                item.setFlag(cursor.getString(cursor.getColumnIndex("trade_flag")));
                item.setDecimal(cursor.getInt(cursor.getColumnIndex("trade_decimal")));

                item.setSpread(cursor.getDouble(cursor.getColumnIndex("trade_spread")));
                item.setLotsize(cursor.getInt(cursor.getColumnIndex("trade_lotsize")));
                item.setTicksize(cursor.getDouble(cursor.getColumnIndex("trade_ticksize")));

                item.setMinunits(cursor.getDouble(cursor.getColumnIndex("trade_minunits")));
                item.setMaxunits(cursor.getInt(cursor.getColumnIndex("trade_maxunits")));
                item.setEarnest(cursor.getDouble(cursor.getColumnIndex("trade_earnest")));
                item.setRollover(cursor.getInt(cursor.getColumnIndex("trade_rollover")));
                item.setCommision(cursor.getInt(cursor.getColumnIndex("trade_commision")));
                item.setPosition(cursor.getInt(cursor.getColumnIndex("trade_position")));
                mQueryProducts.add(item);
            }
            cursor.close();
        }
        return mQueryProducts;
    }

    /**
     * Counts rows by loading the full cursor. ret stays 0 when the cursor is null.
     */
    public int queryAllCount() {
        int ret = 0;
        Cursor cursor = queryAllCursor();
        if (cursor != null) {
            ret = cursor.getCount();
            cursor.close();
        }
        return ret;
    }

    /**
     * Expects db to be open. Callers own the returned cursor and must close it.
     */
    public Cursor queryAllCursor() {
        return db.rawQuery("select * from " + OpenHelperTradeDB.DB_TABLE, null);
    }

    /**
     * Returns null when db is null or code is empty, so each caller null-checks the result. tcode
     * is UNIQUE, so the cursor holds at most one row.
     */
    public Cursor queryCursorByCode(String code) {
        if (db != null && !TextUtils.isEmpty(code)) {
            return db.rawQuery("select * from " + OpenHelperTradeDB.DB_TABLE + " where tcode =?;", new String[]{code});
        } else {
            return null;
        }
    }

    /**
     * Finds the row by tcode, then confirms it with an exact, case-sensitive match on the code
     * column. A null or empty argument gives false through the null cursor.
     */
    @SuppressLint("Range")
    public boolean queryHas(String codes) {

        TradePrice item = new TradePrice();
        Cursor mCursor = queryCursorByCode(codes);

        if (mCursor != null) {
            while (mCursor.moveToNext()) {
                item.setCode(mCursor.getString(mCursor.getColumnIndex("code")));
                if (item.getCode().equals(codes)) {
                    mCursor.close();
                    return true;
                }
            }
            mCursor.close();
        }
        return false;
    }

    /**
     * Returns rows flagged "2", the value update2Hide writes.
     */
    public ArrayList<TradePrice> queryHide() {
        return queryType("2");
    }

    /**
     * Never returns null. An empty tcode or a missing row yields a TradePrice with only its
     * default field values, and that is how a miss shows.
     */
    @SuppressLint("Range")
    public TradePrice queryItem4Tcode(String tcode) {

        TradePrice item = new TradePrice();

        if (TextUtils.isEmpty(tcode)) {
            return item;
        }

        Cursor cursor = queryCursorByCode(tcode);
        if (cursor != null) {

            while (cursor.moveToNext()) {
                String code = cursor.getString(cursor.getColumnIndex("tcode"));
                if (!tcode.equalsIgnoreCase(code)) {
                    continue;
                }
                item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                item.setCode(cursor.getString(cursor.getColumnIndex("tcode")));
                item.setCode(cursor.getString(cursor.getColumnIndex("code")));
                item.setName(cursor.getString(cursor.getColumnIndex("name")));
                item.setExcode(cursor.getString(cursor.getColumnIndex("excode")));
                item.setEname(cursor.getString(cursor.getColumnIndex("enname")));

                item.setFlag(cursor.getString(cursor.getColumnIndex("trade_flag")));
                item.setDecimal(cursor.getInt(cursor.getColumnIndex("trade_decimal")));

                item.setSpread(cursor.getDouble(cursor.getColumnIndex("trade_spread")));
                item.setLotsize(cursor.getInt(cursor.getColumnIndex("trade_lotsize")));
                item.setTicksize(cursor.getDouble(cursor.getColumnIndex("trade_ticksize")));

                item.setMinunits(cursor.getDouble(cursor.getColumnIndex("trade_minunits")));
                item.setMaxunits(cursor.getInt(cursor.getColumnIndex("trade_maxunits")));
                item.setEarnest(cursor.getDouble(cursor.getColumnIndex("trade_earnest")));
                item.setRollover(cursor.getInt(cursor.getColumnIndex("trade_rollover")));
                item.setCommision(cursor.getInt(cursor.getColumnIndex("trade_commision")));
                item.setPosition(cursor.getInt(cursor.getColumnIndex("trade_position")));
                // tcode is UNIQUE, so the first matching row is the only one.
                break;
            }
            cursor.close();
        }
        return item;
    }

    /**
     * Returns rows flagged "1", the value update2Show writes and isShowTcode tests.
     */
    public ArrayList<TradePrice> queryShow() {
        return queryType("1");
    }

    /**
     * Collects the tcode of each row flagged "1", in table order, and returns an empty list when
     * there is none.
     */
    @SuppressLint("Range")
    public ArrayList<String> queryShowTcodes() {

        ArrayList<String> codes = new ArrayList<>();
        Cursor c = queryAllCursor();

        if (c != null) {
            while (c.moveToNext()) {
                String cFlag = c.getString(c.getColumnIndex("trade_flag"));
                if ("1".equals(cFlag)) {
                    String tCode = c.getString(c.getColumnIndex("tcode"));
                    codes.add(tCode);
                }
            }
            c.close();
        }
        return codes;
    }

    /**
     * Returns the comma-joined excode|code pairs of the rows flagged "1", built by
     * selectedUdp(String).
     */
    public String selectedUdpShow() {
        return selectedUdp("1");
    }

    /**
     * Gives the single excode|code pair for one tcode, e.g. excode A with code x gives "A|x".
     * Returns an empty string when tcode is empty or absent.
     */
    @SuppressLint("Range")
    public String tcode2SelectedUdp(String tcode) {

        String selected = "";

        if (TextUtils.isEmpty(tcode)) {
            return "";
        }

        Cursor cursor = queryCursorByCode(tcode);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String code = cursor.getString(cursor.getColumnIndex("tcode"));
                if (tcode.equalsIgnoreCase(code)) {
                    String ecode = cursor.getString(cursor.getColumnIndex("excode"));
                    code = cursor.getString(cursor.getColumnIndex("code"));
                    selected = ecode + "|" + code;
                    break;
                }
            }
            cursor.close();
        }
        return selected;
    }

    /**
     * This method and the other tcode2 methods each read one column of the row for tcode, and
     * return the empty string when tcode is empty or no row matches.
     */
    @SuppressLint("Range")
    public String tcode2code(String tcode) {

        String code = "";

        if (TextUtils.isEmpty(tcode)) {
            return "";
        }

        Cursor cursor = queryCursorByCode(tcode);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String sCode = cursor.getString(cursor.getColumnIndex("tcode"));
                if (tcode.equalsIgnoreCase(sCode)) {
                    code = cursor.getString(cursor.getColumnIndex("code"));
                    break;
                }
            }
            cursor.close();
        }
        return code;
    }

    /**
     * trade_decimal is stored as an integer, and getString returns its text, e.g. a stored 2 comes
     * back as "2".
     */
    @SuppressLint("Range")
    public String tcode2decimal(String tcode) {

        String sDecimal = "";

        if (TextUtils.isEmpty(tcode)) {
            return "";
        }

        Cursor cursor = queryCursorByCode(tcode);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String sCode = cursor.getString(cursor.getColumnIndex("tcode"));
                if (tcode.equalsIgnoreCase(sCode)) {
                    sDecimal = cursor.getString(cursor.getColumnIndex("trade_decimal"));
                    break;
                }
            }
            cursor.close();
        }
        return sDecimal;
    }

    @SuppressLint("Range")
    public String tcode2excode(String tcode) {

        String exCode = "";

        if (TextUtils.isEmpty(tcode)) {
            return "";
        }

        Cursor cursor = queryCursorByCode(tcode);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String sCode = cursor.getString(cursor.getColumnIndex("tcode"));
                if (tcode.equalsIgnoreCase(sCode)) {
                    exCode = cursor.getString(cursor.getColumnIndex("excode"));
                    break;
                }
            }
            cursor.close();
        }
        return exCode;
    }

    @SuppressLint("Range")
    public String tcode2name(String tcode) {

        String name = "";

        if (TextUtils.isEmpty(tcode)) {
            return "";
        }

        Cursor cursor = queryCursorByCode(tcode);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String sCode = cursor.getString(cursor.getColumnIndex("tcode"));
                if (tcode.equalsIgnoreCase(sCode)) {
                    name = cursor.getString(cursor.getColumnIndex("name"));
                    break;
                }
            }
            cursor.close();
        }
        return name;
    }

    /**
     * Reads trade_minunits, a double column, as text through getString.
     */
    @SuppressLint("Range")
    public String tcode2unit(String tcode) {

        String unit = "";

        if (TextUtils.isEmpty(tcode)) {
            return "";
        }

        Cursor cursor = queryCursorByCode(tcode);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String sCode = cursor.getString(cursor.getColumnIndex("tcode"));
                if (tcode.equalsIgnoreCase(sCode)) {
                    unit = cursor.getString(cursor.getColumnIndex("trade_minunits"));
                    break;
                }
            }
            cursor.close();
        }
        return unit;
    }

    /**
     * Reads trade_maxunits, an integer column, as text through getString.
     */
    @SuppressLint("Range")
    public String tcode2unitMax(String tcode) {

        String unitMax = "";

        if (TextUtils.isEmpty(tcode)) {
            return "";
        }

        Cursor cursor = queryCursorByCode(tcode);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String code = cursor.getString(cursor.getColumnIndex("tcode"));
                if (tcode.equalsIgnoreCase(code)) {
                    unitMax = cursor.getString(cursor.getColumnIndex("trade_maxunits"));
                    break;
                }
            }
            cursor.close();
        }
        return unitMax;
    }

    /**
     * Rewrites each listed row, matched by item code against tcode. Items with no matching row
     * change nothing. Returns the affected-row count of the last update that ran, which is 1 or 0,
     * or -1 for an empty list.
     */
    public int update(List<TradePrice> trade) {

        int ret = -1;

        db.beginTransaction();

        try {
            for (int m = 0; m < trade.size(); m++) {

                ContentValues cv = new ContentValues();

                TradePrice item = trade.get(m);
                String args = item.getCode();

                cv.put("tcode", item.getCode());
                cv.put("code", item.getCode());
                cv.put("name", item.getName());
                cv.put("excode", item.getExcode());
                cv.put("enname", item.getEname());

                cv.put("trade_flag", item.getFlag());
                cv.put("trade_decimal", item.getDecimal());

                cv.put("trade_spread", item.getSpread());
                cv.put("trade_lotsize", item.getLotsize());
                cv.put("trade_ticksize", item.getTicksize());

                cv.put("trade_minunits", item.getMinunits());
                cv.put("trade_maxunits", item.getMaxunits());
                cv.put("trade_earnest", item.getEarnest());
                cv.put("trade_rollover", item.getRollover());
                cv.put("trade_commision", item.getCommision());
                // The index m, not item.getPosition(), becomes the stored position, so list order
                // becomes stored order; e.g. the third item gets 2.
                cv.put("trade_position", m);

                ret = db.update(OpenHelperTradeDB.DB_TABLE, cv, "tcode=?", new String[]{args});

            }
            // Reached only if no item threw. Otherwise endTransaction rolls back every row written
            // in this call.
            db.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            db.endTransaction();
        }

        return ret;
    }

    public void update2Hide(TradePrice trade) {
        updateItem(trade, "2");
    }

    public void update2Show(TradePrice trade) {
        updateItem(trade, "1");
    }

    /**
     * Replaces the whole table with mTrades in list order, and also writes each index into the
     * caller's objects. The delete and each insert commit separately, and an insert that fails
     * leaves that item out. The synchronized lock is reentrant, so the call to deleteAll does not
     * block.
     */
    public synchronized int updateAll(List<TradePrice> mTrades) {
        deleteAll();
        for (int i = 0; i < mTrades.size(); i++) {
            mTrades.get(i).setPosition(i);
            add(mTrades.get(i), i);
        }
        return -1;
    }

    /**
     * Moves a row to another flag by deleting it by code and re-inserting trade with that flag.
     * The new row gets a fresh _id and keeps trade.getPosition(), and the caller's object also
     * takes the new flag.
     */
    public synchronized void updateItem(TradePrice trade, String flag) {
        deleteItem(trade.getCode());
        trade.setFlag(flag);
        add(trade);
    }
}
