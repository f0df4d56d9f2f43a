/*
 * Stores one price-alert setup for an instrument: identifying strings plus three alert slots, A, B
 * and C. Each slot holds an above, a below and a range value as strings, each paired with an
 * on/off flag. Values go in and come out through plain setters and getters with no parsing or
 * checking, so callers must handle any numeric meaning of the strings. Unlike the other classes
 * here it carries no Gson annotations, so if Gson serializes it, each key equals the Java field
 * name. Only getNwx has logic: it turns a null into an empty string.
 */
package net.bralaro.goldprice.m127.data;

import java.io.Serializable;

public class AlertPrice implements Serializable {

    /**
     * Identifying strings are stored exactly as set, and toString does not include id or price.
     */
    private String id;
    private String excode;
    private String excode_name;
    private String code;
    private String code_name;
    private String price;
    private String df;
    private String napp;
    /**
     * Starts as null, and getNwx replaces that null with an empty string and writes it back. napp
     * gets no such handling.
     */
    private String nwx;

    // 高于 -- 高于A
    private String alertAboveA;
    /**
     * Each flag is a primitive boolean, so it stays false until its setter is called. Nothing in
     * the class links a flag to its matching string, so a flag can be true while the value is
     * null, or the reverse.
     */
    private boolean alertAboveA_state;
    // 低于  --低于A
    private String alertBelowA;
    private boolean alertBelowA_state;
    // 波动 --波动A
    private String alertRangeA;
    private boolean alertRangeA_state;
    // 高于 -- 高于B
    private String alertAboveB;
    private boolean alertAboveB_state;
    // 低于  --低于B
    private String alertBelowB;
    private boolean alertBelowB_state;
    // 波动 --波动B
    private String alertRangeB;
    private boolean alertRangeB_state;
    // 高于 -- 高于C
    private String alertAboveC;
    private boolean alertAboveC_state;
    // 低于  --低于C
    private String alertBelowC;
    private boolean alertBelowC_state;
    // 波动 --波动C
    private String alertRangeC;
    private boolean alertRangeC_state;

    /**
     * Threshold getters return the raw string, which is null if it was never set.
     */
    public String getAlertAboveA() {
        return alertAboveA;
    }

    public String getAlertAboveB() {
        return alertAboveB;
    }

    public String getAlertAboveC() {
        return alertAboveC;
    }

    public String getAlertBelowA() {
        return alertBelowA;
    }

    public String getAlertBelowB() {
        return alertBelowB;
    }

    public String getAlertBelowC() {
        return alertBelowC;
    }

    public String getAlertRangeA() {
        return alertRangeA;
    }

    public String getAlertRangeB() {
        return alertRangeB;
    }

    public String getAlertRangeC() {
        return alertRangeC;
    }

    public String getCode() {
        return code;
    }

    public String getCode_name() {
        return code_name;
    }

    public String getDf() {
        return df;
    }

    public String getExcode() {
        return excode;
    }

    public String getExcode_name() {
        return excode_name;
    }

    public String getId() {
        return id;
    }

    public String getNapp() {
        return napp;
    }

    /**
     * Normalizes lazily: the first call on a null field stores "" in nwx. Later reads of the
     * field, including the one in toString, then see the empty string rather than null.
     */
    public String getNwx() {
        if (null == nwx) {
            nwx = "";
        }
        return nwx;
    }

    public String getPrice() {
        return price;
    }

    /**
     * State getters use the "is" prefix that the JavaBeans convention gives boolean properties.
     */
    public boolean isAlertAboveA_state() {
        return alertAboveA_state;
    }

    public boolean isAlertAboveB_state() {
        return alertAboveB_state;
    }

    public boolean isAlertAboveC_state() {
        return alertAboveC_state;
    }

    public boolean isAlertBelowA_state() {
        return alertBelowA_state;
    }

    public boolean isAlertBelowB_state() {
        return alertBelowB_state;
    }

    public boolean isAlertBelowC_state() {
        return alertBelowC_state;
    }

    public boolean isAlertRangeA_state() {
        return alertRangeA_state;
    }

    public boolean isAlertRangeB_state() {
        return alertRangeB_state;
    }

    public boolean isAlertRangeC_state() {
        return alertRangeC_state;
    }

