/*
 * Holds one calendar entry that Gson fills from JSON through the field-name mapping, with a getter
 * and setter for each field. Three value getters (actual, previous, forecast) return "--" when the
 * field is null or empty, so callers can show them directly; the other getters return the raw
 * strings. getCalUnixTime turns the year-less publish text into epoch seconds, using the year
 * recorded when the object was created and a fixed GMT+8 zone.
 */
package net.bralaro.goldprice.m141.data;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class USAData {

	@SerializedName("IDX_RELEVANCE")
	private String importance;

	@SerializedName("NEXT_PUBLISH_TIME")
	private String next_publish;

	@SerializedName("IDX_DESC_CN")
	private String idx_title_cn;

	@SerializedName("PUBLISH_TIME")
	private String publish;

	@SerializedName("UNKNOWN")
	private String unknown;

	@SerializedName("STATUS")
	private String status;

	@SerializedName("ACTUAL_PRICE")
	private String actual;

	@SerializedName("UNIT_RATE")
	private String rate;

	@SerializedName("IDX_PERIOD")
	private String idx_period;

	@SerializedName("PREVIOUS_PRICE")
	private String previous;

	@SerializedName("COUNTRY")
	private String country;

	@SerializedName("REVISED_PRICE")
	private String revised;

	@SerializedName("SURVEY_PRICE")
	private String forcast;

	@SerializedName("LT_RES")
	private String lt_res;

	@SerializedName("IDX_ID")
	private String idx_id;

	@SerializedName("GT_RES")
	private String gt_res;

	@SerializedName("COUNTRY_CN")
	private String country_cn;

	@SerializedName("UNIT")
	private String unit;

	@SerializedName("ID")
	private String id;

	@SerializedName("IDX_PID")
	private String idx_pid;

	private boolean isRemind;

	/**
	 * Marked transient so Gson neither reads nor writes it; getCalUnixTime builds a new formatter
	 * on every call and stores it here.
	 */
	private transient SimpleDateFormat simpleDateFormat;

	/**
	 * Read once when the object is constructed, so an entry kept past a year change still parses
	 * its publish text with the older year.
	 */
	private int nowyear = Calendar.getInstance().get(Calendar.YEAR);

	public boolean isRemind() {
		return isRemind;
	}

	public void setIsRemind(boolean isRemind) {
		this.isRemind = isRemind;
	}

	public String getImportance() {
		return importance;
	}

	public String getNext_publish() {
		return next_publish;
	}

	public String getIdx_title_cn() {
		return idx_title_cn;
	}

	public String getPublish() {
		return publish;
	}

	public String getUnknown() {
		return unknown;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Null and empty both map to "--"; the stored value is not changed, so setActual("") followed
	 * by getActual() yields "--".
	 */
	public String getActual() {
		if (actual != null && !actual.equals("")) {
			return actual;
		} else {
			return "--";
		}

	}

	public String getRate() {
		return rate;
	}

	public String getIdx_period() {
		return idx_period;
	}

	public String getPrevious() {
		if (previous != null && !previous.equals("")) {
			return previous;
		} else {
			return "--";
		}

	}

	public String getCountry() {
		return country;
	}

	public String getRevised() {
		return revised;
	}

	public String getForcast() {
		if (forcast != null && !forcast.equals("")) {
			return forcast;
		} else {
			return "--";
		}

	}

	public String getLt_res() {
		return lt_res;
	}

	public String getIdx_id() {
		return idx_id;
	}

	public String getGt_res() {
		return gt_res;
	}

	public String getCountry_cn() {
		return country_cn;
	}

	public String getUnit() {
		return unit;
	}

	public String getId() {
		return id;
	}

	public String getIdx_pid() {
		return idx_pid;
	}

	public void setImportance(String importance) {
		this.importance = importance;
	}

	public void setNext_publish(String next_publish) {
		this.next_publish = next_publish;
	}

	public void setIdx_title_cn(String idx_title_cn) {
		this.idx_title_cn = idx_title_cn;
	}

	public void setPublish(String publish) {
		this.publish = publish;
	}

	public void setUnknown(String unknown) {
		this.unknown = unknown;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setActual(String actual) {
		this.actual = actual;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setIdx_period(String idx_period) {
		this.idx_period = idx_period;
	}

	public void setPrevious(String previous) {
		this.previous = previous;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setRevised(String revised) {
		this.revised = revised;
	}

	public void setForcast(String forcast) {
		this.forcast = forcast;
	}

	public void setLt_res(String lt_res) {
		this.lt_res = lt_res;
	}

	public void setIdx_id(String idx_id) {
		this.idx_id = idx_id;
	}

	public void setGt_res(String gt_res) {
		this.gt_res = gt_res;
	}

	public void setCountry_cn(String country_cn) {
		this.country_cn = country_cn;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdx_pid(String idx_pid) {
		this.idx_pid = idx_pid;
	}

	/**
	 * Returns the publish moment in seconds since the epoch, or 0 when publish is null, empty or
	 * fails to parse; the text has a month and day but no year, so nowyear is put in front before
	 * parsing.
	 */
	public long getCalUnixTime() {
		long unixtime = 0;
		if (publish == null || "".equals(publish)) {
			return unixtime;
		}
		// A space after the first character marks a time part, e.g. "11-17 10:56" becomes
		// "<nowyear> 11-17 10:56" for the "yyyy MM-dd HH:mm" pattern; a space at index 0 falls
		// through to the date-only branch.
		if (publish.indexOf(" ") > 0) {  //11-17 10:56
			simpleDateFormat = new SimpleDateFormat("yyyy MM-dd HH:mm");
			// The zone is fixed to GMT+8 so the result does not depend on the device zone;
			// getTime() gives milliseconds, hence the division by 1000.
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			try {
				unixtime = simpleDateFormat
						.parse(nowyear+ " " + publish).getTime() / 1000;
			} catch (ParseException e) {
				// On failure unixtime stays 0, so callers get the same value as for a missing
				// publish time.
				e.printStackTrace();
			}
		} else {                         //11-17	
			// Date-only text such as "11-17" parses to midnight GMT+8 of that day in nowyear.
			simpleDateFormat = new SimpleDateFormat("yyyy MM-dd");
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			try {
				unixtime = simpleDateFormat
						.parse(nowyear+ " " + publish).getTime() / 1000;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return unixtime;
	}
	
}
