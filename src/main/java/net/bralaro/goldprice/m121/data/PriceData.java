/*
 * Holds one quote for a single instrument as Gson fills it from a feed with short JSON keys (d,
 * name, t, l, c, h, p, s, o, ed, decimal, start, middle, end, draw), plus color ints and other
 * values set later through setters. Most getters return fields as stored, but the Hong Kong name,
 * English name and settlement getters fall back to another field when theirs is empty or zero.
 * Instances pass between Android components as Parcelables. writeToParcel and the Parcel
 * constructor must list the same fields in the same order, because a Parcel carries no field
 * names.
 */
package net.bralaro.goldprice.m121.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import net.bralaro.goldprice.m000.tools.FormatUtils;

public class PriceData implements Parcelable {
    @SerializedName("start")
    private String p_start;
    @SerializedName("middle") private String p_middle;
    @SerializedName("end")
    private String p_end;

    @SerializedName("draw")
    private String p_draw;

    private boolean udp_flag;

    @SerializedName("d")
    private String price_code;
    @SerializedName("name")
    private String price_name;

    /**
     * hkname and enname carry no SerializedName, so Gson fills them only from keys spelled exactly
     * like the fields. When they are absent, getHkname and getEnname fall back to the name and
     * code.
     */
    private String hkname;
    private String enname;

    @SerializedName("t")
    private String price_quotetime;
    @SerializedName("l")
    private String price_low;
    @SerializedName("c")
    private String price_close;
    /**
     * These three have no annotation, so Gson matches them only by their own field names; a feed
     * that omits them leaves them null until a setter runs.
     */
    private String price_updown;
    private String price_updownrate;
    private String price_average;

    @SerializedName("h")
    private String price_high;
    @SerializedName("p")
    private String price_lastclose;
    /**
     * The "0" default survives a feed without an "s" key because the no-arg constructor exists and
     * Gson can use it. getPrice_lastsettle then treats that zero as absent and returns the
     * previous close.
     */
    @SerializedName("s")
    private String price_lastsettle = "0";
    @SerializedName("o")
    private String price_open;

    private String price_turnover;
    private String price_volume;
    private String priceExCodeT;
    @SerializedName("ed")
    private String price_excode;
    @SerializedName("decimal")
    private String price_Decimal;
    /**
     * The text and background colors for each displayed value (last, change, change rate, open,
     * high, low) default to 0 until set, and are parcelled but never printed by toString.
     */
    private int last_textcolor;
    private int last_bgcolor;
    private int updown_textcolor;
    private int updown_bgcolor;
    private int updownrate_textcolor;
    private int updownrate_bgcolor;
    private int open_textcolor;
    private int open_bgcolor;
    private int high_textcolor;
    private int high_bgcolor;
    private int low_textcolor;
    private int low_bgcolor;
    private String price_limitpoint;
    private String price_buyselldc;
    private int price_image;
    private String buy;
    private String sell;
    /**
     * These two public colors are not written by writeToParcel, so an object rebuilt from a Parcel
     * always has both at 0.
     */
    public int buy_textcolor;
    public int sell_textcolor;

    /**
     * Kept with no arguments and no body so that Gson's instantiation runs the field initializers,
     * such as the "0" settlement default.
     */
    public PriceData() {

    }

