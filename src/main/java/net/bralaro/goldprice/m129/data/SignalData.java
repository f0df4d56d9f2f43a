/*
 * Holds one trading signal that Gson fills from JSON and that can also be passed as an Android
 * Parcelable. The @SerializedName annotations map JSON keys such as _id, SL, TP1 and Update_Time
 * onto Java-style field names, so renaming a field leaves the JSON key unchanged, but editing an
 * annotation changes which key is read. writeToParcel writes all fourteen fields in declaration
 * order, and the Parcel constructor and readFromParcel read them back in the same order.
 */
package net.bralaro.goldprice.m129.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SignalData implements Parcelable {
    @SerializedName("_id")
    private String id;
    @SerializedName("Direction")
    private String direction;
    @SerializedName("Price")
    private String price;
    @SerializedName("SL")
    private String sl;
    @SerializedName("TP1")
    private String tp1;
    @SerializedName("TP2")
    private String tp2;
    @SerializedName("TP3")
    private String tp3;
    /**
     * Two separate time fields from two JSON keys, Update_Time and update_unixtime; both stay
     * strings, and neither is converted or checked against the other.
     */
    @SerializedName("Update_Time")
    private String updateTime;
    @SerializedName("update_unixtime")
    private String updateUnixtime;
    @SerializedName("code")
    private String code;
    @SerializedName("excode")
    private String excode;
    @SerializedName("name")
    private String name;
    @SerializedName("logo")
    private String logo;
    public String vip;

    /**
     * Leaves every field null; Gson or the setters fill them afterwards.
     */
    public SignalData() {

    }

    /**
     * Reads fourteen strings in the order writeToParcel writes them; a mismatch would shift
     * values, for example putting the SL text into price.
     */
    protected SignalData(Parcel in) {
        id = in.readString();
        direction = in.readString();
        price = in.readString();
        sl = in.readString();
        tp1 = in.readString();
        tp2 = in.readString();
        tp3 = in.readString();
        updateTime = in.readString();
        updateUnixtime = in.readString();
        code = in.readString();
        excode = in.readString();
        name = in.readString();
        logo = in.readString();
        vip = in.readString();
    }

    /**
     * Required by Parcelable; createFromParcel uses the protected constructor, and newArray
     * returns arrays filled with null.
     */
    public static final Creator<SignalData> CREATOR = new Creator<SignalData>() {
        @Override
        public SignalData createFromParcel(Parcel in) {
            return new SignalData(in);
        }

        @Override
        public SignalData[] newArray(int size) {
            return new SignalData[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getDirection() {
        return direction;
    }

    public String getExcode() {
        return excode;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSl() {
        return sl;
    }

    public String getTp1() {
        return tp1;
    }

    public String getTp2() {
        return tp2;
    }

    public String getTp3() {
        return tp3;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUnixtime() {
        return updateUnixtime;
    }

    /**
     * Overwrites all fourteen fields of this instance, in the same order as the constructor.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        direction = in.readString();
        price = in.readString();
        sl = in.readString();
        tp1 = in.readString();
        tp2 = in.readString();
        tp3 = in.readString();
        updateTime = in.readString();
        updateUnixtime = in.readString();
        code = in.readString();
        excode = in.readString();
        name = in.readString();
        logo = in.readString();
        vip = in.readString();
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setExcode(String excode) {
        this.excode = excode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public void setTp1(String tp1) {
        this.tp1 = tp1;
    }

    public void setTp2(String tp2) {
        this.tp2 = tp2;
    }

    public void setTp3(String tp3) {
        this.tp3 = tp3;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUnixtime(String updateUnixtime) {
        this.updateUnixtime = updateUnixtime;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags; null strings are written as null and come back as null. A new field must be
     * added here and to both readers at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(direction);
        dest.writeString(price);
        dest.writeString(sl);
        dest.writeString(tp1);
        dest.writeString(tp2);
        dest.writeString(tp3);
        dest.writeString(updateTime);
        dest.writeString(updateUnixtime);
        dest.writeString(code);
        dest.writeString(excode);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(vip);
    }
}
