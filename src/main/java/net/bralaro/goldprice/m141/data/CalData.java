package net.bralaro.goldprice.m141.data;

/**
 * 财经日历的一条数据 (calendar list; JSON keys are the field names). Rows from the news UDP pushes
 * are made by m000.tools.Str2Obj.getCalendarItemFromStr.
 */
public class CalData {

	private String id;
	/**
	 * 指标ID
	 */
	private String idxid;
	private String calCountry;
	private String calItem;
	private String status;
	/**
	 * Publish time as text, and as unix seconds.
	 */
	private String calTime;
	/**
	 * Seconds, not milliseconds: multiply by 1000 before building a Date.
	 */
	private long calTimeUnix;
	/**
	 * 重要性 "1" 低, "2" 中, "3" 高
	 */
	private String calImportance;
	private String calLastValue;
	private String calPrediction;
	/**
	 * 公布值; empty while the figure is not out yet.
	 */
	private String calActual;
	/**
	 * 影响 "利多|利空", split into impact_duo and impact_kong by the calendar list.
	 */
	private String res;
	private String unKonwn;
	/**
	 * Country key of the flag (FlagMap) for the languages other than Chinese.
	 */
	public String FLAG;

	/**
	 * Derived from res by the list. Transient, so never read from JSON, and null until the list
	 * splits res.
	 */
	private transient String impact_duo;
	private transient String impact_kong;
	/**
	 * Whether a reminder for this event is in the device calendar; set by the list, not sent.
	 */
	private transient boolean isRemind;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIdxid() {
		return idxid;
	}

	public void setIdxid(String idxid) {
		this.idxid = idxid;
	}

	public String getCalCountry() {
		return calCountry;
	}

	public void setCalCountry(String calCountry) {
		this.calCountry = calCountry;
	}

	public String getCalItem() {
		return calItem;
	}

	public void setCalItem(String calItem) {
		this.calItem = calItem;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCalTime() {
		return calTime;
	}

	public void setCalTime(String calTime) {
		this.calTime = calTime;
	}

	public long getCalTimeUnix() {
		return calTimeUnix;
	}

	public void setCalTimeUnix(int calTimeUnix) {
		this.calTimeUnix = calTimeUnix;
	}

	/**
	 * Importance is text; compare with "3", not the number 3.
	 */
	public String getCalImportance() {
		return calImportance;
	}

	public void setCalImportance(String calImportance) {
		this.calImportance = calImportance;
	}

	public String getCalLastValue() {
		return calLastValue;
	}

	public void setCalLastValue(String calLastValue) {
		this.calLastValue = calLastValue;
	}

	public String getCalPrediction() {
		return calPrediction;
	}

	public void setCalPrediction(String calPrediction) {
		this.calPrediction = calPrediction;
	}

	/**
	 * The published figure, or pending (the list's "待公布" text) while there is none.
	 */
	public String getCalActual(String pending) {
		// Null, empty and blank all count as not out yet: " " returns pending, "2.1" returns
		// "2.1".
		return calActual == null || calActual.trim().isEmpty() ? pending : calActual;
	}

	public void setCalActual(String calActual) {
		this.calActual = calActual;
	}

	public String getRes() {
		return res;
	}

	public void setRes(String res) {
		this.res = res;
	}

	public void setUnKonwn(String unKonwn) {
		this.unKonwn = unKonwn;
	}

	public String getImpact_duo() {
		return impact_duo;
	}

	public void setImpact_duo(String impact_duo) {
		this.impact_duo = impact_duo;
	}

	public String getImpact_kong() {
		return impact_kong;
	}

	public void setImpact_kong(String impact_kong) {
		this.impact_kong = impact_kong;
	}

	/**
	 * Starts false on a freshly parsed row because the field is transient; the list must set it
	 * again after each load.
	 */
	public boolean isRemind() {
		return isRemind;
	}

	public void setIsRemind(boolean isRemind) {
		this.isRemind = isRemind;
	}
}