    /**
     * Setters assign without validation, so an empty or non-numeric threshold is accepted as it
     * is.
     */
    public void setAlertAboveA(String alertAboveA) {
        this.alertAboveA = alertAboveA;
    }

    public void setAlertAboveA_state(boolean alertAboveA_state) {
        this.alertAboveA_state = alertAboveA_state;
    }

    public void setAlertAboveB(String alertAboveB) {
        this.alertAboveB = alertAboveB;
    }

    public void setAlertAboveB_state(boolean alertAboveB_state) {
        this.alertAboveB_state = alertAboveB_state;
    }

    public void setAlertAboveC(String alertAboveC) {
        this.alertAboveC = alertAboveC;
    }

    public void setAlertAboveC_state(boolean alertAboveC_state) {
        this.alertAboveC_state = alertAboveC_state;
    }

    public void setAlertBelowA(String alertBelowA) {
        this.alertBelowA = alertBelowA;
    }

    public void setAlertBelowA_state(boolean alertBelowA_state) {
        this.alertBelowA_state = alertBelowA_state;
    }

    public void setAlertBelowB(String alertBelowB) {
        this.alertBelowB = alertBelowB;
    }

    public void setAlertBelowB_state(boolean alertBelowB_state) {
        this.alertBelowB_state = alertBelowB_state;
    }

    public void setAlertBelowC(String alertBelowC) {
        this.alertBelowC = alertBelowC;
    }

    public void setAlertBelowC_state(boolean alertBelowC_state) {
        this.alertBelowC_state = alertBelowC_state;
    }

    public void setAlertRangeA(String alertRangeA) {
        this.alertRangeA = alertRangeA;
    }

    public void setAlertRangeA_state(boolean alertRangeA_state) {
        this.alertRangeA_state = alertRangeA_state;
    }

    public void setAlertRangeB(String alertRangeB) {
        this.alertRangeB = alertRangeB;
    }

    public void setAlertRangeB_state(boolean alertRangeB_state) {
        this.alertRangeB_state = alertRangeB_state;
    }

    public void setAlertRangeC(String alertRangeC) {
        this.alertRangeC = alertRangeC;
    }

    public void setAlertRangeC_state(boolean alertRangeC_state) {
        this.alertRangeC_state = alertRangeC_state;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCode_name(String code_name) {
        this.code_name = code_name;
    }

    public void setDf(String df) {
        this.df = df;
    }

    public void setExcode(String excode) {
        this.excode = excode;
    }

    public void setExcode_name(String excode_name) {
        this.excode_name = excode_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNapp(String napp) {
        this.napp = napp;
    }

    /**
     * This setter can store null again, and the next getNwx call turns it back into an empty
     * string.
     */
    public void setNwx(String nwx) {
        this.nwx = nwx;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Reads nwx directly rather than through getNwx, so it prints "null" if getNwx has not run
     * yet. id and price are not shown.
     */
    @Override
    public String toString() {
        return "AlertPrice [excode=" + excode + ", excode_name=" + excode_name
                + ", code=" + code + ", code_name=" + code_name + ", "
                + "df=" + df
                + ", , napp= " + napp + ", nwx= " + nwx
                + "alertAboveA=" + alertAboveA
                + ", alertAboveA_state=" + alertAboveA_state
                + ", alertBelowA=" + alertBelowA
                + ", alertBelowA_state=" + alertBelowA_state
                + ", alertRangeA=" + alertRangeA
                + ", alertRangeA_state=" + alertRangeA_state
                + "alertAboveB=" + alertAboveB
                + ", alertAboveB_state=" + alertAboveB_state
                + ", alertBelowB=" + alertBelowB
                + ", alertBelowB_state=" + alertBelowB_state
                + ", alertRangeB=" + alertRangeB
                + ", alertRangeB_state=" + alertRangeB_state
                + "alertAboveC=" + alertAboveC
                + ", alertAboveC_state=" + alertAboveC_state
                + ", alertBelowC=" + alertBelowC
                + ", alertBelowC_state=" + alertBelowC_state
                + ", alertRangeC=" + alertRangeC
                + ", alertRangeC_state=" + alertRangeC_state + "]";
    }
}
