/*
 * Describes one tradable instrument of the kind held in the data map of TConfigResponse. Gson
 * fills the annotated fields, such as code, decimal, spread, the unit limits and earnest, from
 * JSON keys. id, isChecked, position, hkname and flag carry no annotation. Getters and setters
 * just read and replace the fields.
 */
package net.bralaro.goldprice.m501.data;

import com.google.gson.annotations.SerializedName;

public class TradePrice {
    @SerializedName("code")
    private String code;
    /**
     * commision and rollover are ints here, while TradeAccountInfo and HistoryData hold values of
     * the same names as strings.
     */
    @SerializedName("commision")
    private int commision;
    @SerializedName("decimal")
    private int decimal;
    /**
     * The JSON key is enname but the field is ename, so this annotation is the only link between
     * them; getEname and setEname use the field name.
     */
    @SerializedName("enname")
    private String ename;
    @SerializedName("excode")
    private String excode;
    @SerializedName("lotsize")
    private int lotsize;
    @SerializedName("maxunits")
    private int maxunits;
    /**
     * minunits is a double while maxunits is an int, so the minimum may be fractional, for example
     * 0.1, even though the maximum is whole.
     */
    @SerializedName("minunits")
    private double minunits;
    @SerializedName("name")
    private String name;
    @SerializedName("rollover")
    private int rollover;
    @SerializedName("spread")
    private double spread;
    @SerializedName("ticksize")
    private double ticksize;
    @SerializedName("earnest")
    private double earnest; // 保证金

    /**
     * These unannotated fields bind by name only if the JSON carries such keys; otherwise they
     * keep 0, false or null until a setter runs.
     */
    private int id;
    /**
     * Starts false. isChecked and setChecked read and write it, and the boolean getter takes the
     * is prefix instead of get.
     */
    private boolean isChecked = false; // 是否选中
    private int position;
    private String hkname;
    private String flag;

    public String getCode() {
        return code;
    }

    public int getCommision() {
        return commision;
    }

    public int getDecimal() {
        return decimal;
    }

    public double getEarnest() {
        return earnest;
    }

    public String getEname() {
        return ename;
    }

    public String getExcode() {
        return excode;
    }

    public String getFlag() {
        return flag;
    }

    public String getHkname() {
        return hkname;
    }

    public int getId() {
        return id;
    }

    public int getLotsize() {
        return lotsize;
    }

    public int getMaxunits() {
        return maxunits;
    }

    public double getMinunits() {
        return minunits;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public int getRollover() {
        return rollover;
    }

    public double getSpread() {
        return spread;
    }

    public double getTicksize() {
        return ticksize;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommision(int commision) {
        this.commision = commision;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }

    public void setEarnest(double earnest) {
        this.earnest = earnest;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public void setExcode(String excode) {
        this.excode = excode;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setHkname(String hkname) {
        this.hkname = hkname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLotsize(int lotsize) {
        this.lotsize = lotsize;
    }

    public void setMaxunits(int maxunits) {
        this.maxunits = maxunits;
    }

    public void setMinunits(double minunits) {
        this.minunits = minunits;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRollover(int rollover) {
        this.rollover = rollover;
    }

    public void setSpread(double spread) {
        this.spread = spread;
    }

    public void setTicksize(double ticksize) {
        this.ticksize = ticksize;
    }
}
