/*
 * Wraps the app's SQLite database, which has two tables: newsconfig, the ordered news channels
 * with a checked flag, and newskeeped, the saved news items. The constructor builds a DBOpenHelper
 * and opens a writable handle into the shared field db. If that open failed, the query methods
 * return null cursors, and the cursor-to-list converters turn those into empty lists. The write
 * methods use db directly. Each write runs in its own transaction and swallows exceptions, so a
 * failure shows only as a rolled-back change or a -1 return.
 */
package net.bralaro.goldprice.m131.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bralaro.goldprice.m131.data.InfoItem;
import net.bralaro.goldprice.m131.data.InfoModel;
import net.bralaro.goldprice.m131.data.NewsConfig;

public class DBManager {
    /**
     * This is null if the first openDB failed, and each later openDB call replaces it.
     */
    private SQLiteDatabase db;
    private SQLiteOpenHelper helper;

    /**
     * databaseName is ignored, because DBOpenHelper(context) always opens its own fixed file.
     */
    public DBManager(Context context, String databaseName) {
        this.helper = new DBOpenHelper(context);
        openDB();
    }

    /**
     * Any exception is swallowed, including the one from a null db. After closing, calls that use
     * db need openDB first.
     */
    public void closeDB() {
        try {
            db.close();
        }catch (Exception e){

        }
    }

    /**
     * Reads every row into a NewsConfig and then closes the cursor; a null cursor gives an empty
     * list. _ischecked is read as an int, so any value above zero counts as checked.
     */
    private ArrayList<NewsConfig> cursor2Items(Cursor curso){
        ArrayList<NewsConfig> list = new ArrayList<NewsConfig>();
        if(curso != null){
            while (curso.moveToNext())
            {
                NewsConfig item = new NewsConfig();
                item.setNews_type(curso.getString(curso.getColumnIndex("_news_type")));
                item.setId(curso.getInt(curso.getColumnIndex("_id")));
                item.setNews_name(curso.getString(curso.getColumnIndex("_name")));
                item.setNews_come4(curso.getString(curso.getColumnIndex("_come_from")));
                item.setPosition(curso.getInt(curso.getColumnIndex("_position")));
                item.setChecked(curso.getInt(curso.getColumnIndex("_ischecked")) > 0 );
                list.add(item);
            }
            curso.close();
        }

        return list;
    }


    /**
     * Walks the rows until it reaches index position and returns that row. With fewer rows it
     * returns the last row read, and an empty table or a null cursor gives a blank NewsConfig.
     * Example: position 0 returns the first row, which in these position-ordered queries has the
     * lowest _position.
     */
    private NewsConfig cursor2Item(Cursor curso,int position){
        NewsConfig item = new NewsConfig();
        if(curso != null){
            int i=0;
            while (curso.moveToNext())
            {
                item.setNews_type(curso.getString(curso.getColumnIndex("_news_type")));
                item.setId(curso.getInt(curso.getColumnIndex("_id")));
                item.setNews_name(curso.getString(curso.getColumnIndex("_name")));
                item.setNews_come4(curso.getString(curso.getColumnIndex("_come_from")));
                item.setPosition(curso.getInt(curso.getColumnIndex("_position")));
                item.setChecked(curso.getInt(curso.getColumnIndex("_ischecked")) > 0 );
                if(i==position) {
                    curso.close();
                    return item;
                }
                i++;
            }
            curso.close();
        }

        return item;
    }

    /**
     * Returns the checked channels in _position order.
     */
    public ArrayList<NewsConfig> queryChecked(){

        return cursor2Items(queryCursorByChecked());
    }


    public ArrayList<NewsConfig> queryUnchecked(){

        return  cursor2Items(queryCursorByUnChecked());
    }

    /**
     * Also sets each item's display name from the map wherever the map has that channel's type.
     */
    public ArrayList<NewsConfig> queryChecked(Map<String,String> columnName2showNames){
        return  cursor2Items(queryCursorByChecked(),columnName2showNames);
    }


    public ArrayList<NewsConfig> queryUnchecked(Map<String,String> columnName2showNames){
        return cursor2Items(queryCursorByUnChecked(),columnName2showNames);
    }

    public ArrayList<NewsConfig> queryAll(){

        return cursor2Items(queryCursorByall());
    }

    /**
     * Returns the channel with the lowest _position, or a blank NewsConfig when the table is empty
     * or the database is not open.
     */
    public NewsConfig queryFrist(){

        return cursor2Item(queryCursorByall(),0);
    }

    /**
     * Returns null instead of throwing when the database did not open. A non-null cursor belongs
     * to the caller, who must close it; the converters here do that.
     */
    public Cursor queryCursorByChecked() {
        if (db == null)
            return null;
        String sql = "select * from newsconfig where _ischecked = 1 order by _position; ";
        return db.rawQuery(sql, null);
    }

