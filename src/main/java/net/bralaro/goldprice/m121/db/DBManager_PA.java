/*
 * Saves and loads AlertPrice records in the alertprice table, one row per code, through a writable
 * SQLiteDatabase opened in the constructor and kept in the db field for every later call. add and
 * update copy each AlertPrice property into ContentValues under the DBConst column names, and
 * query4all and query4res copy the columns back with the same mapping, so the four lists must stay
 * in step when a column is added. If opening fails, db stays null: add and the query methods then
 * return -1, false, 0, an empty list or string, a new AlertPrice or a null Cursor, while
 * deleteAll, deleteItem and update expect an open database.
 */
package net.bralaro.goldprice.m121.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import net.bralaro.goldprice.m127.data.AlertPrice;

public class DBManager_PA {
	/**
	 * Kept so that openDB can ask the helper for the writable handle again, for example after
	 * closeDB.
	 */
	private DBOpenHelper_PA helper;
	private SQLiteDatabase db;

	public DBManager_PA(Context context) {
		this.helper = new DBOpenHelper_PA(context);
		// Opened here so the object is ready once built; a failure is swallowed inside openDB and
		// leaves db null.
		openDB();
	}

	/**
	 * Returns the new _id, or -1 when db is not open, when building the values throws, or when
	 * SQLite rejects the row. Because code is UNIQUE and most text columns are NOT NULL, adding a
	 * second alert for an existing code, or one whose getDf() returns null, gives -1 instead of a
	 * new row; an existing code needs update.
	 */
	public long add(AlertPrice price) {
		if (db == null) {
			return -1;
		}
		long rowId = -1;
		// If setTransactionSuccessful is not reached, endTransaction in the finally block rolls
		// the insert back.
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put(DBConst.KEY_COLUMN_PA_WARN_ID, price.getId());
			values.put(DBConst.KEY_COLUMN_PA_EXCODE, price.getExcode());
			values.put(DBConst.KEY_COLUMN_PA_EXCODE_NAME, price.getExcode_name());
			values.put(DBConst.KEY_COLUMN_PA_CODE, price.getCode());
			values.put(DBConst.KEY_COLUMN_PA_CODE_NAME, price.getCode_name());
			values.put(DBConst.KEY_COLUMN_PA_DF, price.getDf());

			values.put(DBConst.KEY_COLUMN_PA_ALERTABOVE_A, price.getAlertAboveA());
			values.put(DBConst.KEY_COLUMN_PA_ALERTABOVE_STATE_A, Boolean.valueOf(price.isAlertAboveA_state()));
			values.put(DBConst.KEY_COLUMN_PA_ALERTBELOW_A, price.getAlertBelowA());
			values.put(DBConst.KEY_COLUMN_PA_ALERTBELOW_STATE_A, Boolean.valueOf(price.isAlertBelowA_state()));
			values.put(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_A, price.getAlertRangeA());
			values.put(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_STATE_A, Boolean.valueOf(price.isAlertRangeA_state()));

			values.put(DBConst.KEY_COLUMN_PA_ALERTABOVE_B, price.getAlertAboveB());
			values.put(DBConst.KEY_COLUMN_PA_ALERTABOVE_STATE_B, Boolean.valueOf(price.isAlertAboveB_state()));
			values.put(DBConst.KEY_COLUMN_PA_ALERTBELOW_B, price.getAlertBelowB());
			values.put(DBConst.KEY_COLUMN_PA_ALERTBELOW_STATE_B, Boolean.valueOf(price.isAlertBelowB_state()));
			values.put(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_B, price.getAlertRangeB());
			values.put(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_STATE_B, Boolean.valueOf(price.isAlertRangeB_state()));

			values.put(DBConst.KEY_COLUMN_PA_ALERTABOVE_C, price.getAlertAboveC());
			values.put(DBConst.KEY_COLUMN_PA_ALERTABOVE_STATE_C, Boolean.valueOf(price.isAlertAboveC_state()));
			values.put(DBConst.KEY_COLUMN_PA_ALERTBELOW_C, price.getAlertBelowC());
			values.put(DBConst.KEY_COLUMN_PA_ALERTBELOW_STATE_C, Boolean.valueOf(price.isAlertBelowC_state()));
			values.put(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_C, price.getAlertRangeC());
			values.put(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_STATE_C, Boolean.valueOf(price.isAlertRangeC_state()));

			values.put(DBConst.KEY_COLUMN_PA_PUSH_APP, price.getNapp());
			values.put(DBConst.KEY_COLUMN_PA_PUSH_WECHAT, price.getNwx());

			rowId = this.db.insert(DBConst.DB_TABLE_PA, null,
					values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// The finally block still runs, so the transaction is ended and rolled back before -1
			// reaches the caller.
			return -1;
		} finally {
			db.endTransaction();
		}
		return rowId;
	}

