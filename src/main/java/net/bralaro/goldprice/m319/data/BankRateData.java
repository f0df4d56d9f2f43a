/*
 * Gson model for one bank rate row. Under Gson's default naming, fields without @SerializedName
 * match JSON keys by their exact field names, so the keys must be spelled Code, CodeName, NN and
 * QuoteTime in that case. The term rates come from keys such as 1W or 12M, which cannot be Java
 * field names, so annotations map them. Every value is a string except QuoteTime, which is an int.
 */
package net.bralaro.goldprice.m319.data;

import com.google.gson.annotations.SerializedName;

public class BankRateData {

    private String Code;
    private String CodeName;
    private String NN;
    /**
     * Parsed as an int; a missing key leaves it at 0, and a value that is not an integer number
     * makes parsing fail.
     */
    private int QuoteTime;
    /**
     * A JSON key that starts with a digit cannot be a field name, so the annotation supplies it;
     * the field name only links the value to its getter.
     */
    @SerializedName("1M")
    private String month1;
    @SerializedName("1W")
    private String week1;
    @SerializedName("2M")
    private String month2;
    @SerializedName("2W")
    private String week2;

    /**
     * The 3M through 12M keys follow the same pattern; a key missing from the JSON leaves its
     * field null.
     */
    @SerializedName("3M")
    private String month3;
    @SerializedName("4M")
    private String month4;
    @SerializedName("5M")
    private String month5;
    @SerializedName("6M")
    private String month6;
    @SerializedName("7M")
    private String month7;
    @SerializedName("8M")
    private String month8;
    @SerializedName("9M")
    private String month9;
    @SerializedName("10M")
    private String month10;
    @SerializedName("11M")
    private String month11;
    @SerializedName("12M")
    private String month12;

    public String getCode() {
        return Code;
    }

    public String getCodeName() {
        return CodeName;
    }

    /**
     * Returned as the raw string; the adapter shows "--" when it is null or empty.
     */
    public String getNN() {
        return NN;
    }

    /**
     * The adapter appends "" to this value and passes it to TimeUtils for MM-dd display, so a
     * missing time of 0 is still formatted rather than shown as "--".
     */
    public int getQuoteTime() {
        return QuoteTime;
    }

    public String getMonth10() {
        return month10;
    }

    public String getMonth11() {
        return month11;
    }

    public String getMonth12() {
        return month12;
    }


    public String getMonth1() {
        return month1;
    }

    public String getWeek1() {
        return week1;
    }

    public String getMonth2() {
        return month2;
    }

    public String getWeek2() {
        return week2;
    }

    public String getMonth3() {
        return month3;
    }

    public String getMonth4() {
        return month4;
    }

    public String getMonth5() {
        return month5;
    }

    public String getMonth6() {
        return month6;
    }

    public String getMonth7() {
        return month7;
    }

    public String getMonth8() {
        return month8;
    }

    public String getMonth9() {
        return month9;
    }

    /**
     * Gson sets the fields directly by reflection and does not call these setters; they are only
     * for building or changing an object in code.
     */
    public void setCode(String code) {
        Code = code;
    }

    public void setCodeName(String codeName) {
        CodeName = codeName;
    }

    public void setNN(String NN) {
        this.NN = NN;
    }

    public void setQuoteTime(int quoteTime) {
        QuoteTime = quoteTime;
    }

    public void setMonth10(String month10) {
        this.month10 = month10;
    }

    public void setMonth11(String month11) {
        this.month11 = month11;
    }

    public void setMonth12(String month12) {
        this.month12 = month12;
    }


    public void setMonth1(String month1) {
        this.month1 = month1;
    }

    public void setWeek1(String week1) {
        this.week1 = week1;
    }

    public void setMonth2(String month2) {
        this.month2 = month2;
    }

    public void setWeek2(String week2) {
        this.week2 = week2;
    }

    public void setMonth3(String month3) {
        this.month3 = month3;
    }

    public void setMonth4(String month4) {
        this.month4 = month4;
    }

    public void setMonth5(String month5) {
        this.month5 = month5;
    }

    public void setMonth6(String month6) {
        this.month6 = month6;
    }

    public void setMonth7(String month7) {
        this.month7 = month7;
    }

    public void setMonth8(String month8) {
        this.month8 = month8;
    }

    public void setMonth9(String month9) {
        this.month9 = month9;
    }

}