    public Cursor queryCursorByUnChecked() {
        if (db == null)
            return null;
        String sql = "select * from newsconfig where _ischecked = 0 order by _position; ";
        return db.rawQuery(sql, null);
    }

    /**
     * Returns every channel, checked or not, in _position order.
     */
    public Cursor queryCursorByall() {
        if (db == null)
            return null;
        String sql = "select * from newsconfig order by _position ; ";
        return db.rawQuery(sql, null);
    }


    /**
     *
     * @param columnName2showNames 新闻类型 -> 显示名称; showName= columnName2showNames.get(新闻类型);
     * @return
     */
    private ArrayList<NewsConfig> cursor2Items(Cursor curso,Map<String,String> columnName2showNames) {
        ArrayList<NewsConfig> list = new ArrayList<NewsConfig>();
        if(curso != null){
            while (curso.moveToNext())
            {
                NewsConfig item = new NewsConfig();
                item.setNews_type(curso.getString(curso.getColumnIndex("_news_type")));
                item.setId(curso.getInt(curso.getColumnIndex("_id")));
                item.setNews_name(curso.getString(curso.getColumnIndex("_name")));
                item.setNews_come4(curso.getString(curso.getColumnIndex("_come_from")));
                item.setPosition(curso.getInt(curso.getColumnIndex("_position")));
                item.setChecked(curso.getInt(curso.getColumnIndex("_ischecked")) > 0 );

                // A type missing from the map leaves showNews_name as NewsConfig set it. A null
                // map throws on the first row, but an empty table never reads the map.
                if(columnName2showNames.containsKey(item.getNews_type())){
                    item.showNews_name=columnName2showNames.get(item.getNews_type());
                }
                list.add(item);
            }
            curso.close();
        }

        return list;
    }


    /**
     * 批量插入
     *
     * @param list
     */
    public void add(List<NewsConfig> list) {
        db.beginTransaction();  //手动设置开始事务
        try {
            for (int i = 0; i < list.size(); i++) {
                ContentValues cv = new ContentValues();
                NewsConfig item = list.get(i);
                cv.put("_news_type", item.getNews_type());
                cv.put("_name", item.getNews_name());
                cv.put("_come_from",item.getNews_come4());
                // The Boolean is stored as 1 or 0, which is what the _ischecked = 1 and _ischecked
                // = 0 queries match.
                cv.put("_ischecked",item.isChecked());
                cv.put("_position",item.getPosition());
                // insert returns -1 instead of throwing on a constraint failure, such as a
                // duplicate _news_type. That row is skipped while the others still commit.
                db.insert("newsconfig", null, cv);
            }
            db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
        } finally {
            db.endTransaction();        //处理完成
        }
    }

    /**
     * 插入单个对象
     *
     * @param item
     */
    public void add(NewsConfig item) {
        db.beginTransaction();  //手动设置开始事务
        try {
            ContentValues cv = new ContentValues();
            cv.put("_news_type", item.getNews_type());
            cv.put("_name", item.getNews_name());
            cv.put("_come_from",item.getNews_come4());
            cv.put("_ischecked", item.isChecked());
            cv.put("_position",item.getPosition());
            db.insert("newsconfig", null, cv);

            db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
        } finally {
            db.endTransaction();        //处理完成
        }
    }

    /**
     * Rewrites each channel matched by _news_type and renumbers _position from the list order,
     * ignoring the positions stored in the items. The return is the row count of the last update
     * only: 0 if that type is absent, and -1 for an empty list or for an exception, which rolls
     * back every row.
     */
    public int update(List<NewsConfig> list){
        int i=-1;
        db.beginTransaction();  //手动设置开始事务
        try {
            for (int index = 0; index < list.size(); index++) {
                ContentValues cv = new ContentValues();
                NewsConfig item = list.get(index);
                String [] params={item.getNews_type()};
                cv.put("_news_type", item.getNews_type());
                cv.put("_name", item.getNews_name());
                cv.put("_come_from",item.getNews_come4());
                cv.put("_ischecked", item.isChecked());
                // Example: a list of FX06 then FX02 gives FX06 position 0 and FX02 position 1, so
                // the seeded 1-based positions become 0-based after this call.
                cv.put("_position",index);
                i=db.update("newsconfig", cv, "_news_type=?",params);
            }
            db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
        } finally {
            db.endTransaction();        //处理完成
        }
        return i;
    }


    /**
     * Matches rows by _position instead of id or type, so it overwrites whatever channel sits at
     * the item's position, every such row if several share it. Moving a _news_type already held by
     * another row breaks the UNIQUE constraint; the exception is caught and -1 returned.
     */
    public int updateType(NewsConfig item){
        int i=-1;
        db.beginTransaction();  //手动设置开始事务
        try {
                ContentValues cv = new ContentValues();
                // The position is bound as text, and SQLite's integer affinity on _position
                // converts it so the comparison still matches.
                String [] params={item.getPosition()+""};
                cv.put("_news_type", item.getNews_type());
                cv.put("_name", item.getNews_name());
                cv.put("_come_from",item.getNews_come4());
                cv.put("_ischecked", item.isChecked());
                cv.put("_position",item.getPosition());
                i=db.update("newsconfig", cv, "_position=?",params);

            db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
        } finally {
            db.endTransaction();        //处理完成
        }
        return i;
    }