    public String getBuy() {
        return buy;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either case returns the instrument code.
     * For example, enname null with code "GC" gives "GC".
     */
    public String getEnname() {
        if (TextUtils.isEmpty(enname)) {
            return price_code;
        }
        return enname;
    }

    public int getHigh_bgcolor() {
        return high_bgcolor;
    }

    public int getHigh_textcolor() {
        return high_textcolor;
    }

    /**
     * Same fallback pattern as getEnname: a null or empty hkname returns the plain name from the
     * "name" key.
     */
    public String getHkname() {
        if (TextUtils.isEmpty(hkname)) {
            return price_name;
        }
        return hkname;
    }

    public int getLast_bgcolor() {
        return last_bgcolor;
    }

    public int getLast_textcolor() {
        return last_textcolor;
    }

    public int getLow_bgcolor() {
        return low_bgcolor;
    }

    public int getLow_textcolor() {
        return low_textcolor;
    }

    public int getOpen_bgcolor() {
        return open_bgcolor;
    }

    public int getOpen_textcolor() {
        return open_textcolor;
    }

    public String getP_draw() {
        return p_draw;
    }

    public String getP_end() {
        return p_end;
    }

    public String getP_middle() {
        return p_middle;
    }

    public String getP_start() {
        return p_start;
    }

    public String getPriceExCodeT() {
        return priceExCodeT;
    }

    public String getPrice_Decimal() {
        return price_Decimal;
    }

    public String getPrice_average() {
        return price_average;
    }

    public String getPrice_buyselldc() {
        return price_buyselldc;
    }

    public String getPrice_code() {
        return price_code;
    }

    /**
     * 交易所代码
     */
    public String getPrice_excode() {
        return price_excode;
    }

    public String getPrice_high() {
        return price_high;
    }

    public int getPrice_image() {
        return price_image;
    }

    /**
     * There is no separate last-price field; the last price is the close value from key "c", so
     * last and close always agree.
     */
    public String getPrice_last() {
        return price_close;
    }

    public String getPrice_lastclose() {
        return price_lastclose;
    }

    /**
     * A settlement that parses to zero is treated as not yet published, so the previous close is
     * shown instead. For example, s="0" and p="1923.40" return "1923.40", while s="1925.10"
     * returns "1925.10" unchanged.
     */
    public String getPrice_lastsettle() {
        if (FormatUtils.parseDouble(price_lastsettle) == 0.0D) {
            return price_lastclose;
        }
        return price_lastsettle;
    }

    public String getPrice_limitpoint() {
        return price_limitpoint;
    }

    public String getPrice_low() {
        return price_low;
    }

    public String getPrice_name() {
        return price_name;
    }

    public String getPrice_open() {
        return price_open;
    }

    public String getPrice_quotetime() {
        return price_quotetime;
    }

    public String getPrice_turnover() {
        return price_turnover;
    }

    public String getPrice_updown() {
        return price_updown;
    }

    public String getPrice_updownrate() {
        return price_updownrate;
    }

    public String getPrice_volume() {
        return price_volume;
    }

    public String getSell() {
        return sell;
    }

    public int getUpdown_bgcolor() {
        return updown_bgcolor;
    }

    public int getUpdown_textcolor() {
        return updown_textcolor;
    }

    public int getUpdownrate_bgcolor() {
        return updownrate_bgcolor;
    }

    public int getUpdownrate_textcolor() {
        return updownrate_textcolor;
    }

    public boolean isUdp_flag() {
        return udp_flag;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public void setHigh_bgcolor(int high_bgcolor) {
        this.high_bgcolor = high_bgcolor;
    }

    public void setHigh_textcolor(int high_textcolor) {
        this.high_textcolor = high_textcolor;
    }

    public void setHkname(String hkname) {
        this.hkname = hkname;
    }

    public void setLast_bgcolor(int last_bgcolor) {
        this.last_bgcolor = last_bgcolor;
    }

    public void setLast_textcolor(int last_textcolor) {
        this.last_textcolor = last_textcolor;
    }

    public void setLow_bgcolor(int low_bgcolor) {
        this.low_bgcolor = low_bgcolor;
    }

    public void setLow_textcolor(int low_textcolor) {
        this.low_textcolor = low_textcolor;
    }

    public void setOpen_bgcolor(int open_bgcolor) {
        this.open_bgcolor = open_bgcolor;
    }

    public void setOpen_textcolor(int open_textcolor) {
        this.open_textcolor = open_textcolor;
    }

    public void setP_draw(String p_draw) {
        this.p_draw = p_draw;
    }

    public void setP_end(String p_end) {
        this.p_end = p_end;
    }

    public void setP_middle(String p_middle) {
        this.p_middle = p_middle;
    }

    public void setP_start(String p_start) {
        this.p_start = p_start;
    }

    public void setPriceExCodeT(String priceExCodeT) {
        this.priceExCodeT = priceExCodeT;
    }

    public void setPrice_Decimal(String price_Decimal) {
        this.price_Decimal = price_Decimal;
    }

    public void setPrice_average(String price_average) {
        this.price_average = price_average;
    }

    public void setPrice_buyselldc(String price_buyselldc) {
        this.price_buyselldc = price_buyselldc;
    }

    public void setPrice_code(String price_code) {
        this.price_code = price_code;
    }

    public void setPrice_excode(String price_excode) {
        this.price_excode = price_excode;
    }

    public void setPrice_high(String price_high) {
        this.price_high = price_high;
    }

    public void setPrice_image(int price_image) {
        this.price_image = price_image;
    }

    /**
     * Writes price_close, so this also changes the value toString prints as close.
     */
    public void setPrice_last(String price_close) {
        this.price_close = price_close;
    }

    public void setPrice_lastclose(String price_lastclose) {
        this.price_lastclose = price_lastclose;
    }

    public void setPrice_lastsettle(String price_lastsettle) {
        this.price_lastsettle = price_lastsettle;
    }

    public void setPrice_limitpoint(String price_limitpoint) {
        this.price_limitpoint = price_limitpoint;
    }

    public void setPrice_low(String price_low) {
        this.price_low = price_low;
    }

    public void setPrice_name(String price_name) {
        this.price_name = price_name;
    }

    public void setPrice_open(String price_open) {
        this.price_open = price_open;
    }

    public void setPrice_quotetime(String price_quotetime) {
        this.price_quotetime = price_quotetime;
    }

    public void setPrice_turnover(String price_turnover) {
        this.price_turnover = price_turnover;
    }

    public void setPrice_updown(String price_updown) {
        this.price_updown = price_updown;
    }

    public void setPrice_updownrate(String price_updownrate) {
        this.price_updownrate = price_updownrate;
    }

    public void setPrice_volume(String price_volume) {
        this.price_volume = price_volume;
    }

    public void setSell(String sell) {
        this.sell = sell;
    }

    public void setUdp_flag(boolean udp_flag) {
        this.udp_flag = udp_flag;
    }

    public void setUpdown_bgcolor(int updown_bgcolor) {
        this.updown_bgcolor = updown_bgcolor;
    }

    public void setUpdown_textcolor(int updown_textcolor) {
        this.updown_textcolor = updown_textcolor;
    }

    public void setUpdownrate_bgcolor(int updownrate_bgcolor) {
        this.updownrate_bgcolor = updownrate_bgcolor;
    }

    public void setUpdownrate_textcolor(int updownrate_textcolor) {
        this.updownrate_textcolor = updownrate_textcolor;
    }

    /**
     * Prints only identity and core price fields, not colors or buy/sell. lastsettle is the raw
     * field, so it can show "0" where getPrice_lastsettle would return the previous close.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PriceData{ excode='").append(this.price_excode).append('\'');
        builder.append(", code='").append(this.price_code).append('\'');
        builder.append(", name='").append(this.price_name).append('\'');
        builder.append(", open='").append(this.price_open).append('\'');
        builder.append(", high='").append(this.price_high).append('\'');
        builder.append(", low='").append(this.price_low).append('\'');
        builder.append(", close='").append(this.price_close).append('\'');
        builder.append(", lastclose='").append(this.price_lastclose).append('\'');
        builder.append(", lastsettle='").append(this.price_lastsettle).append('\'');
        builder.append(", updown='").append(this.price_updown).append('\'');
        builder.append(", updownrate='").append(this.price_updownrate).append('\'');
        builder.append('}');
        return builder.toString();
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Inserting, removing or
     * reordering a read without the matching write shifts every later value into the wrong field.
     */
    protected PriceData(Parcel in) {
        this.p_start = in.readString();
        this.p_middle = in.readString();
        this.p_end = in.readString();
        this.p_draw = in.readString();
        // The boolean travels as a byte; any nonzero value reads back as true.
        this.udp_flag = in.readByte() != 0;
        this.price_code = in.readString();
        this.price_name = in.readString();
        this.hkname = in.readString();
        this.enname = in.readString();
        this.price_quotetime = in.readString();
        this.price_low = in.readString();
        this.price_close = in.readString();
        this.price_updown = in.readString();
        this.price_updownrate = in.readString();
        this.price_average = in.readString();
        this.price_high = in.readString();
        this.price_lastclose = in.readString();
        // Read straight from the Parcel, so the "0" initializer does not apply here; whatever
        // string was written, including null, comes back.
        this.price_lastsettle = in.readString();
        this.price_open = in.readString();
        this.price_turnover = in.readString();
        this.price_volume = in.readString();
        this.priceExCodeT = in.readString();
        this.price_excode = in.readString();
        this.price_Decimal = in.readString();
        // The color ints follow all the strings up to the decimal field; their order here must
        // mirror the writeInt calls one for one.
        this.last_textcolor = in.readInt();
        this.last_bgcolor = in.readInt();
        this.updown_textcolor = in.readInt();
        this.updown_bgcolor = in.readInt();
        this.updownrate_textcolor = in.readInt();
        this.updownrate_bgcolor = in.readInt();
        this.open_textcolor = in.readInt();
        this.open_bgcolor = in.readInt();
        this.high_textcolor = in.readInt();
        this.high_bgcolor = in.readInt();
        this.low_textcolor = in.readInt();
        this.low_bgcolor = in.readInt();
        this.price_limitpoint = in.readString();
        this.price_buyselldc = in.readString();
        this.price_image = in.readInt();
        this.buy = in.readString();
        this.sell = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because the written content holds only strings, ints and a byte, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(p_start);
        parcel.writeString(p_middle);
        parcel.writeString(p_end);
        parcel.writeString(p_draw);
        // Encodes the boolean as 1 or 0, matching the nonzero test on the read side.
        parcel.writeByte((byte) (udp_flag ? 1 : 0));
        parcel.writeString(price_code);
        parcel.writeString(price_name);
        parcel.writeString(hkname);
        parcel.writeString(enname);
        parcel.writeString(price_quotetime);
        parcel.writeString(price_low);
        parcel.writeString(price_close);
        parcel.writeString(price_updown);
        parcel.writeString(price_updownrate);
        parcel.writeString(price_average);
        parcel.writeString(price_high);
        parcel.writeString(price_lastclose);
        parcel.writeString(price_lastsettle);
        parcel.writeString(price_open);
        parcel.writeString(price_turnover);
        parcel.writeString(price_volume);
        parcel.writeString(priceExCodeT);
        parcel.writeString(price_excode);
        parcel.writeString(price_Decimal);
        parcel.writeInt(last_textcolor);
        parcel.writeInt(last_bgcolor);
        parcel.writeInt(updown_textcolor);
        parcel.writeInt(updown_bgcolor);
        parcel.writeInt(updownrate_textcolor);
        parcel.writeInt(updownrate_bgcolor);
        parcel.writeInt(open_textcolor);
        parcel.writeInt(open_bgcolor);
        parcel.writeInt(high_textcolor);
        parcel.writeInt(high_bgcolor);
        parcel.writeInt(low_textcolor);
        parcel.writeInt(low_bgcolor);
        parcel.writeString(price_limitpoint);
        parcel.writeString(price_buyselldc);
        parcel.writeInt(price_image);
        parcel.writeString(buy);
        parcel.writeString(sell);
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<PriceData> CREATOR = new Creator<PriceData>() {
        @Override
        public PriceData createFromParcel(Parcel in) {
            return new PriceData(in);
        }

        @Override
        public PriceData[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the Parcel code fills
            // the slots.
            return new PriceData[size];
        }
    };
}
