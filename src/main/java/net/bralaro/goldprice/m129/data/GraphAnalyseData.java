/*
 * Carries one chart-analysis entry as strings plus an int pubtime, with plain getters and setters,
 * and implements Android Parcelable so instances can be written to a Parcel and rebuilt from it.
 * writeToParcel writes fourteen strings in a fixed order, and both the Parcel constructor and
 * readFromParcel read them back in that same order. pubtime and brief are not part of that
 * sequence, so they do not travel through a parcel.
 */
package net.bralaro.goldprice.m129.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图表分析
 */

public class GraphAnalyseData implements Parcelable {
    private String aid;
    private String excode;
    private String code;
    private String name;
    private String type;
    private String bs;
    /**
     * The only non-String field; no parcel method writes or reads it, so a copy rebuilt from a
     * parcel has pubtime 0.
     */
    private int pubtime;
    private String validity;
    private String publish;
    private String expired;
    private String logo;
    private String bsname;
    /**
     * Not parceled either, so a copy made through CREATOR has brief null whatever the source held.
     */
    private String brief;
    private String validityname;
    private String isexpired;
    /**
     * Public, yet also wrapped by getVip and setVip; it is the last of the fourteen parceled
     * strings.
     */
    public String vip;


    public GraphAnalyseData() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; parcel data carries no
     * field names, so a changed or skipped position would shift every later value into the wrong
     * field.
     */
    protected GraphAnalyseData(Parcel in) {
        aid = in.readString();
        excode = in.readString();
        code = in.readString();
        name = in.readString();
        type = in.readString();
        bs = in.readString();
        validity = in.readString();
        publish = in.readString();
        expired = in.readString();
        logo = in.readString();
        bsname = in.readString();
        validityname = in.readString();
        isexpired = in.readString();
        vip = in.readString();
    }

    /**
     * Required by the Parcelable contract: createFromParcel rebuilds each instance through the
     * protected constructor, and newArray returns an array whose slots start as null.
     */
    public static final Creator<GraphAnalyseData> CREATOR = new Creator<GraphAnalyseData>() {
        @Override
        public GraphAnalyseData createFromParcel(Parcel in) {
            return new GraphAnalyseData(in);
        }

        @Override
        public GraphAnalyseData[] newArray(int size) {
            return new GraphAnalyseData[size];
        }
    };

    public String getAid() {
        return aid;
    }

    public String getBrief() {
        return brief;
    }

    public String getBs() {
        return bs;
    }

    public String getBsname() {
        return bsname;
    }

    public String getCode() {
        return code;
    }

    public String getExcode() {
        return excode;
    }

    public String getExpired() {
        return expired;
    }

    public String getIsexpired() {
        return isexpired;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPublish() {
        return publish;
    }

    public int getPubtime() {
        return pubtime;
    }

    public String getType() {
        return type;
    }

    public String getValidity() {
        return validity;
    }

    public String getValidityname() {
        return validityname;
    }

    public String getVip() {
        return vip;
    }

    /**
     * Refills an existing instance using the constructor's read order; pubtime and brief are not
     * read, so they keep whatever values the object already had.
     */
    public void readFromParcel(Parcel in) {
        aid = in.readString();
        excode = in.readString();
        code = in.readString();
        name = in.readString();
        type = in.readString();
        bs = in.readString();
        validity = in.readString();
        publish = in.readString();
        expired = in.readString();
        logo = in.readString();
        bsname = in.readString();
        validityname = in.readString();
        isexpired = in.readString();
        vip = in.readString();
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }

    public void setBsname(String bsname) {
        this.bsname = bsname;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExcode(String excode) {
        this.excode = excode;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public void setIsexpired(String isexpired) {
        this.isexpired = isexpired;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setPubtime(int pubtime) {
        this.pubtime = pubtime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public void setValidityname(String validityname) {
        this.validityname = validityname;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fourteen strings and ignores flags; null values are allowed, since Parcel.writeString
     * records null and readString returns it. A new field must go here and at the same position in
     * both readers.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aid);
        dest.writeString(excode);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(bs);
        dest.writeString(validity);
        dest.writeString(publish);
        dest.writeString(expired);
        dest.writeString(logo);
        dest.writeString(bsname);
        dest.writeString(validityname);
        dest.writeString(isexpired);
        dest.writeString(vip);
    }
}
