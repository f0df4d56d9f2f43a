/*
 * Bean that carries one news item into the saved-news table. DBManager.addkeepednews reads its
 * getters into columns: news_id into NewsID, news_title into NewsTitle, news_time into NewsTime,
 * news_image into FirstColImage, news_column into COLUMN, and oid and pid under their own names.
 * readstate is not written by that insert. The setters accept any value, and NewsID and NewsTitle
 * are NOT NULL columns. A null in either makes the insert return -1, so the item is silently not
 * saved.
 */
package net.bralaro.goldprice.m131.data;

import java.io.Serializable;

public class InfoModel implements Serializable{

    private String oid;
    private String news_id;
    private String news_title;
    private String news_time;
    private String news_image;
    private String news_column;
    private int readstate;
    private String pid;


    public String getNews_column() {
        return news_column;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getNews_image() {
        return news_image;
    }

    public String getNews_time() {
        return news_time;
    }

    public String getNews_title() {
        return news_title;
    }

    public String getOid() {
        return oid;
    }

    public void setNews_column(String news_column) {
        this.news_column = news_column;
    }


    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setNews_image(String news_image) {
        this.news_image = news_image;
    }

    public void setNews_time(String news_time) {
        this.news_time = news_time;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * The accessor is named ReadState, but it reads and writes the field readstate.
     */
    public int getReadState() {
        return readstate;
    }

    public void setReadState(int readstate) {
        this.readstate = readstate;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * pid is not included in the text.
     */
    @Override
    public String toString() {
        return "InfoModel{" +
                "oid='" + oid + '\'' +
                ", news_id='" + news_id + '\'' +
                ", news_title='" + news_title + '\'' +
                ", news_time='" + news_time + '\'' +
                ", news_image='" + news_image + '\'' +
                ", news_column='" + news_column + '\'' +
                ", readstate=" + readstate +
                '}';
    }
}