	/**
	 * Any exception is ignored, including the one from a null db, so this can be called whether or
	 * not openDB succeeded.
	 */
	public void closeDB() {
		try {
			db.close();
			return;
		} catch (Exception e) {
		}
	}

	/**
	 * Uses db without a null check, so openDB must have succeeded; AUTOINCREMENT means _id values
	 * are not reused after the table is emptied.
	 */
	public void deleteAll() {
		db.execSQL("delete from " + DBConst.DB_TABLE_PA + ";");
	}

	/**
	 * Both arguments pass through String.valueOf, so a null is bound as the text "null" and
	 * matches only a row holding that text; at most one row goes because code is UNIQUE.
	 */
	public void deleteItem(String excode, String code) {
		db.execSQL("delete from " + DBConst.DB_TABLE_PA
				+ " where excode=? and code=?;",
				new Object[] { String.valueOf(excode), String.valueOf(code) });
	}

	/**
	 * The helper creates the table on the first open; an exception is swallowed and db keeps its
	 * previous value.
	 */
	public void openDB() {
		try {
			this.db = this.helper.getWritableDatabase();
		} catch (Exception e) {
		}
	}

	/**
	 * Only checks whether a first row exists for this code; the cursor is closed on both paths,
	 * and the result is false when db is not open.
	 */
	public boolean query(String code) {
		ArrayList list = new ArrayList();
		Cursor cursor = queryCursorByCode(code);
		if (cursor == null) {
			return false;
		}
		if (cursor.moveToNext()) {
			AlertPrice price = new AlertPrice();
			price.setCode(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_CODE)));
			list.add(price);
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}

	/**
	 * Counts rows by opening a full select * cursor; for example, three saved alerts give 3, and
	 * an unopened db gives 0.
	 */
	public int query4AllCount() {
		Cursor cursor = queryCursorByall();
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}

	/**
	 * One AlertPrice per row in cursor order; an empty table and an unopened db both give an empty
	 * list.
	 */
	public ArrayList<AlertPrice> query4all() {
		ArrayList<AlertPrice> list = new ArrayList<AlertPrice>();
		Cursor cursor = queryCursorByall();
		if (cursor == null) {
			return list;
		}
		while (cursor.moveToNext()) {
			AlertPrice price = new AlertPrice();
			price.setId(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_WARN_ID)));
			price.setExcode(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_EXCODE)));
			price.setExcode_name(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_EXCODE_NAME)));
			price.setCode(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_CODE)));
			price.setCode_name(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_CODE_NAME)));
			price.setDf(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_DF)));

			price.setAlertAboveA(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTABOVE_A)));
			// A stored 1 becomes true and 0 becomes false through the > 0 test.
			price.setAlertAboveA_state((cursor.getInt(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTABOVE_STATE_A))) > 0);
			price.setAlertBelowA(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTBELOW_A)));
			price.setAlertBelowA_state((cursor.getInt(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTBELOW_STATE_A))) > 0);
			price.setAlertRangeA(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_A)));
			price.setAlertRangeA_state((cursor.getInt(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_STATE_A))) > 0);

			price.setAlertAboveB(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTABOVE_B)));
			price.setAlertAboveB_state((cursor.getInt(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTABOVE_STATE_B))) > 0);
			price.setAlertBelowB(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTBELOW_B)));
			price.setAlertBelowB_state((cursor.getInt(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTBELOW_STATE_B))) > 0);
			price.setAlertRangeB(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_B)));
			price.setAlertRangeB_state((cursor.getInt(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_STATE_B))) > 0);

			price.setAlertAboveC(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTABOVE_C)));
			price.setAlertAboveC_state((cursor.getInt(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTABOVE_STATE_C))) > 0);
			price.setAlertBelowC(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTBELOW_C)));
			price.setAlertBelowC_state((cursor.getInt(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTBELOW_STATE_C))) > 0);
			price.setAlertRangeC(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_C)));
			price.setAlertRangeC_state((cursor.getInt(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_STATE_C))) > 0);

			price.setNapp(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_PUSH_APP)));
			price.setNwx(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_PUSH_WECHAT)));

			list.add(price);
		}
		cursor.close();
		return list;
	}

	/**
	 * Puts a comma before each code, so rows with codes c1 and c2 give ",c1,c2", and no rows or no
	 * db give the empty string.
	 */
	public String query4allcode() {
		String str = "";
		Cursor cursor = queryCursorByall();
		if (cursor == null) {
			return str;
		}
		while (cursor.moveToNext()) {
			str = str
					+ ","
					+ cursor.getString(cursor
							.getColumnIndex(DBConst.KEY_COLUMN_PA_CODE));
		}
		cursor.close();
		return str;
	}

	/**
	 * Copies the matching row into one AlertPrice; the loop overwrites the same object, but code
	 * is UNIQUE, so at most one row arrives. With no match or no db, the AlertPrice comes back as
	 * constructed, with no columns copied.
	 */
	public AlertPrice query4res(String code) {
		AlertPrice price = new AlertPrice();
		Cursor cursor = queryCursorByCode(code);
		if (cursor == null) {
			return price;
		}
		while (cursor.moveToNext()) {
			price.setId(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_WARN_ID)));
			price.setExcode(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_EXCODE)));
			price.setExcode_name(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_EXCODE_NAME)));
			price.setCode(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_CODE)));
			price.setCode_name(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_CODE_NAME)));
			price.setDf(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_DF)));

			price.setAlertAboveA(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTABOVE_A)));
			price.setAlertAboveA_state((cursor.getInt(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTABOVE_STATE_A))) > 0);
			price.setAlertBelowA(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTBELOW_A)));
			price.setAlertBelowA_state((cursor.getInt(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTBELOW_STATE_A))) > 0);
			price.setAlertRangeA(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_A)));
			price.setAlertRangeA_state((cursor.getInt(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_STATE_A))) > 0);

			price.setAlertAboveB(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTABOVE_B)));
			price.setAlertAboveB_state((cursor.getInt(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTABOVE_STATE_B))) > 0);
			price.setAlertBelowB(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTBELOW_B)));
			price.setAlertBelowB_state((cursor.getInt(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTBELOW_STATE_B))) > 0);
			price.setAlertRangeB(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_B)));
			price.setAlertRangeB_state((cursor.getInt(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_STATE_B))) > 0);

			price.setAlertAboveC(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTABOVE_C)));
			price.setAlertAboveC_state((cursor.getInt(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTABOVE_STATE_C))) > 0);
			price.setAlertBelowC(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTBELOW_C)));
			price.setAlertBelowC_state((cursor.getInt(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTBELOW_STATE_C))) > 0);
			price.setAlertRangeC(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_C)));
			price.setAlertRangeC_state((cursor.getInt(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_STATE_C))) > 0);

			price.setNapp(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_PUSH_APP)));
			price.setNwx(cursor.getString(cursor.getColumnIndex(DBConst.KEY_COLUMN_PA_PUSH_WECHAT)));

		}
		cursor.close();
		return price;
	}

	/**
	 * The code is bound as a parameter rather than joined into the SQL; the caller owns the
	 * returned cursor and must close it.
	 */
	public Cursor queryCursorByCode(String code) {
		if (db == null) {
			return null;
		}
		return db.rawQuery("select * from " + DBConst.DB_TABLE_PA + " where " + DBConst.KEY_COLUMN_PA_CODE + "=?;",
				new String[] { String.valueOf(code) });
	}

	/**
	 * Every column of every row, or null when db is not open; the caller must close the cursor.
	 */
	public Cursor queryCursorByall() {
		if (db == null) {
			return null;
		}
		return db.rawQuery("select * from " + DBConst.DB_TABLE_PA + " ; ", null);
	}

	/**
	 * Returns the number of rows changed, 1 when a row has this code and 0 otherwise. The code
	 * column is also set from price.getCode(), so a different code there moves the row to that
	 * code, which the UNIQUE constraint refuses if another row already holds it.
	 */
	public int update(String code, AlertPrice price) {
		String[] whereArgs = new String[1];
		whereArgs[0] = code;
		ContentValues values = new ContentValues();
		values.put(DBConst.KEY_COLUMN_PA_WARN_ID, price.getId());
		values.put(DBConst.KEY_COLUMN_PA_EXCODE, price.getExcode());
		values.put(DBConst.KEY_COLUMN_PA_EXCODE_NAME, price.getExcode_name());
		values.put(DBConst.KEY_COLUMN_PA_CODE, price.getCode());
		values.put(DBConst.KEY_COLUMN_PA_CODE_NAME, price.getCode_name());
		values.put(DBConst.KEY_COLUMN_PA_DF, price.getDf());

		values.put(DBConst.KEY_COLUMN_PA_ALERTABOVE_A, price.getAlertAboveA());
		// The primitive boolean is autoboxed into the same put(String, Boolean) overload that add
		// calls explicitly, so both paths store 1 or 0.
		values.put(DBConst.KEY_COLUMN_PA_ALERTABOVE_STATE_A, price.isAlertAboveA_state());
		values.put(DBConst.KEY_COLUMN_PA_ALERTBELOW_A, price.getAlertBelowA());
		values.put(DBConst.KEY_COLUMN_PA_ALERTBELOW_STATE_A, price.isAlertBelowA_state());
		values.put(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_A, price.getAlertRangeA());
		values.put(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_STATE_A, price.isAlertRangeA_state());

		values.put(DBConst.KEY_COLUMN_PA_ALERTABOVE_B, price.getAlertAboveB());
		values.put(DBConst.KEY_COLUMN_PA_ALERTABOVE_STATE_B, price.isAlertAboveB_state());
		values.put(DBConst.KEY_COLUMN_PA_ALERTBELOW_B, price.getAlertBelowB());
		values.put(DBConst.KEY_COLUMN_PA_ALERTBELOW_STATE_B, price.isAlertBelowB_state());
		values.put(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_B, price.getAlertRangeB());
		values.put(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_STATE_B, price.isAlertRangeB_state());

		values.put(DBConst.KEY_COLUMN_PA_ALERTABOVE_C, price.getAlertAboveC());
		values.put(DBConst.KEY_COLUMN_PA_ALERTABOVE_STATE_C, price.isAlertAboveC_state());
		values.put(DBConst.KEY_COLUMN_PA_ALERTBELOW_C, price.getAlertBelowC());
		values.put(DBConst.KEY_COLUMN_PA_ALERTBELOW_STATE_C, price.isAlertBelowC_state());
		values.put(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_C, price.getAlertRangeC());
		values.put(DBConst.KEY_COLUMN_PA_ALERTCHANGE100_STATE_C, price.isAlertRangeC_state());

		values.put(DBConst.KEY_COLUMN_PA_PUSH_APP, price.getNapp());
		values.put(DBConst.KEY_COLUMN_PA_PUSH_WECHAT, price.getNwx());

		return db.update(DBConst.DB_TABLE_PA, values,
				"code=?", whereArgs);
	}

}