    /**
     * Matches by _id, so item must carry the id read from the table. It returns the rows changed,
     * 0 if none match, or -1 on an exception.
     */
    public int update(NewsConfig item) {
        int num=-1;
        db.beginTransaction();  //手动设置开始事务
        try {
            ContentValues cv = new ContentValues();
            String [] param={String.valueOf(item.getId())};
            cv.put("_news_type", item.getNews_type());
            cv.put("_name", item.getNews_name());
            cv.put("_come_from",item.getNews_come4());
            cv.put("_ischecked", item.isChecked());
            cv.put("_position",item.getPosition());
            num= db.update("newsconfig", cv, "_id=?", param);
            db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
        } finally {
            db.endTransaction();        //处理完成
        }
        return num;
    }

    /**
     * A failure is swallowed and leaves db as it was, which on the first open means null.
     */
    public synchronized void openDB() {
        try {
            db = helper.getWritableDatabase();
        } catch (Exception e) {

        }
    }

    /**
     * Returns the newest saved items first, since AUTOINCREMENT makes _id grow with each insert.
     */
    public Cursor queryAllCursorFromKeeped() {
        if (db == null)
            return null;
        String sql = "select * from newskeeped order by _id desc; ";
        return db.rawQuery(sql, null);
    }

    /**
     * Maps saved rows back into InfoItem, the same type the feeds use; the oid, pid and ComeFrom
     * columns are not read. It returns an empty list when the database is not open.
     */
    public ArrayList<InfoItem> queryKeepedNews(){
        ArrayList<InfoItem> list = new ArrayList<>();
        Cursor cursor = queryAllCursorFromKeeped();
        if(cursor == null) return list;
        while (cursor.moveToNext()){
            InfoItem item = new InfoItem();
            item.nid = cursor.getString(cursor.getColumnIndex("NewsID"));
            item.title = cursor.getString(cursor.getColumnIndex("NewsTitle"));
            item.publish = cursor.getString(cursor.getColumnIndex("NewsTime"));
            item.picture = cursor.getString(cursor.getColumnIndex("FirstColImage"));
            item.newsColumn=cursor.getString(cursor.getColumnIndex("COLUMN"));
            list.add(item);
        }
        cursor.close();
        return list;
    }
    /**
     * The query has no ORDER BY, so the ids come in whatever order SQLite returns them.
     */
    public ArrayList<String> queryKeepedNewsid(){
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = queryCursorByNewsidFromKeeped();
        if(cursor == null) return list;
        while (cursor.moveToNext()){
            list.add(cursor.getString(cursor.getColumnIndex("NewsID")));
        }
        cursor.close();
        return list;
    }


    /**
     * 收藏单条新闻
     */
    public void addkeepednews(InfoModel infoModel) {
        db.beginTransaction();  //手动设置开始事务
        try {
                ContentValues cv = new ContentValues();
                cv.put("NewsID", infoModel.getNews_id());
                cv.put("oid",infoModel.getOid());
                cv.put("pid",infoModel.getPid());
                cv.put("NewsTitle",infoModel.getNews_title());
                cv.put("NewsTime",infoModel.getNews_time());
                cv.put("FirstColImage",infoModel.getNews_image());
                cv.put("COLUMN",infoModel.getNews_column());
                // NewsID is UNIQUE and NewsTitle is NOT NULL. insert returns -1 instead of
                // throwing on either, so saving the same item twice keeps the first copy and
                // prints nothing.
                db.insert("newskeeped", null, cv);
            db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();        //处理完成
        }
    }
    /**
     * Runs outside a transaction and uses db directly, so a database that failed to open throws to
     * the caller. A NewsID that is not saved deletes nothing.
     */
    public void deleteKeeppedItem(String nid){
        String[]thiNid={nid};
        db.delete("newskeeped","(NewsID = ? )", thiNid);

    }

    public Cursor queryCursorByNewsidFromKeeped() {
        if (db == null)
            return null;
        String sql = "select NewsID from newskeeped ; ";
        return db.rawQuery(sql, null);
    }

    /**
     * Returns the rows removed, 0 or 1 because _news_type is UNIQUE. The remaining channels keep
     * their old positions, leaving a gap.
     */
    public int deleteColumnItem(String news_type){
        String WhereClause="_news_type=?";
        String[] whereArgs={news_type};
        int n= db.delete("newsconfig",WhereClause, whereArgs);
        return n;
    }

}
