package net.bralaro.goldprice.m131.data;

/**
 * One news column of the channel editor, as stored in newsdb2.db/newsconfig.
 */
public class NewsConfig {
    /**
     * Plain holder: the setters store values as given, without checks.
     */
    private int id;
    /**
     * Key looked up in the column-name map to fill showNews_name; news_name is the stored name.
     */
    private String news_type;
    private String news_name;
    private String news_come4;
    private int position;
    private boolean checked;
    /**
     * Display name from the column-name map; null when the type is not in the map.
     */
    public String showNews_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public String getNews_name() {
        return news_name;
    }

    public void setNews_name(String news_name) {
        this.news_name = news_name;
    }

    public String getNews_come4() {
        return news_come4;
    }

    public void setNews_come4(String news_come4) {
        this.news_come4 = news_come4;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
