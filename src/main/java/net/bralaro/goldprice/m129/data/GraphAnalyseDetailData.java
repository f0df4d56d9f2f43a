/*
 * Carries one detailed market-analysis entry as thirty-one String fields with plain getters and
 * setters, and implements Android Parcelable so the whole object can be flattened into a Parcel
 * and rebuilt. writeToParcel writes every field in declaration order, and the Parcel constructor
 * and readFromParcel read them back in that identical order, so every field survives a round trip.
 * Position is the only link between a written value and its field, so adding, removing or
 * reordering a field means changing all three methods together.
 */
package net.bralaro.goldprice.m129.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行情分析细节
 */

public class GraphAnalyseDetailData implements Parcelable {
    /**
     * Every field, including openprice, stoploss, stopprofit and pivot, is a String, so any
     * numeric use needs parsing by the caller, which must cope with null or non-numeric text.
     */
    private String aid;
    private String excode;
    private String code;
    private String name;
    private String type;
    private String picture;
    private String bs;
    private String brief;
    private String openprice;
    private String stoploss;
    private String stopprofit;
    private String pivot;
    /**
     * prop, prop2 and prop3 are three independent values, parceled one after another right after
     * pivot.
     */
    private String prop;
    private String prop2;
    private String prop3;
    /**
     * rese, rese2 and rese3 follow the prop group in the parcel order, and resemsg is parceled
     * right after propmsg.
     */
    private String rese;
    private String rese2;
    private String rese3;
    private String propmsg;
    private String resemsg;
    private String validity;
    private String src;
    private String cid;
    private String publish;
    private String expired;
    private String status;
    /**
     * Parceled between status and logo; private, and reached only through getRecord and setRecord.
     */
    private String record;
    private String logo;
    private String bsname;
    private String validityname;
    private String isexpired;


    /**
     * Leaves every field null; values are then filled through the setters.
     */
    public GraphAnalyseDetailData() {
    }


    /**
     * Reads all thirty-one strings in the order writeToParcel wrote them; one misplaced read would
     * shift every later value into its neighbour, so that, for example, openprice would receive
     * the stoploss text.
     */
    protected GraphAnalyseDetailData(Parcel in) {
        aid = in.readString();
        excode = in.readString();
        code = in.readString();
        name = in.readString();
        type = in.readString();
        picture = in.readString();
        bs = in.readString();
        brief = in.readString();
        openprice = in.readString();
        stoploss = in.readString();
        stopprofit = in.readString();
        pivot = in.readString();
        prop = in.readString();
        prop2 = in.readString();
        prop3 = in.readString();
        rese = in.readString();
        rese2 = in.readString();
        rese3 = in.readString();
        propmsg = in.readString();
        resemsg = in.readString();
        validity = in.readString();
        src = in.readString();
        cid = in.readString();
        publish = in.readString();
        expired = in.readString();
        status = in.readString();
        record = in.readString();
        logo = in.readString();
        bsname = in.readString();
        validityname = in.readString();
        isexpired = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR; createFromParcel delegates to the protected
     * constructor, and newArray returns an array whose elements are all null.
     */
    public static final Creator<GraphAnalyseDetailData> CREATOR = new Creator<GraphAnalyseDetailData>() {
        @Override
        public GraphAnalyseDetailData createFromParcel(Parcel in) {
            return new GraphAnalyseDetailData(in);
        }

        @Override
        public GraphAnalyseDetailData[] newArray(int size) {
            return new GraphAnalyseDetailData[size];
        }
    };

    /**
     * Getters return the stored reference as is, so a field that was never set, or was read back
     * as null from a parcel, comes back null.
     */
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

    public String getCid() {
        return cid;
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

    public String getOpenprice() {
        return openprice;
    }

    public String getPicture() {
        return picture;
    }

    public String getPivot() {
        return pivot;
    }

    public String getProp() {
        return prop;
    }

    public String getProp2() {
        return prop2;
    }

    public String getProp3() {
        return prop3;
    }

    public String getPropmsg() {
        return propmsg;
    }

    public String getPublish() {
        return publish;
    }

    public String getRecord() {
        return record;
    }

    public String getRese() {
        return rese;
    }

    public String getRese2() {
        return rese2;
    }

    public String getRese3() {
        return rese3;
    }

    public String getResemsg() {
        return resemsg;
    }

    public String getSrc() {
        return src;
    }

    public String getStatus() {
        return status;
    }

    public String getStoploss() {
        return stoploss;
    }

    public String getStopprofit() {
        return stopprofit;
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

    /**
     * Overwrites every field of an existing instance in the constructor's read order, so nothing
     * from the previous state survives.
     */
    public void readFromParcel(Parcel in) {
        aid = in.readString();
        excode = in.readString();
        code = in.readString();
        name = in.readString();
        type = in.readString();
        picture = in.readString();
        bs = in.readString();
        brief = in.readString();
        openprice = in.readString();
        stoploss = in.readString();
        stopprofit = in.readString();
        pivot = in.readString();
        prop = in.readString();
        prop2 = in.readString();
        prop3 = in.readString();
        rese = in.readString();
        rese2 = in.readString();
        rese3 = in.readString();
        propmsg = in.readString();
        resemsg = in.readString();
        validity = in.readString();
        src = in.readString();
        cid = in.readString();
        publish = in.readString();
        expired = in.readString();
        status = in.readString();
        record = in.readString();
        logo = in.readString();
        bsname = in.readString();
        validityname = in.readString();
        isexpired = in.readString();
    }

    /**
     * Setters do no checking: any string, including null or an empty one, is stored and later
     * parceled as given.
     */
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

    public void setCid(String cid) {
        this.cid = cid;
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

    public void setOpenprice(String openprice) {
        this.openprice = openprice;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPivot(String pivot) {
        this.pivot = pivot;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public void setProp2(String prop2) {
        this.prop2 = prop2;
    }

    public void setProp3(String prop3) {
        this.prop3 = prop3;
    }

    public void setPropmsg(String propmsg) {
        this.propmsg = propmsg;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setRese(String rese) {
        this.rese = rese;
    }

    public void setRese2(String rese2) {
        this.rese2 = rese2;
    }

    public void setRese3(String rese3) {
        this.rese3 = rese3;
    }

    public void setResemsg(String resemsg) {
        this.resemsg = resemsg;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoploss(String stoploss) {
        this.stoploss = stoploss;
    }

    public void setStopprofit(String stopprofit) {
        this.stopprofit = stopprofit;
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

    /**
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all thirty-one fields in declaration order and ignores flags. Parcel.writeString
     * accepts null and readString returns null for it, so null fields round-trip unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aid);
        dest.writeString(excode);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(picture);
        dest.writeString(bs);
        dest.writeString(brief);
        dest.writeString(openprice);
        dest.writeString(stoploss);
        dest.writeString(stopprofit);
        dest.writeString(pivot);
        dest.writeString(prop);
        dest.writeString(prop2);
        dest.writeString(prop3);
        dest.writeString(rese);
        dest.writeString(rese2);
        dest.writeString(rese3);
        dest.writeString(propmsg);
        dest.writeString(resemsg);
        dest.writeString(validity);
        dest.writeString(src);
        dest.writeString(cid);
        dest.writeString(publish);
        dest.writeString(expired);
        dest.writeString(status);
        dest.writeString(record);
        dest.writeString(logo);
        dest.writeString(bsname);
        dest.writeString(validityname);
        dest.writeString(isexpired);
    }
}
